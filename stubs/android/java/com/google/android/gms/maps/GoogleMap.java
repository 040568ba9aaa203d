/*
 * Stand-in for the Google Maps SDK's GoogleMap (play-services-maps), which renders with Google Play
 * services. Here the map is plain state: markers, polylines, polygons, tile overlays, the camera,
 * the style and the UI settings, drawn by the stand-in MapView. Camera moves made by the app call
 * the move-started listener with REASON_DEVELOPER_ANIMATION and then the idle listener, on the
 * main looper, as the real map does; drags on the view do the same with REASON_GESTURE.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    static final float ZOOM_MINIMO = 2f;
    static final float ZOOM_MAXIMO = 21f;

    private final MapView ioVista;
    private final Handler ioHandler = new Handler(Looper.getMainLooper());
    final Runnable ioRedibujar;
    final List<Marker> ioMarcadores = new ArrayList<>();
    final List<Polyline> ioLineas = new ArrayList<>();
    final List<Polygon> ioPoligonos = new ArrayList<>();
    final List<TileOverlay> ioCapas = new ArrayList<>();
    private final UiSettings ioUiSettings = new UiSettings();
    private CameraPosition ioCamara = new CameraPosition(new LatLng(0, 0), ZOOM_MINIMO);
    private MapStyleOptions ioEstilo;
    private boolean lbMiUbicacion;
    private OnMarkerClickListener ioClickMarcador;
    private OnCameraMoveStartedListener ioInicioMovimiento;
    private OnCameraIdleListener ioCamaraQuieta;

    GoogleMap(MapView poVista) {
        this.ioVista = poVista;
        this.ioRedibujar = poVista::postInvalidate;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker loMarcador = new Marker(options, ioMarcadores, ioRedibujar);
        synchronized (ioMarcadores) {
            ioMarcadores.add(loMarcador);
        }
        ioRedibujar.run();
        return loMarcador;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline loLinea = new Polyline(options, ioLineas, ioRedibujar);
        synchronized (ioLineas) {
            ioLineas.add(loLinea);
        }
        ioRedibujar.run();
        return loLinea;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon loPoligono = new Polygon(options);
        synchronized (ioPoligonos) {
            ioPoligonos.add(loPoligono);
        }
        ioRedibujar.run();
        return loPoligono;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay loCapa = new TileOverlay(options, ioRedibujar);
        synchronized (ioCapas) {
            ioCapas.add(loCapa);
        }
        ioRedibujar.run();
        return loCapa;
    }

    /** Removes every marker, line, polygon and tile overlay; camera, style and settings stay. */
    public void clear() {
        synchronized (ioMarcadores) {
            ioMarcadores.clear();
        }
        synchronized (ioLineas) {
            ioLineas.clear();
        }
        synchronized (ioPoligonos) {
            ioPoligonos.clear();
        }
        synchronized (ioCapas) {
            ioCapas.clear();
        }
        ioRedibujar.run();
    }

    public void moveCamera(CameraUpdate update) {
        subCambiarCamara(update);
    }

    public void animateCamera(CameraUpdate update) {
        subCambiarCamara(update);
    }

    public CameraPosition getCameraPosition() {
        return ioCamara;
    }

    public UiSettings getUiSettings() {
        return ioUiSettings;
    }

    /** Keeps the style; false (and the style is still kept, as on the real map) when its JSON doesn't parse. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.ioEstilo = style;
        ioRedibujar.run();
        if (style == null) return true;
        try {
            new JSONArray(style.fnJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public MapStyleOptions fnEstilo() {
        return ioEstilo;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.lbMiUbicacion = enabled;
    }

    public boolean isMyLocationEnabled() {
        return lbMiUbicacion;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.ioClickMarcador = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.ioInicioMovimiento = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.ioCamaraQuieta = listener;
    }

    private void subCambiarCamara(CameraUpdate poCambio) {
        ioCamara = fnLimitar(poCambio.ioCalculo.fnAplicar(ioCamara, fnDensidad()));
        ioRedibujar.run();
        ioHandler.post(() -> {
            subAvisarInicio(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            subAvisarQuieta();
        });
    }

    private static CameraPosition fnLimitar(CameraPosition poCamara) {
        float lfZoom = Math.max(ZOOM_MINIMO, Math.min(ZOOM_MAXIMO, poCamara.zoom));
        return lfZoom == poCamara.zoom ? poCamara : new CameraPosition(poCamara.target, lfZoom);
    }

    // ---- used by MapView: gestures and drawing ----

    void subAvisarInicio(int piRazon) {
        if (ioInicioMovimiento != null) ioInicioMovimiento.onCameraMoveStarted(piRazon);
    }

    void subAvisarQuieta() {
        if (ioCamaraQuieta != null) ioCamaraQuieta.onCameraIdle();
    }

    /** A tap on a marker: its listener decides; returns whether one handled it. */
    boolean fnClickMarcador(Marker poMarcador) {
        return ioClickMarcador != null && ioClickMarcador.onMarkerClick(poMarcador);
    }

    /** Pans the camera so that the map follows a finger drag of (pfDx, pfDy) pixels. */
    void subDesplazar(float pfDx, float pfDy) {
        double ldEscala = fnEscala();
        double ldX = fnMundoX(ioCamara.target.longitude) - pfDx / ldEscala;
        double ldY = Math.max(0, Math.min(1, fnMundoY(ioCamara.target.latitude) - pfDy / ldEscala));
        ioCamara = new CameraPosition(new LatLng(fnLatitud(ldY), fnLongitud(ldX - Math.floor(ldX))), ioCamara.zoom);
        ioRedibujar.run();
    }

    /** Pixels per world unit (the whole Web Mercator world is 1 x 1) at the current zoom. */
    double fnEscala() {
        return 256.0 * fnDensidad() * Math.pow(2, ioCamara.zoom);
    }

    /** Screen x of a point on a view piAncho pixels wide, the camera target at the centre. */
    float fnPantallaX(LatLng poPunto, int piAncho) {
        double ldDx = fnMundoX(poPunto.longitude) - fnMundoX(ioCamara.target.longitude);
        ldDx -= Math.floor(ldDx + 0.5);
        return (float) (ldDx * fnEscala() + piAncho / 2.0);
    }

    float fnPantallaY(LatLng poPunto, int piAlto) {
        double ldDy = fnMundoY(poPunto.latitude) - fnMundoY(ioCamara.target.latitude);
        return (float) (ldDy * fnEscala() + piAlto / 2.0);
    }

    float fnDensidad() {
        return ioVista.getResources().getDisplayMetrics().density;
    }

    // ---- Web Mercator: longitude/latitude <-> world x/y in [0, 1] ----

    static double fnMundoX(double pdLongitud) {
        return (pdLongitud + 180) / 360;
    }

    static double fnMundoY(double pdLatitud) {
        double ldSeno = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(pdLatitud))));
        return 0.5 - Math.log((1 + ldSeno) / (1 - ldSeno)) / (4 * Math.PI);
    }

    static double fnLongitud(double pdX) {
        return pdX * 360 - 180;
    }

    static double fnLatitud(double pdY) {
        return 90 - 360 * Math.atan(Math.exp((pdY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
