/*
 * Runs under Robolectric with the application's context. It checks that a new database has no
 * service rows, that a parameter saved through DaoMaestros is then read by Parameters, and that
 * the bulk delete removes it again.
 */
package com.fenlero.driver.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.util.Parameters;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;

/** Base nueva: el esquema de assets/DBConductor.sql sostiene la descarga de maestros (ActSplash). */
@RunWith(RobolectricTestRunner.class)
public class DaoMaestrosTest {

    @Test
    public void laDescargaBorraYGrabaLosParametrosQueLeeParameters() {
        Context loContext = RuntimeEnvironment.getApplication();
        DaoMaestros loDao = new DaoMaestros(loContext);
        // On a new database this query gives null rather than an empty list.
        assertNull(loDao.fnAllServicio_ex1());

        // This is a single parameter row whose value "1" makes Parameters.usarGoogleMaps read
        // true.
        List<BeanParametro> loParametros = BeanMapper.fromJson(
                "[{\"idParametro\":7,\"nombreParametro\":\"USAR_GOOGLE_MAPS\",\"valorParametro\":\"1\"}]",
                new TypeToken<List<BeanParametro>>() { }.getType());
        assertTrue(loDao.fnGrabarParametro(loParametros));
        assertTrue(Parameters.usarGoogleMaps(loContext));

        // Un solo lote vacia todas las tablas de maestros: si falta una, no borra nada.
        loDao.fnBorrarDatosBD();
        // With the row gone, the flag reads false again.
        assertFalse(Parameters.usarGoogleMaps(loContext));
    }
}
