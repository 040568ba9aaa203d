/*
 * Builds a SOAP 1.1 envelope by hand, posts it with HttpURLConnection and pulls out the text of
 * the {method}Result element with an XML pull parser. The constructor resolves the endpoint once:
 * fnServiceName picks preferences or the properties file and the main or backup key, and the
 * subclass's setURL returns the value kept in URL. subInitializeHttpConexion wraps a listener in a
 * ConexionSOAP. The listener's subConnect runs on the background thread, so a blocking
 * fnConsumeHTTPSOAPPrimitive call belongs there, while subPostConnect and then subCallHttpResponse
 * run on the main thread. Each conexion carries this service's process key.
 */
package pe.com.sielibsdroid.conection;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

/**
 * Cliente SOAP 1.1 de un servicio .asmx. El endpoint es el SERVICE_NAME de las preferencias
 * (cuando key_ParameterConnection es key_pcCompany) o del archivo de propiedades, o su respaldo,
 * pasado por setURL de la subclase. Cada operacion envia propiedades con nombre y lee la respuesta
 * {operacion}Result como texto (JSON). subInitializeHttpConexion corre la llamada en una
 * HttpConexion cuyo resultado llega a la pantalla con el proceso dado al constructor.
 */
public abstract class SOAPWebService {

    /**
     * Used both as the xmlns of the operation element and as the prefix of the SOAPAction header,
     * so both stay consistent.
     */
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * In milliseconds, applied to connecting and to each wait between reads.
     */
    private static final int TIMEOUT = 60000;

    protected Context ioContext;
    protected Fragment ioFragment;
    /**
     * Set once in the constructor from the return value of setURL and opened on every call. An
     * empty value fails as a malformed URL and surfaces as a NexSOAPWebServiceException.
     */
    protected String URL;
    /**
     * The process key passed to every HttpConexion this service builds. The single-argument
     * constructor leaves it at 0.
     */
    private final int iiProcess;

    public SOAPWebService(Context poContext) throws NexSOAPWebServiceException {
        this(poContext, 0, false);
    }

    public SOAPWebService(Context poContext, int piProcess) throws NexSOAPWebServiceException {
        this(poContext, piProcess, false);
    }

    /**
     * setURL is called from the constructor, before the subclass's own field initializers run, so
     * an override must not rely on its own instance fields.
     */
    public SOAPWebService(Context poContext, int piProcess, boolean pbUseServerBackup) throws NexSOAPWebServiceException {
        ioContext = poContext;
        iiProcess = piProcess;
        URL = setURL(fnServiceName(pbUseServerBackup));
    }

    /**
     * The context comes from poFragment.getContext(), which is null for a detached fragment.
     * ioFragment is assigned only after setURL has already run.
     */
    public SOAPWebService(Fragment poFragment, int piProcess) throws NexSOAPWebServiceException {
        this(poFragment.getContext(), piProcess, false);
        ioFragment = poFragment;
    }

    /** La subclase ajusta el endpoint leido de la configuracion. */
    public abstract String setURL(String psUrl);

    private String fnServiceName(boolean pbBackup) {
        String lsUrl;
        // Preferences are used only when key_ParameterConnection reads exactly key_pcCompany. Any
        // other value, including null, falls back to the properties file.
        if ("key_pcCompany".equals(SDPreference.fnRead(ioContext, "key_ParameterConnection"))) {
            lsUrl = SDPreference.fnRead(ioContext, pbBackup ? "key_ServiceNameBackup" : "key_ServiceName");
        } else {
            lsUrl = Utilitario.readProperties(ioContext).getProperty(pbBackup ? "SERVICE_NAME_BACKUP" : "SERVICE_NAME");
        }
        // A missing key gives an empty string, so setURL never receives null.
        return lsUrl == null ? "" : lsUrl;
    }

