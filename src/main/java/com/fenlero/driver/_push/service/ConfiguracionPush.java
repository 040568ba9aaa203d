/*
 * Holds the push and MQTT connection settings as process-wide static state, together with the
 * constant keys and action names used to pass push data around. Defaults come from the field
 * declarations and the static block. initialize then replaces the client id, topics, broker,
 * credentials and broadcast flag in one call and logs the result, and the setters change single
 * values afterwards. Every read goes through a static getter, so each caller sees the last value
 * written by any other. initialize leaves QOS, retry interval, clean start, retain, keep-alive and
 * the message-count limit unchanged.
 */
package com.fenlero.driver._push.service;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.fenlero.driver._push.util.LoggerPush;

public class ConfiguracionPush {

    public static final String ACTION_GET_LAST_STATUS = "action.push.service.receiver.requeststatus";

    /**
     * Three distinct codes, 0 to 2, so a receiver of these messages can tell register, unregister
     * and send apart by value.
     */
    public static final int MSG_REGISTER_CLIENT = 0;
    public static final int MSG_UNREGISTER_CLIENT = 1;
    public static final int MSG_SEND_MESSAGE = 2;

    /**
     * Shared string keys: the side that writes a value and the side that reads it must use the
     * same constant, so edit them here instead of repeating literals.
     */
    public static final String PREF_NOMBRE = "PushSieDevsService";
    public static final String PREF_MENSAJE = "keyPreMessage";
    public static final String PREF_CONNECTED = "keyPreConnected";
    public static final String PREF_STARTED = "keyPreStarted";
    public static final String PREF_CONNECTION_DATE = "keyPreConnectionDate";
    public static final String PREF_KEEPALIVE_DATE = "keyPreKeepAliveDate";

    public static final String BUNDLE_BEAN_MENSAJE = "bunBeanMensaje";
    public static final String BUNDLE_CODMENSAJE = "bunCodMensaje";
    public static final String BUNDLE_MENSAJE = "bunMensaje";
    public static final String BUNDLE_TOPICNAME = "bunTopicName";

    public static final int ID_MENSAJE_PUSH_ERROR = 13;//id de la notificación de mensaje de error

    public static final String BROADCAST_MESSAGE = "com.fenlero.driver.action.message";

    public static final String BROADCAST_START = "pe.com.siedevs.alotaxichoer.push.action.start";
    public static final String BROADCAST_FASTSTART = "pe.com.siedevs.alotaxichoer.push.action.faststart";
    public static final String BROADCAST_STOP = "pe.com.siedevs.alotaxichoer.push.action.stop";

    /**
     * Action suffixes, each starting with a dot. ACTION_KEEP_ALIVE is protected, so only this
     * package and subclasses can read it.
     */
    public static final String ACTION_FASTSTART = ".FASTSTART";
    public static final String ACTION_PUBLISH = ".PUBLISH";
    public static final String ACTION_RECONNECT = ".RECONNECT";
    public static final String ACTION_START = ".START";
    public static final String ACTION_STOP = ".STOP";
    public static final String ACTION_SUBSCRIBE = ".SUBSCRIBE";
    public static final String ACTION_UNSUBSCRIBE = ".UNSUBSCRIBE";
    public static final String ACTION_VERIFY = ".VERIFY";
    protected static final String ACTION_KEEP_ALIVE = ".KEEP_ALIVE";


    /**
     * Fields with no initializer start at Java defaults. The personal topic, second group topic,
     * vehicle-type topic and client id are null, and mqttKeepAlive is 0, until a setter or
     * initialize assigns them.
     */
    private static String mqttTopicPersonal;
    private static String mqttTopicGrupo1;
    private static String mqttTopicGrupo2;
    private static String mqttTopicGrupoTipoVehiculo;
    private static String brokerIP;
    private static int brokerPuerto;

    private static String authHabilitada;
    private static String authUsuario;
    private static String authPassword;

