package pe.com.sielibsdroid.util;

/**
 * Constantes de la libreria: resultados de una conexion HTTP, tipo de pantalla que la recibe y
 * tipo de dialogo.
 */
public class ConfiguracionLib {

    /**
     * Resultado de una conexion. Los valores positivos son exito y los negativos error, como los
     * idResultado del servidor: 1 con mensaje, 2 sin mensaje, -1 error con mensaje, -2 error sin
     * mensaje. Los *_MSG piden mostrar el mensaje al usuario.
     */
    public enum EnumServerResponse {
        OK_MSG(1), OK_NOMSG(2), ERROR_MSG(-1), ERROR_NOMSG(-2), ERROR_SERVER(-3), ERROR_COMUNICATION(-4), ALGUNERROR(0);

        private final int iiValue;

        EnumServerResponse(int piValue) {
            iiValue = piValue;
        }

        public int getValue() {
            return iiValue;
        }

        /**
         * Un valor que no es de la lista (0 de un bean sin llenar, por ejemplo) da ALGUNERROR.
         */
        public static EnumServerResponse get(int piValue) {
            for (EnumServerResponse loItem : values()) {
                if (loItem.iiValue == piValue) {
                    return loItem;
                }
            }
            return ALGUNERROR;
        }
    }

    /**
     * Quien recibe el resultado de una conexion: la actividad, el fragmento o el servicio que la
     * creo.
     */
    public enum EnumTypeActivity {
        SD_COMPACT_ACTIVITY, SD_FRAGMENT, SD_SERVICE
    }

    public enum EnumTypeDialog {
        ERROR, INFORMATION
    }
}
