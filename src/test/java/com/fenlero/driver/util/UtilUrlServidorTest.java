package com.fenlero.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** Servidor principal o de respaldo (Util.fnGetUrlServer): conductor guardado, cambio por ERROR_SERVER, instancia. */
@RunWith(RobolectricTestRunner.class)
public class UtilUrlServidorTest {

    @Test
    public void respaldoSinConductorPrincipalConConductorYRespaldoTrasElCambio() {
        Context loContext = RuntimeEnvironment.getApplication();
        SDPreference.fnWrite(loContext, "key_ParameterConnection", "key_pcCompany");
        SDPreference.fnWrite(loContext, "key_UrlName", "http://principal/ws_2_2_3");
        SDPreference.fnWrite(loContext, "key_UrlNameBackup", "http://respaldo/ws_2_2_3");
        assertEquals("http://respaldo/ws_2_2_3", Util.fnGetUrlServer(loContext));

        BeanConductor loConductor = new BeanConductor();
        loConductor.setIdConductor("15");
        loConductor.setIdMovil("M7");
        assertTrue(new DaoMaestros(loContext).fnConductorGuardar(loConductor));
        assertEquals("http://principal/ws_2_2_3", Util.fnGetUrlServer(loContext));
        SDPreference.fnWrite(loContext, "PREF_KEY_INSTANCIA", "DESARROLLO");
        assertEquals("http://principal/ws_desarrollo", Util.fnGetUrlServer(loContext));

        // subVerificarUseServer must report true before the switch; after
        // subUsarServerBackUp(true), clearing the instance must bring back the backup URL with its
        // stored path unchanged.
        assertTrue(HttpController.subVerificarUseServer(loContext));
        HttpController.subUsarServerBackUp(true, loContext);
        SDPreference.fnWrite(loContext, "PREF_KEY_INSTANCIA", "");
        assertEquals("http://respaldo/ws_2_2_3", Util.fnGetUrlServer(loContext));
    }
}
