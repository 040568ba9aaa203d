package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlero.driver.R;

import org.junit.Test;

/** The drawer: the driver's data, and each entry it shows opens its screen (the screens' own jobs are elsewhere). */
public class ActFragPosicionActualCajonTest extends PruebaEnElMapa {

    @Test
    public void cadaEntradaDelCajonAbreSuPantalla() throws Exception {
        enElMapa();
        // Some entries open only on shift.
        hacer("tocar apac_btnPonerLibre", "esperar 2000", "tocar apa_imbMenu", "esperar 500");
        assertTrue(pantalla.toString().contains("Ana Quispe Rojas"));

        Activity mapa = dispositivo.actual();
        ViewGroup entradas = (ViewGroup) mapa.findViewById(R.id.apam_btnMenuCerrarSesion).getParent();
        int abiertas = 0;
        for (int i = 0; i < entradas.getChildCount(); i++) {
            View entrada = entradas.getChildAt(i);
            if (!entrada.isShown() || !entrada.hasOnClickListeners() || entrada.getId() == R.id.apam_btnMenuCerrarSesion) continue;
            entrada.performClick();
            Intent intent = shadowOf(mapa).getNextStartedActivity();
            String nombre = mapa.getResources().getResourceEntryName(entrada.getId());
            assertNotNull(nombre, intent);
            assertTrue(nombre, Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName())));
            abiertas++;
        }
        assertEquals(15, abiertas); // the seed turns coupons and settlement on as well
    }
}
