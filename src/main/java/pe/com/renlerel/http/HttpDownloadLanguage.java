/*
 * Downloads the translation strings for one language code and stores each entry through
 * SDPreference.fnWrite. suConnectHttp builds a GET query that carries the date of the last
 * download and captures two response headers. It then unpacks the gzip body line by line in
 * subSaveLanguage, and only after that records the new update date. The JSON header becomes a
 * BeanRespuesta, which OnPostConnect turns into the response code and message. Any exception is
 * reported as ERROR_MSG with its text.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.util.Util;

public class HttpDownloadLanguage extends HttpConexion {

    private Context ioContext;
    private String respEntity;
    /**
     * Body stream of the current response; it is opened, read and closed within a single
     * suConnectHttp call.
     */
    private InputStream poInputStreamLanguages;
    /**
     * Raw value of the beanrespuesta header, JSON that is later mapped to BeanRespuesta; it stays
     * empty when the header is absent.
     */
    private String poJsonBeanRespuestaHeaders = "";
    /**
     * Value of the fechaactualizacion header, saved as the next request's FechaActualizacion; when
     * the header is absent this empty value is what gets stored.
     */
    private String poJsonFechaActualizacionHeaders = "";
    private String codIdioma;

    /**
     * Keeps the context for the signal check and preference access, and the language code that is
     * sent as the Lang parameter.
     */
    public HttpDownloadLanguage(Context poContext,String codigoIdioma, ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity, int piParamRequestCode) {
        super(poContext, "Configurando el idioma ...", poParamEnumTypeActivity, piParamRequestCode);
        this.ioContext = poContext;
        this.codIdioma = codigoIdioma;
    }


    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Null when suConnectHttp failed before mapping the header; the error message set there is
        // then left untouched.
        if (getHttpResponseObject() != null) {

            BeanRespuesta poBeanRespuesta = (BeanRespuesta) getHttpResponseObject();
           // The server's codigo selects the EnumServerResponse entry, and mensaje becomes the
           // message paired with it.
           subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poBeanRespuesta.getCodigo()), poBeanRespuesta.getMensaje());

        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no usable signal the user gets a toast and false is returned without touching the
        // network.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            return false;
        }
        return true;
    }


    protected void suConnectHttp() {

        try {
            Util.fnGetCodNexusProductProperties(ioContext);
            String CodCliente = Util.fnGetCodNexusClientProperties(ioContext);
            // The date stored by the previous successful download is sent back to the server; an
            // empty value goes out as is, while a non-empty one is URL-encoded first.
            String poDateFechaDownloadLanguage = SDPreference.fnRead(ioContext, "key_DateDownloadLanguage");
            if (!poDateFechaDownloadLanguage.isEmpty())
                poDateFechaDownloadLanguage = URLEncoder.encode(poDateFechaDownloadLanguage, "UTF-8");

            String poUrlToDownload = "http://203.0.113.10/wsrestfcomunidad_desarrollo/Idioma/download.ashx?";

            // CodCliente and codIdioma are appended without encoding, so they must already be
            // query-safe; CodProducto is a fixed value.
            poUrlToDownload += "CodCliente=" + CodCliente + "&CodProducto=APPCONANDR&FechaActualizacion=" + poDateFechaDownloadLanguage + "&Lang=" + codIdioma;
            Log.i(this.getClass().getSimpleName(), "suConnectHttp-Envio:" + poUrlToDownload);
            HttpClient httpClient = Util.fnHttpClient();
            HttpGet poRequestGet = new HttpGet(poUrlToDownload);
            HttpResponse httpResponse = httpClient.execute(poRequestGet);
            // Header names are compared case-insensitively, and if a header repeats, the last
            // occurrence wins.
            for (Header poHeaderItem : httpResponse.getAllHeaders()) {
                if (poHeaderItem.getName().equalsIgnoreCase("beanrespuesta")) {
                    poJsonBeanRespuestaHeaders = poHeaderItem.getValue();
                } else if (poHeaderItem.getName().equalsIgnoreCase("fechaactualizacion")) {
                    poJsonFechaActualizacionHeaders = poHeaderItem.getValue();
                }
            }
            // The stream is taken before the status check so it can be closed on a non-200 reply;
            // the IOException thrown there lands in the catch below.
            poInputStreamLanguages = httpResponse.getEntity().getContent();
            int piStatusCode = httpResponse.getStatusLine().getStatusCode();
            if (piStatusCode != HttpStatus.SC_OK) {
                poInputStreamLanguages.close();
                throw new IOException("HTTP " + piStatusCode);
            }
            // A body that cannot be read as gzip text makes this return false, which joins the
            // same error path.
            if (!subSaveLanguage(poInputStreamLanguages)) {
                throw new IOException("No se pudo leer el idioma descargado");
            }
            // Saved only after every line was stored, so a failed download keeps the old date and
            // the next request asks again from it.
            subSaveDateUpdateLanguage(poJsonFechaActualizacionHeaders);
            BeanRespuesta poBeanResponse = new BeanRespuesta();
            // The response object comes from the header rather than the body, because the body has
            // already been consumed as language data.
            setHttpResponseObject(BeanMapper.fromJson(poJsonBeanRespuestaHeaders, BeanRespuesta.class));

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "Error: " + ex.getMessage());
            // Every failure, including a bad status or an unreadable body, becomes ERROR_MSG with
            // the exception text appended.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + ex.getMessage());
        }
    }


    /**
     * Unpacks the gzip stream and writes each line as one preference entry, returning false on an
     * IOException and true otherwise; the finally block closes the stream in both cases.
     */
    private boolean subSaveLanguage(InputStream ipInputStreamLanguagesParam) {
        GZIPInputStream gzipInputStream = null;
        try {
            // The GZIPInputStream constructor reads the gzip header at once, so a non-gzip body
            // fails here with an IOException and gzipInputStream stays null.
            gzipInputStream = new GZIPInputStream(ipInputStreamLanguagesParam);
            BufferedReader br = new BufferedReader(new InputStreamReader(gzipInputStream));
            String inputLine = br.readLine();
            while (inputLine != null) {
                Log.i("StackOverflow", inputLine);

                // each line is "key=value"
                int piPosIgual = inputLine.indexOf('=');
                // For the line abc_title=Hola, key is abc_title and value is Hola; only the first
                // '=' splits, so any later '=' stays in the value. A line without '=' makes
                // indexOf return -1, and substring then throws StringIndexOutOfBoundsException,
                // which is not caught here and reaches suConnectHttp's catch.
                String key = inputLine.substring(0, piPosIgual);
                String value = inputLine.substring(piPosIgual + 1);
                // Written for every line, so after the loop it holds the first three characters of
                // the last key; a key shorter than three characters makes substring throw.
                SDPreference.fnWrite(ioContext, "key_CodCurrentLanguage", key.substring(0,3));
                SDPreference.fnWrite(ioContext, key, value);

                inputLine = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closing the gzip wrapper also closes the underlying stream; when the wrapper was
                // never built, the raw stream is closed directly.
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                } else {
                    ipInputStreamLanguagesParam.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
       return true;
    }

    /**
     * Stores the header date under the same key that suConnectHttp reads at the start of the next
     * download.
     */
    private void subSaveDateUpdateLanguage(String poDateFechaActualizacion) {
        SDPreference.fnWrite(ioContext, "key_DateDownloadLanguage", poDateFechaActualizacion);
    }

}
