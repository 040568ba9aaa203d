package pe.com.sielibsdroid.util.map;

import android.content.Context;
import android.location.Location;
import android.util.DisplayMetrics;

import com.fenlero.driver.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.util.SDMath;

public class SDUtilMap {

    /** Distancia en linea recta en metros. */
    public static double getDistanceInM(LatLng poDesde, LatLng poHasta) {
        float[] laResultado = new float[1];
        Location.distanceBetween(poDesde.latitude, poDesde.longitude, poHasta.latitude, poHasta.longitude, laResultado);
        return laResultado[0];
    }

    public static double getDistanceInKm(LatLng poDesde, LatLng poHasta) {
        return getDistanceInM(poDesde, poHasta) / 1000d;
    }

    /** Estilo de la libreria: oculta lugares de interes y transporte. */
    public static MapStyleOptions getMapStyle(Context poContext) {
        return new MapStyleOptions(poContext.getString(R.string.sielib_estilo_mapa));
    }

    /**
     * Tiempo de viaje en minutos como texto: "12 min", o con horas "1 h 5 min". piDecimales son
     * los decimales de los minutos.
     */
    public static String getTimeTravelStr(double pdMinutos, int piDecimales) {
        int liHoras = (int) (pdMinutos / 60);
        String lsMinutos = SDMath.roundStr(pdMinutos - liHoras * 60, piDecimales);
        return liHoras > 0 ? liHoras + " h " + lsMinutos + " min" : lsMinutos + " min";
    }

    /**
     * Quita poAnterior, dibuja la ruta codificada (formato de polilinea de Google) con piColor y
     * mueve la camara para que se vean la ruta y el origen. pbAnimar anima la camara.
     */
    public static Polyline drawOverviewPolyAndZoomWithOrigin(Context poContext, GoogleMap poMap, LatLng poOrigen,
                                                             Polyline poAnterior, String psRuta, int piColor, boolean pbAnimar) {
        if (poAnterior != null) poAnterior.remove();
        List<LatLng> loPuntos = fnDecodificarRuta(psRuta);
        Polyline loRuta = poMap.addPolyline(new PolylineOptions().addAll(loPuntos).color(piColor).width(10f));

        LatLngBounds.Builder loLimites = new LatLngBounds.Builder().include(poOrigen);
        for (LatLng loPunto : loPuntos) loLimites.include(loPunto);
        DisplayMetrics loPantalla = poContext.getResources().getDisplayMetrics();
        CameraUpdate loCamara = CameraUpdateFactory.newLatLngBounds(loLimites.build(),
                loPantalla.widthPixels, loPantalla.heightPixels, (int) (48 * loPantalla.density));
        if (pbAnimar) poMap.animateCamera(loCamara);
        else poMap.moveCamera(loCamara);
        return loRuta;
    }

    /** Decodifica el formato de polilinea de Google (5 decimales, diferencias en base 32). */
    static List<LatLng> fnDecodificarRuta(String psRuta) {
        List<LatLng> loPuntos = new ArrayList<>();
        if (psRuta == null) return loPuntos;
        int liIndice = 0, liLat = 0, liLng = 0;
        while (liIndice < psRuta.length()) {
            int[] laCoordenada = new int[2];
            for (int i = 0; i < 2; i++) {
                int liResultado = 0, liDesplazamiento = 0, liByte;
                do {
                    liByte = psRuta.charAt(liIndice++) - 63;
                    liResultado |= (liByte & 0x1f) << liDesplazamiento;
                    liDesplazamiento += 5;
                } while (liByte >= 0x20 && liIndice < psRuta.length());
                laCoordenada[i] = (liResultado & 1) != 0 ? ~(liResultado >> 1) : (liResultado >> 1);
            }
            liLat += laCoordenada[0];
            liLng += laCoordenada[1];
            loPuntos.add(new LatLng(liLat / 1e5, liLng / 1e5));
        }
        return loPuntos;
    }
}
