/*
 * Static helpers shared by the app: symmetric encryption of strings, alarm cancellation, dp/px
 * conversion, lookups of descriptions and dynamic-field configuration through the DAOs, reading
 * client codes from the properties file, and building the service URL. Every method takes what it
 * needs as arguments, and most receive an Android Context that they pass on to preferences, DAOs
 * or system services. The URL builders first pick a source, either saved preferences or the
 * properties file. They then append "/" and hand the result to validarUrlInstancia, which rewrites
 * it for a selected instance. Many helpers swallow exceptions and return a neutral value such as
 * "", false or null.
 */
package pe.com.renlerel.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.location.Gps;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import pe.com.renlerel.R;
import pe.com.renlerel.broadcast.WakeUpServices;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;

public class Util {
    private static AlertDialog dlgActualziarAPP;

    private static int ticks;

    /**
     * Reverses Encriptar. The text is Base64-decoded, then decrypted with a DESede key built
     * exactly as in Encriptar, then read as UTF-8. Any failure, such as input that is not valid
     * ciphertext, is caught and yields "" instead of an exception.
     */
    public static String Desencriptar(String textoEncriptado) throws Exception {
        try {
            byte[] message = Base64.decodeBase64(textoEncriptado.getBytes("utf-8"));
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest("ENCRYPTION_PASSPHRASE_PLACEHOLDER".getBytes("utf-8"));
            // The MD5 digest is 16 bytes, but a DESede key needs 24. Arrays.copyOf extends it to
            // 24 bytes, filling the last 8 with zeros.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
            Cipher decipher = Cipher.getInstance("DESede");
            decipher.init(Cipher.DECRYPT_MODE, key);

            byte[] plainText = decipher.doFinal(message);

            return new String(plainText, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same fixed passphrase and key derivation as Desencriptar, so text encrypted here
     * decrypts there. The ciphertext is returned as a Base64 string, and "" is returned on any
     * failure.
     */
    public static String Encriptar(String textoAEncriptar) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest("ENCRYPTION_PASSPHRASE_PLACEHOLDER".getBytes("utf-8"));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] plainTextBytes = textoAEncriptar.getBytes("utf-8");
            byte[] buf = cipher.doFinal(plainTextBytes);
            byte[] base64Bytes = Base64.encodeBase64(buf);
            String base64EncryptedString = new String(base64Bytes);

            return base64EncryptedString;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * AlarmManager.cancel only matches a PendingIntent whose Intent is equal (same action, no
     * extras compared) and whose request code is also 0. Alarms scheduled with a different request
     * code or a different Intent are left running.
     */
    public static void detenerAlarmaWakeup(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(WakeUpServices.ACTION_VERIFY_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(alarmIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scales by the physical horizontal dpi (xdpi), not by the density bucket. With xdpi 320, 10
     * dp gives 10 * (320/160) = 20 px.
     */
    public static int dpToPx(Context c, int dp) {
        Resources r = c.getResources();
        float dpiInch = r.getDisplayMetrics().xdpi;
        float dpiOfMdpiDevice = 160.0F;
        float result = dp * (dpiInch / dpiOfMdpiDevice);
        return Math.round(result);
    }

    /**
     * Method que verifica si esta configurado al menos un campo dinamico (texto, combo o filtro de combo)
     */
    public static boolean fnContentCamposDinamicos(Context context) {
        try {
            DaoMaestros maestros = new DaoMaestros(context);

            // Each of the three DAO queries must return a list. A null list makes size() throw,
            // and the catch below turns that into false.
            List<?> beanCamposXMLTextos = maestros.fnAllCamposDinamicosXMLTexto();
            List<?> beanCamposXMLCombos = maestros.fnAllCamposDinamicosXMLCombo();
            List<?> beanCamposXMLFiltros = maestros.fnAllCamposDinamicosXMLFiltroCombo();

            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLTextos>: JSON: [" + BeanMapper.toJson(beanCamposXMLTextos) + "]");
            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLCombos>: JSON: [" + BeanMapper.toJson(beanCamposXMLCombos) + "]");
            Log.i(context.getClass().getSimpleName(), "Info fnContentCamposDinamicos <beanCamposXMLFiltros>: JSON: [" + BeanMapper.toJson(beanCamposXMLFiltros) + "]");

            boolean isCamposXMLTextos = beanCamposXMLTextos.size() > 0;
            boolean isCamposXMLCombos = beanCamposXMLCombos.size() > 0;
            boolean isCamposXMLFiltros = beanCamposXMLFiltros.size() > 0;

            // True as soon as any one of the three kinds (text, combo or combo filter) has at
            // least one row. Three empty lists give false.
            return isCamposXMLTextos || isCamposXMLCombos || isCamposXMLFiltros;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnContentCamposDinamicos.ERROR:[" + ex.getMessage() + "]");
            return false;
        }
    }

    /**
     * Se obtiene el valor del codClient del archivo .properties
     */
    public static String fnGetCodNexusClientProperties(Context context) {
        Properties properties = Utilitario.readProperties(context);
        // Properties.getProperty returns null when COD_NEXUS_CLIENT is absent. Callers that call
        // equals on the result need the key to be present.
        return properties.getProperty("COD_NEXUS_CLIENT");
    }

    /**
     * Se obtiene el valor del codProduct del archivo .properties
     */
    public static String fnGetCodNexusProductProperties(Context context) {
        Properties properties = Utilitario.readProperties(context);
        return properties.getProperty("COD_NEXUS_PRODUCT");
    }

    /**
     * Returns "" when the DAO throws. Otherwise it returns whatever fnNameTipoPago gives for the
     * id.
     */
    public static String fnGetDescriptionTipoPago(Context context, int tipoPago) {
        String description = "";

        try {
            DaoMaestros daoMaestros = new DaoMaestros(context);
            description = daoMaestros.fnNameTipoPago(tipoPago);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnGetDescriptionTipoPago.ERROR[" + ex.getMessage() + "]");
        }

        return description;
    }

    /**
     * Same pattern as fnGetDescriptionTipoPago, but the name comes from DaoTipoServicio.
     */
    public static String fnGetDescriptionTipoServicio(Context context, int tipoServicio) {
        String description = "";

        try {
            DaoTipoServicio daoTipoServicio = new DaoTipoServicio(context);
            description = daoTipoServicio.fnNameTipoServicio(tipoServicio);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(context.getClass().getSimpleName(), "fnGetDescriptionTipoServicio.ERROR[" + ex.getMessage() + "]");
        }

        return description;
    }

    /**
     * Validar si un Id entero se encuentra dentro una lista de numeros en String
     *
     * @param idParameters Lista de id de parametros separados por el delimitador "|", Ejemplo: "1|2|3|4|5|6|7"
     * @param idValidate   Número entero a validar si se encuentra dentro de la lista idParameters
     * @return retorna true si se encontro el valor dentro de la lista de parametros
     */
    public static boolean existIdInArray(String idParameters, int idValidate) {
        boolean isId = false;
        try {
            // An empty string returns false right away. A null string throws inside the try, and
            // the catch then returns false.
            if (idParameters.isEmpty()) return false;
            // split takes a regex, so the pipe must be escaped. An unescaped "|" would split
            // between every character.
            String[] ids = idParameters.split("\\|");

            // Tokens that SDString.isNumber rejects are skipped. For "1|x|7" and idValidate 7, "x"
            // is ignored and "7" sets the result to true. The loop stops at the first match, so a
            // parse failure can only happen before a match, and the result is then false.
            for (String id : ids) {
                if (SDString.isNumber(id)) {
                    if (Integer.parseInt(id) == idValidate) {
                        isId = true;
                        break;
                    }
                }
            }
            Log.e("ERROR", "__________idParameters = " + idParameters);
            Log.e("ERROR", "__________idValidate = " + idValidate);
            Log.e("ERROR", "__________isId = " + isId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isId;
    }

    /**
     * Obtiene el número de equipo, verificando si no es un número vacío
     */
    public static String fnGetNumEquipo(Context context) {
        // Falls back to the number saved under "VerificarTelefono" only when the device number is
        // blank. If both are blank, the result is "".
        String numero = SDPhone.fnNumEquipo(context);
        if (numero.trim().equals("")) {
            String phoneNumber = SDPreference.fnRead(context, "VerificarTelefono");
            if (!phoneNumber.trim().equals("")) {
                return phoneNumber;
            }
            return "";
        }
        return numero;
    }

    /**
     * Apache's client for the fixed hosts, through the JVM's proxy setting (http.proxyHost,
     * https.proxyHost), which its own route planner ignores. HTTPS is layered by Android's
     * SSLSocketFactory (the framework's class wins over the library's), in its older form.
     */
    public static HttpClient fnHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        // DefaultHttpClient's own planner does not consult the JVM proxy. This planner is
        // installed to route through it.
        client.setRoutePlanner(new SystemDefaultRoutePlanner(null));
        // Registering under the name "https" replaces whatever scheme the registry held for that
        // name, with 443 as its default port.
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return client;
    }

    /**
     * Obtener la url del servicio y agregar un / al final
     */
    public static String fnGetUrlServer(Context context) {
        String ParameterConnection = SDPreference.fnRead(context, "key_ParameterConnection");
        String pathUrl;
        // When the connection preference is "key_pcCompany", the base URL comes from preferences.
        // Otherwise it comes from the properties file.
        if (ParameterConnection.equals("key_pcCompany")) {
            pathUrl = SDPreference.fnRead(context, "key_UrlName");
        } else {
            pathUrl = Enums.ParamProperties.URL_SERVER.getProperty(context);
        }
        pathUrl += "/";
        pathUrl = validarUrlInstancia(context, pathUrl);

        return pathUrl;
    }

    /**
     * Obtener la server, urlServer, serviceName correcto dependiendo de sharePreferences
     */
    public static String fnGetUrlServer(Context context, Enums.ParamProperties param) {
        String ParameterConnection = SDPreference.fnRead(context, "key_ParameterConnection");
        String pathUrl;
        String key = "";

        // Maps the requested parameter to its preference key. Any other enum value leaves key as
        // "", so the preference read below uses an empty key.
        switch (param) {
            case SERVER:
                key = "key_Server";
                break;
            case URL_SERVER:
                key = "key_UrlName";
                break;
            case SERVICE_NAME:
                key = "key_ServiceName";
                break;
            default:
                break;
        }

        if (ParameterConnection.equals("key_pcCompany")) {
            pathUrl = SDPreference.fnRead(context, key);
        } else {
            pathUrl = param.getProperty(context);
        }
        // The trailing "/" is appended for every parameter, including SERVER and SERVICE_NAME.
        pathUrl += "/";
        pathUrl = validarUrlInstancia(context, pathUrl);

        return pathUrl;
    }

    /**
     * False only when the configured client code equals one of the two EnumNexusClients codes
     * compared here. True for every other client.
     */
    public static boolean fnIfClientStatusBarDark(Context pContext) {
        boolean chatAlotaxiClient = fnGetCodNexusClientProperties(pContext).equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(pContext));
        boolean chatFullTourClient = fnGetCodNexusClientProperties(pContext).equals(Enums.EnumNexusClients.FULL_TOUR.getCodNexusClient(pContext));
        return !(chatAlotaxiClient || chatFullTourClient);
    }

    /**
     * True only for the two client codes compared here.
     */
    public static boolean fnIfClientUseServiceSms(Context pContext) {
        boolean chatAlotaxiClient = fnGetCodNexusClientProperties(pContext).equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(pContext));
        boolean chatLevelTaxiClient = fnGetCodNexusClientProperties(pContext).equals(Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient(pContext));
        return (chatAlotaxiClient || chatLevelTaxiClient);
    }

    /**
     * Verificar si se mostrar o no la puntuación del conductor
     */
    public static boolean fnRateDriveRead(Context pContext) {
        // True when the stored value is "". fnRateDriveWrite(true) stores "", and
        // fnRateDriveWrite(false) stores "NO_CALIFICADO".
        String strIsRateDrive = SDPreference.fnRead(pContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE");
        return strIsRateDrive.equals("");
    }

    /**
     * Guardar en preferences si se ha calificado o no.
     */
    public static void fnRateDriveWrite(Context pContext, boolean isRated) {
        if (isRated) {
            SDPreference.fnWrite(pContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE", "");
        } else {
            SDPreference.fnWrite(pContext, "com.fenlero.client.KEY_PREFERENCE_IS_RATE_DRIVE", "NO_CALIFICADO");
        }
    }

    /**
     * Verificar si es necesario actualizar el GooglePlayServices
     *
     * @param pContext Contexto del Activity con el que se está trabajando
     * @return true = Es necesario actualizar, false No es necesario actualizar
     */
    public static boolean fnRequiredToUpdateGooglePlayServices(Context pContext) {
        // Any status other than SUCCESS counts as needing an update. That includes missing,
        // disabled and outdated Play services.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(pContext);
        if (status != ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }

    /**
     * Verificar si es necesario actualizar el GooglePlayServices caso contrario se muestra un Dialog con información.
     *
     * @param pContext Contexto del Activity con el que se está trabajando
     * @return true = Es necesario actualizar, false No es necesario actualizar
     */
    public static boolean fnRequiredToUpdateGooglePlayServicesAndShowDialog(final Context pContext) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(pContext);
        if (status != ConnectionResult.SUCCESS) {
            // A one-element array lets the anonymous listener reach a dialog that is only created
            // after the listener. A plain local variable would have to be final and assigned
            // before use.
            final AlertDialog[] dialogo = new AlertDialog[1];
            SDDialogBuilder builder = new SDDialogBuilder(pContext, pContext.getString(R.string.mg_play_services_requerido));
            builder.setPositiveButton(pContext.getString(R.string.mg_play_services_requerido_actualizar), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogo[0].dismiss();
                    // Opens the store page of the Play services package, so the user can install
                    // or update it.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                    pContext.startActivity(marketIntent);
                }
            });
            // The array slot is filled before show(), so dismiss() in the click handler never sees
            // null.
            dialogo[0] = builder.getAlertDialog();
            dialogo[0].show();
            return true;
        }
        return false;
    }

    /**
     * subject is used only as the chooser's title. It is not added to the intent as a subject
     * extra.
     */
    public static void fnShareText(Context context, String shareBody, String subject) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        context.startActivity(Intent.createChooser(sharingIntent, subject));
    }

    /**
     * Builds a four-character code by interleaving the zero-padded hour and day digits. On day 7
     * at 14:00, "07" and "14" give "1" + "0" + "4" + "7" = "1047".
     */
    public static String getCodeDefault() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        String result = String.valueOf(day);
        String stringHora = String.valueOf(hour);
        if (result.length() == 1) {
            result = "0" + result;
        }
        if (stringHora.length() == 1) {
            stringHora = "0" + stringHora;
        }
        String hora1 = stringHora.substring(0, 1);
        String hora2 = stringHora.substring(1, 2);
        String dia1 = result.substring(0, 1);
        String dia2 = result.substring(1, 2);


        return hora1 + dia1 + hora2 + dia2;
    }

    /**
     * Se hace un cast de forma genérico a una Lista.
     *
     * @param <T>   Valor de tipado generico que se asignará de acuerdo al parametro clazz que se pase al method
     * @return Retorna la lista en forma Genérica
     */
    public static <T> List<T> getListGenericCast(List<Object> list, Class<T> clazz) {
        // Returns null, not an empty list, when the input is null or empty.
        List<T> listReturn = null;
        try {
            if (list != null && list.size() > 0) {
                listReturn = new ArrayList<T>();
                for (Object o : list) {
                    // Each element is serialized to JSON and read back as clazz, which converts
                    // objects such as maps into the target type. If one element fails, the catch
                    // returns the elements converted so far.
                    String jsonList = BeanMapper.toJson(o);
                    Log.i("UTIL", "jsonList:" + jsonList);
                    BeanMapper.fromJson(jsonList, clazz);
                    listReturn.add(clazz.cast(BeanMapper.fromJson(jsonList, clazz)));
                }
            }
        } catch (Exception ex) {
            Log.e("UTIL", "Exception:[" + ex.getMessage() + "]");
            ex.printStackTrace();
        }

        return listReturn;
    }

    public static boolean isEmail(String email) {
        Pattern patron = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
        return patron.matcher(email).matches();
    }

    /**
     * Inverse of dpToPx, based on xdpi. With xdpi 320, 20 px gives 20 / 2 = 10 dp.
     */
    public static int pxToDp(Context c, int px) {
        Resources r = c.getResources();
        float dpiInch = r.getDisplayMetrics().xdpi;
        float dpiOfMdpiDevice = 160.0F;
        float result = px / (dpiInch / dpiOfMdpiDevice);
        return Math.round(result);
    }

    /**
     * Returns the saved instance only when it is exactly "CERTIFICACION" or "DESARROLLO"
     * (case-sensitive). Otherwise it returns "".
     */
    public static String validarInstanciaProduccion(Context pContext){
        String instanciaPreference = SDPreference.fnRead(pContext,"PREF_KEY_INSTANCIA");
        if(instanciaPreference.equals("CERTIFICACION") || instanciaPreference.equals("DESARROLLO")){
            return instanciaPreference;
        }
        return "";
    }

    /**
     * Retorna la url con el nombre de la instancia si el mismo se encuentra en el preferences.
     */
    public static String validarUrlInstancia(Context pContext, String urlParam){
        String urlReplace = urlParam;
        String instanciaPreference = SDPreference.fnRead(pContext,"PREF_KEY_INSTANCIA");
        // Rewrites the URL only for the two named instances. Any other value returns urlParam
        // unchanged.
        if(instanciaPreference.equals("DESARROLLO") || instanciaPreference.equals("CERTIFICACION")){
            instanciaPreference = instanciaPreference.toLowerCase();
            urlReplace = urlParam.replace("2_2_2",instanciaPreference);
            urlReplace = urlReplace.replace("2_2_3",instanciaPreference);
            urlReplace = urlReplace.replace("3_0_0",instanciaPreference);
            // "4_0_0_RF" must be replaced before "4_0_0". In the other order "svc_4_0_0_RF" would
            // become "svc_desarrollo_RF".
            urlReplace = urlReplace.replace("4_0_0_RF",instanciaPreference);
            urlReplace = urlReplace.replace("4_0_0",instanciaPreference);
            urlReplace = urlReplace.replace("5_0_0",instanciaPreference);
        }
        return urlReplace;
    }


    /*
            Verificar que el proveedor de GPS este activo para obtener coordenadas exactas
     */
    public static boolean verificaGPSActivo(Context context) {
        try {
            // Returns whatever Gps.startListening reports. If it throws, the exception is turned
            // into false.
            return Gps.startListening(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean isNumeric(String str) {
        try {
            // Double.parseDouble also accepts forms such as "NaN", "Infinity", "1e5" and
            // surrounding whitespace, so these count as numeric. Null or malformed input is caught
            // and gives false.
            Double.parseDouble(str);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Window para poder enviar padding al Dialog.show()
     */
    public static Window dialogWindowTransparent(AlertDialog dialog){
        // Añadir padding al dialog en caso su tamaño sea Wrap_content
        ColorDrawable background = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        // The inset is 60 pixels on every side, not dp. The transparent background around the
        // dialog content therefore leaves a visible margin, and its size varies with screen
        // density.
        InsetDrawable insetDrawable = new InsetDrawable(background, 60);
        Window window =dialog.getWindow();
        window.setBackgroundDrawable(insetDrawable);
        // The window is returned so the caller can make further layout changes before or after
        // show().
        return  window;
    }

    /**
     * Se recibe un xml y se devuelve un set de campos dinamicos extraidos del xml
     */
    public static HashMap<String, String> fnXmlFromHashMap(String xml, String startTag, String keyAttribute, String valueAttribute) {
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();

            // With namespaces off, attributes are looked up below by their plain name with a null
            // namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            // nextTag skips the prolog and whitespace and stops on the root element. The root
            // itself can therefore match startTag.
            parser.nextTag();
            return readDynamicFieldsXml(parser, startTag, keyAttribute, valueAttribute);
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // XML or I/O errors give null rather than an empty map. Other exceptions, such as a null
        // xml, are not caught here.
        return null;
    }

    /**
     * Walks events until END_DOCUMENT. The key and value attributes are captured on each startTag
     * opening and stored only when that tag closes, and only if both attributes were present. A
     * self-closing <campo id="a" val="1"/> produces both events, giving {"a": "1"} for
     * keyAttribute "id" and valueAttribute "val". A repeated key keeps the last value seen.
     */
    public static HashMap<String, String> readDynamicFieldsXml(XmlPullParser parser, String startTag, String keyAttribute, String valueAttribute) throws XmlPullParserException, IOException {
        HashMap<String, String> dynamicFields = new HashMap<String, String>();
        int eventType = parser.getEventType();
        String keyDynamic = "";
        String valueDynamic = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    Log.e("readDynamicFieldsXml", "XmlPullParser.START_DOCUMENT");
                    break;
                case XmlPullParser.START_TAG:
                    // For a nested element with the same name, the inner start tag overwrites the
                    // captured pair. Both end tags then store the inner pair.
                    if (parser.getName().equals(startTag)) {
                        keyDynamic = parser.getAttributeValue(null, keyAttribute);
                        valueDynamic = parser.getAttributeValue(null, valueAttribute);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(startTag) && keyDynamic != null && valueDynamic != null) {
                        dynamicFields.put(keyDynamic, valueDynamic);
                    }
                    break;
            }
            // next() advances to every event, including text, so tags of all depths are visited.
            eventType = parser.next();
        }
        return dynamicFields;
    }

    public static void fnUpdatePreferenceImeiUpdate(Context pContext) {
    }
}