    /**
     * Envia la operacion psMetodo con las propiedades dadas y devuelve el texto de
     * {psMetodo}Result ("" si viene vacio). Un Fault o un codigo HTTP de error lanzan la excepcion.
     */
    public Object fnConsumeHTTPSOAPPrimitive(String psMetodo, NexSOAPWebServiceProperty poPropiedades) throws NexSOAPWebServiceException {
        // The property list is cleared before addProperties refills it, so reusing one property
        // object across calls does not pile up parameters. It also means one property object must
        // not serve two calls at once.
        poPropiedades.ioPropiedades.clear();
        poPropiedades.addProperties();
        // For psMetodo GetData with a single property id set to 5, the body becomes <GetData
        // xmlns=NAMESPACE><id>5</id></GetData> inside soap:Body.
        StringBuilder loXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append('<').append(psMetodo).append(" xmlns=\"").append(NAMESPACE).append("\">");
        // Element names are written unescaped, so property names must already be valid XML names;
        // only the values pass through fnEscapar.
        for (String[] laPropiedad : poPropiedades.ioPropiedades) {
            loXml.append('<').append(laPropiedad[0]).append('>')
                    .append(fnEscapar(laPropiedad[1]))
                    .append("</").append(laPropiedad[0]).append('>');
        }
        loXml.append("</").append(psMetodo).append("></soap:Body></soap:Envelope>");

        HttpURLConnection loConexion = null;
        try {
            loConexion = (HttpURLConnection) new URL(URL).openConnection();
            loConexion.setConnectTimeout(TIMEOUT);
            loConexion.setReadTimeout(TIMEOUT);
            loConexion.setRequestMethod("POST");
            loConexion.setDoOutput(true);
            loConexion.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The header value is NAMESPACE followed by the method name, wrapped in double quotes,
            // as SOAP 1.1 expects.
            loConexion.setRequestProperty("SOAPAction", "\"" + NAMESPACE + psMetodo + "\"");
            try (OutputStream loSalida = loConexion.getOutputStream()) {
                loSalida.write(loXml.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the reply. For codes of 400 and
            // above the body is read from the error stream, because a SOAP fault arrives with an
            // error status.
            int liCodigo = loConexion.getResponseCode();
            InputStream loEntrada = liCodigo < 400 ? loConexion.getInputStream() : loConexion.getErrorStream();
            // getErrorStream can return null when there is no body, and that case is treated as an
            // empty response.
            String lsRespuesta = loEntrada == null ? "" : fnLeer(loEntrada);
            // The fault is checked before the status code so that its faultstring becomes the
            // exception message instead of just "HTTP 500".
            String lsFault = fnLeerElemento(lsRespuesta, "faultstring");
            if (lsFault != null) {
                throw new NexSOAPWebServiceException(lsFault);
            }
            if (liCodigo != HttpURLConnection.HTTP_OK) {
                throw new NexSOAPWebServiceException("HTTP " + liCodigo);
            }
            // The result text is returned as is, and a missing element and an empty one both yield
            // an empty string.
            String lsResultado = fnLeerElemento(lsRespuesta, psMetodo + "Result");
            return lsResultado == null ? "" : lsResultado;
        } catch (NexSOAPWebServiceException e) {
            throw e;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), psMetodo + ": " + e);
            // Any other failure, such as a bad URL, a timeout, an IO error or an XML parse error,
            // becomes a NexSOAPWebServiceException carrying the original message, which may be
            // null.
            throw new NexSOAPWebServiceException(e.getMessage());
        } finally {
            // Runs on success and on failure, after the body has been read completely.
            if (loConexion != null) {
                loConexion.disconnect();
            }
        }
    }

    /**
     * Reads to the end in 8 KB blocks and decodes the whole buffer as UTF-8 at once, so a
     * multibyte character split across two blocks still decodes correctly. The try statement
     * closes the stream it was given.
     */
    private static String fnLeer(InputStream poEntrada) throws java.io.IOException {
        try (InputStream loEntrada = poEntrada) {
            ByteArrayOutputStream loBuffer = new ByteArrayOutputStream();
            byte[] laBloque = new byte[8192];
            for (int n; (n = loEntrada.read(laBloque)) != -1; ) {
                loBuffer.write(laBloque, 0, n);
            }
            return loBuffer.toString("UTF-8");
        }
    }

    /** Texto del primer elemento con ese nombre local, o null si no esta. */
    private static String fnLeerElemento(String psXml, String psNombre) throws Exception {
        // An empty body returns null, so it counts as neither a fault nor a result.
        if (psXml.isEmpty()) {
            return null;
        }
        XmlPullParser loParser = Xml.newPullParser();
        // With namespace processing on, getName returns the local name, so a prefixed faultstring
        // or Result element still matches its bare name.
        loParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        loParser.setInput(new StringReader(psXml));
        for (int liEvento = loParser.getEventType(); liEvento != XmlPullParser.END_DOCUMENT; liEvento = loParser.next()) {
            if (liEvento == XmlPullParser.START_TAG && psNombre.equals(loParser.getName())) {
                StringBuilder loTexto = new StringBuilder();
                // The loop stops at the end tag at this same depth, so the text of nested children
                // is joined together. For example, <aResult>x<b>y</b>z</aResult> gives "xyz".
                int liProfundidad = loParser.getDepth();
                while (!((liEvento = loParser.next()) == XmlPullParser.END_TAG && loParser.getDepth() == liProfundidad)) {
                    if (liEvento == XmlPullParser.TEXT) {
                        loTexto.append(loParser.getText());
                    }
                }
                return loTexto.toString();
            }
        }
        return null;
    }

