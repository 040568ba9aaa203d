/*
 * Stand-in for android-maps-utils' heat-map Gradient (com.google.maps.android.heatmaps), replaced
 * together with the Maps SDK it draws on. Colours at rising intensity start points in [0, 1];
 * fnColor blends between the two around a value.
 */
package com.google.maps.android.heatmaps;

import android.graphics.Color;

public class Gradient {

    final int[] iaColores;
    final float[] faInicios;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors.length != startPoints.length || colors.length == 0) {
            throw new IllegalArgumentException("colors and startPoints should be same length and not empty");
        }
        this.iaColores = colors.clone();
        this.faInicios = startPoints.clone();
    }

    int fnColor(float pfValor) {
        if (pfValor <= faInicios[0]) return iaColores[0];
        for (int i = 1; i < faInicios.length; i++) {
            if (pfValor <= faInicios[i]) {
                float lfT = (pfValor - faInicios[i - 1]) / (faInicios[i] - faInicios[i - 1]);
                return fnMezcla(iaColores[i - 1], iaColores[i], lfT);
            }
        }
        return iaColores[iaColores.length - 1];
    }

    private static int fnMezcla(int piA, int piB, float pfT) {
        return Color.argb(
                Math.round(Color.alpha(piA) + (Color.alpha(piB) - Color.alpha(piA)) * pfT),
                Math.round(Color.red(piA) + (Color.red(piB) - Color.red(piA)) * pfT),
                Math.round(Color.green(piA) + (Color.green(piB) - Color.green(piA)) * pfT),
                Math.round(Color.blue(piA) + (Color.blue(piB) - Color.blue(piA)) * pfT));
    }
}