    private static String mqttClientId;
    private static short mqttKeepAlive;
    /**
     * Defaults to 750 and changes only through setTotalMensajesDB, never through initialize.
     */
    private static int totalMensajesDB = 750;
    private static int mqttQOS;
    private static int retryInterval;
    private static boolean mqttInicioLimpio;
    private static boolean mqttRetener;
    private static boolean comunicacionBroadcast;

    static {
        // Applied once when the class loads: clean start on, retain off, QOS 2 and a retry
        // interval of 40,000 (1000 times 40). The group topic, broker, auth and broadcast values
        // set here stay in effect until initialize or a setter replaces them.
        mqttInicioLimpio = true;
        mqttRetener = false;
        mqttQOS = 2;
        retryInterval = 1000 * 40;

        mqttTopicGrupo1 = "CHOFERES";
        authHabilitada = "F";
        brokerIP = "m2m.eclipse.org";
        brokerPuerto = 1883;
        authUsuario = "admin";
        authPassword = "admin";
        comunicacionBroadcast = true;
    }

    public static String getAuthHabilitada() {
        return authHabilitada;
    }

    public static void setAuthHabilitada(String authHabilitada) {
        ConfiguracionPush.authHabilitada = authHabilitada;
    }

    public static String getAuthPassword() {
        return authPassword;
    }

    public static void setAuthPassword(String authPassword) {
        ConfiguracionPush.authPassword = authPassword;
    }

    public static String getAuthUsuario() {
        return authUsuario;
    }

    public static void setAuthUsuario(String authUsuario) {
        ConfiguracionPush.authUsuario = authUsuario;
    }

    public static String getBrokerIP() {
        return brokerIP;
    }

    public static void setBrokerIP(String brokerIP) {
        ConfiguracionPush.brokerIP = brokerIP;
    }

    public static int getBrokerPuerto() {
        return brokerPuerto;
    }

    public static void setBrokerPuerto(int brokerPuerto) {
        ConfiguracionPush.brokerPuerto = brokerPuerto;
    }

    /**
     * Takes the Firebase Installations id straight from the getId task's result, with no listener
     * attached and no wait for completion.
     */
    public static String getClientIdImei(Context poContext) {
        String idInstallation = "";

        Task<String> stringTask = FirebaseInstallations.getInstance().getId();
        idInstallation = stringTask.getResult();

        return idInstallation;
    }

    public static String getMqttClientId() {
        return mqttClientId;
    }

    public static void setMqttClientId(String mqttClientId) {
        ConfiguracionPush.mqttClientId = mqttClientId;
    }

    /**
     * There is no matching setter, so the vehicle-type topic can only be set through initialize.
     */
    public static String getMqttGrupoTipoVehiculo() {
        return mqttTopicGrupoTipoVehiculo;
    }

    /**
     * Returns 0 until setMqttKeepAlive is called, because neither the declaration nor the static
     * block assigns this field.
     */
    public static short getMqttKeepAlive() {
        return mqttKeepAlive;
    }

    public static void setMqttKeepAlive(short mqttKeepAlive) {
        ConfiguracionPush.mqttKeepAlive = mqttKeepAlive;
    }

    public static int getMqttQOS() {
        return mqttQOS;
    }

    public static void setMqttQOS(int mqttQOS) {
        ConfiguracionPush.mqttQOS = mqttQOS;
    }

    public static String getMqttTopicGrupo1() {
        return mqttTopicGrupo1;
    }

    public static void setMqttTopicGrupo1(String mqttTopicGrupo1) {
        ConfiguracionPush.mqttTopicGrupo1 = mqttTopicGrupo1;
    }

    public static String getMqttTopicGrupo2() {
        return mqttTopicGrupo2;
    }

    public static void setMqttTopicGrupo2(String mqttTopicGrupo2) {
        ConfiguracionPush.mqttTopicGrupo2 = mqttTopicGrupo2;
    }

    public static String getMqttTopicPersonal() {
        return mqttTopicPersonal;
    }

    public static void setMqttTopicPersonal(String mqttTopicPersonal) {
        ConfiguracionPush.mqttTopicPersonal = mqttTopicPersonal;
    }

