/*
 * Stand-in for the Google Maps SDK's MapView (play-services-maps), whose real renderer needs Google
 * Play services. A plain view that draws its GoogleMap's state on a Canvas with the Web Mercator
 * projection: background (from the map style), tile overlays, polygons, polylines and markers.
 * A drag pans the camera (REASON_GESTURE) and a tap on a marker goes to its click listener.
 * getMapAsync calls back on the main looper once onCreate has been called; drawing happens
 * between onResume and onPause, as with the real view.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int COLOR_FONDO = Color.rgb(0xE8, 0xE6, 0xDF);

    private final GoogleMap ioMapa;
    private final Handler ioHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> ioPendientes = new ArrayList<>();
    private final Paint ioPincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int liUmbralToque;
    private boolean lbCreado;
    private boolean lbResumido;
    private boolean lbDestruido;
    private boolean lbArrastrando;
    private float lfXInicio, lfYInicio, lfXPrevio, lfYPrevio;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        ioMapa = new GoogleMap(this);
        liUmbralToque = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * savedInstanceState is ignored here, while the real MapView restores its map state, such as
     * the camera, from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        lbCreado = true;
        subEntregarPendientes();
    }

    public void onResume() {
        lbResumido = true;
        invalidate();
    }

    public void onPause() {
        lbResumido = false;
    }

    /** Drops the cached tiles; they are asked of the providers again when next drawn. */
    public void onLowMemory() {
        for (TileOverlay loCapa : fnCopia(ioMapa.ioCapas)) loCapa.clearTileCache();
    }

    public void onDestroy() {
        lbDestruido = true;
        lbResumido = false;
        ioPendientes.clear();
        ioMapa.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        ioPendientes.add(callback);
        if (lbCreado) subEntregarPendientes();
    }

    private void subEntregarPendientes() {
        for (final OnMapReadyCallback loCallback : ioPendientes) {
            ioHandler.post(() -> {
                if (!lbDestruido) loCallback.onMapReady(ioMapa);
            });
        }
        ioPendientes.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!lbResumido) return;
        int liAncho = getWidth(), liAlto = getHeight();
        canvas.drawColor(fnColorFondo());
        for (TileOverlay loCapa : fnCopia(ioMapa.ioCapas)) subDibujarCapa(canvas, loCapa, liAncho, liAlto);
        for (Polygon loPoligono : fnCopia(ioMapa.ioPoligonos)) {
            Path loRuta = fnRuta(loPoligono.getPoints(), liAncho, liAlto);
            loRuta.close();
            ioPincel.setStyle(Paint.Style.FILL);
            ioPincel.setColor(loPoligono.getFillColor());
            canvas.drawPath(loRuta, ioPincel);
            subTrazar(canvas, loRuta, loPoligono.getStrokeColor(), loPoligono.getStrokeWidth());
        }
        for (Polyline loLinea : fnCopia(ioMapa.ioLineas)) {
            subTrazar(canvas, fnRuta(loLinea.getPoints(), liAncho, liAlto), loLinea.getColor(), loLinea.getWidth());
        }
        List<Marker> loMarcadores = fnCopia(ioMapa.ioMarcadores);
        loMarcadores.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker loMarcador : loMarcadores) {
            if (!loMarcador.isVisible()) continue;
            RectF loCaja = fnCajaMarcador(loMarcador, liAncho, liAlto);
            if (loMarcador.fnIcono() != null) {
                canvas.drawBitmap(loMarcador.fnIcono().fnBitmap(), null, loCaja, null);
            } else {
                ioPincel.setStyle(Paint.Style.FILL);
                // A marker without an icon is drawn as a red circle 16 dp across, not as the
                // default pin of the real map.
                ioPincel.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawOval(loCaja, ioPincel);
            }
        }
    }

    /** The first plain "geometry" colour of the map style, else a light grey. */
    private int fnColorFondo() {
        if (ioMapa.fnEstilo() == null) return COLOR_FONDO;
        try {
            JSONArray laReglas = new JSONArray(ioMapa.fnEstilo().fnJson());
            for (int i = 0; i < laReglas.length(); i++) {
                JSONObject loRegla = laReglas.getJSONObject(i);
                // Only a background colour is taken from the style; the real map draws every
                // styled feature, while this stub draws no roads, labels or other basemap content.
                if (loRegla.has("featureType") || !"geometry".equals(loRegla.optString("elementType"))) continue;
                JSONArray laEstilos = loRegla.optJSONArray("stylers");
                for (int j = 0; laEstilos != null && j < laEstilos.length(); j++) {
                    String lsColor = laEstilos.getJSONObject(j).optString("color", null);
                    if (lsColor != null) return Color.parseColor(lsColor);
                }
            }
        } catch (Exception e) {
            return COLOR_FONDO;
        }
        return COLOR_FONDO;
    }

    private void subDibujarCapa(Canvas poCanvas, TileOverlay poCapa, int piAncho, int piAlto) {
        LatLng loCentro = ioMapa.getCameraPosition().target;
        int liZoom = Math.round(ioMapa.getCameraPosition().zoom);
        int liTiles = 1 << liZoom;
        double ldEscala = ioMapa.fnEscala();
        double ldTamano = ldEscala / liTiles;
        double ldCentroX = GoogleMap.fnMundoX(loCentro.longitude), ldCentroY = GoogleMap.fnMundoY(loCentro.latitude);
        int liX0 = (int) Math.floor((ldCentroX - piAncho / 2.0 / ldEscala) * liTiles);
        int liX1 = (int) Math.floor((ldCentroX + piAncho / 2.0 / ldEscala) * liTiles);
        int liY0 = Math.max(0, (int) Math.floor((ldCentroY - piAlto / 2.0 / ldEscala) * liTiles));
        int liY1 = Math.min(liTiles - 1, (int) Math.floor((ldCentroY + piAlto / 2.0 / ldEscala) * liTiles));
        for (int x = liX0; x <= liX1; x++) {
            for (int y = liY0; y <= liY1; y++) {
                // Tiles are fetched from the overlay on the UI thread while drawing, whereas the
                // real map calls TileProvider.getTile on background threads.
                Tile loTile = poCapa.fnTile(Math.floorMod(x, liTiles), y, liZoom);
                if (loTile == null || loTile.data == null) continue;
                Bitmap loImagen = BitmapFactory.decodeByteArray(loTile.data, 0, loTile.data.length);
                if (loImagen == null) continue;
                float lfIzq = (float) (((double) x / liTiles - ldCentroX) * ldEscala + piAncho / 2.0);
                float lfArr = (float) (((double) y / liTiles - ldCentroY) * ldEscala + piAlto / 2.0);
                poCanvas.drawBitmap(loImagen, null, new RectF(lfIzq, lfArr, (float) (lfIzq + ldTamano), (float) (lfArr + ldTamano)), null);
            }
        }
    }

    private Path fnRuta(List<LatLng> poPuntos, int piAncho, int piAlto) {
        Path loRuta = new Path();
        for (int i = 0; i < poPuntos.size(); i++) {
            float lfX = ioMapa.fnPantallaX(poPuntos.get(i), piAncho), lfY = ioMapa.fnPantallaY(poPuntos.get(i), piAlto);
            if (i == 0) loRuta.moveTo(lfX, lfY);
            else loRuta.lineTo(lfX, lfY);
        }
        return loRuta;
    }

    private void subTrazar(Canvas poCanvas, Path poRuta, int piColor, float pfAncho) {
        ioPincel.setStyle(Paint.Style.STROKE);
        ioPincel.setColor(piColor);
        ioPincel.setStrokeWidth(pfAncho);
        poCanvas.drawPath(poRuta, ioPincel);
    }

    private RectF fnCajaMarcador(Marker poMarcador, int piAncho, int piAlto) {
        float lfX = ioMapa.fnPantallaX(poMarcador.getPosition(), piAncho);
        float lfY = ioMapa.fnPantallaY(poMarcador.getPosition(), piAlto);
        float lfW, lfH;
        if (poMarcador.fnIcono() != null) {
            lfW = poMarcador.fnIcono().fnBitmap().getWidth();
            lfH = poMarcador.fnIcono().fnBitmap().getHeight();
        } else {
            lfW = lfH = 16 * ioMapa.fnDensidad();
        }
        float lfIzq = lfX - poMarcador.fnAnclaU() * lfW, lfArr = lfY - poMarcador.fnAnclaV() * lfH;
        return new RectF(lfIzq, lfArr, lfIzq + lfW, lfArr + lfH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float lfX = event.getX(), lfY = event.getY();
        // Only single-finger drags and taps are handled, so the pinch, double-tap, rotate and tilt
        // gestures of the real map do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lfXInicio = lfXPrevio = lfX;
                lfYInicio = lfYPrevio = lfY;
                lbArrastrando = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!ioMapa.getUiSettings().isScrollGesturesEnabled()) return true;
                if (!lbArrastrando && Math.hypot(lfX - lfXInicio, lfY - lfYInicio) > liUmbralToque) {
                    lbArrastrando = true;
                    ioMapa.subAvisarInicio(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                if (lbArrastrando) ioMapa.subDesplazar(lfX - lfXPrevio, lfY - lfYPrevio);
                lfXPrevio = lfX;
                lfYPrevio = lfY;
                return true;
            case MotionEvent.ACTION_UP:
                if (lbArrastrando) {
                    lbArrastrando = false;
                    ioMapa.subAvisarQuieta();
                } else {
                    Marker loTocado = fnMarcadorEn(lfX, lfY);
                    // The listener's result is ignored; on the real map, false lets the default
                    // behaviour run, which centres the camera on the marker and opens its info
                    // window.
                    if (loTocado != null) ioMapa.fnClickMarcador(loTocado);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The top visible marker under the point, or null. */
    private Marker fnMarcadorEn(float pfX, float pfY) {
        List<Marker> loMarcadores = fnCopia(ioMapa.ioMarcadores);
        loMarcadores.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (int i = loMarcadores.size() - 1; i >= 0; i--) {
            Marker loMarcador = loMarcadores.get(i);
            if (loMarcador.isVisible() && fnCajaMarcador(loMarcador, getWidth(), getHeight()).contains(pfX, pfY)) return loMarcador;
        }
        return null;
    }

    private static <T> List<T> fnCopia(List<T> poLista) {
        synchronized (poLista) {
            return new ArrayList<>(poLista);
        }
    }
}
