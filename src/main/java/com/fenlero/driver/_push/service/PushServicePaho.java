/*
 * Keeps an MQTT push connection alive in an Android foreground service and hands each arriving
 * message to the rest of the app. Callers use the static action helpers, which record the action
 * in lastAction and start the service. onStartCommand then promotes the service to the foreground
 * and routes through onStart to handleStart, which runs start, stop or unsubscribe. start builds
 * the Paho client once, connects with automatic reconnect and subscribes to the configured topics.
 * Arriving JSON is parsed, checked against the DAO for duplicates and validity, stored and then
 * forwarded by Messenger or explicit broadcast. Connection state goes out as a 0/1/2 status
 * broadcast, and the last value is kept in the static CURRENT_STATUS.
 */
package com.fenlero.driver._push.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver._push.ipc.PushIncomingHandler;
import com.fenlero.driver._push.util.LoggerPush;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.dao.DaoPushService;
import com.fenlero.driver.dao.DaoTopic;

import info.mqtt.android.service.Ack;
import info.mqtt.android.service.MqttAndroidClient;

import java.util.List;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;

public class PushServicePaho extends Service {

    /**
     * Null until the first start call, which creates it with its callback. Later calls reuse it,
     * and onDestroy disconnects and closes it.
     */
    MqttAndroidClient mqttAndroidClient;

    private static final Messenger mMessenger = new Messenger(new PushIncomingHandler());
    /**
     * notificarMensaje sends to this Messenger only when broadcast mode is off. If it is null at
     * that point, the message is logged as undeliverable and dropped.
     */
    public static Messenger mCliente;

    /**
     * Status codes sent under KEY_CURRENT_STATUS. start sends RECONNECT (2) before connecting,
     * CONNECT (1) after each successful subscription, and DISCONNECT (0) on any failure or lost
     * connection.
     */
    public static final int STATUS_DISCONNECT = 0;
    public static final int STATUS_CONNECT = 1;
    public static final int STATUS_RECONNECT = 2;

    /**
     * Static, so every instance and every caller reads the same value. sendBroadcastStatus(int)
     * overwrites it, and the no-arg overload rebroadcasts it unchanged.
     */
    public static int CURRENT_STATUS = 0;
    public static String KEY_CURRENT_STATUS = "KEY_CURRENT_STATUS";

    /**
     * Written by every static action helper. It is replayed when the system restarts the service
     * with a null intent and when onTaskRemoved schedules a restart. An empty value falls back to
     * ".START".
     */
    static String lastAction = "";

    private static DaoPushService ioDaoPushService;

    String ipMqtt = "";

    /**
     * Holds the pending 3-second retry started by retryConnectMqtt. onDestroy cancels it so that
     * onFinish cannot call start on a destroyed service.
     */
    CountDownTimer timeRetryReconnect = null;


    @Override
    public IBinder onBind(Intent intent) {
        // Because binding is refused, requests reach the service only as start intents passed
        // through onStartCommand.
        return null; // Devuelve null porque no usamos binding
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.v(getClass().getSimpleName(), "onCreate");

        // The properties file is read here so that inicializarParametros can load topics and
        // broker settings into ConfiguracionPush before any start call reads them.
        final Properties params = UtilitarioPush.readProperties(this, "params.properties");

        ioDaoPushService = new DaoPushService(this);
        inicializarParametros(params);
    }

