/*
 * Shows a small draggable overlay window with a speed label on top of other apps while the app is
 * in the background, and removes it again. crearWidget must run first: it inflates the view and
 * builds the window manager and layout params that the show, hide and touch code share. showWidget
 * then decides, from the shift state, a settings flag and whether the app is in the foreground,
 * whether to add and grow the view or shrink and remove it. A tap without dragging brings the app
 * back to the front.
 */
package com.fenlero.driver.service;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilPhone;

import java.text.SimpleDateFormat;
import java.util.Date;

import pe.com.sielibsdroid.service.SDMapService;

public class GpsServiceWidget extends SDMapService {

    private TextView txvVelocidad;
    private View viewNotificacion;
    /**
     * Shared by crearWidget, the drag listener and showWidget; dragging changes x and y here, so a
     * later addView puts the widget back where it was last dropped.
     */
    WindowManager.LayoutParams params;
    private WindowManager windowManager;

    /**
     * Set when the shrink animation starts and cleared when it ends, so repeated hide calls during
     * the animation are ignored.
     */
    private boolean inprogressHide = false;
    private boolean inprogressShow = false;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    private void animationHide() {
        if (this.inprogressHide) {
            showTime("inprogress - hide");
            return;
        }

        showTime("##########################  hide");

        // Shrinks the view to zero scale, then detaches it from the window manager once the
        // animation ends.
        viewNotificacion.animate().scaleX(0.0f).scaleY(0.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                inprogressHide = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showTime("remove");
                try {
                    // removeView on a view that is not attached throws, so removal happens only
                    // while it is still attached.
                    if (ViewCompat.isAttachedToWindow(viewNotificacion)) {
                        showTime("remove -atached");
                        windowManager.removeView(viewNotificacion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                inprogressHide = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    private void animationShow() {
        if (this.inprogressShow) {
            showTime("inprogress - show");
            return;
        }

        showTime("##########################  show");

        // Grows the view back to full scale; the guard above skips the call only once an earlier
        // grow has actually started.
        viewNotificacion.setVisibility(View.VISIBLE);
        viewNotificacion.animate().scaleX(1.0f).scaleY(1.0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                inprogressShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                inprogressShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    public void crearWidget() {

        showTime("crear_widget");

        Context themeContext = getApplicationContext();
        // The theme is set on the application context before inflating, so the widget layout can
        // resolve theme attributes.
        themeContext.setTheme(R.style.AppTheme);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        viewNotificacion = inflater.inflate(R.layout.widget_gps, null);

        txvVelocidad = viewNotificacion.findViewById(R.id.wg_txvVelocidad);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Overlay window sized to its content and not focusable, so key input and the back button
        // stay with the app underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With top-left gravity, x and y are pixel offsets from the top-left corner, so the widget
        // starts 240 px below the top edge.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 240;

        viewNotificacion.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("TOuch", "event.getAction() = " + event.getAction());

                switch (event.getAction()) {
                    // Saves the window position and raw touch point so each later move is measured
                    // from the press.
                    case MotionEvent.ACTION_DOWN:
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Sin desplazamiento se considera un toque: abre la app
                        if (params.x == initialX && params.y == initialY) {
                            if (ApplicationClass.getInstance().isWidgetGPS()) {
                                openApp();
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: press at raw (100, 500) with params (0, 240), move to (130,
                        // 520), and params become (30, 260).
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        windowManager.updateViewLayout(viewNotificacion, params);
                        return true;
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }

    public void finishWidget() {
        try {
            // The null check allows a call before crearWidget has created the view.
            if (viewNotificacion != null) {
                animationHide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFinJornada() {
        BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
        // With no current driver the shift counts as finished, so the widget is hidden.
        if (beanConductor == null) {
            return true;
        }

        return beanConductor.getEstado().equalsIgnoreCase("finJornada");
    }

    private void openApp() {
        // Acts only when the app is not already in the foreground.
        if (!UtilPhone.appInForeground(getApplicationContext())) {
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.setPackage(null);
                // A service is not an activity, so NEW_TASK is needed to start one;
                // RESET_TASK_IF_NEEDED brings an existing task forward instead of stacking
                // another.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        }
    }

    public void setVelocidad(String velocidad) {
        try {
            if (txvVelocidad != null) {
                txvVelocidad.setText(velocidad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the message with a seconds-resolution timestamp to the error log under the WIDGET_GPS
     * tag.
     */
    private void showTime(String msj) {
        String pattern = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date = sdf.format(new Date());
        Log.e("WIDGET_GPS", msj + " - " + date);
    }

    public void showWidget() {

        // The widget is hidden when the shift has ended, the floating button is turned off, or the
        // app is in the foreground; otherwise it is shown.
        if (isFinJornada() || Parameters.desactivarBotonFlotante(this)) {
            Log.e("WIDGET_GPS","#1");
            finishWidget();
        } else {
            if (UtilPhone.appInForeground(this)) {
                Log.e("WIDGET_GPS","#2");
                finishWidget();
            } else {
                // Still attached, for example while shrinking or already visible, so it only needs
                // to grow again.
                if (ViewCompat.isAttachedToWindow(viewNotificacion)) {
                    showTime("is atached");
                    animationShow();
                } else {
                    showTime("is no atached");
                    // Zero scale before adding the view makes it appear by growing from nothing
                    // instead of flashing at full size.
                    viewNotificacion.setScaleX(0.0f);
                    viewNotificacion.setScaleY(0.0f);
                    windowManager.addView(viewNotificacion, params);
                    animationShow();
                }
            }
        }
    }
}
