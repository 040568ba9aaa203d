/*
 * Handles push messages that carry new connection settings for the app. The JSON under the
 * "message" key is mapped to BeanGcm, and its status decides the next step. Status 2 writes the
 * primary and backup service, URL, server and MQTT host values to SDPreference, and status 1
 * empties the same keys. After that the push service is stopped through HttpController and
 * restarted one second later from a timer on the main thread. A failure while parsing or writing
 * is only logged, and in that case the restart is skipped too.
 */
package com.fenlero.driver.gcm;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.fenlero.driver.bean.BeanGcm;
import com.fenlero.driver.http.HttpController;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

public class PushNotificationService extends GcmListenerService {

    /**
     * Status that makes subValidarNotificacion store the settings sent in the message; matched
     * with ==, so only exactly 2 takes that branch.
     */
    private int STATUS_INCONSISTENCIA_ACTUALIZAR = 2;
    /**
     * Status that resets every stored connection setting to an empty string; any status other than
     * 1 or 2 changes no setting but still reaches the restart.
     */
    private int STATUS_INCONSISTENCIA_RESTABLECER = 1;
    /**
     * The service itself, kept in a field so the anonymous Runnable and timer can hand it to
     * HttpController after onMessageReceived has returned.
     */
    private Context thisContext = this;
    /**
     * Static, so it holds the most recently started restart timer for any instance; each restart
     * replaces the reference.
     */
    private static CountDownTimer countDownTimer;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Bundle.getString gives null when the key is absent, and that null is passed on unchanged
        // to subValidarNotificacion.
        String message = data.getString("message");
        Log.i(this.getClass().getSimpleName(), "message: " + message);
        subValidarNotificacion(message);
    }

    public void fnVolverIniciarServicioPush() {

        //Se detiene el servicio para que se recree con la nueva configuración
        HttpController.subDetenerServicioPush(thisContext);

        /**
         *  Se crea un CountDownTimer para recrear el servicio GoogleCloudMessaging, en el hilo
         *  principal: el mensaje llega en un hilo sin Looper.
         */
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Total time and interval are both 1000 ms, so onTick has nothing to do and
                // onFinish restarts the push service about one second after subDetenerServicioPush
                // ran.
                countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Runs on the main thread and uses the service context captured in
                        // thisContext.
                        HttpController.subIniciarServicioPush(thisContext);
                    }
                }.start();
            }
        });

    }

    /**
     * Stores or clears the settings named in the payload, then restarts push so the service is
     * recreated with them.
     */
    private void subValidarNotificacion(String message) {

        try {

            BeanGcm beanGcm = new BeanGcm();
            beanGcm = BeanMapper.fromJson(message, BeanGcm.class);

            // Example: a payload with status 2 sets key_ParameterConnection to "INCONSISTENCIA"
            // and copies eight values from the message: four primary and four backup.
            if (beanGcm.getStatus() == STATUS_INCONSISTENCIA_ACTUALIZAR) {

                Log.i(this.getClass().getSimpleName(), "INFO[subValidarNotificacion]-> STATUS_INCONSISTENCIA_ACTUALIZAR");

                // This marker is the only value written here that does not come from the message;
                // the status 1 branch resets it to "".
                SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "INCONSISTENCIA");

                SDPreference.fnWrite(getApplicationContext(), "key_ServiceName", beanGcm.getServiceName());
                SDPreference.fnWrite(getApplicationContext(), "key_UrlName", beanGcm.getUrlServer());
                SDPreference.fnWrite(getApplicationContext(), "key_Server", beanGcm.getServer());
                SDPreference.fnWrite(getApplicationContext(), "key_MqttHost", beanGcm.getMqttHost());

                // Backup counterparts of the four primary settings, written in the same order.
                SDPreference.fnWrite(getApplicationContext(), "key_ServiceNameBackup", beanGcm.getServiceNameBackup());
                SDPreference.fnWrite(getApplicationContext(), "key_UrlNameBackup", beanGcm.getUrlServerBackup());
                SDPreference.fnWrite(getApplicationContext(), "key_ServerBackup", beanGcm.getServerBackup());
                SDPreference.fnWrite(getApplicationContext(), "key_MqttHostBackup", beanGcm.getMqttHostBackup());


            } else if (beanGcm.getStatus() == STATUS_INCONSISTENCIA_RESTABLECER) {

                Log.i(this.getClass().getSimpleName(), "INFO[subValidarNotificacion]-> STATUS_INCONSISTENCIA_RESTABLECER");

                // Clears the marker and all eight values the update branch writes, so both
                // branches touch exactly the same keys.
                SDPreference.fnWrite(getApplicationContext(), "key_ParameterConnection", "");

                SDPreference.fnWrite(getApplicationContext(), "key_ServiceName", "");
                SDPreference.fnWrite(getApplicationContext(), "key_UrlName", "");
                SDPreference.fnWrite(getApplicationContext(), "key_Server", "");
                SDPreference.fnWrite(getApplicationContext(), "key_MqttHost", "");

                SDPreference.fnWrite(getApplicationContext(), "key_ServiceNameBackup", "");
                SDPreference.fnWrite(getApplicationContext(), "key_UrlNameBackup", "");
                SDPreference.fnWrite(getApplicationContext(), "key_ServerBackup", "");
                SDPreference.fnWrite(getApplicationContext(), "key_MqttHostBackup", "");

            }

            // Reached for every status that parsed without error, including statuses that match
            // neither branch; an exception before this point skips the restart.
            fnVolverIniciarServicioPush();

        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "ERROR[subValidarNotificacion]: " + e.getMessage());
        }

    }

}
