/*
 * Stand-in for com.ht.balloonwindow.BalloonWindow (a tooltip library, not served here): a small
 * PopupWindow next to an anchor view, holding the given content on a rounded balloon of one colour.
 * Margin is the gap from the anchor and offset the shift along its side (both dp); a positive
 * dismiss time (ms) closes it by itself, and a touch outside always does.
 */
package com.ht.balloonwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

public class BalloonWindow {

    public enum Position {
        right
    }

    private final Context ioContexto;
    private final View ioAncla;
    private final Position ioPosicion;
    private final int liTiempoMs;
    private int liOffsetDp;
    private int liMargenDp;
    private int liColor = Color.DKGRAY;
    private int liElevacionDp;

    public BalloonWindow(Context context, View anchor, Position position, int dismissTimeMs) {
        this.ioContexto = context;
        this.ioAncla = anchor;
        this.ioPosicion = position;
        this.liTiempoMs = dismissTimeMs;
    }

    public void setOffset(int offsetDp) {
        this.liOffsetDp = offsetDp;
    }

    public void setMargin(int marginDp) {
        this.liMargenDp = marginDp;
    }

    /** The balloon's colour, a colour resource id. */
    public void setBalloonColor(int colorRes) {
        this.liColor = ContextCompat.getColor(ioContexto, colorRes);
    }

    public void setElevation(int elevationDp) {
        this.liElevacionDp = elevationDp;
    }

    public void show(View content) {
        float lfDensidad = ioContexto.getResources().getDisplayMetrics().density;
        int liRelleno = Math.round(8 * lfDensidad);
        GradientDrawable loFondo = new GradientDrawable();
        loFondo.setColor(liColor);
        loFondo.setCornerRadius(liRelleno);
        FrameLayout loGlobo = new FrameLayout(ioContexto);
        loGlobo.setBackground(loFondo);
        loGlobo.setPadding(liRelleno, liRelleno, liRelleno, liRelleno);
        loGlobo.addView(content);

        final PopupWindow loVentana = new PopupWindow(loGlobo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loVentana.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loVentana.setOutsideTouchable(true);
        loVentana.setElevation(liElevacionDp * lfDensidad);

        int[] laUbicacion = new int[2];
        ioAncla.getLocationOnScreen(laUbicacion);
        int liX = laUbicacion[0], liY = laUbicacion[1];
        if (ioPosicion == Position.right) {
            liX += ioAncla.getWidth() + Math.round(liMargenDp * lfDensidad);
            liY += Math.round(liOffsetDp * lfDensidad);
        }
        loVentana.showAtLocation(ioAncla, Gravity.NO_GRAVITY, liX, liY);
        if (liTiempoMs > 0) new Handler(Looper.getMainLooper()).postDelayed(loVentana::dismiss, liTiempoMs);
    }
}
