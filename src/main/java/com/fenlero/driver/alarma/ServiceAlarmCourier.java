/*
 * Shows the same delay overlay for AlarmaTiempoCourier alarms, without any network work.
 * onStartCommand builds the overlay once per instance. The wait button, relabelled with the accept
 * text while the close button is hidden, stops the alarm and vibration and swaps to the message
 * card. The aam_viewAceptarMensaje button cancels the alarm and animates the overlay away, which
 * then stops the service.
 */
package com.fenlero.driver.alarma;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenlero.driver.R;

import pe.com.sielibsdroid.service.SDService;

public class ServiceAlarmCourier extends SDService {
    AlarmaTiempoCourier alarm;
    Vibrator vibrator;
    Context context;
    WindowManager manager = null;
    LayoutParams params;
    View viewNotification = null;

    /**
     * The context is the service itself, the alarm is created per instance, and the null view
     * fields mark that no overlay is shown yet.
     */
    public ServiceAlarmCourier() {
        alarm = new AlarmaTiempoCourier();
        this.manager = null;
        this.viewNotification = null;
        this.context = this;
    }

    /**
     * Builds the overlay only when this instance shows none yet; START_STICKY asks the system to
     * recreate the service after it is killed, and the new instance starts with a null view.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (this.viewNotification == null) {
            this.createView();
        }

        return START_STICKY;
    }

    /**
     * Schedules the courier alarm; either button handler cancels it.
     */
    @Override
    public void onStart(Intent intent, int startid) {
        this.alarm.setAlarm(this);
    }

    /**
     * Adds the layout as a centered, full-width overlay above other apps that does not take key
     * focus, flips it in over one second, then starts a vibration that loops every 1825 ms until
     * cancelled. subSetControls runs before the vibrator is fetched, which works because its
     * listeners read the field only when clicked.
     */
    public void createView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        this.viewNotification = layoutInflater.inflate(R.layout.activity_alert_mensaje_demora, (ViewGroup) null);
        this.manager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        this.params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        this.params.gravity = Gravity.CENTER;
        this.params.x = 0;
        this.params.y = 0;
        this.manager.addView(this.viewNotification, this.params);
        YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).duration(1000).playOn(this.viewNotification);
        this.subSetControls(this.viewNotification);

        this.vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        long[] mVibratePattern = new long[]{400, 600, 100, 300, 100, 150, 100, 75};
        this.vibrator.vibrate(mVibratePattern, 0);
    }

    public void subSetControls(final View view) {
        CardView notificacion;
        final CardView mensaje;
        notificacion = view.findViewById(R.id.aam_viewNotificacion);
        mensaje = view.findViewById(R.id.aam_viewMensaje);
        Button btnCerrar = view.findViewById(R.id.aam_viewCerrar);
        Button btnEsperar = view.findViewById(R.id.aam_viewEsperar);

        Button btnAceptar = view.findViewById(R.id.aam_viewAceptarMensaje);
        // Only two choices are offered here: the close button is hidden and the wait button shows
        // the accept text.
        btnCerrar.setVisibility(View.GONE);
        btnEsperar.setText(getString(R.string.dialog_aceptar));

        btnEsperar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike ServiceAlarm's wait handler, this one records no next alarm time; the
                // overlay stays up showing the message card.
                alarm.cancelAlarm(context);
                vibrator.cancel();
                notificacion.setVisibility(View.GONE);
                mensaje.setVisibility(View.VISIBLE);
            }
        });
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alarm.cancelAlarm(context);
                destroyService(false);
            }
        });
    }

    /**
     * Removes the overlay and stops the service only after the one-second flip-out ends. If
     * removal throws, the error is printed and stopSelf is skipped. Passing true does nothing, and
     * the only caller passes false.
     */
    public void destroyService(boolean forceDestroy) {
        if (!forceDestroy) {
            try {
                YoYo.with(Techniques.FlipOutX)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator()).duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator animator) {
                            }

                            public void onAnimationEnd(Animator animator) {
                                try {
                                    manager.removeView(viewNotification);
                                    stopSelf();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            public void onAnimationCancel(Animator animator) {
                            }

                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).playOn(viewNotification);
            } catch (Exception ignored) {
            }
        }
    }
}
