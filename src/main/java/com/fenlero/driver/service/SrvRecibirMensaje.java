/*
 * Handles push messages delivered to the driver app as intents and turns them into stored records,
 * system notifications and alert screens. onHandleIntent parses the "bunMensaje" extra into a
 * BeanMensajePush, reports it through Comandos and routes it by tipoMensaje. Service pushes (type
 * 2) go through subRecibirMensajePush, which saves a notification row and starts one of the alert
 * services. Other accepted types go through subRecibirMensaje, which saves a notification row and
 * starts a NexusRequestNotificacion download, passing this service as its IDownloadNotification
 * listener. subAccNotification, that interface's callback, stores the content through DaoMaestros
 * by type, posts a notification that opens ActNotification, and may bring ActNotification or
 * AlertMensaje forward. Driver state read from ApplicationClass and DaoMaestros decides at several
 * steps whether a message is dropped.
 */
package com.fenlero.driver.service;

import android.app.Activity;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Comandos;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.activity.ActChat;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActFragServicioCurso;
import com.fenlero.driver.activity.ActNotification;
import com.fenlero.driver.activity.ActOfertas;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanNotificationSqllite;
import com.fenlero.driver.bean.BeanPreviewNotification;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.retrofit.IDownloadNotification;
import com.fenlero.driver.retrofit.request.NexusRequestNotificacion;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;

/**
 * As an IntentService, onHandleIntent runs on one worker thread and handles queued intents one at
 * a time. Implementing IDownloadNotification lets the service pass itself as the listener of the
 * download it starts in subRecibirMensaje.
 */
public class SrvRecibirMensaje extends IntentService  implements IDownloadNotification {

  public  SrvRecibirMensaje() {
    // The string given to the superclass names the worker thread.
    super("SrvRecibirMensaje");
  }

  /**
   * Used only when a service is cancelled, to cancel the running timer alarm.
   */
  AlarmaTiempo alarm = new AlarmaTiempo();

  @Override
  public void onCreate() {
    super.onCreate();
  }

  /**
   * Listener callback for a downloaded message: the switch stores the payload by type and picks a
   * sound and a preference flag, and any case that returns skips the notification entirely.
   * Unknown types set mensajeError instead, which sends an error report to the server in place of
   * a notification.
   */
  @Override
  public void subAccNotification(int idNotification,String jsonMensajePush,String topic) {

    try {
      String messages = "";
      messages +=  "\nsubAccNotification----------------------------------"
              + "\nsubAccNotification->idNotification: " + idNotification
              + "\nsubAccNotification->jsonMensajePush: " + jsonMensajePush
              + "\nsubAccNotification->topic: " + topic
              + "\nsubAccNotification----------------------------------";
      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(),messages);

      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "BOOLEAN isEnTurno :" +
              ApplicationClass.getInstance().getCurrentConductor().isEnTurno());
      Intent loIntent = new Intent();
      BeanMensajePush bSP = BeanMapper.fromJson(jsonMensajePush, BeanMensajePush.class);

