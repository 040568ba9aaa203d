package com.fenlero.driver.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.SDPreferenceX;

/**
 * Proveedor "content://&lt;paquete&gt;.provider" al que las otras aplicaciones de la comunidad
 * preguntan, con call("COMUNIDAD_INICIO_SESION"), si en esta hay un conductor con sesion
 * iniciada (ActSplash y ActCodigoActivacion hacen la misma pregunta a las demas). Responde lo que
 * esta aplicacion guardo en la preferencia publica key_ComunidadLogin.
 */
public class ProviderComunidad extends ContentProvider {

    private static final String COMUNIDAD_INICIO_SESION = "COMUNIDAD_INICIO_SESION";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!COMUNIDAD_INICIO_SESION.equals(method)) {
            return null;
        }
        Bundle bundle = new Bundle();
        String lsEstado = SDPreferenceX.fnReadPublic(getContext(), "key_ComunidadLogin");
        bundle.putString(COMUNIDAD_INICIO_SESION,
                Configuracion.COMUNIDAD_USUARIO_LOGEADO.equals(lsEstado) ? Configuracion.COMUNIDAD_USUARIO_LOGEADO : "");
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
