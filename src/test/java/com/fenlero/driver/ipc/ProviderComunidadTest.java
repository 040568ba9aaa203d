/*
 * Tests the community single-session guard during activation. It registers a provider under a
 * sibling package's authority, and each test sets what that provider answers. If the sibling
 * reports a logged-in user, activation shows the no-login message, stores no driver and leaves
 * this app's own session answer empty. If the sibling reports nothing, accepting reaches the main
 * screen and this app's provider answers logged-in.
 */
package com.fenlero.driver.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The community single-session guard, with a sibling app of the seed's TBL_COMUNIDAD rows installed. */
public class ProviderComunidadTest extends PruebaConServidor {

    /** The sibling app's provider: answers what its user's session is. */
    public static class Hermana extends ProviderComunidad {
        /**
         * The field is static, so the provider instance that Robolectric creates reads the value
         * the test set before the activation code is verified.
         */
        static String estado;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putString(method, estado);
            return b;
        }
    }

    private String sesion(String paquete) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://" + paquete + ".provider"), "COMUNIDAD_INICIO_SESION", null, null)
                .getString("COMUNIDAD_INICIO_SESION");
    }

    private void activarConHermana(String estado) throws Exception {
        encenderYConceder();
        Hermana.estado = estado;
        // The provider is registered under the sibling package's authority after launch and before
        // the activation code is verified.
        Robolectric.buildContentProvider(Hermana.class).create("com.fenlero.driver.leveltaxi.provider");
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
    }

    @Test
    public void otraAppConSesionBloqueaLaActivacion() throws Exception {
        activarConHermana("COMUNIDAD_USUARIO_LOGEADO");
        assertTrue(pantalla.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.mg_no_login)));
        assertNull(new DaoMaestros(RuntimeEnvironment.getApplication()).fnBeanConductor());
        // After a blocked activation, this app's own provider reports no session.
        assertEquals("", sesion("com.fenlero.driver.taxi24horas"));
    }

    @Test
    public void sinOtraSesionActivaYEsteProveedorRespondeLogeado() throws Exception {
        activarConHermana("");
        hacer("tocar btn_aceptar", "esperar 2000");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
        assertEquals("COMUNIDAD_USUARIO_LOGEADO", sesion("com.fenlero.driver.taxi24horas"));
    }
}
