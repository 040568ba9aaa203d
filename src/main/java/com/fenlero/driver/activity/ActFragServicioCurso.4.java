package com.fenlero.driver.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ht.balloonwindow.BalloonWindow;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilNotification;
import com.fenlero.driver.util.map.UtilMap;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import de.hdodenhof.circleimageview.CircleImageView;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.type.SDString;

public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    @SDBindView(R.id.serv_c_btn_ubicado)
    View btnUbicado;

    @SDBindView(R.id.serv_c_btn_contacto)
    View btnContacto;

    @SDBindView(R.id.serv_c_lyt_botones_no_recojo)
    View viewLytNoRecojo;

    @SDBindView(R.id.serv_c_btn_inicio)
    View btnInicio;

    @SDBindView(R.id.serv_c_btn_termino)
    View btnTermino;

    private BeanServicioOferta beanServicioOferta;

    @SDBindView(R.id.serv_c_btn_parqueo)
    View btnParqueo;

    @SDBindView(R.id.serv_c_btn_peaje)
    View btnPeaje;

    @SDBindView(R.id.serv_c_pgb_loading)
    MaterialProgressBar progressBarLoading;

    private int progressBarValue;
    public long time;

    @SDBindView(R.id.img_ballow_window)
    ImageView img_ballow_window;

    private CountDownTimer mCountDownTimer;

    private ImageView dfcImvCliente;

    /**
     * Mapa
     */
    private GoogleMap mMap;
    private int mapReason;
    private Marker markerOrigen;
    private Marker markerDestino;
    private Marker markerConductor;
    private MediaPlayer ringtone;

    private Context context;

    @SDBindView(R.id.edtrp_imv_foto)
    CircleImageView imgPhotoContacto;

    private double destinoFinalLatitud, destinoFinalLongitud;
    private int iconMovil;
    private String dirDestinoFinal;
    private int tiempoEsperaCliente;
    Handler handler;
    private Runnable alarmaDesplazamiento;


    /**
     * Runs the runnable at once on the calling thread. Both handler and alarmaDesplazamiento must
     * be set before this call.
     */
    public void startRepeating() {
        alarmaDesplazamiento.run();
    }

    public void stopRepeating() {
        handler.removeCallbacks(alarmaDesplazamiento);
    }

    //Show ballow clicl image
    private void clickShowBallowWindow(Boolean isShow) {
        // After 1.5 s the listener is attached and then clicked once, so the tooltip shows on its
        // own and shows again on later taps. A null Boolean throws on unboxing.
        if (isShow) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                img_ballow_window.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final TextView tv = new TextView(ActFragServicioCurso.this.context);
                        tv.setText("Tomar foto del paquete");
                        tv.setTextColor(Color.WHITE);
                        BalloonWindow tooltip = new BalloonWindow(ActFragServicioCurso.this.context, view, BalloonWindow.Position.right, 0);
                        tooltip.setOffset(55);
                        tooltip.setMargin(25);
                        tooltip.setBalloonColor(R.color.colorPrimary);
                        tooltip.setElevation(6);
                        tooltip.show(tv);
                    }
                });
                img_ballow_window.performClick();
            }, 1500);
        }
    }

    private void fnGoToFotoCourier() {
        Intent intentGoToFotoVale = new Intent(this, ActFotoVale.class);
        intentGoToFotoVale.putExtra("idServicio", beanServicioOferta.getIdServicio());
        intentGoToFotoVale.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_COURIER_INICIO);
        // The photo result comes back with request code 2.
        startActivityForResult(intentGoToFotoVale, 2);
    }

    private void clearPreference() {
        // Keys are overwritten with empty strings rather than removed.
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_PeajeValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "keyParqueoPeajeIndiceValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoExtras", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIArrayValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroValeValue", "");
    }

    private void configGPS() {
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.HIGH);
        conf.setInterval(getIntervalGPS());
        conf.setLog(true);
        conf.setMockup(true);

        initLocation(conf);
    }

    private String deleteCountry(String number) {
        try {
            PhoneNumberUtil phoneNumber = PhoneNumberUtil.createInstance(context);
            // Parsing with a null region works only for numbers in + international form. Any other
            // input fails and is returned unchanged. For example, "+51987654321" gives
            // "987654321".
            return SDString.valueOf(phoneNumber.parse(number, null).getNationalNumber());
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    public void downloadFotoCliente(){
        // The same client photo is loaded into both image views.
        ApplicationClass.getInstance().downloadFotoCliente(beanServicioOferta.getIdCliente(), imgPhotoContacto);
        ApplicationClass.getInstance().downloadFotoCliente(beanServicioOferta.getIdCliente(), dfcImvCliente);
    }

    private void fnGoToFragPosicionActual(boolean booleanValidarEstadoServicio) {
        Intent goToActFragPosicionActual = new Intent(this, ActFragPosicionActual.class);
        goToActFragPosicionActual.putExtra("booleanValidarEstadoServicio", booleanValidarEstadoServicio);
        goToActFragPosicionActual.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToActFragPosicionActual);

        // Callbacks are removed before finish so the repeating runnable does not fire on a
        // finished activity.
        stopRepeating();
        finish();
    }

    public void fnGoToResumenServicio() {
        startActivity(new Intent(context, classResumServicio()));
        stopRepeating();
        finish();
    }

    private Class<?> classResumServicio() {
        // When the parameter is set, the intermediate summary screen is skipped.
        if (Parameters.descartarActResumenServicio(context)) {
            return ActResumenServicioFinal.class;
        }

        return ActResumenServicio.class;
    }


    private void fnGoToResumenServicioFinal() {
        Intent goToResumenServicioFinal = new Intent(this, ActResumenServicioFinal.class);
        goToResumenServicioFinal.putExtra("MontosAdicionales", SDPreference.fnRead(this, "MontoResumenServicio"));
        stopRepeating();
        finish();
        // finish() only schedules the close, so starting the next activity after it still works.
        startActivity(goToResumenServicioFinal);
    }


    private int getIntervalGPS() {
        // The parameter is in seconds. For example, 10 gives 10000 ms.
        final int intervalGPS = ((Parameters.intervaloGPS(context)) * 1000);

        Log.i("getIntervalGPS", "getIntervalGPS    : " + intervalGPS);
        return intervalGPS;
    }


    private String getMoney(String money) {
        // An empty string falls back to the default currency text. A null string throws.
        if (!money.isEmpty())
            return money;

        return getString(R.string.ms_type_money);
    }

    private void opcionesCourier() {
        if (beanServicioOferta.getTipoServicio() == 100 ||
                beanServicioOferta.getTipoServicio() == 101 ||
                beanServicioOferta.getTipoServicio() == 10) {
            btnParqueo.setVisibility(View.GONE);
            btnPeaje.setVisibility(View.GONE);
        }

        // This runs after the type check, so the parameter shows the toll button even for types
        // 100, 101 and 10.
        if (Parameters.mostrarBotonPeaje(context)) {
                btnPeaje.setVisibility(View.VISIBLE);
        }
    }

    private void sendSMS(String numero, String mensaje) {
        Log.i(getClass().getSimpleName(), "[Ingreso al metodo sendSMS]");
        Log.i(getClass().getSimpleName(), "[phoneNumber]:" + numero + "[message] :" + mensaje);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + numero));
        intent.putExtra("sms_body", mensaje);

        // Checking for a handler first avoids ActivityNotFoundException when no SMS app is
        // installed.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {

            Toast.makeText(getBaseContext(), "No se encontró ningún aplicativo de SMS.", Toast.LENGTH_SHORT).show();

        }
    }

    private void setAlarm() {
        // Hora actual en formato de 24 horas
        final String dateServidorString = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK).format(Calendar.getInstance().getTime());
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        long dateServidorMilisecs = 0;
        long dateHoraServicioMilisecs;
        try {
            dateHoraServicioMilisecs = sdf.parse(beanServicioOferta.getDtfechaServicio()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            dateHoraServicioMilisecs = 0;
        }

        Date d1 = new Date();
        Date d3 = new Date();

        try {
            d1 = sdf.parse(beanServicioOferta.getDtfechaServicio());
            // Reparsing the formatted current time drops the seconds, so 14:37:52 becomes 14:37:00
            // and both dates compare at whole-minute precision. If either parse fails, the dates
            // that did not parse keep the values of new Date() and dateServidorMilisecs stays 0.
            d3 = sdf.parse(dateServidorString);
            dateServidorMilisecs = d3.getTime();
        } catch (Exception e) {

        }

        long millisecondsAlarma;

        Calendar calendarHoraServicio = Calendar.getInstance();
        calendarHoraServicio.setTimeInMillis(dateHoraServicioMilisecs);
        String horaServicioString = toYYYYMMDDHHMMSS(dateHoraServicioMilisecs);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateServidorMilisecs);
        String horaServidorString = toYYYYMMDDHHMMSS(dateServidorMilisecs);


        // The comparison is strict, so a service in the current minute takes the else branch and
        // rings one minute after now instead of after the service time.
        if (d3.compareTo(d1) < 0) {

            // The alarm is one minute after the service time. If the service date did not parse,
            // dateHoraServicioMilisecs is 0 and the alarm time is one minute after the epoch.
            millisecondsAlarma = dateHoraServicioMilisecs + 60 * 1000;
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es menor a la hora de servicio");

            Toast.makeText(this, "La alarma sonara " + beanServicioOferta.getDtfechaServicio() + " Hora Servicio", Toast.LENGTH_LONG).show();
            calendar.setTimeInMillis(millisecondsAlarma);
            String horaAlarmaString = toYYYYMMDDHHMMSS(millisecondsAlarma);

            SDPreference.fnWrite(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", horaAlarmaString);


            Log.e(getClass().getSimpleName(), "<servicioDemora> horaServicio: " + horaServicioString + ", horaActual: " + horaServidorString + ", alarma sonara: " + horaAlarmaString);

            Log.e(getClass().getSimpleName(), "<servicioDemora> la alarma sonara a las : " + horaAlarmaString);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: " + dateServidorString + " < " + beanServicioOferta.getDtfechaServicio());

        } else {
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es mayor a la hora de servicio");
            millisecondsAlarma = dateServidorMilisecs + 60 * 1000;
            calendarHoraServicio.setTimeInMillis(millisecondsAlarma);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
            String requestDate = dateFormat.format(Calendar.getInstance().getTime());

            // In this branch the stored hour is the current minute, not millisecondsAlarma.
            SDPreference.fnWrite(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora> horaServicio: " + horaServicioString + ", horaActual: " + horaServidorString + ", alarma sonara: " + requestDate);
            Toast.makeText(this, "La alama sonara 30 minutos despues de " + dateServidorString + " Hora Ubicado", Toast.LENGTH_LONG).show();
            Log.e(getClass().getSimpleName(), "<servicioDemora> la alarma sonara a las : " + requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: " + dateServidorString + " > " + beanServicioOferta.getDtfechaServicio());


        }


        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Request code 0 with the same AlarmaTiempo intent yields the same PendingIntent on every
        // call, so each set() replaces the alarm scheduled before. Recent Android versions require
        // FLAG_IMMUTABLE or FLAG_MUTABLE to be given explicitly.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmaTiempo.class), PendingIntent.FLAG_IMMUTABLE);

        // La hora de la alarma es de reloj de pared, no de tiempo desde el arranque
        alarmManager.set(AlarmManager.RTC_WAKEUP, millisecondsAlarma, pendingIntent);
        Log.e(getClass().getSimpleName(), "<servicioDemora>: entro a setAlarm");

    }

    private void guardarDataAlarmaDesplazamiento() {
        int tiempoEspera = tiempoEsperaCliente;

        // Hora actual en formato de 24 horas
        final SimpleDateFormat sdfH = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        final String dateServidorString = sdfH.format(Calendar.getInstance().getTime());

        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        long dateServidorMilisecs = 0;
        long dateHoraServicioMilisecs;
        try {
            dateHoraServicioMilisecs = sdf.parse(beanServicioOferta.getDtfechaServicio()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            dateHoraServicioMilisecs = 0;
        }

        try {
            // The result is discarded, but a ParseException here skips the next line and leaves
            // dateServidorMilisecs at 0.
            sdf.parse(beanServicioOferta.getDtfechaServicio());
            dateServidorMilisecs = sdf.parse(dateServidorString).getTime();
        } catch (Exception e) {
        }

        Calendar calendarHoraServicio = Calendar.getInstance();
        calendarHoraServicio.setTimeInMillis(dateHoraServicioMilisecs);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateServidorMilisecs);

        // Does nothing when the wait is zero or negative. For a wait of 15, 15 * 60 * 1000 =
        // 900000 ms, so a current minute of 14:37 stores "14:52" with no date. The product is int
        // arithmetic and overflows for waits above 35791 minutes.
        if (tiempoEspera > 0) {

            SDPreference.fnWrite(context, "PREFERENCE_KEY_WIDGET_GPS", "1");
            Log.e(getClass().getSimpleName(), "<servicioDemora>: la Hora actual es mayor a la hora de servicio");

            // La alarma suena el tiempo de espera del cliente despues de la hora actual
            long millisecondsAlarma = dateServidorMilisecs + tiempoEspera * 60 * 1000;
            // Keeps the alarm instant in milliseconds; only the HH:mm text is written to
            // preferences.
            time = millisecondsAlarma;

            String requestDate = obtenerHoraString(millisecondsAlarma);
            SDPreference.fnWrite(getApplicationContext(), "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA", requestDate);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: entro a setAlarm");
        }
    }

    /**
     * Output is day/month/year with a 24-hour hour and minute and no seconds, in the default
     * locale and time zone.
     */
    public static String toYYYYMMDDHHMMSS(long millis) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return dateFormat.format(new Date(millis));
    }

    /**
     * Hour and minute only. The date is lost, so a time after midnight cannot be told apart from
     * one on the same day.
     */
    public static String obtenerHoraString(long millis) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(millis));
    }

    private void setDefaultValue(final EditText editText) {
        // Empty text counts as 0 and is written back with two decimals. Non-numeric text throws
        // NumberFormatException.
        final double valueEditText = editText.getText().toString().equals("")
                ? 0d
                : Double.parseDouble(editText.getText().toString());

        editText.setText(Utilitario.fnFormatDecimal(valueEditText, 2));
    }

    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {
                // Keeps the reason of the last camera move so other code can tell user gestures
                // from programmatic moves.
                mapReason = reason;
            }
        });
    }

    private void setZoomOrigenDestino() {
        try {
            // Build the bounds from the origin and destination markers
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(markerOrigen.getPosition());
            builder.include(markerDestino.getPosition());
            LatLngBounds latLngBounds = builder.build();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Padding is half the screen width on each side, for example 540 px on a 1080 px wide
            // screen. If a marker is still null, the exception is caught and the camera does not
            // move.
            int padding = (int) (width * 0.5);

            CameraUpdate updatingBounds = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding);

            mMap.animateCamera(updatingBounds);
            // animateCamera returns at once, so a move-started callback from this animation may
            // later overwrite this value.
            mapReason = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void soundRingtonePlay() {
        // Prevents a second looping player from starting while one is already sounding.
        if (ringtone != null && ringtone.isPlaying()) {
            return;
        }

        // Falls back from the alarm tone to the notification tone and then to the ringtone when a
        // default is not set.
        Uri soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        if (soundAlarm == null) {
            soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (soundAlarm == null) {
                soundAlarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }

        this.ringtone = MediaPlayer.create(context, soundAlarm);
        this.ringtone.setLooping(true);
        this.ringtone.start();
    }

    private void soundRingtoneStop() {
        // Releases the player and clears the field so the next play creates a fresh one.
        if (this.ringtone != null) {
            this.ringtone.stop();
            this.ringtone.reset();
            this.ringtone.release();
            this.ringtone = null;
        }
    }


    private void subActualizarFlagEstado(int flagEstadoServicio) {
        DaoMaestros daoMaestros = new DaoMaestros(this);

        // The second update runs only if the first one succeeds. The UI is switched only when both
        // return true. States other than 14, 6, 5 and 4 change nothing on screen.
        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), flagEstadoServicio, "S") &&
                daoMaestros.fnUpdIdSerEnCursoConductor(beanServicioOferta.getIdServicio())) {
            switch (flagEstadoServicio) {
                case 14:
                    subTerminarDestino();
                    break;
                case 6:
                    setZoomOrigenDestino();
                    subBtnInicioActivado();
                    break;
                case 5:
                    subBtnContactoActivado();
                    break;
                case 4:
                    subBtnUbicadoActivado();
                    break;
            }
        } else {
            Log.e(getClass().getSimpleName(), "Error <subActualizarFlagEstado>: No se pudo actualizar el estado");
        }
    }

    private void subValidarNoRecojoActivado(int flagEstadoServicio, boolean haceEspera) {
        // Shown only when the parameter allows the no-pickup flow, the state is 4 and the client
        // wait applies.
        if (!Parameters.mostrarFlujoNoRecojo(context) || flagEstadoServicio != 4 || !haceEspera)
            viewLytNoRecojo.setVisibility(View.GONE);
        else
            viewLytNoRecojo.setVisibility(View.VISIBLE);
    }

    private void subActualizarMarker(Location location) {
        LatLng latLngNew = new LatLng(location.getLatitude(), location.getLongitude());

        // The driver marker is created once and only moved after that.
        if (markerConductor == null)
            markerConductor = UtilMap.subAddMarkerCustom(this, latLngNew, iconMovil, mMap);
        else
            markerConductor.setPosition(latLngNew);

        updateMarker(location);
    }

    private boolean subActualizarPausarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);

            // The flag is flipped on the bean before the write, so the bean holds the new value
            // whether or not the write succeeds.
            beanServicioOferta.setFlagPausarServicio(!beanServicioOferta.isFlagPausarServicio());

            Log.i(getClass().getSimpleName(), "<subActualizarPausarServicio>" + BeanMapper.toJson(beanServicioOferta));

            return daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subActualizarServicio>: " + e.getMessage());
        }

        return false;
    }


    private boolean subActualizarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);

            beanServicioOferta.setServicioUOferta("S");
            beanServicioOferta.setFlagEstado(14);

            // Coordinates are always overwritten. The address is kept when dirDestinoFinal is
            // null.
            beanServicioOferta.setDestinoLatitud(destinoFinalLatitud);
            beanServicioOferta.setDestinoLongitud(destinoFinalLongitud);
            if (dirDestinoFinal != null)
                beanServicioOferta.setDirDestino(dirDestinoFinal);

            Log.i(getClass().getSimpleName(), "<subActualizarServicio>" + BeanMapper.toJson(beanServicioOferta));

            return daoMaestros.fnActualizarServicioUOferta(beanServicioOferta);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subActualizarServicio>: " + e.getMessage());
        }

        return false;
    }

    private void subBorrarNotificacion() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String idNotificacion = extras.getString("idMensajePush");

            Log.i(getClass().getSimpleName(), "INFO: extras.getString -> EXTRA_KEY_ID_MENSAJE_PUSH: " + idNotificacion);

            if (idNotificacion == null) {
                Log.i(getClass().getSimpleName(), "INFO: idBeanMensajePush: " + idNotificacion);
            } else {
                // The push id must be a numeric string, or parseInt throws. The read status is
                // sent only while the service state is 2 or lower.
                UtilNotification.clearNotification(context, Integer.parseInt(idNotificacion));

                if (beanServicioOferta.getFlagEstado() <= 2) {
                    subHttpActualizarEstadoLeido();
                }
            }
        } else {
            Log.i(getClass().getSimpleName(), "INFO: NO HAY NOTIFICACION POR LIMPIAR");
        }
    }

    @Deprecated
    private void subBtnContactoActivado() {
        btnUbicado.setVisibility(View.GONE);
        btnUbicado.setEnabled(false);

        btnContacto.setVisibility(View.GONE);
        btnContacto.setEnabled(false);

        btnInicio.setVisibility(View.VISIBLE);
        btnInicio.setEnabled(true);

        btnTermino.setVisibility(View.GONE);
        btnTermino.setEnabled(false);
        mostrarProgressBar();
    }

    private void mostrarProgressBar() {
        final View view = findViewById(R.id.serv_c_lyt_loading);
        view.setVisibility(View.VISIBLE);
        // 60 one-second ticks advance the bar about 60 steps. onFinish resets it to 0 and
        // restarts, so the timer loops until it is cancelled. Each call creates a new timer.
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                progressBarValue++;
                progressBarLoading.setProgress(progressBarValue);
            }

            @Override
            public void onFinish() {
                progressBarValue = 0;
                progressBarLoading.setProgress(progressBarValue);
                mCountDownTimer.start();
            }
        }.start();
    }

}
