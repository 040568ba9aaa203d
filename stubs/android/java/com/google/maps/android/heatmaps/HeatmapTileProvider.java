/*
 * Stand-in for android-maps-utils' HeatmapTileProvider (com.google.maps.android.heatmaps), replaced
 * together with the Maps SDK whose TileProvider it implements. It really draws heat-map tiles: each
 * point spreads a Gaussian bump of the given radius (tile pixels) on the Web Mercator grid; the sum
 * is scaled by the densest point at that zoom, coloured with the gradient, given the opacity, and
 * returned as a 256 x 256 PNG tile (NO_TILE where no point reaches the tile).
 */
package com.google.maps.android.heatmaps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds each tile in getTile: every point is counted once at its pixel in a square padded by the
 * radius, also one world-width left and right so points wrap across the antimeridian; the counts
 * are blurred in two one-dimensional Gaussian passes and divided by fnMaximo's per-zoom maximum,
 * which setData and setRadius clear.
 */
public class HeatmapTileProvider implements TileProvider {

    /**
     * This default has four colours at 0, 0.15, 0.5 and 1, unlike android-maps-utils, whose
     * default gradient runs from green at 0.2 to red at 1.
     */
    public static final Gradient DEFAULT_GRADIENT = new Gradient(
            new int[]{Color.argb(0, 0, 200, 0), Color.rgb(0, 200, 0), Color.rgb(255, 220, 0), Color.rgb(230, 0, 0)},
            new float[]{0f, 0.15f, 0.5f, 1f});

    private static final int TAMANO_TILE = 256;

    private List<double[]> ioPuntos;
    private Gradient ioGradiente = DEFAULT_GRADIENT;
    private double ldOpacidad = 0.7;
    private int liRadio = 20;
    private final Map<Integer, Double> ioMaximos = new HashMap<>();

    private HeatmapTileProvider(Collection<LatLng> poDatos) {
        setData(poDatos);
    }

    public synchronized void setData(Collection<LatLng> data) {
        if (data == null || data.isEmpty()) throw new IllegalArgumentException("No input points.");
        List<double[]> loPuntos = new ArrayList<>();
        for (LatLng loPunto : data) {
            double ldSeno = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(loPunto.latitude))));
            loPuntos.add(new double[]{(loPunto.longitude + 180) / 360, 0.5 - Math.log((1 + ldSeno) / (1 - ldSeno)) / (4 * Math.PI)});
        }
        this.ioPuntos = loPuntos;
        ioMaximos.clear();
    }

    public synchronized void setGradient(Gradient gradient) {
        this.ioGradiente = gradient;
    }

    public synchronized void setOpacity(double opacity) {
        this.ldOpacidad = opacity;
    }

    public synchronized void setRadius(int radius) {
        this.liRadio = radius;
        ioMaximos.clear();
    }

    @Override
    public synchronized Tile getTile(int x, int y, int zoom) {
        double ldMundo = TAMANO_TILE * Math.pow(2, zoom);
        int liLado = TAMANO_TILE + 2 * liRadio;
        double[] laSuma = new double[liLado * liLado];
        boolean lbAlguno = false;
        for (double[] laPunto : ioPuntos) {
            for (int liVuelta = -1; liVuelta <= 1; liVuelta++) {
                double ldX = (laPunto[0] + liVuelta) * ldMundo - x * TAMANO_TILE + liRadio;
                double ldY = laPunto[1] * ldMundo - y * TAMANO_TILE + liRadio;
                if (ldX < 0 || ldY < 0 || ldX >= liLado || ldY >= liLado) continue;
                laSuma[(int) ldY * liLado + (int) ldX] += 1;
                lbAlguno = true;
            }
        }
        if (!lbAlguno) return NO_TILE;
        double[] laNucleo = fnNucleo();
        double ldMaximo = fnMaximo(zoom, ldMundo, laNucleo);
        // The Gaussian is separable: blur the counts along x, then along y.
        double[] laHorizontal = new double[liLado * TAMANO_TILE];
        for (int fy = 0; fy < liLado; fy++) {
            for (int px = 0; px < TAMANO_TILE; px++) {
                double ldValor = 0;
                for (int dx = -liRadio; dx <= liRadio; dx++) ldValor += laSuma[fy * liLado + px + liRadio + dx] * laNucleo[Math.abs(dx)];
                laHorizontal[fy * TAMANO_TILE + px] = ldValor;
            }
        }
        int[] laPixeles = new int[TAMANO_TILE * TAMANO_TILE];
        for (int py = 0; py < TAMANO_TILE; py++) {
            for (int px = 0; px < TAMANO_TILE; px++) {
                double ldValor = 0;
                for (int dy = -liRadio; dy <= liRadio; dy++) ldValor += laHorizontal[(py + liRadio + dy) * TAMANO_TILE + px] * laNucleo[Math.abs(dy)];
                if (ldValor <= 0) continue;
                int liColor = ioGradiente.fnColor((float) Math.min(1, ldValor / ldMaximo));
                int liAlfa = (int) Math.round(Color.alpha(liColor) * ldOpacidad);
                laPixeles[py * TAMANO_TILE + px] = (liAlfa << 24) | (liColor & 0x00FFFFFF);
            }
        }
        Bitmap loImagen = Bitmap.createBitmap(laPixeles, TAMANO_TILE, TAMANO_TILE, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream loSalida = new ByteArrayOutputStream();
        loImagen.compress(Bitmap.CompressFormat.PNG, 100, loSalida);
        return new Tile(TAMANO_TILE, TAMANO_TILE, loSalida.toByteArray());
    }

    /** One-dimensional Gaussian weights for offsets 0..radius (sigma = radius / 3). */
    private double[] fnNucleo() {
        double[] laNucleo = new double[liRadio + 1];
        double ldSigma = Math.max(1, liRadio / 3.0);
        for (int i = 0; i <= liRadio; i++) laNucleo[i] = Math.exp(-(i * i) / (2 * ldSigma * ldSigma));
        return laNucleo;
    }

    /** The highest summed intensity at any point at this zoom, so that all tiles share one scale. */
    private double fnMaximo(int piZoom, double pdMundo, double[] paNucleo) {
        Double ldGuardado = ioMaximos.get(piZoom);
        if (ldGuardado != null) return ldGuardado;
        double ldMaximo = 0;
        for (double[] laA : ioPuntos) {
            double ldValor = 0;
            for (double[] laB : ioPuntos) {
                long llDx = Math.abs(Math.round((laA[0] - laB[0]) * pdMundo));
                long llDy = Math.abs(Math.round((laA[1] - laB[1]) * pdMundo));
                if (llDx <= liRadio && llDy <= liRadio) ldValor += paNucleo[(int) llDx] * paNucleo[(int) llDy];
            }
            ldMaximo = Math.max(ldMaximo, ldValor);
        }
        ioMaximos.put(piZoom, ldMaximo);
        return ldMaximo;
    }

    /**
     * Only data can be set on this Builder, unlike android-maps-utils, whose Builder also takes
     * weighted data, radius, gradient, opacity and maximum intensity.
     */
    public static class Builder {
        private Collection<LatLng> ioDatos;

        public Builder data(Collection<LatLng> val) {
            this.ioDatos = val;
            return this;
        }

        public HeatmapTileProvider build() {
            if (ioDatos == null) throw new IllegalStateException("No input data: you must use .data before building");
            return new HeatmapTileProvider(ioDatos);
        }
    }
}
