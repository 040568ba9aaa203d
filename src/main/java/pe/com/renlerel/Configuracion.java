package pe.com.renlerel;

/**
 * Constants of the customer side.
 */
public class Configuracion {
    /** Whether DAOGestor logs each SQL write. */
    public static boolean LOG_DB_WRITE;
    /** idResultado of a successful reply that carries no message (EnumServerResponse.OK_NOMSG). */
    public static final int RESPONSE_SERVER_OK_NOMSG = 2;
}
