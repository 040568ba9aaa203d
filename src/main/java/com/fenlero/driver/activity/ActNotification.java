package com.fenlero.driver.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.adapter.AdapterNotification;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.AlarmaTiempoCourier;
import com.fenlero.driver.bean.BeanNotificationSqllite;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.controller.NotificationController;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.retrofit.IDownloadNotification;
import com.fenlero.driver.util.Util;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActNotification extends SDCompactActivity implements IDownloadNotification, OnItemSelectedListener {
    /**
     * Process key sent with the state-update request and compared in subAccDesMensaje and the
     * server-error retry. It must stay distinct from other request keys on this screen.
     */
    private static int PROCESS_ACTUALIZAR_ESTADO = 2;

    private DialogUniversal dialogUniversal;

    @SDBindView(R.id.an_rcvNotificaciones)
    RecyclerView lstNotifications;

    @SDBindView(R.id.an_imbSilenciar)
    ImageButton imbSilenciar;

    @SDBindView(R.id.imgArrow)
    AppCompatImageButton imgArrow;

    public boolean isBackground = false;
    BeanServicioOferta poBeanServicioOferta;

    /**
     * Starts with an empty bean so the field is never null before a type 2 tap loads the real
     * service.
     */
    public ActNotification() {
        poBeanServicioOferta = new BeanServicioOferta();

    }
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_notification);
        setStatusBarDark(true);
        setCompactToolbar(R.id.an_toolbar, true);
        imbSilenciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //silenciar sonido de notificacion
                Util.fnCancelAllNotifications(getContext());
            }
        });

        // Only the visible state is set here. When the extra is false or absent, the layout's own
        // visibility applies.
        boolean isArrow=    getIntent().getBooleanExtra("EXTRA_KEY_IsSHOW_ARROW",false);
        Log.e("ISSHOW", String.valueOf(isArrow));
        if(isArrow==true){
            imgArrow.setVisibility(View.VISIBLE);
        }

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the layout manager is set here. The adapter is attached later, from onResume.
        lstNotifications.setLayoutManager(new LinearLayoutManager(ActNotification.this.getActivity()));

    }

    /**
     * A tap always clears the system notifications first. A non-bean object or a DAO failure is
     * logged and the screen stays open.
     */
    @Override
    public void onItemSelected(Object object) {
        try {
            BeanNotificationSqllite beanNotificationSqllite = (BeanNotificationSqllite) object;
            Util.fnCancelAllNotifications(getContext());
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            // Message (1) and offer (3) taps delete every stored notification of that type, not
            // only the tapped one. All other types are kept and only marked read (status 1). This
            // runs before the switch, so the stored state changes even for types that do not
            // navigate.
            if ((beanNotificationSqllite.getTypeNotification() == 3) || (beanNotificationSqllite.getTypeNotification() == 1)){// elminar la notificacion
                daoMaestros.fnDelNotificationForType(beanNotificationSqllite.getTypeNotification());
            } else {
                //actualizar la notificacion
                beanNotificationSqllite.setStatusNotification(1);
                daoMaestros.fnUpdateNotificationStatus(beanNotificationSqllite);
            }

            Log.e(getClass().getSimpleName(), "tipoNotificacion: " + beanNotificationSqllite.getTypeNotification());
            Intent intent = null;
            switch (beanNotificationSqllite.getTypeNotification()) {
                case 1: // mensaje
                    intent = new Intent(ActNotification.this, ActChat.class);
                    intent.putExtra("isTabPosition",1);
                    startActivity(intent);
                    finish();
                    break;
                case 4: // servicio cancelado
                    // The courier alarm is cancelled before leaving for the current-position
                    // screen on a cancelled service.
                    cancelAlarm();
                    intent = new Intent(ActNotification.this, ActFragPosicionActual.class);
                    startActivity(intent);
                    finish();
                    break;
                // Types 7, 8 and 13 only get the status update above. The user stays on this
                // screen.
                case 7:
                case 8:
                    break;
                case 3: // nueva oferta
                    intent = new Intent(ActNotification.this, ActOfertas.class);
                    startActivity(intent);
                    finish();
                    break;
                case 9:
                    intent = new Intent(ActNotification.this, ActFragPosicionActual.class);
                    startActivity(intent);
                    finish();
                    break;
                case 13:
                    break;
                case 2: // servicio asignado
                    // The assigned service is reloaded from the database here because
                    // subHttpActualizarEstado takes its service and destination ids from this
                    // field. The state request is sent only while the stored flag is 2 or less. A
                    // higher flag opens the service screen directly.
                    poBeanServicioOferta = daoMaestros.fnAllServicio_ex1();
                    if(poBeanServicioOferta.getFlagEstado()>2){
                        subValideAndGotoActiviy();
                    }else{
                        subHttpActualizarEstado();
                    }
                    break;
                default:
                    Log.e(getClass().getSimpleName(), getString(R.string.log_id_tipo_mensaje_no_definido));
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error Exception:" + ex.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Public flag that marks whether this screen is paused.
        isBackground = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isBackground = false;
        super.onResume();
        subLeerNotificacionesSQLite();
    }

    @Override
    protected void subAccDesMensaje(long piIdHttp) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + getHttpConexion(piIdHttp).getIiProcessKey());
        Log.v(getClass().getSimpleName(), "getIdHttpResultado():" + getIdHttpResultado(piIdHttp));

        // Only process PROCESS_ACTUALIZAR_ESTADO is handled. Both OK results open the in-progress
        // service screen. ERROR_SERVER starts the backup-server retry. Any other result leaves the
        // user on this screen.
        switch (getIdHttpResultado(piIdHttp)) {
            case OK_NOMSG:
                if (getHttpConexion(piIdHttp).getIiProcessKey() == PROCESS_ACTUALIZAR_ESTADO) {
                    subGotoServicioCurso();
                    return;
                }
                break;
            case OK_MSG:
                if (getHttpConexion(piIdHttp).getIiProcessKey() == PROCESS_ACTUALIZAR_ESTADO) {
                    subGotoServicioCurso();
                }
                break;
            case ERROR_SERVER:
                if (getHttpConexion(piIdHttp).getIiProcessKey() == PROCESS_ACTUALIZAR_ESTADO) {
                    subVolverConsultarPorErrorServidor(getHttpConexion(piIdHttp).getIiProcessKey());
                    return;
                }
                break;
        }
    }

    /**
     * Push messages that arrive while this screen is listening go to NotificationController.
     */
    @Override
    public void subAccNotification(int tipoMensaje, String jsonBeanMensajePush, String idNotifications) {
        NotificationController notificationController = new NotificationController(getContext());
        notificationController.subNCAccNotification(tipoMensaje, jsonBeanMensajePush, idNotifications);
    }

    /**
     * Shown when there is nothing unread. Accepting the dialog closes the screen.
     */
    private void createDialogNotificationEmpty(){
        DialogUniversal dialogUniversal = new DialogUniversal();
        dialogUniversal.showAlertUniversal(ActNotification.this, getString(R.string.mp_notification_dialog_empty), false, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                ActNotification.this.finish();
            }
        }, null);
    }

    @Deprecated
    private void debug_subCargarNotificaciones() {
        BeanNotificationSqllite beanNotificationSqllite = new BeanNotificationSqllite();
        beanNotificationSqllite.setBodyNotification(getString(R.string.mp_notification_asignado));
        beanNotificationSqllite.setIdNotification(1);
        beanNotificationSqllite.setTypeNotification(2);

        BeanNotificationSqllite beanNotificationSqllite2 = new BeanNotificationSqllite();
        beanNotificationSqllite2.setBodyNotification("NUEVO OFERTAS DAS ASD ASD ADSA DSA DSADSADASDAS A DSA DSAD ADSAASD ASD SAD ASDSADSADSADASD");
        beanNotificationSqllite2.setIdNotification(2);

        BeanNotificationSqllite beanNotificationSqllite3 = new BeanNotificationSqllite();
        beanNotificationSqllite3.setBodyNotification("NUEVO OFERTAS");
        beanNotificationSqllite3.setIdNotification(3);

        BeanNotificationSqllite beanNotificationSqllite4 = new BeanNotificationSqllite();
        beanNotificationSqllite4.setBodyNotification("NUEVO OFERTAS");
        beanNotificationSqllite4.setIdNotification(4);

        BeanNotificationSqllite beanNotificationSqllite5 = new BeanNotificationSqllite();
        beanNotificationSqllite5.setBodyNotification("NUEVO OFERTA DISPONIBLE");
        beanNotificationSqllite5.setIdNotification(5);

        BeanNotificationSqllite beanNotificationSqllite6 = new BeanNotificationSqllite();
        beanNotificationSqllite6.setBodyNotification("NUEVO OFERTAS");
        beanNotificationSqllite6.setIdNotification(6);

        BeanNotificationSqllite beanNotificationSqllite7 = new BeanNotificationSqllite();
        beanNotificationSqllite7.setBodyNotification("NUEVO MESAJE");
        beanNotificationSqllite7.setIdNotification(7);

        BeanNotificationSqllite beanNotificationSqllite8 = new BeanNotificationSqllite();
        beanNotificationSqllite8.setBodyNotification("NUEVO MESAJE");
        beanNotificationSqllite8.setIdNotification(8);

        BeanNotificationSqllite beanNotificationSqllite9 = new BeanNotificationSqllite();
        beanNotificationSqllite9.setBodyNotification("NUEVO MESAJE");
        beanNotificationSqllite9.setIdNotification(9);

        BeanNotificationSqllite beanNotificationSqllite10 = new BeanNotificationSqllite();
        beanNotificationSqllite10.setBodyNotification("NUEVO MESAJE");
        beanNotificationSqllite10.setIdNotification(10);

        BeanNotificationSqllite beanNotificationSqllite22 = new BeanNotificationSqllite();
        beanNotificationSqllite22.setBodyNotification("SERVICIO");
        beanNotificationSqllite22.setIdNotification(0);
        beanNotificationSqllite22.setTypeNotification(888);

        BeanNotificationSqllite beanNotificationSqllite33 = new BeanNotificationSqllite();
        beanNotificationSqllite33.setBodyNotification("MENSAJES");
        beanNotificationSqllite33.setIdNotification(0);
        beanNotificationSqllite33.setTypeNotification(888);

        BeanNotificationSqllite beanNotificationSqllite44 = new BeanNotificationSqllite();
        beanNotificationSqllite44.setBodyNotification("OFERTAS");
        beanNotificationSqllite44.setIdNotification(0);
        beanNotificationSqllite44.setTypeNotification(888);

        final List<BeanNotificationSqllite> beanNotificationSqlliteList = new ArrayList<>();
        beanNotificationSqlliteList.add(beanNotificationSqllite22);
        beanNotificationSqlliteList.add(beanNotificationSqllite);
        beanNotificationSqlliteList.add(beanNotificationSqllite44);
        beanNotificationSqlliteList.add(beanNotificationSqllite2);
        beanNotificationSqlliteList.add(beanNotificationSqllite3);
        beanNotificationSqlliteList.add(beanNotificationSqllite4);
        beanNotificationSqlliteList.add(beanNotificationSqllite5);
        beanNotificationSqlliteList.add(beanNotificationSqllite6);
        beanNotificationSqlliteList.add(beanNotificationSqllite33);
        beanNotificationSqlliteList.add(beanNotificationSqllite7);
        beanNotificationSqlliteList.add(beanNotificationSqllite8);
        beanNotificationSqlliteList.add(beanNotificationSqllite9);
        beanNotificationSqlliteList.add(beanNotificationSqllite10);

        AdapterNotification adapterNotification = new AdapterNotification(context, ActNotification.this, beanNotificationSqlliteList, this);
        lstNotifications.setAdapter(adapterNotification);
    }

    /**
     * Stops the push service through the application context with the ".STOP" action.
     */
    public void subDetenerServicioPush() {
        //detener el servicio de Push
        Intent startIntent = new Intent(this, PushServicePaho.class);
        startIntent.setAction(".STOP");
        getApplication().getApplicationContext().stopService(startIntent);
    }

    /**
     * Returns 0 when the query throws, so a failure reads as no unread notifications.
     */
    private int subGetCountNotificationForType(int tipoNotificacion) {
        int count = 0;
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            count = daoMaestros.fnGetCountNoReadNotificationForType(tipoNotificacion);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error Exception:" + ex.getMessage());
        }

        return count;
    }

    /**
     * Returns null when nothing is found or the query throws. The caller shows a placeholder row
     * for null.
     */
    private BeanNotificationSqllite subGetLastNotificationForType(int tipoNotificacion) {
        BeanNotificationSqllite beanNotificationSqllite = null;
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanNotificationSqllite = daoMaestros.fnSelectNoReadLastNotificationForType(tipoNotificacion);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error Exception:" + ex.getMessage());
        }

        return beanNotificationSqllite;
    }

    /**
     * CLEAR_TOP drops any screens above an existing ActFragServicioCurso. This screen then
     * finishes, so back does not return here.
     */
    private void subGotoServicioCurso(){
        Intent intent = new Intent(this, ActFragServicioCurso.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void subHttpActualizarEstado() {
        try {
            BeanServActEstado loBean = new BeanServActEstado();
            loBean.setIdServicio(poBeanServicioOferta.getIdServicio());
            loBean.setIdDestino(poBeanServicioOferta.getIdDestino());
            loBean.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            // Sent without notifying the client or the driver.
            loBean.setEstado(3);
            loBean.setNotificarCliente(false);
            loBean.setNotificarConductor(false);
            String strJson = BeanMapper.toJson(loBean);
            Log.i(getClass().getSimpleName(), "Info JSON:" + strJson);

            // The backup flag is read at call time, so after subVerificarUseServer the request
            // goes to the other server. PROCESS_ACTUALIZAR_ESTADO comes back as the process key in
            // subAccDesMensaje.
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(ActNotification.this, PROCESS_ACTUALIZAR_ESTADO, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subActualizarEstado(strJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + ex.getMessage());
        }
    }

    /**
     * Starts the push service through the application context with the ".FASTSTART" action.
     */
    public void subIniciarServicioPush() {
        Intent startIntent = new Intent(this, PushServicePaho.class);
        startIntent.setAction(".FASTSTART");
        getApplication().getApplicationContext().startService(startIntent);
    }

    /**
     * Runs on every resume, so the list is rebuilt after returning from another screen. A null and
     * an empty result are treated alike and close the screen through the empty dialog. The grouped
     * rows are then read again per type, not from this list.
     */
    public void subLeerNotificacionesSQLite() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            List<BeanNotificationSqllite> lstBeanNotificationSqllite = daoMaestros.fnSelectNoReadNotification();

            if (lstBeanNotificationSqllite != null && lstBeanNotificationSqllite.size() > 0) {
                Log.i(getClass().getSimpleName(), "beanNotificationSqlliteList.size():" + lstBeanNotificationSqllite.size());
                subLlenarNotificaciones_ex2();
            } else {
                createDialogNotificationEmpty();
            }
        } catch(Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR EXCEPTION: " + ex.getMessage());
            // Any failure while reading notifications shows this alert, and its button closes the
            // screen.
            SDDialog.showAlertDialogListener(context, "Sucedio un inconveniente al revisar las notificaciones pendientes, contactactar a base. Exception: " + ex.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Builds six rows in a fixed order: service, offers (type 3) and messages (type 1). Each group
     * has a header (type 888, id 0), then either the latest unread item or a placeholder (type
     * 999, id 0). The adapter depends on this header-then-item order.
     */
    private void subLlenarNotificaciones_ex2() {
        try {
            List<BeanNotificationSqllite> lstBeanNotificationSqllite = new ArrayList<>();

            BeanNotificationSqllite beanNotificationSqllite = new BeanNotificationSqllite();
            beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_servicio));
            beanNotificationSqllite.setIdNotification(0);
            beanNotificationSqllite.setTypeNotification(888);
            lstBeanNotificationSqllite.add(beanNotificationSqllite);

            beanNotificationSqllite = subVerifyAnUpdateStatusNotificationService();
            if ((beanNotificationSqllite != null) && (beanNotificationSqllite.getIdNotification() > 0)) {
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            } else {
                beanNotificationSqllite = new BeanNotificationSqllite();
                beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_no_existe_notif_tipo_servicio));
                beanNotificationSqllite.setIdNotification(0);
                beanNotificationSqllite.setTypeNotification(999);
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            }

            beanNotificationSqllite = new BeanNotificationSqllite();
            // A count of 1 uses the singular text. A count of 4 gives "4 " plus the plural text. A
            // count of 0 shows the plural text with no number.
            int count = subGetCountNotificationForType(3);
            if (count > 0) {
                if (count == 1) {
                    beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_1_oferta));
                } else {
                    beanNotificationSqllite.setBodyNotification(count + " " + getResources().getString(R.string.mg_notificacion_oferta));
                }
            } else {
                beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_oferta));
            }

            beanNotificationSqllite.setIdNotification(0);
            beanNotificationSqllite.setTypeNotification(888);
            lstBeanNotificationSqllite.add(beanNotificationSqllite);

            beanNotificationSqllite = subGetLastNotificationForType(3);
            if (beanNotificationSqllite != null) {
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            } else {
                beanNotificationSqllite = new BeanNotificationSqllite();
                beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_no_existe_notif_tipo_oferta));
                beanNotificationSqllite.setIdNotification(0);
                beanNotificationSqllite.setTypeNotification(999);
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            }

            beanNotificationSqllite = new BeanNotificationSqllite();
            count = subGetCountNotificationForType(1);
            if (count > 0) {
                if (count == 1) {
                    beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_1_mensaje));
                } else {
                    beanNotificationSqllite.setBodyNotification(count + " " + getResources().getString(R.string.mg_notificacion_mensaje));
                }
            } else {
                beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_mensaje));
            }

            beanNotificationSqllite.setIdNotification(0);
            beanNotificationSqllite.setTypeNotification(888);
            lstBeanNotificationSqllite.add(beanNotificationSqllite);

            beanNotificationSqllite = subGetLastNotificationForType(1);
            if (beanNotificationSqllite != null) {
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            } else {
                beanNotificationSqllite = new BeanNotificationSqllite();
                beanNotificationSqllite.setBodyNotification(getResources().getString(R.string.mg_notificacion_no_existe_notif_tipo_mensaje));
                beanNotificationSqllite.setIdNotification(0);
                beanNotificationSqllite.setTypeNotification(999);
                lstBeanNotificationSqllite.add(beanNotificationSqllite);
            }

            AdapterNotification adapterNotification = new AdapterNotification(context, ActNotification.this, lstBeanNotificationSqllite, this);
            lstNotifications.setAdapter(adapterNotification);
        } catch(Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR EXCEPTION:" + ex.getMessage());
        }
    }

    /**
     * Back is ignored. The screen closes only through the arrow, a tapped item, the empty dialog
     * or the error dialog.
     */
    @Override
    public void onBackPressed()
    {
        // back navigation is disabled on this screen
    }
    /**
     * The flag is saved to SQLite before push is started again, so the restarted service starts
     * after the new value is stored.
     */
    private void subUsarServerBackUp(boolean isServerBackUp) {

        DaoMaestros daoMaestros = new DaoMaestros(getContext());
        // actualizar el flag en la base de datos sqlite
        daoMaestros.fnUpdateUseServerBackUp(isServerBackUp);
        subIniciarServicioPush();
    }

    /**
     * Unlike subGotoServicioCurso, this leaves this screen in the back stack and adds no clear-top
     * flag.
     */
    private void subValideAndGotoActiviy() {

        Intent intent = new Intent(this, ActFragServicioCurso.class);
        startActivity(intent);


    }

    /**
     * Flips the current driver's backup-server flag and returns the new value. For example, true
     * becomes false and false is returned. The next subHttpActualizarEstado reads this flag, so a
     * retry goes to the other server.
     */
    private boolean subVerificarUseServer() {
        boolean isServerBackUp = true;

        if (ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
            isServerBackUp = false;
            ApplicationClass.getInstance().getCurrentConductor().setUseServerBackup(false);
        } else {
            isServerBackUp = true;
            ApplicationClass.getInstance().getCurrentConductor().setUseServerBackup(true);
        }

        return isServerBackUp;
    }

    /**
     * Returns the newest unread service notification and marks every earlier unread one as read,
     * so only one service row is listed. If the DAO fails, an empty bean (id 0) is returned, and
     * the caller shows the "none" placeholder for it.
     */
    private BeanNotificationSqllite subVerifyAnUpdateStatusNotificationService() {
        BeanNotificationSqllite beanNotificationSqllite = new BeanNotificationSqllite();

        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            beanNotificationSqllite = daoMaestros.fnSelectNoReadNotificationService();

            if ((beanNotificationSqllite != null) && (beanNotificationSqllite.getIdNotification() > 0)) {
                List<BeanNotificationSqllite> lstBeanNotificationSqllite = daoMaestros.fnSelectNoReadNotificationServiceBefore(beanNotificationSqllite.getIdNotification());
                if ((lstBeanNotificationSqllite != null) && (lstBeanNotificationSqllite.size() > 0)) {
                    for (BeanNotificationSqllite beanNotificationSqllite2 : lstBeanNotificationSqllite) {
                        beanNotificationSqllite2.setStatusNotification(1);
                        daoMaestros.fnUpdateNotificationStatus(beanNotificationSqllite2);
                    }
                }
            } else {
                Log.i(getClass().getSimpleName(), "NO HAY NOTIFICACIONES REFERENTES AL SERVICIO O CANCELACION DE SERVICIO");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error Exception:" + ex.getMessage());
        }

        return beanNotificationSqllite;
    }

    /**
     * On a server error the backup-server flag is flipped in memory at once, but it is only saved
     * and the request only resent once the user taps the dialog. Push is stopped here and started
     * again only on that tap.
     */
    private void subVolverConsultarPorErrorServidor(final int processError) {
        final boolean isServerBackUp = subVerificarUseServer();
        subDetenerServicioPush();
        SDDialog.showDialogBottomSheetListener(context, getString(R.string.mg_message_error_server), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subUsarServerBackUp(isServerBackUp);

                if (processError == PROCESS_ACTUALIZAR_ESTADO) {
                    subHttpActualizarEstado();
                }
            }
        });
    }
    /**
     * Cancelling only works when request code 1 and the AlarmaTiempoCourier intent match the ones
     * the alarm was set with. The stored flag is cleared first, so a second call skips the cancel.
     */
    private void cancelAlarm () {
        String alarmState = SDPreference.fnRead(context, "ALARM_ACTIVATED");
        if (!alarmState.isEmpty()) {
            AlarmManager alarmManagerApp = (AlarmManager) getSystemService(ALARM_SERVICE);
            PendingIntent pendingIntentApp = PendingIntent.getBroadcast(this, 1, new Intent(this, AlarmaTiempoCourier.class), PendingIntent.FLAG_IMMUTABLE);
            SDPreference.fnWrite(context, "ALARM_ACTIVATED", "");
            alarmManagerApp.cancel(pendingIntentApp);
        }

    }

 }