    public static int getRetryInterval() {
        return retryInterval;
    }

    public static void setRetryInterval(int retryInterval) {
        ConfiguracionPush.retryInterval = retryInterval;
    }

    public static int getTotalMensajesDB() {
        return totalMensajesDB;
    }

    public static void setTotalMensajesDB(int totalMensajesDB) {
        ConfiguracionPush.totalMensajesDB = totalMensajesDB;
    }

    /**
     * Assigns eleven settings in parameter order and then logs every setting with the password
     * masked. Because the fields are written one at a time, an exception partway through leaves
     * the earlier fields already changed.
     */
    public static void initialize(String pcMqttClientId,
                                  String pcMqttTopicPersonal,
                                  String pcMqttTopicGrupo1,
                                  String pcMqttTopicGrupo2,
                                  String pcMqttTopicGrupoTipoVehiculo,
                                  String pcBrokerIP,
                                  String pcBrokerPuerto,
                                  String pcAuthHabilitada,
                                  String pcAuthUsuario,
                                  String pcAuthPassword,
                                  String pcComunicacionBroadcast) {

        mqttClientId = pcMqttClientId;
        mqttTopicPersonal = pcMqttTopicPersonal;
        mqttTopicGrupo1 = pcMqttTopicGrupo1;
        mqttTopicGrupo2 = pcMqttTopicGrupo2;
        mqttTopicGrupoTipoVehiculo = pcMqttTopicGrupoTipoVehiculo;
        brokerIP = pcBrokerIP;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
        // "1883a". This happens after the client id, topics and broker IP are already written and
        // before the auth fields change.
        brokerPuerto = Integer.parseInt(pcBrokerPuerto);
        authHabilitada = pcAuthHabilitada;
        authUsuario = pcAuthUsuario;
        authPassword = pcAuthPassword;
        // Only the exact string "T" yields true, so "t", "true" or "F" yield false. A null
        // argument throws NullPointerException after every other field has been assigned.
        comunicacionBroadcast = pcComunicacionBroadcast.equals("T") ? true : false;

        LoggerPush.v("mqttClientId: " + mqttClientId);
        LoggerPush.v("mqttTopicPersonal: " + mqttTopicPersonal);
        LoggerPush.v("mqttTopicGrupo1: " + mqttTopicGrupo1);
        LoggerPush.v("mqttTopicGrupo2: " + mqttTopicGrupo2);
        LoggerPush.v("mqttTopicGrupoTipoVehiculo: " + mqttTopicGrupoTipoVehiculo);
        LoggerPush.v("brokerIP: " + brokerIP);
        LoggerPush.v("brokerPuerto: " + brokerPuerto);
        LoggerPush.v("authHabilitada: " + authHabilitada);
        LoggerPush.v("authUsuario: " + authUsuario);
        // Printed as a fixed mask so the password value never reaches the log.
        LoggerPush.v("authPassword: ****");
        // These four are logged with whatever values they already hold, since initialize does not
        // assign them.
        LoggerPush.v("qos: " + mqttQOS);
        LoggerPush.v("retryInterval: " + retryInterval);
        LoggerPush.v("totalMensajesDB: " + totalMensajesDB);
        LoggerPush.v("comunicacionBroadcast: " + comunicacionBroadcast);
    }

    public static boolean isComunicacionBroadcast() {
        return comunicacionBroadcast;
    }

    public static void setComunicacionBroadcast(boolean comunicacionBroadcast) {
        ConfiguracionPush.comunicacionBroadcast = comunicacionBroadcast;
    }

    public static boolean isMqttInicioLimpio() {
        return mqttInicioLimpio;
    }

    public static void setMqttInicioLimpio(boolean mqttInicioLimpio) {
        ConfiguracionPush.mqttInicioLimpio = mqttInicioLimpio;
    }

    public static boolean isMqttRetener() {
        return mqttRetener;
    }

    public static void setMqttRetener(boolean mqttRetener) {
        ConfiguracionPush.mqttRetener = mqttRetener;
    }
}
