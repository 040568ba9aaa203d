package pe.com.renlerel.broadcast;

/**
 * Broadcast names of the customer side's wake-up alarm. Util.detenerAlarmaWakeup cancels the
 * alarm whose intent carries ACTION_VERIFY_SERVICE.
 */
public class WakeUpServices {
    public static final String ACTION_VERIFY_SERVICE = "pe.com.renlerel.broadcast.ACTION_VERIFY_SERVICE";
}
