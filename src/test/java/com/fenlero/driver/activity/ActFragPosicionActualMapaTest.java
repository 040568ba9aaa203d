package com.fenlero.driver.activity;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Nearby drivers and the heat map, drawn on the main screen's map from the stand-in server's state. */
public class ActFragPosicionActualMapaTest extends PruebaEnElMapa {

    /** What the screen's map holds in one of its lists (markers, tile overlays). */
    private List<?> delMapa(String lista) throws Exception {
        Field f = ActFragPosicionActual.class.getDeclaredField("mMap");
        f.setAccessible(true);
        Object mapa = f.get(dispositivo.actual());
        if (mapa == null) return new ArrayList<>();
        Field l = GoogleMap.class.getDeclaredField(lista);
        l.setAccessible(true);
        synchronized (l.get(mapa)) {
            return new ArrayList<>((List<?>) l.get(mapa));
        }
    }

    private boolean hayMarcadorEn(double lat, double lng) throws Exception {
        for (Object m : delMapa("ioMarcadores")) {
            if (Math.abs(((Marker) m).getPosition().latitude - lat) < 1e-6 && Math.abs(((Marker) m).getPosition().longitude - lng) < 1e-6) return true;
        }
        return false;
    }

    @Test
    public void unSegundoConductorLibreSeVeComoMarcador() throws Exception {
        base("jornada?idConductor=102&idComando=2&latitud=-12.1130&longitud=-77.0370");
        enElMapa();
        // "Mi ubicación" works on shift: it asks for the drivers near the driver's position.
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        hacer("tocar apa_btnPosicionActual");
        esperarHasta(() -> {
            try {
                return hayMarcadorEn(-12.1130, -77.0370);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000);
        assertTrue(hayMarcadorEn(-12.1130, -77.0370));
    }

    private boolean hayMapaDeCalor() {
        try {
            return dispositivo.actual() instanceof ActFragPosicionActual && !delMapa("ioCapas").isEmpty();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void laDemandaPendienteSeVeEnElMapaDeCalor() throws Exception {
        // No driver is free, so the requested service waits: its origin is demand.
        base("servicio?idCliente=3001&origenLatitud=-12.1120&origenLongitud=-77.0390&destinoLatitud=-12.09&destinoLongitud=-77.03");
        enElMapa();
        // The server offers the heat map; it shows once the driver turns it on in the settings and the app restarts.
        esperarHasta(this::hayMapaDeCalor, 10000);
        assertTrue(!hayMapaDeCalor());
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuConfiguracion", "esperar 500", "tocar ac_swcMapaCalor", "tocar btn_aceptar", "permisos");
        esperarHasta(this::hayMapaDeCalor, 30000);
        assertTrue(hayMapaDeCalor());
    }
}