    @Override
    public void onDestroy() {
        // Pending retry posts are dropped first so that a queued start cannot run after the client
        // below is closed.
        mainHandler.removeCallbacksAndMessages(null);
        if (timeRetryReconnect != null) {
            timeRetryReconnect.cancel();
            timeRetryReconnect = null;
        }
        // Disconnect is attempted only while connected, but close runs either way. Any exception
        // from either call is printed and does not stop super.onDestroy.
        if (mqttAndroidClient != null) {
            try {
                if (mqttAndroidClient.isConnected()) {
                    mqttAndroidClient.disconnect();
                }
                mqttAndroidClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.v(getClass().getSimpleName(), "onStart");

        Log.v("mqttAndroidClient", "mqttAndroidClient is null?" + (mqttAndroidClient == null));


        // A null intent arrives when START_STICKY restarts the service. The last requested action
        // is replayed, or ".START" if nothing was requested yet in this process.
        if (intent == null) {
            intent = new Intent();
            intent.setAction(lastAction.isEmpty() ? ".START" : lastAction);
        }

        // A status request only rebroadcasts CURRENT_STATUS. It does not touch the connection and
        // never reaches handleStart.
        if (intent.getAction().equals("action.push.service.receiver.requeststatus")) {
            sendBroadcastStatus();

            intent.setAction(lastAction);
            return;
        }


        // Every other action, including ones handleStart does not recognise, is dispatched there.
        handleStart(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Crear canal de notificación en Android 8.0+
        NotificationChannel channel = new NotificationChannel(
                "push_channel_id",
                "Canal Push",
                NotificationManager.IMPORTANCE_LOW
        );
        // Creating a channel that already exists under the same id keeps the existing one, so
        // repeating this on every start command is harmless.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        Notification notification;

        notification = new Notification.Builder(this, "push_channel_id")
                .setContentTitle("Servicio de notificaciones")
                .setContentText("Escuchando mensajes push...")
                .setSmallIcon(R.drawable.ic_notification)
                .build();


        // Iniciar como Foreground Service (obligatorio en Android 8.0+)
        startForeground(1, notification);

        // Foreground promotion happens before the action is handled, as a startForegroundService
        // call requires. START_STICKY makes the system restart the service with a null intent,
        // which onStart replaces using lastAction.
        onStart(intent, startId);
        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("onTaskRemoved", "onTaskRemoved = restart-kill");

        // The restart intent targets this service explicitly with the last recorded action, so
        // after a swipe-away the same start or stop request is repeated.
        Intent intent = new Intent(getApplicationContext(), this.getClass());
        intent.setAction(lastAction);
        intent.setPackage(getPackageName());


        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The one-shot PendingIntent fires 500 ms of elapsed time after removal, and
        // setExactAndAllowWhileIdle lets it run even while the device idles.
        alarmService.setExactAndAllowWhileIdle(android.app.AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime()+500, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Same flow as actionStart, but with ".FASTSTART", which handleStart treats exactly like
     * ".START". It is the only helper that also catches a failure of the fallback startService
     * call.
     */
    public static void actionFastStart(Context ctx) {
        try {

            Log.v("PushServicePaho", "actionFastStart");
            Intent serviceIntent = new Intent(ctx, PushServicePaho.class);
            serviceIntent.setAction(".FASTSTART");
            lastAction = serviceIntent.getAction();

            try {
                ctx.startForegroundService(serviceIntent);
            } catch (Exception e) {
                    ctx.startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service to rebroadcast its current status. It also overwrites lastAction, so a
     * later null-intent restart replays this status request instead of a connect.
     */
    public static void actionNotifyLastStatus(Context ctx) {
        Log.v("PushServicePaho", "ACTION_GET_LAST_STATUS");
        Intent serviceIntent = new Intent(ctx, PushServicePaho.class);
        serviceIntent.setAction("action.push.service.receiver.requeststatus");
        lastAction = serviceIntent.getAction();

        try {
            // If the foreground start throws, a plain startService is tried instead. An exception
            // from that fallback propagates to the caller.
            ctx.startForegroundService(serviceIntent);
        } catch (Exception e) {
                ctx.startService(serviceIntent);
        }
    }

    /**
     * Requests a connection. If the client already exists and is connected, start only broadcasts
     * CONNECT.
     */
    public static void actionStart(Context ctx) {
        Log.v("PushServicePaho", "actionStart");
        Intent serviceIntent = new Intent(ctx, PushServicePaho.class);
        serviceIntent.setAction(".START");
        lastAction = serviceIntent.getAction();


        try {
            ctx.startForegroundService(serviceIntent);
        } catch (Exception e) {
                ctx.startService(serviceIntent);
        }
    }

    /**
     * Requests a disconnect followed by stopSelf. The request still goes through
     * startForegroundService, so onStartCommand posts the notification before stopping.
     */
    public static void actionStop(Context ctx) {
        Log.v("PushServicePaho", "actionStop");
        Intent serviceIntent = new Intent(ctx, PushServicePaho.class);
        serviceIntent.setAction(".STOP");
        lastAction = serviceIntent.getAction();

        try {
            ctx.startForegroundService(serviceIntent);
        } catch (Exception e) {
                ctx.startService(serviceIntent);
        }
    }

    /**
     * Each call opens its own DaoPushService on the given context, so it can run from static code
     * without a live service instance.
     */
    public static void guardarMensaje(Context ctx, BeanMensajePush beanMensajePush) {
        DaoPushService ioDaoPushService = new DaoPushService(ctx);
        ioDaoPushService.fnPushMensajeGuardar(beanMensajePush);
    }

    /**
     * Forwards one raw message either to the registered Messenger or as a broadcast, depending on
     * ConfiguracionPush.isComunicacionBroadcast. Both paths carry the same bundle keys:
     * bunMensaje, bunCodMensaje and bunTopicName. Any exception, including a RemoteException from
     * send, is logged and swallowed.
     */
    public static void notificarMensaje(Context ctx, String message, String topicName, final String codMensaje) {
        try {

            if (!ConfiguracionPush.isComunicacionBroadcast()) {
                if (mCliente != null) {

                    // The Message's replyTo is set to mCliente itself, and the payload travels in
                    // the bundle rather than in obj.
                    Message msg = Message.obtain(null, 2);
                    Bundle bundle = new Bundle();
                    bundle.putString("bunMensaje", message);
                    bundle.putString("bunCodMensaje", codMensaje);
                    bundle.putString("bunTopicName", topicName);

                    msg.setData(bundle);
                    msg.replyTo = mCliente;
                    mCliente.send(msg);
                } else {
                    LoggerPush.e("No hay un cliente registrado para recibir el mensaje.");
                }
            } else {
                LoggerPush.v("Enviando broadcast: com.fenlero.driver.action.message, topicName: " + topicName);

                Intent intent = new Intent();
                intent.setAction("com.fenlero.driver.action.message");
                Bundle data = new Bundle();
                data.putString("bunMensaje", message);
                data.putString("bunTopicName", topicName);
                data.putString("bunCodMensaje", codMensaje);
                intent.putExtras(data);
                sendImplicitBroadcast(ctx, intent);


            }
        } catch (Exception ex) {
            LoggerPush.e("Error notificarMensaje()");
            LoggerPush.e(ex);
        }
    }

    /**
     * Turns an implicit broadcast into explicit ones. It asks PackageManager for every receiver
     * matching the action and sends a copy addressed to each matching component. An empty match
     * list sends nothing.
     */
    private static void sendImplicitBroadcast(Context ctxt, Intent i) {
        PackageManager pm = ctxt.getPackageManager();
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(i, 0);
        for (ResolveInfo resolveInfo : matches) {
            Intent explicit = new Intent(i);

            String typePackage = resolveInfo.activityInfo.applicationInfo.packageName;
            String auxServicio = resolveInfo.activityInfo.name;
            // Only receivers whose package equals this literal receive the copy. Receivers in
            // other packages are skipped even though they matched the action.
            if (typePackage.equals("com.fenlero.driver.taxi24horas")) {

                explicit.setComponent(new ComponentName(typePackage, auxServicio));
                ctxt.sendBroadcast(explicit);


            }
        }
    }

    /**
     * The preference key_ParameterConnection selects the source. When it equals key_pcCompany, the
     * host stored in preferences is used; otherwise MQTT_HOST from the properties file is used.
     */
    private static String subObtenerDirMQTT(Context ioContext, Properties params) {
        String vxKeyValue = SDPreference.fnRead(ioContext, "key_ParameterConnection");
        if (vxKeyValue.equals("key_pcCompany")) {
            return SDPreference.fnRead(ioContext, "key_MqttHost");
        }

        return params.getProperty("MQTT_HOST", String.valueOf(ConfiguracionPush.getMqttQOS()));
    }

    /**
     * Mirrors subObtenerDirMQTT but reads the backup host keys. start calls it only when the DAO
     * reports that the backup server should be used.
     */
    private static String subObtenerDirMQTTBackup(Context ioContext, Properties params) {
        String vxKeyValue = SDPreference.fnRead(ioContext, "key_ParameterConnection");
        if (vxKeyValue.equals("key_pcCompany")) {
            return SDPreference.fnRead(ioContext, "key_MqttHostBackup");
        }

        return params.getProperty("MQTT_HOST_BACKUP", String.valueOf(ConfiguracionPush.getMqttQOS()));
    }

    /**
     * Dispatches on the intent action. STOP disconnects, broadcasts DISCONNECT and stops the
     * service. START and FASTSTART both call start. UNSUBSCRIBE drops only the personal and
     * group-1 topics. A null or unknown action does nothing.
     */
    private void handleStart(Intent intent) {
        Log.v(getClass().getSimpleName(), "handleStart");
        try {
            Log.v(getClass().getSimpleName(), "Ejecutando accion en el servicio: " + intent);
            if (intent.getAction() == null) {
                Log.e(getClass().getSimpleName(), "No se ha especificado un action para ejecutar sobre el servicio.");
                return;
            }

            if (intent.getAction().equals(".STOP")) {
                // If disconnect throws an MqttException, control jumps to the catch block, so
                // neither the DISCONNECT broadcast nor stopSelf runs.
                stop();
                sendBroadcastStatus(STATUS_DISCONNECT);
                this.stopSelf();
                return;
            }
            if (intent.getAction().equals(".START")) {
                start();
                return;
            }
            if (intent.getAction().equals(".FASTSTART")) {
                start();
                return;
            }
            if (intent.getAction().equals(".UNSUBSCRIBE")) {
                unsubscribe(ConfiguracionPush.getMqttTopicPersonal());
                unsubscribe(ConfiguracionPush.getMqttTopicGrupo1());
            }
        } catch (Exception ex) {

            Log.e(getClass().getSimpleName(), "ERROR: " + (ex.getMessage() == null ? "ERROR SIN EXCEP " : ex.getMessage()));

            ex.printStackTrace();
        }
    }

    /**
     * Gathers the topic names and broker settings and stores them through
     * ConfiguracionPush.initialize. Each broker value comes from the properties file, falling back
     * to what ConfiguracionPush already holds. Any exception is printed and leaves the previous
     * configuration in place.
     */
    private void inicializarParametros(Properties params) {
        try {
            Log.v(getClass().getSimpleName(), "inicializarParametros");
            // Inicializar los parametros de configuracion

            final String MQTT_TOPIC_PERSONAL = UtilitarioPush.fnNumIMEITopicPush(this);

            // MQTT_TOPIC_GRUPO2 is null when the property is absent. subscribeToTopic then skips
            // that subscription.
            final String MQTT_TOPIC_GRUPO1 =  UtilitarioPush.fnGetPropertyGrupo1(params, this);

            final String MQTT_TOPIC_GRUPO2 = params.getProperty("MQTT_TOPIC_PREFIX_GRUPO2", null);

            BeanConductor beanWSConductor = ApplicationClass.getInstance().getCurrentConductor();
            // Without a current conductor, the topic is the bare prefix. With a vehicle type of 3,
            // for example, it becomes "I001_TipoVehiculo_3".
            String MQTT_TOPIC_TIPOVEHICULO = "I001_TipoVehiculo_";
            if( beanWSConductor != null ) {
                MQTT_TOPIC_TIPOVEHICULO = "I001_TipoVehiculo_" + beanWSConductor.getI001_TipoVehiculo();
            }
            // The client id passed here is freshly generated on each call. start, however, takes
            // the connection's client id from getClientIdImei.
            ConfiguracionPush.initialize(
                    MqttClient.generateClientId(), //MQTT_CLIENT_ID
                    MQTT_TOPIC_PERSONAL,
                    MQTT_TOPIC_GRUPO1,
                    MQTT_TOPIC_GRUPO2,
                    MQTT_TOPIC_TIPOVEHICULO,
                    subObtenerDirMQTT(this, params),
                    params.getProperty("MQTT_PORT",      String.valueOf(ConfiguracionPush.getBrokerPuerto())),
                    params.getProperty("MQTT_AUTENTICAR",ConfiguracionPush.getAuthHabilitada()),
                    params.getProperty("MQTT_USUARIO",   ConfiguracionPush.getAuthUsuario()),
                    params.getProperty("MQTT_PASSWORD",   ConfiguracionPush.getAuthPassword()),
                    params.getProperty("MQTT_BROADCAST",   "T")
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so CountDownTimer is created on a thread that has a Looper. The
     * retry's start call also runs there, whatever thread reported the failure.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Schedules one reconnect attempt three seconds later. The one-second ticks do nothing.
     * onFinish posts start, which sends RECONNECT and connects again; a new failure schedules the
     * next attempt, so retries repeat every three seconds until one succeeds.
     */
    public void retryConnectMqtt() {
        mainHandler.post(() -> {

            timeRetryReconnect = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {

                Log.e(getClass().getSimpleName(), "Retry Connect");
                mainHandler.post(() -> start());
            }
            }.start();
        });
    }

    /**
     * Records the new status before broadcasting, so a later status request rebroadcasts this
     * value.
     */
    public void sendBroadcastStatus(int i) {
        CURRENT_STATUS = i;
        Log.e("ESTADO_MQTT", "Estado : " + CURRENT_STATUS);
        Intent intent = new Intent();
        intent.putExtra(KEY_CURRENT_STATUS, CURRENT_STATUS);

        intent.setAction("action.push.service.receiver.requeststatus");
        sendBroadcast(intent);
    }

    /**
     * Answers status requests without changing the state.
     */
    public void sendBroadcastStatus() {
        Log.e("ESTADO_MQTT", "Estado : " + CURRENT_STATUS);
        Intent intent = new Intent();
        intent.putExtra(KEY_CURRENT_STATUS, CURRENT_STATUS);

        intent.setAction("action.push.service.receiver.requeststatus");
        sendBroadcast(intent);
    }

    /**
     * Inicia el servicio y se conecta al broker MQTT.
     */
    private synchronized void start() {
        Log.v(getClass().getSimpleName(), "start");
        Log.v(getClass().getSimpleName(), "Iniciando servicio...");
        // RECONNECT goes out before any connection work, so listeners see the attempt even if it
        // then fails.
        sendBroadcastStatus(STATUS_RECONNECT);

        boolean fnVerUseServerBackup = false;


        DaoPushService ioDaoPushService = new DaoPushService(this);
        // The DAO decides for each start call whether the backup host is used.
        fnVerUseServerBackup = ioDaoPushService.fnVerUseServerBackup();


        final Properties params = UtilitarioPush.readProperties(this, "params.properties");
        if(fnVerUseServerBackup) {
            ipMqtt =  subObtenerDirMQTTBackup(this, params);
            Log.i(getClass().getSimpleName(), "INFO MQTT_HOST_BACKUP "+ ipMqtt);
        } else {

            ipMqtt =  subObtenerDirMQTT(this, params);
            Log.i(getClass().getSimpleName(), "INFO MQTT_HOST "+ ipMqtt);
        }



        ipMqtt = "tcp://" + ipMqtt  + ":" + ConfiguracionPush.getBrokerPuerto() ;
        String iccID = ConfiguracionPush.getClientIdImei(PushServicePaho.this);


        Log.e(getClass().getSimpleName(), "IP : " + ipMqtt + " ClientId:" + iccID);



        // The client is built only once, so its server URI and client id stay as they were at
        // first creation. Later start calls update ipMqtt, but ipMqtt is then used only in log
        // lines.
        if (mqttAndroidClient == null) {

            Log.e(getClass().getSimpleName(), "Iniciando Paho");

            // AUTO_ACK means the library acknowledges each message itself after messageArrived
            // returns, so the callback does not acknowledge anything.
            mqttAndroidClient = new MqttAndroidClient(getApplicationContext(), ipMqtt, iccID, Ack.AUTO_ACK);

            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {

                    Log.e(getClass().getSimpleName(), "connectComplete: " + serverURI + " reconnect:" + reconnect);

                    // After an automatic reconnect, the topics are subscribed again and each
                    // subscription callback moves the status to CONNECT. A first connect is
                    // subscribed by the connect onSuccess instead.
                    if (reconnect) {
                        sendBroadcastStatus(STATUS_RECONNECT);
                        // Tras una reconexion automatica se vuelven a suscribir los topicos
                        subscribeToTopic();
                    } else {
                        sendBroadcastStatus(STATUS_CONNECT);
                        Log.e(getClass().getSimpleName(), "Connected to: " + serverURI);
                    }


                }

                @Override
                public void connectionLost(Throwable throwable) {
                    Log.e(getClass().getSimpleName(), "The Connection was lost.");
                    // Only the status is broadcast here. Reconnecting is left to
                    // setAutomaticReconnect rather than retryConnectMqtt.
                    sendBroadcastStatus(STATUS_DISCONNECT);
                }

                @Override
                public void messageArrived(String topicName, MqttMessage mqttMessage) {
                    Log.e(getClass().getSimpleName(), "messageArrived topic: " + topicName + " Message: " + new String(mqttMessage.getPayload()));


                    // The payload bytes are decoded with the platform default charset.
                    final String message = new String(mqttMessage.getPayload());
                    final String topic = topicName;


                    Log.v("PushServicePaho", "Llego mensaje: " + message + " topic: " + topic);

                    try {

                        Log.e("<PRUEBABeanMapper>", "ENTRO ANTES DE BeanMapper ");


                        // The payload must be JSON for BeanMensajePush. A null result or a thrown
                        // exception both end in the generic error notice for this topic.
                        BeanMensajePush beanMensajePush = BeanMapper.fromJson(message, BeanMensajePush.class);



                        Log.e("<PRUEBABeanMapper>", "S - ENTRO DESPUES DE BeanMapper -" + message + "bean-" + beanMensajePush);

                        if( beanMensajePush != null ) {

                            DaoPushService ioDaoPushService = new DaoPushService(PushServicePaho.this);



                            // The message is stored and forwarded only if its notification id is
                            // not already saved and the DAO validates it. Redelivered or repeated
                            // ids are therefore dropped, and so are messages that fail validation.
                            if (!ioDaoPushService.fnPushMensajeExiste(beanMensajePush.getIdNotificacion() )
                                    && ioDaoPushService.fnPushMensajeValidarServicioV2(beanMensajePush)) {
                                guardarMensaje(PushServicePaho.this, beanMensajePush);
                                // The raw payload is forwarded, not the re-serialised bean, with
                                // an empty message code.
                                notificarMensaje(PushServicePaho.this, message, topic, "");
                            } else {
                                Log.e("notificacion", "al parecer ya lo descargo ummmmmmmmmmm, asi que ya no lo guardo :D");
                            }
                        } else {
                            Log.e("ERROR: <messageArrived>", "beanMensajePush = null");
                            subCrearYEnviarPushError(topic  );

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subCrearYEnviarPushError(topic  );

                    }

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

                }
            });
        }

        // Connects only when not already connected. Otherwise it reports CONNECT without
        // subscribing again.
        if (mqttAndroidClient != null && !mqttAndroidClient.isConnected()) {

            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            // Automatic reconnect covers drops after a successful connect. Failures of this first
            // connect go through onFailure and retryConnectMqtt instead.
            mqttConnectOptions.setAutomaticReconnect(true);
            mqttConnectOptions.setCleanSession(ConfiguracionPush.isMqttInicioLimpio());
            // The keep-alive interval is in seconds: 60 × 6 = 360, so an idle link is pinged every
            // six minutes.
            mqttConnectOptions.setKeepAliveInterval((60 * 6));



            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {

                    // Up to 100 publishes made while disconnected are kept in memory only, not
                    // persisted. Once the buffer is full, new ones are refused rather than
                    // evicting the oldest.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    subscribeToTopic();

                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable e) {

                    Log.e(getClass().getSimpleName(), "Failed to connect to: " + ipMqtt);

                    //RETRY
                    e.printStackTrace();

                    Log.e(getClass().getSimpleName(), "Retry to connect to: " + ipMqtt);
                    sendBroadcastStatus(STATUS_DISCONNECT);


                    // This is the only path into the three-second retry timer.
                    retryConnectMqtt();
                }


            });

        } else {
            // The client is already connected, so only CONNECT is rebroadcast.
            Log.e(getClass().getSimpleName(), "Servicio ya se encuentra activo");
            sendBroadcastStatus(STATUS_CONNECT);
        }
    }

    /**
     * Detiene el servicio y desconecta del broker MQTT.
     */
    private synchronized void stop() throws MqttException {

        // This only disconnects. The client object stays, so a later start reconnects it without
        // rebuilding it.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            mqttAndroidClient.disconnect();
        }
    }

    /**
     * Builds a fixed notice with message id 13, stores it like a real message and forwards its
     * JSON on the topic where the faulty message arrived. Serialisation or storage errors are only
     * logged.
     */
    private void subCrearYEnviarPushError(final String topic) {

        BeanMensajePush beanMensajePush = new BeanMensajePush();
        beanMensajePush.setIdMensajePush(13);
        beanMensajePush.setTituloMensaje("ATENCIÓN");
        beanMensajePush.setCuerpoMensaje("Lo sentimos sucedio, un inconveniente al recibir la notificacion, por favor informar a base ");
        try {
            String mensaje = BeanMapper.toJson(beanMensajePush);



            guardarMensaje(PushServicePaho.this, beanMensajePush);
            notificarMensaje(PushServicePaho.this, mensaje, topic, "");

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subCrearYEnviarPushError>: " + ex.getMessage());
        }
    }

    /**
     * Subscribes at QoS 2 to the group-2, personal, group-1 and vehicle-type topics, and then to
     * each topic listed by DaoTopic. Each callback overwrites the status, so after several
     * subscriptions complete, the final broadcast is whichever callback arrived last.
     */
    public void subscribeToTopic() {
        final String idTopicPersonal = ConfiguracionPush.getMqttTopicPersonal();
        final String idTopicGrupo1 = ConfiguracionPush.getMqttTopicGrupo1();
        final String idTopicTipoVehiculo = ConfiguracionPush.getMqttGrupoTipoVehiculo();
        final String idTopicGrupo2 = ConfiguracionPush.getMqttTopicGrupo2();


        // Group 2 is optional, because its property defaults to null.
        if( idTopicGrupo2 != null )  {
            mqttAndroidClient.subscribe(idTopicGrupo2, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e(getClass().getSimpleName(), "Subscrito = " + idTopicGrupo2);
                    sendBroadcastStatus(STATUS_CONNECT);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    Log.e(getClass().getSimpleName(), "Failed to subscribe " + idTopicGrupo2);
                    sendBroadcastStatus(STATUS_DISCONNECT);
                }
            });
        }

            // The personal, group-1 and vehicle-type topics are subscribed without a null check,
            // so ConfiguracionPush must already hold them.
            mqttAndroidClient.subscribe(idTopicPersonal, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e(getClass().getSimpleName(), "Subscrito =" + idTopicPersonal);
                    sendBroadcastStatus(STATUS_CONNECT);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    Log.e(getClass().getSimpleName(), "Failed to subscribe " + idTopicPersonal);
                    sendBroadcastStatus(STATUS_DISCONNECT);
                }
            });

            mqttAndroidClient.subscribe(idTopicGrupo1, 2, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e(getClass().getSimpleName(), "Subscrito =" + idTopicGrupo1);
                    sendBroadcastStatus(STATUS_CONNECT);
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    Log.e(getClass().getSimpleName(), "Failed to subscribe " + idTopicGrupo1);
                    sendBroadcastStatus(STATUS_DISCONNECT);
                }
            });

        mqttAndroidClient.subscribe(idTopicTipoVehiculo, 2, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.e(getClass().getSimpleName(), "Subscrito =" + idTopicTipoVehiculo);
                sendBroadcastStatus(STATUS_CONNECT);
            }
            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                Log.e(getClass().getSimpleName(), "Failed to subscribe " + idTopicTipoVehiculo);
                sendBroadcastStatus(STATUS_DISCONNECT);
            }
        });

            // Extra topics come from the DaoTopic table at each subscription pass, so rows added
            // there are picked up on the next connect or reconnect.
            for (final String topic : new DaoTopic(ApplicationClass.getContext()).select()) {

                mqttAndroidClient.subscribe(topic, 2, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.e(getClass().getSimpleName(), "Subscrito =" + topic);
                        sendBroadcastStatus(STATUS_CONNECT);
                    }
                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                        Log.e(getClass().getSimpleName(), "Failed to subscribe " + topic);
                        sendBroadcastStatus(STATUS_DISCONNECT);
                    }
                });
 }
    }


    /**
     * Any failure, including a call made before the client exists, is printed and ignored.
     */
    private void unsubscribe(String appId) {
        try {
            mqttAndroidClient.unsubscribe(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