      // lsSonido stays empty for types 7 and 8, so their notification gets no custom sound;
      // lbSavePreference is only handed on to UtilNotification.fnNotificarMensaje.
      String lsSonido = "";
      boolean lbSavePreference = false;
      int mensajeError = 0;
      //PROPERTIES
      String lsTopicNuevosServicios = UtilitarioPush.fnGetPropertyGrupo1(
              UtilitarioPush.readProperties(getApplicationContext(), "params.properties"), this);

      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "INFO :" + topic);
      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "INFO params.getProperty :" + lsTopicNuevosServicios);

      switch (bSP.getTipoMensaje()) {
        case 1:
          String estado = ApplicationClass.getInstance().getEstadoConductor();
          // By default a driver is inactive while in ocupadoJornada or finJornada.
          boolean estadoInactivo =
              estado.equals("ocupadoJornada") ||
                  estado.equals("finJornada");

          //Para taxi directo y AloTaxi solo se considera inactivo en fin de jornada
          if(Client.isTaxiDirecto(ApplicationClass.getContext())
              || Client.isAloTaxi(ApplicationClass.getContext()))
            estadoInactivo = estado.equals("finJornada");
            // Because the if above has no braces, this override holds for every client, not only
            // the two named ones. Example: a standard client in finJornada with the parameter on
            // ends with estadoInactivo false, so the message is accepted.
            boolean parMensajesEnFinJornada = Parameters.mensajesEnFinJornada(ApplicationClass.getContext());
            if(estado.equals("finJornada") && parMensajesEnFinJornada)
                estadoInactivo = false;

          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(),"IClient.isTaxiDirecto estado = " + estadoInactivo);
          // An inactive driver still receives chat messages that arrive on any other topic; only
          // the new-services topic is dropped.
          if (estadoInactivo  && topic.equals(lsTopicNuevosServicios) ) {
            Log.v(SrvRecibirMensaje.this.getClass().getSimpleName(), "NO HA INICIADO JORNADA");
            return;
          }

          // The incoming message must be saved before any notification; a failed insert ends the
          // callback silently.
          if (!subGuardarMensajeEntrante(bSP.getValue(), bSP.isIngresoAeropuerto())) {
            return;
          }

          // Both branches open ActChat on tab 1 and set the preference flag; they differ only in
          // the sound resource used.
          if(bSP.isIngresoAeropuerto()){
            loIntent.setClass(this, ActChat.class);
            loIntent.putExtra("isTabPosition", 1);
            lsSonido = "android.resource://" + getPackageName() + "/2131951626";
            lbSavePreference = true;
          }else {

            loIntent.setClass(this, ActChat.class);
            loIntent.putExtra("isTabPosition", 1);
            lsSonido = "android.resource://" + getPackageName() + "/2131951622";
            lbSavePreference = true;
          }

          break;
        case 2:

          // A service that fails to save leaves no partial service behind: every stored service
          // and its destinations are deleted.
          if(!subGuardarServicioUOferta_ex1(bSP.getValue(), "S")){
            DaoMaestros loDaoMaestros = new DaoMaestros(this);
            loDaoMaestros.fnDeleteAllServicioWithDestiny();
            return;
          }

          loIntent.setClass(this, ActFragServicioCurso.class);
          lsSonido = "android.resource://" + getPackageName() + "/2131951617";

          break;

        case 3:

          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "INFO OFERTA :" + topic);
          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "INFO OFERTA params.getProperty :" + lsTopicNuevosServicios);

          String estadoConductor = ApplicationClass.getInstance().getEstadoConductor();
          // Unlike chat messages, offers are refused in ocupadoJornada and finJornada for every
          // client, with no parameter override.
          if(estadoConductor.equals("ocupadoJornada") || estadoConductor.equals("finJornada")){
            Log.v(SrvRecibirMensaje.this.getClass().getSimpleName(), "NO HA INICIADO JORNADA");
            return;
          }

          // A driver who already has a service in course gets no offers.
          if(ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso()>0){
            Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "ES CERO");
            return;}
          if(!subGuardarServicioUOferta_ex1(bSP.getValue(), "O"))
          {
            Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "NO GUARDO OFERTA");
            return;
          }

          Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "INGRESP ELSE");
          lbSavePreference = ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() > 0;
          loIntent.setClass(this, ActOfertas.class);

          lsSonido = "android.resource://" + getPackageName() + "/2131951621";

          break;

        case 4:

          Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_SERVICIO_CANCELADO");

          // For cancellations the value is the service id; a non-numeric value throws
          // NumberFormatException, which the outer catch logs.
          if(!subActualizarEstadoServicioUOferta(Integer.parseInt(bSP.getValue()))){
            return;
          }

          loIntent.setClass(this, ActFragPosicionActual.class);
          lsSonido = "android.resource://" + getPackageName() + "/2131951618";

          break;

        case 7:
          Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_VISA_PAGADO");
          // No class or sound is set, so a VISA payment still produces a notification, with no
          // custom sound.
          break;

        case 8:
          Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_RETIRO_CONDUCTOR");

          // The driver's data and services are cleared first; the notification is still posted
          // afterwards.
          Util.subBorrarYDetenerServiciosWhitFlag(SrvRecibirMensaje.this, true);
          break;
        case 9:
          Log.v("SrvRecibirMensaje", "TipoPush.PUSH_TIPO_INICIO_FIN_JORNADA");

          //Obtenemos bean
          BeanComando beanComando = BeanMapper.fromJson(
                  bSP.getValue(),BeanComando.class);

          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "JSON jsonBeanServicioDet :" +
                  bSP.getValue() );

          //Obtenemos el id
          switch (beanComando.getIdComando()) {
            case 2:
              ApplicationClass.getInstance().setJornada("inicioJornada");
              break;
            case 3:
              ApplicationClass.getInstance().setJornada("finJornada");
              break;
            default:
              ApplicationClass.getInstance().setJornada("finJornada");
              break;
          }

          // The shift state above is already changed even when estado is neither 1 nor 3 and the
          // callback returns without notifying.
          switch (beanComando.getEstado()){

            default:
              return;
            case 1:
            case 3:
              loIntent.setClass(this, ActFragPosicionActual.class);
              lsSonido = "android.resource://" + getPackageName() + "/2131951629";
              break;
          }
          break;

        default:
          // Type 13 only skips this first log; it still sets mensajeError, so the error report is
          // sent and the log after the switch is still written.
          if (bSP.getTipoMensaje() != 13) {
            Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), getString(R.string.log_id_tipo_mensaje_no_definido));
          }
          lsSonido = "";
          mensajeError = 1;
          break;
      }

      if (mensajeError == 1) {
        subHttpEnviarMensajeError();
        Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), getString(R.string.log_id_tipo_mensaje_no_definido));
      } else {
        // Read before notifying; a null result means no service is stored and decides below which
        // screens are opened.
        BeanServicioOferta bServicioOferta = new DaoMaestros(this).fnAllServicio_ex1();

        // This replaces whatever class the switch chose, so a tap on the notification always opens
        // ActNotification; extras such as isTabPosition stay on the intent.
        loIntent.setClass(this, ActNotification.class);
        loIntent.putExtra("key_ExtraButtonBackNot", "");

        // The notification id as request code gives each notification its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id comes again. FLAG_IMMUTABLE is
        // required for mutability on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, idNotification,
                loIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //Aqui la notificacion antes de entrar a la aplicacion
        UtilNotification.fnNotificarMensaje(this, String.valueOf(bSP.getTipoMensaje()),idNotification, bSP, pendingIntent, lsSonido,lbSavePreference);

        // With no stored service: if the dialog parameter is off, ActNotification is shown for
        // every type; if it is on, chat messages skip it because they get AlertMensaje below.
        boolean lblDialogMensaje = Parameters.dialogMensaje(getApplicationContext());
        if(bServicioOferta == null)
        {
          if(lblDialogMensaje){
            boolean ltVehSinTaxiInd = bSP.getTipoMensaje() != 1;
            if(ltVehSinTaxiInd)
              subShowCurrentActivity_ex1(jsonMensajePush);
          }
          else {
            subShowCurrentActivity_ex1(jsonMensajePush);
          }
        }

        if (lblDialogMensaje && bSP.getTipoMensaje() == 1) {
          // AlertMensaje is skipped only for the AloTaxi client when a service is stored and the
          // topic equals CHOFERES1, ignoring case; in every other combination it starts.
          if(!Client.isAloTaxi(this) || ( bServicioOferta == null ||!topic.equalsIgnoreCase("CHOFERES1") )){
            Intent intent = new Intent(SrvRecibirMensaje.this.getApplicationContext(), AlertMensaje.class);
            intent.putExtra("key_Notification",jsonMensajePush);
            startService(intent);
          }
        }
      }
    } catch (Exception e) {
      // An exception at any step ends the callback here with a log; nothing is rethrown, so later
      // steps such as the notification are lost.
      e.printStackTrace();
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "ERROR EXCEPTION: subAccNotification [" + e.getMessage() + "]");
    }


  }

  /**
   * Returns true when the current time falls inside the driver's GPS shift, built from the "HH:mm"
   * start and end hours of the current conductor. Used only for offers in onHandleIntent.
   */
  private boolean fnValidarSiEstaEnTurno() {

    // Without a loaded conductor the driver is never in shift.
    if(ApplicationClass.getInstance().getCurrentConductor() == null) return false;

    long liFechaHoraInicio;
    long liFechaHoraFin;

    //fnValidarSiEstaEnTurno ES USADO SOLO PARA DETECTAR BLOQUEO DE JORNADA, USA EL HORARIO DEL GPS
    //PARA CONTROL DE TURNO Y VALIDACION DE RECIBIR SERVICIOS

    liFechaHoraInicio = subConvertirHoraLong(ApplicationClass.getInstance().getCurrentConductor().getHoraInicioGps());
    liFechaHoraFin = subConvertirHoraLong(ApplicationClass.getInstance().getCurrentConductor().getHoraFinGps());

    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "long HORARIO_HORA_INICIO: " + SDUtilGPS.HORARIO_HORA_INICIO);
    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "long HORARIO_HORA_FIN: " + SDUtilGPS.HORARIO_HORA_FIN);

    long liFechaHoraActual = System.currentTimeMillis();

    // An end earlier than the start means the shift runs past midnight, so one bound is moved to
    // the previous or next day using the SDUtilGPS schedule hours.
    if(liFechaHoraFin < liFechaHoraInicio){
      Log.v("XXX", "el turno temina en un dia siguiente");

      // Example: shift 22:00–06:00 and now 02:00; 22:00 today is after now and now is before
      // 06:00, so the start is moved to yesterday at SDUtilGPS.HORARIO_HORA_INICIO. At 23:00
      // neither test holds, so the end is moved to tomorrow.
      if((liFechaHoraInicio >= liFechaHoraActual && liFechaHoraActual < liFechaHoraFin) || (liFechaHoraInicio > liFechaHoraActual && liFechaHoraActual <= liFechaHoraFin))
        liFechaHoraInicio = subConvertirHoraLongBackDay(SDUtilGPS.HORARIO_HORA_INICIO);
      else {
        // Both branches give the same result: the end becomes tomorrow at
        // SDUtilGPS.HORARIO_HORA_FIN.
        if(liFechaHoraInicio <= liFechaHoraActual) liFechaHoraFin = subConvertirHoraLongNexDay(SDUtilGPS.HORARIO_HORA_FIN);
        else liFechaHoraFin = subConvertirHoraLongNexDay(SDUtilGPS.HORARIO_HORA_FIN);
      }

    }else if(liFechaHoraInicio < liFechaHoraFin) Log.v("XXX", "el turno termina en el mismo dia");
      else{
        // Equal start and end collapse the range to zero, so the check below is false for any
        // current time.
        liFechaHoraInicio=0;
        liFechaHoraFin=0;
      }


    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "xxx long liFechaHoraInicio: " + liFechaHoraInicio);
    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "xxx long liFechaHoraFin: " + liFechaHoraFin);
    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "xxx long fechaHoraActual: " + liFechaHoraActual);

    Log.v("fnValidarSiEstaEnTurno", "FechaHoraInicioGps : " + Configuracion.ioFormatoFechaCompleta.format(new Date(liFechaHoraInicio)));
    Log.v("fnValidarSiEstaEnTurno", "FechaHoraFinGps    : " + Configuracion.ioFormatoFechaCompleta.format(new Date(liFechaHoraFin)));
    Log.v("fnValidarSiEstaEnTurno", "fechaHoraActual    : " + Configuracion.ioFormatoFechaCompleta.format(new Date(liFechaHoraActual)));

    // Both bounds are inclusive.
    return (liFechaHoraInicio <= liFechaHoraActual && liFechaHoraActual <= liFechaHoraFin);
  }

  /**
   * Entry point for each queued push. The "bunMensaje" JSON is parsed once here and parsed again
   * by the handlers it is passed to.
   */
  @Override
  protected void onHandleIntent(Intent intent) {

    String loValueMensajePush = intent.getStringExtra("bunMensaje");
    String loTopicName = intent.getStringExtra("bunTopicName");
    String loCodMensaje = intent.getStringExtra("bunCodMensaje");

    Log.v("onHandleIntent","topic: " + loTopicName + ", lsCodMensaje: " + loCodMensaje  + ", lsMensaje: " +loValueMensajePush);

    BeanMensajePush beanMensajePush = BeanMapper.fromJson(loValueMensajePush, BeanMensajePush.class);

    String lsTipoMensaje = "";

    // The label is used only for the report below and does not affect routing.
    switch (beanMensajePush.getTipoMensaje()) {
      case 1:
        lsTipoMensaje = "PUSH_TIPO_BEAN_MENSAJE";
        break;
      case 2:
        lsTipoMensaje = "PUSH_TIPO_SERVICIO";
        break;
      case 3:
        lsTipoMensaje = "PUSH_TIPO_OFERTA";
        break;
      case 4:
        lsTipoMensaje = "PUSH_TIPO_SERVICIO_CANCELADO";
        break;
      case 7:
        lsTipoMensaje = "PUSH_TIPO_VISA_PAGADO";
        break;
      case 8:
        lsTipoMensaje = "PUSH_TIPO_RETIRO_CONDUCTOR";
        break;
      case 9:
        lsTipoMensaje = "PUSH_TIPO_INICIO_FIN_JORNADA";
        break;
      case 13:
        lsTipoMensaje = "ID_MENSAJE_PUSH_ERROR";
        break;
      default:
        lsTipoMensaje = getString(R.string.log_id_tipo_mensaje_no_definido);
        break;
    }

    // Runs before any filtering, so every received push is reported, even one that is dropped
    // later.
    Comandos.sendNotification(17, beanMensajePush.getIdNotificacion()+" - "+ lsTipoMensaje);

    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "NOTIFICACION DE  " + beanMensajePush.getTipoMensaje());
    switch (beanMensajePush.getTipoMensaje()){

      case 1:
        subRecibirMensaje(loValueMensajePush, loCodMensaje, loTopicName);
        break;
      case 2:
        subRecibirMensajePush(loValueMensajePush);
        break;
      // An offer goes on only when no service is stored, the shift check passes and the DAO state
      // is neither finJornada nor ocupadoJornada; otherwise it is dropped with no notification row
      // and no download. The shift is checked even when a service is stored.
      case 3:
        //VALIDAR SI EL CONDUCTOR ESTA DENTRO DE SU TURNO
        boolean estaEnTurno = fnValidarSiEstaEnTurno();
        //VALIDAR SI YA TIENE UN SERVICIO
        if(!subValidarConductorConServicio()) {
          if (estaEnTurno) {
            //VALIDAR QUE EL CONDUCTOR NO ESTE EN FIN NI OCUPADO DE JORNADA
            if (!subValidarConductorEstadoInactivo())
              subRecibirMensaje(loValueMensajePush, loCodMensaje, loTopicName);
          }
        }
        break;
      case 4:
        Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "NOTIFICACION DE PUSH_TIPO_SERVICIO_CANCELADO :3");
        // Before a cancellation is handled, the alert service that would show the cancelled
        // request is stopped if it is running.
        if(Util.fnValidateIfServiceListenerIsActive(this,serviceClass()))
            stopService(new Intent(this,serviceClass()));
        subRecibirMensaje(loValueMensajePush, loCodMensaje, loTopicName);
        break;
      default:
        subRecibirMensaje(loValueMensajePush, loCodMensaje, loTopicName);
        break;
    }
  }

  /**
   * Reads modoServicio from the payload JSON parsed as a BeanPreviewNotification.
   */
  private int modoServicio(BeanMensajePush beanMensajePush) {
    BeanPreviewNotification beanPreviewNotification = (BeanPreviewNotification) BeanMapper.fromJson(beanMensajePush.getValue(), BeanPreviewNotification.class);
    return beanPreviewNotification.getModoServicio();
  }


  /**
   * Picks the alert service in the same order as the request flow: the offer flow parameter wins,
   * then the TaxiDirecto client, then the standard service. Used only to stop it on cancellation.
   */
  private Class<?> serviceClass() {
    if (Parameters.parFlujoSolicitud(getApplicationContext()))
      return AlertMessageServiceIndriver.class;
    else if (Client.isTaxiDirecto(getApplicationContext()))
      return AlertMessageServiceTaxiDirecto.class;
    else
      return AlertMessageService.class;
  }

  /**
   * Marks the service with status 7 under type "S". Only on success does it reset the widget
   * preference, cancel the alarm and delete the service's destinations. Returns false when the DAO
   * update fails, and the reset result when the cancelled service was the driver's current one.
   */
  private boolean subActualizarEstadoServicioUOferta(int liIdServicio) {

    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "SQL <subActualizarEstadoServicioUOferta>:  INGRESO");

    DaoMaestros loDao = new DaoMaestros(this);

    if(loDao.fnActualizarEstadoServicioUOferta(liIdServicio, 7, "S")){
      SDPreference.fnWrite(this,"PREFERENCE_KEY_WIDGET_GPS", "2");
      alarm.cancelarAlarma(getApplicationContext());
      loDao.fnBorrarDestinos(liIdServicio);

      // Only when the cancelled id is the service in course is the conductor's current service
      // cleared.
      if(ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() ==  liIdServicio) return subUpdServicioCursoConductor();
      return true;

    } else return false;
  }

  /**
   * Expects "HH:mm": the hour comes from characters 0–1 and the minutes from 3–4. Example: "07:30"
   * gives today at 07:30:00. Shorter or non-numeric text throws.
   */
  private long subConvertirHoraLong(String lsHoraMinutos) {

    Calendar loFecha = Calendar.getInstance();
    loFecha.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lsHoraMinutos.substring(0, 2)));
    loFecha.set(Calendar.MINUTE, Integer.parseInt(lsHoraMinutos.substring(3, 5)));
    // Milliseconds are not set, so the result keeps the current millisecond of the second.
    loFecha.set(Calendar.SECOND, 0);

    return loFecha.getTimeInMillis();
  }

  /**
   * Same parsing as subConvertirHoraLong, but on yesterday's date; the day is shifted before the
   * hour is set, so month and year boundaries roll over.
   */
  private long subConvertirHoraLongBackDay(String lsHoraMinutos) {

    Calendar loFecha = Calendar.getInstance();
    loFecha.setTime(Calendar.getInstance().getTime());
    loFecha.add(Calendar.DAY_OF_YEAR, -1);
    loFecha.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lsHoraMinutos.substring(0, 2)));
    loFecha.set(Calendar.MINUTE, Integer.parseInt(lsHoraMinutos.substring(3, 5)));
    loFecha.set(Calendar.SECOND, 0);

    return loFecha.getTimeInMillis();
  }

  /**
   * Same as the previous method, but on tomorrow's date.
   */
  private long subConvertirHoraLongNexDay(String lsHoraMinutos) {

    Calendar loFecha = Calendar.getInstance();
    loFecha.setTime(Calendar.getInstance().getTime());
    loFecha.add(Calendar.DAY_OF_YEAR, 1);
    loFecha.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lsHoraMinutos.substring(0, 2)));
    loFecha.set(Calendar.MINUTE, Integer.parseInt(lsHoraMinutos.substring(3, 5)));
    loFecha.set(Calendar.SECOND, 0);

    return loFecha.getTimeInMillis();
  }

  /**
   * Starts the standard alert service with the raw JSON and the update flag; the TaxiDirecto
   * client is sent to its own alert service instead.
   */
  private void subFlujoEstandar(String mensaje, boolean estado) {
    if(!Client.isTaxiDirecto(getApplicationContext())) {
      Intent intent = new Intent(SrvRecibirMensaje.this, AlertMessageService.class);
      intent.setAction(AlertMessageService.ACTION_ADD_NEW_SERVICE);
      intent.putExtra("key_Notification", mensaje);
      intent.putExtra("EXTRA_KEY_ACTUALIZACION", estado);
      startService(intent);
    }else{
        subFlujoEstandarDirecto(mensaje, estado);
    }
  }

    /**
     * Same extras as the standard flow, sent to the TaxiDirecto alert service with its own action.
     */
    private void subFlujoEstandarDirecto(String mensaje, boolean estado) {
        Log.i( "ENTRANDO_ALERT_DIRECTO", "ENTRA_ALERT");
        Intent intent = new Intent(SrvRecibirMensaje.this, AlertMessageServiceTaxiDirecto.class);
        intent.setAction(AlertMessageServiceTaxiDirecto.ACTION_ADD_NEW_SERVICE);
        intent.putExtra("key_Notification", mensaje);
        intent.putExtra("EXTRA_KEY_ACTUALIZACION", estado);
        startService(intent);
    }

  /**
   * Offer flow: same extras, sent to AlertMessageServiceIndriver with the add-service action.
   */
  private void subFlujoOferta(String mensaje, boolean estado){
    Intent intent = new Intent(SrvRecibirMensaje.this, AlertMessageServiceIndriver.class);
    intent.setAction(AlertMessageServiceIndriver.ACTION_ADD_NEW_SERVICE_INDRIVER);
    intent.putExtra("key_Notification", mensaje);
    intent.putExtra("EXTRA_KEY_ACTUALIZACION", estado);
    startService(intent);
  }

  /**
   * Parses the incoming chat message, stamps it with the current date text ("" when none is
   * returned) and the airport flag, and returns whether the DAO insert succeeded.
   */
  private boolean subGuardarMensajeEntrante(String loJsonBeanMensajeEntrante, boolean isAeropuerto) {

    BeanMensajeEntrante loBeanMensajeEntrante = BeanMapper.fromJson(loJsonBeanMensajeEntrante, BeanMensajeEntrante.class);
    loBeanMensajeEntrante.setFechaHora(SDDateTime.getCurrentStringDate()== null ? "" : SDDateTime.getCurrentStringDate());
    loBeanMensajeEntrante.setAeropuerto(isAeropuerto);

    DaoMaestros loDao = new DaoMaestros(this);

    return loDao.fnGrabarMensajeEntrante(loBeanMensajeEntrante);
  }

  /**
   * Stores a service ("S") or an offer ("O") with its destinations and returns false on any
   * refusal, DAO failure or exception. Any other type text is rejected. Each path writes the
   * destinations first, then the service row, then updates the service header.
   */
  private boolean subGuardarServicioUOferta_ex1(String loJsonBeanServicioDet, String lsServicioUOferta) {

    try {
      //Obtenemos bean
      BeanServicioOferta loBeanServicioOferta = BeanMapper.fromJson(
          loJsonBeanServicioDet, BeanServicioOferta.class);

      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "JSON jsonBeanServicioDet :" +
              loJsonBeanServicioDet);

      // Sorts the parsed list in place; a null destination list throws here and ends in the catch
      // with false.
      List<BeanDestino> liListaDestino = subOrderLsit(loBeanServicioOferta.getBeanDestinoList());
      loBeanServicioOferta.setServicioUOferta(lsServicioUOferta);
      DaoMaestros loDao = new DaoMaestros(this);

      if (lsServicioUOferta.equalsIgnoreCase("S")) {

          // Before a service is saved, every stored service and its destinations are deleted, so
          // at most one service remains afterwards.
          loDao.fnDeleteAllServicioWithDestiny();
          if (loDao.fnIfExistServicioUOferta2(loBeanServicioOferta.getIdServicio()) > 0) {
              //CASO ACTUALIZAR inicio
              //Borrado fisicamente los destinos del servicio
              loDao.fnBorrarDestinos(loBeanServicioOferta.getIdServicio());
              // Destinations are numbered from 1 in sorted order; three destinations get 1, 2 and
              // 3, replacing whatever numbers the JSON had.
              int liCounter = 0;
              for (BeanDestino loDestino : liListaDestino) {
                  liCounter++;
                  loDestino.setNumeroDestino(liCounter);
                  loDao.fnGrabarDestino(loDestino);
              }
              // For services the driver's current service id is set before the service row is
              // written.
              loDao.fnUpdIdSerEnCursoConductor(loBeanServicioOferta.getIdServicio());

              if (!loDao.fnActualizarServicioUOferta(loBeanServicioOferta)) return false;
              if (!loDao.fnActualizarCabeceraServicio(loBeanServicioOferta.getIdServicio()))
                  return false;


              //CASO ACTUALIZAR FIN
          } else {
              //CASO GRABAR
              int liCounter = 0;
              for (BeanDestino loDestino : liListaDestino) {
                  liCounter++;
                  loDestino.setNumeroDestino(liCounter);
                  loDao.fnGrabarDestino(loDestino);
              }

              loDao.fnUpdIdSerEnCursoConductor(loBeanServicioOferta.getIdServicio());

              if (!loDao.fnGrabarServicioUOferta(loBeanServicioOferta)) return false;
              if (!loDao.fnActualizarCabeceraServicio(loBeanServicioOferta.getIdServicio()))
                  return false;
              //CASO GRABAR FIN
              return true;
          }

      } else if(lsServicioUOferta.equalsIgnoreCase("O")) {

          // An offer for the service already in course is refused, so it cannot overwrite the
          // active service.
          if (ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() == loBeanServicioOferta.getIdServicio())
              return false;

          // Offers are looked up by both type and id, while services use fnIfExistServicioUOferta2
          // with the id only.
          if (loDao.fnIfExistServicioUOferta(lsServicioUOferta, loBeanServicioOferta.getIdServicio()) > 0) {
              //CASO ACTUALIZAR inicio
              //Borrado fisicamente los destinos del servicio
              loDao.fnBorrarDestinos(loBeanServicioOferta.getIdServicio());
              int liCounter = 0;
              for (BeanDestino loDestino : liListaDestino) {
                  liCounter++;
                  loDestino.setNumeroDestino(liCounter);
                  loDao.fnGrabarDestino(loDestino);
              }
              if (!loDao.fnActualizarServicioUOferta(loBeanServicioOferta)) return false;
              if (!loDao.fnActualizarCabeceraServicio(loBeanServicioOferta.getIdServicio()))
                  return false;
              //CASO ACTUALIZAR FIN
          } else {
              //CASO GRABAR
              int liCounter = 0;
              for (BeanDestino loDestino : liListaDestino) {
                  liCounter++;
                  loDestino.setNumeroDestino(liCounter);
                  loDao.fnGrabarDestino(loDestino);
              }
              if (!loDao.fnGrabarServicioUOferta(loBeanServicioOferta)) return false;
              if (!loDao.fnActualizarCabeceraServicio(loBeanServicioOferta.getIdServicio()))
                  return false;
              //CASO GRABAR FIN
              return true;
          }
      } else {
          Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "Error SERVICIOUOFERTA_OFERTA <subGuardarServicioUOferta>: El campo servicioUOferta es diferente de S u O");
        return false;
      }

      // Reached only by the update paths; the insert paths return true inside their branch.
      return true;
    } catch (Exception e) {
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "Error SQL <subGuardarServicioUOferta>: " + e.getMessage());
      return false;
    }
  }



  /**
   * Sends the server a type 3 message naming the conductor, built from a resource text followed by
   * the conductor id. Any failure, including a missing conductor, is only logged.
   */
  private void subHttpEnviarMensajeError() {

    try {
      BeanMensajeEntrante loBeanMensaje = new BeanMensajeEntrante();
      loBeanMensaje.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
      loBeanMensaje.setCuerpoMensaje(getString(R.string.mp_srv_recibir_mensaje_error) + ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
      loBeanMensaje.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
      loBeanMensaje.setTipoMensaje(3);

      String lsMensaje = BeanMapper.toJson(loBeanMensaje);
      Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + lsMensaje);

      WSServiciosConductor loWSServiciosConductor = new WSServiciosConductor(this,
          1, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());

      loWSServiciosConductor.subEnviarMensaje(lsMensaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
    } catch (Exception e) {
      Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
    }
  }


  /**
   * BeanDestino itself acts as the Comparator. The caller's list is sorted in place, and that same
   * list is returned.
   */
  private List<BeanDestino> subOrderLsit(final List<BeanDestino> liList) {

    Collections.sort(liList, new BeanDestino());

    return liList;
  }

  /**
   * Handles pushes that announce a service. For type 2 the update flag is true when the id matches
   * the stored service. The chosen alert flow gets the raw JSON, and all notifications are
   * cancelled once it has been handled.
   */
  private void  subRecibirMensajePush(String valueMensajePush){

    try {


      BeanMensajePush beanMensajePush = (BeanMensajePush) BeanMapper.fromJson(valueMensajePush, BeanMensajePush.class);
      Log.i("notifcando", "subRecibirMensajePush-TipoMensajePush: [" + beanMensajePush.getTipoMensaje() + "]");

      switch (beanMensajePush.getTipoMensaje()) {

        case 2:
        case 4:
          boolean estado = false;

          if (beanMensajePush.getTipoMensaje() == 2) {
            estado = subValidarActualizacionServicio(beanMensajePush);
            // A different service while one is stored ends here, before the notification row is
            // saved, unless the overlap alert parameter is on.
            if (subValidarConductorConServicio(beanMensajePush)) return;
          }

          subSaveNotification(beanMensajePush);

          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "Estado : " + (estado ? "actualizacion": "nuevo"));
          subValidarParFlujoSolicitud(beanMensajePush, valueMensajePush, estado);
          Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), valueMensajePush + "");

          Log.e("notifcando", "se notifico :)");
          break;
        case 1:
          subSaveNotification(beanMensajePush);
          subRecibirMensaje(valueMensajePush, "", "");
          break;
        default:
          // Other types return without cancelling the notifications.
          return;
      }

      // Cancels all notifications through Util, since the alert flow has already taken over the
      // request.
      Util.fnCancelAllNotifications(this);
    } catch (Exception e) {
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "subRecibirMensajePush.Exception:[" + e.getMessage() + "]");
    }
  }

  /**
   * Brings the notification list forward. A visible ActNotification reloads it from SQLite;
   * otherwise ActNotification is started with the JSON in "MensajeAlerta".
   */
  private void subShowCurrentActivity_ex1(String loJsonMensaje) {

    Log.v(SrvRecibirMensaje.this.getClass().getSimpleName(), "subShowCurrentActivity");
    try {

      Activity currentActivity = SDActivityGestor.getInstance().getCurrentActivity();

      if (currentActivity instanceof ActNotification && !((ActNotification) currentActivity).isBackground) {
        ((ActNotification) currentActivity).subLeerNotificacionesSQLite();
      } else {
        Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "NO INGRESO en Act Notification instance");
        Intent loIntent = new Intent(SrvRecibirMensaje.this, ActNotification.class);
        // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // reuses an ActNotification already in the task.
        loIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        loIntent.putExtra("MensajeAlerta", loJsonMensaje);
        startActivity(loIntent);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      Log.e("SrvRecibirMensaje", "ERROR (probablemente app cerrada): " + ex.getMessage());
      // On any failure, such as no current activity, the same launch is tried again outside the
      // try.
      Intent loIntent = new Intent(SrvRecibirMensaje.this, ActNotification.class);
      loIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      loIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      loIntent.putExtra("MensajeAlerta", loJsonMensaje);
      startActivity(loIntent);
    }
  }



  /**
   * Sets the conductor's service in course to Configuracion.SIN_SERVICIO_EN_CURSO and returns the
   * DAO result.
   */
  private boolean subUpdServicioCursoConductor() {

    Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "SQL <subUpdServicioCursoConductor>: INGRESO");

    DaoMaestros loDao = new DaoMaestros(this);

    return loDao.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO);
  }

  /**
   * True only when a service is stored and the payload id equals its id, which marks the push as
   * an update of that service. Exceptions give false.
   */
  private boolean subValidarActualizacionServicio(BeanMensajePush beanMensajePush) {
    try {
      DaoMaestros loDao = new DaoMaestros(SrvRecibirMensaje.this);
      BeanServicioOferta loServicio = loDao.fnAllServicio_ex1();
      BeanPreviewNotification ioBeanPreviewNotification =  (BeanPreviewNotification) BeanMapper.fromJson(beanMensajePush.getValue(), BeanPreviewNotification.class);

      if(loServicio != null)
        Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "ioBeanPreviewNotification.getIdServicio() == servicio.getIdServicio() " +
            ioBeanPreviewNotification.getIdServicio() + " = " + loServicio.getIdServicio() );

      return (loServicio != null && (ioBeanPreviewNotification.getIdServicio() == loServicio.getIdServicio()));

    } catch (Exception e) {
      e.printStackTrace();
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "subValidarConductorConServicio.Exception:[" + e.getMessage() + "]");
      return false;
    }
  }

  /**
   * True means the push should be ignored: a service is stored, the payload is for another one,
   * and the overlap alert parameter is off. Example: stored 120, incoming 135, parameter off gives
   * true; with the parameter on, or an incoming id of 120, it gives false.
   */
  private boolean subValidarConductorConServicio(BeanMensajePush beanMensajePush) {
    try {
      DaoMaestros loDao = new DaoMaestros(SrvRecibirMensaje.this);
      BeanServicioOferta loServicio = loDao.fnAllServicio_ex1();
      BeanPreviewNotification ioBeanPreviewNotification =  (BeanPreviewNotification) BeanMapper.fromJson(beanMensajePush.getValue(), BeanPreviewNotification.class);

      if(loServicio != null && ioBeanPreviewNotification.getIdServicio() == loServicio.getIdServicio())
        return false;
      else if(loServicio != null && ioBeanPreviewNotification.getIdServicio() != loServicio.getIdServicio())
        return !Parameters.mostrarAlertaEmpalme(SrvRecibirMensaje.this);
      else
        return false;
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "subValidarConductorConServicio.Exception:[" + e.getMessage() + "]");
      return false;
    }
  }

  /**
   * True whenever any service is stored; a DAO exception counts as no service.
   */
  private boolean subValidarConductorConServicio() {
    try {
      DaoMaestros loDao = new DaoMaestros(SrvRecibirMensaje.this);
      BeanServicioOferta loServicio = loDao.fnAllServicio_ex1();
      return !(loServicio == null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "subValidarConductorConServicio.Exception:[" + e.getMessage() + "]");
      return false;
    }
  }

  /**
   * Reads the driver state from the database, not from ApplicationClass as subAccNotification
   * does.
   */
  private boolean subValidarConductorEstadoInactivo()
  {
    DaoMaestros loDao = new DaoMaestros(SrvRecibirMensaje.this);
    String estado = loDao.fnGetEstadoConductor();
    return (estado.equals("finJornada") || estado.equals("ocupadoJornada"));
  }

  /**
   * The offer flow applies only when the request-flow parameter is on and the payload's service
   * mode is 2; mode 0, mode 1 or the parameter off all pick the standard flow.
   */
  private boolean subValidarFlujoSolicitudYmodoServicio(BeanMensajePush beanMensajePush) {
    if ((!Parameters.parFlujoSolicitud(getApplicationContext())) || modoServicio(beanMensajePush) == 0)
      return false;

    return modoServicio(beanMensajePush) == 2;
  }

  /**
   * Routes the push to the offer alert service or the standard one, passing the update flag on.
   */
  private void subValidarParFlujoSolicitud(BeanMensajePush beanMensajePush, String mensaje, boolean actualizacion)
  {
    if (subValidarFlujoSolicitudYmodoServicio(beanMensajePush))
      subFlujoOferta(mensaje, actualizacion);
    else
      subFlujoEstandar(mensaje, actualizacion);
  }

  /**
   * Refuses only offers (type 3) while the driver has a service in course; every other type
   * passes.
   */
  private boolean subValidarTipoMensajePush(BeanMensajePush beanMensajePush) {

    if(beanMensajePush.getTipoMensaje() == 3 && ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() > 0){
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(),"TIENE UN SERVICIO EN CURSO");
      return false;
    }else{
      return true;
    }
  }

  /**
   * Stops PushServicePaho through the application context, with ".STOP" set as the action.
   */
  public void  subDetenerServicioPush(){
    Intent intent = new Intent(this, PushServicePaho.class);
    intent.setAction(".STOP");
    getApplication().getApplicationContext().stopService(intent);
  }


  /**
   * Shared path for non-service pushes. After the offer check it saves a notification row, then
   * requests the full message with the conductor id and the push value as notification id. That
   * request is handed this service as its listener. Exceptions, including a missing conductor, are
   * only logged.
   */
  public void subRecibirMensaje(String jsonMensajePush,String lsCodMensaje,String lsTopicName ) {
    try {
      Log.v(SrvRecibirMensaje.this.getClass().getSimpleName(), "jsonMensajePush push: " + jsonMensajePush );
      Log.i(SrvRecibirMensaje.this.getClass().getSimpleName(), "BOOLEAN isEnTurno :" +
              ApplicationClass.getInstance().getCurrentConductor().isEnTurno());
      BeanMensajePush beanMensajePush = (BeanMensajePush) BeanMapper.fromJson(jsonMensajePush, BeanMensajePush.class);

      boolean ioValidar =  subValidarTipoMensajePush(beanMensajePush);
      if(ioValidar) {
        subSaveNotification(beanMensajePush);

        BeanGeneric params = new BeanGeneric();
        HashMap<String,String> values = new HashMap<>();
        values.put("idConductor",  ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        // The push value is sent as the notification id; subSaveNotification reads the same value
        // as an integer.
        values.put("idNotificacion",  String.valueOf(beanMensajePush.getValue()));
        params.setValues(values);
        new NexusRequestNotificacion(this,params,beanMensajePush.getTopic(),SrvRecibirMensaje.this).nexNotificacionDescargar();


      }
    } catch (Exception e) {
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "ERROR EXCEPTION: subRecibirMensaje [" + e.getMessage() + "]");
    }
  }

  /**
   * Saves a row for the push, keyed by its value parsed as an integer. A non-numeric value throws
   * before anything is saved, and the exception is only logged.
   */
  public void subSaveNotification(BeanMensajePush beanMensajePush){
    try{
      DaoMaestros loDao =  new DaoMaestros(this);
      BeanNotificationSqllite notificationSave =  new BeanNotificationSqllite();

      List<BeanNotificationSqllite> notifications =
      loDao.fnSelectNoReadNotificationServiceAfter(Integer.parseInt(beanMensajePush.getValue()));

      // Status 1 when the DAO returns any unread notification for this id, otherwise 0.
      if(notifications != null && notifications.size() > 0)
        notificationSave.setStatusNotification(1);
      else
        notificationSave.setStatusNotification(0);

      notificationSave.setIdNotification(Integer.parseInt(beanMensajePush.getValue()));
      notificationSave.setTypeNotification(beanMensajePush.getTipoMensaje());
      notificationSave.setBodyNotification(beanMensajePush.getCuerpoMensaje());

      loDao.fnSaveNotification(notificationSave);

    } catch (Exception e) {
      Log.e(SrvRecibirMensaje.this.getClass().getSimpleName(), "ERROR EXCEPTION: subSaveNotification " + e.getMessage());
    }
  }

}
