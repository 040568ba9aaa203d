/*
 * Base class for the app's Retrofit calls, built on the library's HttpConexion. It adds two OkHttp
 * clients and constructors that pass straight through to the library. Subclasses build their
 * Retrofit service in OnConnect on okHttpClient for ordinary requests, or on okHttpClientPhoto,
 * which uses the photo timeout.
 */
package com.fenlero.driver.http;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenlero.driver.Configuracion;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;

/**
 * Base de las llamadas Retrofit del conductor: clientes OkHttp con los tiempos de Configuracion
 * (okHttpClient para datos, okHttpClientPhoto para fotos).
 */
public abstract class HttpRetrofit extends HttpConexion<Object> {

    /**
     * Built per instance, so every request object gets its own client. Connect, read and write
     * timeouts are all RETROFIT_TIMEOUT seconds.
     */
    protected OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(Configuracion.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Configuracion.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Configuracion.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Same three timeouts, but using RETROFIT_TIMEOUT_PHOTO seconds.
     */
    protected OkHttpClient okHttpClientPhoto = new OkHttpClient.Builder()
            .connectTimeout(Configuracion.RETROFIT_TIMEOUT_PHOTO, TimeUnit.SECONDS)
            .readTimeout(Configuracion.RETROFIT_TIMEOUT_PHOTO, TimeUnit.SECONDS)
            .writeTimeout(Configuracion.RETROFIT_TIMEOUT_PHOTO, TimeUnit.SECONDS)
            .build();

    /** Sin pantalla que reciba el resultado ni dialogo de espera. */
    public HttpRetrofit(Context poContext, String psMensaje) {
        // Passes a null activity type, process key 0 and no progress dialog.
        super(poContext, psMensaje, null, 0, false);
    }

    public HttpRetrofit(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey) {
        super(poContext, psMensaje, poTypeActivity, piProcessKey);
    }

    public HttpRetrofit(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey, boolean pbShowProgress) {
        super(poContext, psMensaje, poTypeActivity, piProcessKey, pbShowProgress);
    }

    public HttpRetrofit(Fragment poFragment, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey, boolean pbShowProgress) {
        super(poFragment, psMensaje, poTypeActivity, piProcessKey, pbShowProgress);
    }

    /**
     * Exposes the context that HttpConexion holds as ioContext.
     */
    public Context getContext() {
        return ioContext;
    }
}
