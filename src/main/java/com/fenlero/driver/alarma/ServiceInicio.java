/*
 * Asks the driver through an overlay whether the service has started and stores the answer under
 * PREFERENCE_KEY_SERVICIO_INICIADO. The value is "1" for yes or when a 20-second countdown runs
 * out, and "2" for no. Each start command reschedules AlarmaInicio, while the overlay is built
 * only once per instance. Any answer cancels that alarm and plays an exit animation that removes
 * the overlay and stops the service.
 */
package com.fenlero.driver.alarma;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioOferta;

import java.util.Locale;

import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.SDPreference;

public class ServiceInicio extends SDService {

    private Context thisContext = this;
    private BeanServicioOferta beanServicioOferta;

    AlarmaInicio alarm = new AlarmaInicio();

    Vibrator vibrator;
    WindowManager manager = null;

    View viewNotificacion = null;

    WindowManager.LayoutParams params;

    /**
     * Held so the no button can cancel it; it stays null until subSetControles starts it.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(this.getClass().getSimpleName(), "<servicioInicio>: sono y se mostrara el view");
        // onStart is called directly so that each start command schedules the alarm; the
        // superclass onStartCommand is not called here.
        onStart(intent, startId);

        // Only the first start of this instance builds the overlay; later start commands only
        // reschedule the alarm.
        if(viewNotificacion == null){
            crearView(intent);
        }else{
            Log.e(this.getClass().getSimpleName(), "<servicioInicio>: No se mostro el view");
        }

        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startid) {
        alarm.setAlarm(thisContext);
    }

    /**
     * Adds the start question layout as a centered, full-width overlay above other apps without
     * key focus, then wires its buttons and countdown. No entry animation or vibration is started
     * here.
     */
    public void crearView(Intent intent){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        Log.e(this.getClass().getSimpleName(), "<servicioInicio>: entro al crearView");

        viewNotificacion = layoutInflater.inflate(R.layout.activity_alert_inicio,null);
        manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        manager.addView(viewNotificacion, params);

        subSetControles(viewNotificacion);
        Log.e(this.getClass().getSimpleName(), "<servicioInicio>: Creo el view");
    }

    public void subSetControles(final View view){

        Button btnSi, btnNo;
        TextView txvMensaje;

        btnSi = view.findViewById(R.id.aai_btnSi);
        btnNo = view.findViewById(R.id.aai_btnNo);
        txvMensaje = view.findViewById(R.id.aai_txvMensaje);

        btnSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes stores "1" before the exit animation starts.
                SDPreference.fnWrite(thisContext, "PREFERENCE_KEY_SERVICIO_INICIADO", "1");

                destruirServicio(false);

                alarm.cancelarAlarma(thisContext);

                // This service never starts vibrating, so the vibrator may be unset
                if (vibrator != null) vibrator.cancel();

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling first stops onFinish from later overwriting the "2" answer with "1"
                // and running the exit a second time.
                if (countDownTimer != null) countDownTimer.cancel();

                SDPreference.fnWrite(thisContext, "PREFERENCE_KEY_SERVICIO_INICIADO", "2");

                destruirServicio(false);

                alarm.cancelarAlarma(thisContext);

                if (vibrator != null) vibrator.cancel();
            }
        });

        // Counts down 20000 ms in 1000 ms steps and shows the remaining whole seconds on the yes
        // button. l / 1000 drops the fraction, so 12400 ms left shows "Si (12s)".
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

                btnSi.setText("Si ("+String.format(Locale.getDefault(), "%s", l / 1000L)+"s)");

            }

            // With no answer after 20 seconds, the result defaults to "1", the same as yes.
            @Override
            public void onFinish() {

                SDPreference.fnWrite(thisContext, "PREFERENCE_KEY_SERVICIO_INICIADO", "1");

                destruirServicio(false);

                alarm.cancelarAlarma(thisContext);

                if (vibrator != null) vibrator.cancel();

            }
        }.start();

    }

    /**
     * Removes the overlay and stops the service only when the one-second flip-out ends. A failed
     * removal is printed and also skips stopSelf. Passing true does nothing, and every call here
     * passes false.
     */
    public void destruirServicio(boolean forceDestroy){
        if(!forceDestroy){
            try {

                YoYo.with(Techniques.FlipOutX).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).duration(1000).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        try {
                            manager.removeView(viewNotificacion);
                            stopSelf();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).playOn(viewNotificacion);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
