/*
 * Runs a repeating delay alarm as a full-width overlay drawn over other apps, with looping
 * vibration, and turns the driver's button choice into follow-up work. onStartCommand builds the
 * overlay once per instance, and subSetControles loads the current offer and destination number
 * from the local database and wires three buttons. Closing sends a verification request. Its
 * result returns through subAccDesMensaje, keyed by the PROCESS_* constants, and either opens the
 * current-position screen and starts HttpCobrarDesplazamiento or shows a retry prompt. Waiting
 * stores the next alarm time and swaps cards, while accepting animates the overlay away and stops
 * the service.
 */
package com.fenlero.driver.alarma;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActResumenServicioFinal;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpCobrarDesplazamiento;
import com.fenlero.driver.http.HttpResetearDestinos;
import com.fenlero.driver.http.HttpVerificarTerminoServicio;
import com.fenlero.driver.util.Parameters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;

@SuppressWarnings("deprecation")
public class ServiceAlarm extends SDService {

    private Context context = this;
    /**
     * Loaded in subSetControles and read by every request builder and by fnGoToResumenServicio, so
     * those methods need an offer to have been found.
     */
    private BeanServicioOferta beanServicioOferta;
    /**
     * Position of the current destination, taken from the database; it stays 0 until
     * subSetControles loads it.
     */
    private int numeroDestinoActual = 0;
    /**
     * Process keys attached to each HTTP request so that subAccDesMensaje can route its result;
     * they must stay distinct.
     */
    private final int PROCESS_COBRAR_DESPLAZAMIENTO = 1;
    private final int PROCESS_RESETEAR_DESTINOS = 2;
    private final int PROCESS_SERVICIO_VERIFICADO = 3;
    /**
     * Replaced with the list decoded from preferences each time fnGoToResumenServicio runs.
     */
    private List<BeanGeneric> lstUsuariosDespachar = new ArrayList<>();

    AlarmaTiempo alarm = new AlarmaTiempo();

    Vibrator vibrator;
    /**
     * These stay null until crearView runs; a non-null view tells onStartCommand that the overlay
     * is already shown.
     */
    WindowManager manager = null;

    View viewNotificacion = null;

    WindowManager.LayoutParams params;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Handles each finished HTTP request. The outcome picks success or silent error, and the
     * process key picks the action. Other outcomes, and a success for
     * PROCESS_COBRAR_DESPLAZAMIENTO, do nothing here.
     */
    @Override
    protected void subAccDesMensaje(long process){
        super.subAccDesMensaje(process);
        Log.v(this.getClass().getSimpleName(), "subAccDesMensaje" );
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                switch (getHttpConexion(process).getIiProcessKey()){
                    case PROCESS_RESETEAR_DESTINOS:
                        fnGoToResumenServicio();
                        break;
                    case PROCESS_SERVICIO_VERIFICADO:
                        // Clears the per-trip preferences and opens the current-position screen,
                        // then starts the charge request with the offer still held in
                        // beanServicioOferta.
                        fnGoToPosicionActual();
                        CobrarDesplazamiento();
                        break;
                }
                break;
            // Each of the three requests shows the same retry prompt on a silent error; nothing is
            // resent automatically.
            case ERROR_NOMSG:
                Log.i(this.getClass().getSimpleName(), "Mensaje: ERROR_NOMSG");
                if(getHttpConexion(process).getIiProcessKey() == PROCESS_SERVICIO_VERIFICADO){
                    Log.i(this.getClass().getSimpleName(), "Mensaje: PROCESS_SERVICIO_VERIFICADO");
                    BeanVerificarTerminoServicio beanVerificarTerminoServicio = (BeanVerificarTerminoServicio)getHttpConexion(process).getHttpResponseObject();
                    SDDialog.showDialogBottomSheet(context, "Problemas de conectividad, reintente envio.");
                }else if(getHttpConexion(process).getIiProcessKey() == PROCESS_RESETEAR_DESTINOS){
                    Log.i(this.getClass().getSimpleName(), "Mensaje: PROCESS_SERVICIO_VERIFICADO");
                    SDDialog.showDialogBottomSheet(context, "Problemas de conectividad, reintente envio.");
                }else if(getHttpConexion(process).getIiProcessKey() == PROCESS_COBRAR_DESPLAZAMIENTO){
                    SDDialog.showDialogBottomSheet(context, "Problemas de conectividad, reintente envio.");
                }
                break;
            default:
                break;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed. A recreated instance
     * starts with a null view and shows the overlay again, while extra start commands to a live
     * instance leave the overlay as it is.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: sono y se mostrara el view");
        super.onStartCommand(intent, flags, startId);

        if(viewNotificacion == null){
            crearView(intent);
        }else{
            Log.e(this.getClass().getSimpleName(), "<servicioDemora>: No se mostro el view");
        }

        return START_STICKY;
    }

    /**
     * Schedules the alarm through AlarmaTiempo; each of the three button handlers cancels it.
     */
    @Override
    public void onStart(Intent intent, int startid) {
        alarm.setAlarm(context);
    }