    /**
     * The ampersand is replaced first. Otherwise the ampersands of the entities added afterwards
     * would be escaped again, turning &lt; into &amp;lt;.
     */
    private static String fnEscapar(String psTexto) {
        return psTexto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    protected void subInitializeHttpConexion(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity,
                                             NexSOAPWebServiceHTTPConexion poListener) {
        // Shows the progress dialog by default.
        subInitializeHttpConexion(poContext, psMensaje, poTypeActivity, poListener, true);
    }

    /** Corre la operacion en una HttpConexion con el proceso de este servicio y la ejecuta. */
    protected void subInitializeHttpConexion(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity,
                                             NexSOAPWebServiceHTTPConexion poListener, boolean pbShowProgress) {
        // execute calls OnPreConnect and may show a dialog immediately on the calling thread, so
        // this method must be called from the main thread.
        new ConexionSOAP(poContext, psMensaje, poTypeActivity, pbShowProgress, poListener).execute();
    }

    protected void subInitializeHttpConexion(Fragment poFragment, String psMensaje, EnumTypeActivity poTypeActivity,
                                             NexSOAPWebServiceHTTPConexion poListener) {
        // The fragment variant always shows progress, through HttpConexion's four-argument
        // constructor.
        new ConexionSOAP(poFragment, psMensaje, poTypeActivity, poListener).execute();
    }

    /**
     * Declared as an inner class so it can read iiProcess. It maps HttpConexion's three hooks onto
     * the listener's four calls.
     */
    private class ConexionSOAP extends HttpConexion<Object> {
        private final NexSOAPWebServiceHTTPConexion ioListener;

        ConexionSOAP(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity, boolean pbShowProgress,
                     NexSOAPWebServiceHTTPConexion poListener) {
            super(poContext, psMensaje, poTypeActivity, iiProcess, pbShowProgress);
            ioListener = poListener;
        }

        ConexionSOAP(Fragment poFragment, String psMensaje, EnumTypeActivity poTypeActivity, NexSOAPWebServiceHTTPConexion poListener) {
            super(poFragment, psMensaje, poTypeActivity, iiProcess);
            ioListener = poListener;
        }

        @Override
        public boolean OnPreConnect() {
            ioListener.subPreConnect(this);
            // Always true, so the listener cannot cancel the connection at this point.
            return true;
        }

        @Override
        public void OnConnect() {
            // Runs on HttpConexion's background executor, where a RuntimeException is caught and
            // stored as ERROR_COMUNICATION. The listener method declares no checked exceptions, so
            // it must handle NexSOAPWebServiceException itself.
            ioListener.subConnect(this);
        }

        @Override
        public void OnPostConnect() {
            ioListener.subPostConnect(this);
            // Runs right after subPostConnect on the main thread, before the progress dialog
            // closes and before the result reaches the screen.
            ioListener.subCallHttpResponse(this);
        }
    }

    /** Pasos de una operacion: los llama la HttpConexion que arma subInitializeHttpConexion. */
    @SuppressWarnings("rawtypes")
    public interface NexSOAPWebServiceHTTPConexion {
        void subPreConnect(HttpConexion poHttpConexion);

        void subConnect(HttpConexion poHttpConexion);

        void subPostConnect(HttpConexion poHttpConexion);

        void subCallHttpResponse(HttpConexion poHttpConexion);
    }

    /** addProperties agrega con addProperty los parametros de la operacion, en orden. */
    public abstract static class NexSOAPWebServiceProperty {
        /**
         * Each entry is a pair of name and value as text, kept in insertion order, which is the
         * order the elements are sent in.
         */
        private final List<String[]> ioPropiedades = new ArrayList<>();

        public abstract void addProperties();

        /** El valor va como texto (un Boolean como true/false); poTipo no cambia el envio. */
        public void addProperty(String psNombre, Object poValor, Class<?> poTipo) {
            // A null value is sent as an empty element rather than left out; addProperty("fecha",
            // null, String.class) produces <fecha></fecha>.
            ioPropiedades.add(new String[]{psNombre, poValor == null ? "" : String.valueOf(poValor)});
        }
    }

    /**
     * A checked exception, so callers of the constructors and of fnConsumeHTTPSOAPPrimitive must
     * catch it or declare it.
     */
    public static class NexSOAPWebServiceException extends Exception {
        public NexSOAPWebServiceException(String psMensaje) {
            super(psMensaje);
        }
    }
}