    /**
     * Inflates the delay layout, adds it as an overlay, flips it in over one second, starts
     * vibration and then wires the buttons. The vibrator is fetched before subSetControles because
     * its no-offer path cancels vibration immediately, not only from listeners.
     */
    public void crearView(Intent intent){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: entro al crearView");

        viewNotificacion = layoutInflater.inflate(R.layout.activity_alert_mensaje_demora,null);
        manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY draws above other apps and needs the draw-over-apps permission.
        // FLAG_NOT_FOCUSABLE leaves key input to the window behind and lets touches outside this
        // window pass through.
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


        YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).duration(1000).playOn(viewNotificacion);

        //Vibrate in Start
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The pattern alternates off and on milliseconds, starting with a 400 ms pause, so one
        // cycle lasts 400+600+100+300+100+150+100+75 = 1825 ms. Repeat index 0 loops it until
        // vibrator.cancel() is called.
        long[] mVibratePattern ={400,600,100,300,100,150,100,75};
        vibrator.vibrate(mVibratePattern,0);

        // The listeners use the vibrator assigned just above, so it is set before they run.
        subSetControles(viewNotificacion, intent);
        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: Creo el view");
    }

    public void subSetControles(final View view, Intent intent){

        Button btnCerrar, btnEsperar, btnAceptarMensaje;
        CardView notificacion, mensaje;
        final Context thisContext = this;

        btnCerrar = (Button)view.findViewById(R.id.aam_viewCerrar);
        btnEsperar = (Button)view.findViewById(R.id.aam_viewEsperar);
        btnAceptarMensaje = (Button)view.findViewById(R.id.aam_viewAceptarMensaje);
        notificacion = (CardView)view.findViewById(R.id.aam_viewNotificacion);
        mensaje = (CardView)view.findViewById(R.id.aam_viewMensaje);

        final CardView notificacion_ = notificacion;
        final CardView mensaje_ = mensaje;

        DaoMaestros daoMaestros = new DaoMaestros(thisContext);

        beanServicioOferta = daoMaestros.fnAllServicio_ex1();
        // With no stored offer, the alarm and vibration stop and the overlay animates away before
        // any listener is attached, so the buttons do nothing during the exit.
        if (beanServicioOferta == null){
            vibrator.cancel();
            alarm.cancelarAlarma(context);
            destruirServicio(false);
            return;
        }
        // Looked up from the offer's destination and service ids; in the close handler it only
        // changes the log text.
        numeroDestinoActual = daoMaestros.fnObtenerNumeroDestino(beanServicioOferta.getIdDestino(), beanServicioOferta.getIdServicio());

        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: Numero de destino actual " + String.valueOf(numeroDestinoActual));
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only started here. Its response is handled in subAccDesMensaje,
                // while the exit animation, alarm cancel and vibration stop go ahead at once.
                if (numeroDestinoActual == 1){
                    subHttpVerificarTerminoServicio();
                    Log.e(this.getClass().getSimpleName(), "<servicioDemora>: Destino N° 1");
                }else{
                    Log.e(this.getClass().getSimpleName(), "<servicioDemora>: Destino N° 2 en adelante");
                    subHttpVerificarTerminoServicio();
                }
                destruirServicio(false);
                alarm.cancelarAlarma(thisContext);
                vibrator.cancel();
            }
        });

        btnEsperar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Waiting stops this alarm and vibration, records the next alarm time and swaps to
                // the message card; the overlay and service stay up.
                alarm.cancelarAlarma(thisContext);

                vibrator.cancel();
                repetirAlarma();
                notificacion_.setVisibility(View.GONE);
                mensaje_.setVisibility(View.VISIBLE);

            }
        });

        btnAceptarMensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alarm.cancelarAlarma(thisContext);
                destruirServicio(false);


            }
        });

    }

    /**
     * Decodes the user list stored as JSON under key_NumeroDNIArrayValue and stores a summary with
     * TotalParqueo, TotalPeaje and TotalOtro all set to 0.0. It then stores the offer's service
     * and destination ids with those users, and passes both JSON strings to
     * ActResumenServicioFinal as extras.
     */
    public void fnGoToResumenServicio(){

        lstUsuariosDespachar = (List<BeanGeneric>) BeanMapper.fromJson(SDPreference.fnRead(context, "key_NumeroDNIArrayValue"), new TypeToken<ArrayList<BeanGeneric>>() {}.getType());

        BeanResumenServicio beanResumenServicio = new BeanResumenServicio();
        beanResumenServicio.setTotalParqueo(0.0);
        beanResumenServicio.setTotalPeaje(0.0);
        beanResumenServicio.setTotalOtro(0.0);

        String montoAdicional = BeanMapper.toJson(beanResumenServicio);
        SDPreference.fnWrite(this, "MontoResumenServicio" , montoAdicional);

        BeanServActEstadoWithUsers beanServActEstado_ = new BeanServActEstadoWithUsers();
        beanServActEstado_.setIdServicio(beanServicioOferta.getIdServicio());
        beanServActEstado_.setIdDestino(beanServicioOferta.getIdDestino());

        beanServActEstado_.setUsuarios(lstUsuariosDespachar);
        String jsonUsuarios = BeanMapper.toJson(beanServActEstado_);
        SDPreference.fnWrite(this, "PREFERENCE_KEY_DESPACHO_DESTINO", jsonUsuarios);

        Intent intent;
        intent = new Intent(context, ActResumenServicioFinal.class);

        intent.putExtra("MontosAdicionales", montoAdicional);
        intent.putExtra("PREFERENCE_KEY_DESPACHO_DESTINO", jsonUsuarios);

        Log.i(this.getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: montoAdicional : " + montoAdicional);
        Log.i(this.getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: jsonUsuarios : " + jsonUsuarios);
        startActivity(intent);

    }


    /**
     * Tagged PROCESS_COBRAR_DESPLAZAMIENTO, so only a silent error from this request is acted on,
     * by showing the retry prompt.
     */
    public void CobrarDesplazamiento() {
        HttpCobrarDesplazamiento httpCobrarDesplazamiento = new HttpCobrarDesplazamiento(context, PROCESS_COBRAR_DESPLAZAMIENTO, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_SERVICE);
        httpCobrarDesplazamiento.execute();
    }

    /**
     * A successful result tagged PROCESS_RESETEAR_DESTINOS opens the summary screen through
     * subAccDesMensaje.
     */
    public void ResetearDestinos(){
        HttpResetearDestinos httpResetearDestinos = new HttpResetearDestinos(context, PROCESS_RESETEAR_DESTINOS, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_SERVICE);
        httpResetearDestinos.execute();
    }

    /**
     * Stores the next alarm time as HH:mm together with widget GPS flag "1"; it schedules nothing
     * itself. A setting of 5 minutes adds 5 × 60000 = 300000 ms, so at 14:58 it stores "15:03".
     */
    public void repetirAlarma(){

        int repetirAlarma = Parameters.tiempoRepetirAlarma(context);

        long hora = new Date().getTime() + (60000 * repetirAlarma);
        String horaString = obtenerHoraString(hora);

        SDPreference.fnWrite(this, "PREFERENCE_KEY_WIDGET_GPS", "1");
        SDPreference.fnWrite(this, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", horaString);

        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: se repetira la alarma a las : " + horaString);
        Log.e(this.getClass().getSimpleName(), "<servicioDemora>: tiempo de repeticion : " + repetirAlarma);

        Log.e(this.getClass().getSimpleName(), "<servicioDemora> hora: " + horaString + ", repetirAlarma: " + horaString);
    }

    /**
     * Uses 24-hour HH:mm in the default time zone with the date dropped, so a time 25 hours ahead
     * formats the same as one 1 hour ahead.
     */
    public static String obtenerHoraString(long date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(date));
    }

    /**
     * Removes the overlay and stops the service only when the one-second flip-out ends, so the
     * exit stays visible. If removeView throws, the error is printed and stopSelf is skipped.
     * Passing true does nothing, and every call here passes false.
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
     * No binding is offered; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends the offer's payment type, service id and destination id, the value stored under
     * key_NumeroDNIValue and the current conductor's id. Any exception while building or starting
     * the request is only logged, so no request goes out and no result reaches subAccDesMensaje.
     */
    public void subHttpVerificarTerminoServicio(){

        try{
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();

            beanVerificarTerminoServicio.setIdTipoPago(beanServicioOferta.getIdTipoPago());
            beanVerificarTerminoServicio.setIdServicio(beanServicioOferta.getIdServicio());
            beanVerificarTerminoServicio.setNroDniPasajero(SDPreference.fnRead(this, "key_NumeroDNIValue"));
            beanVerificarTerminoServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanVerificarTerminoServicio.setIdDestino(beanServicioOferta.getIdDestino());

            Log.e("tag", BeanMapper.toJson(beanVerificarTerminoServicio));

            HttpVerificarTerminoServicio httpVerificarTerminoServicio = new HttpVerificarTerminoServicio(this, beanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_SERVICE, PROCESS_SERVICIO_VERIFICADO);
            httpVerificarTerminoServicio.execute();

        }catch (Exception ex){
            Log.e(this.getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + ex.getMessage());
        }
    }

    /**
     * Clears the key_* trip values, sets widget GPS flag "2" and opens ActFragPosicionActual.
     * NEW_TASK is needed to start an activity from a service; CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance and closes the activities above it.
     */
    private void fnGoToPosicionActual(){
        SDPreference.fnWrite(this, "key_ParqueoValue", "");
        SDPreference.fnWrite(this, "key_PeajeValue", "");
        SDPreference.fnWrite(this, "key_NumeroValeValue", "");
        SDPreference.fnWrite(this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(this, "key_NumeroDNIArrayValue", "");
        SDPreference.fnWrite(this, "PREFERENCE_KEY_WIDGET_GPS", "2");
        startActivity(new Intent(getBaseContext(),ActFragPosicionActual.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
