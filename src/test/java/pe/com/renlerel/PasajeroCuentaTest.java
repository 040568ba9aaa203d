/*
 * Exercises the passenger's account calls of pe.com.renlerel end to end against the local HTTP
 * server that Arranque starts once before the class and StubServer stops after it. Each test fills
 * a request bean, hands the HttpConexion subclass (or a lambda that starts the call) to
 * Pasajero.fnLlamar, and reads the delivered connection's getIdHttpResultado, getHttpResultado or
 * cast getHttpResponseObject. fnLlamar pumps the main looper until the result reaches the Pasajero
 * context, so the tests run sequentially without callbacks of their own. The server is started
 * only once for the class, so whatever one test writes to it stays there for the tests that run
 * after it.
 */
package pe.com.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_NOMSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.OK_NOMSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity.SD_SERVICE;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;

import javax.imageio.ImageIO;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.fenlero.driver.dispositivo.Arranque;
import com.fenlero.stub.StubServer;

import pe.com.renlerel.async.AsyncSearchAddressPlacePre;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanGoogleMapsResponseApis;
import pe.com.renlerel.bean.BeanIP;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.BeanPasajero;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.contacto.BeanContacto;
import pe.com.renlerel.bean.contacto.BeanContactoPanico;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.HttpDownloadFotoPerfil;
import pe.com.renlerel.http.HttpDownloadLanguage;
import pe.com.renlerel.http.HttpDownloadQRBanColombia;
import pe.com.renlerel.http.HttpGetParameters;
import pe.com.renlerel.http.HttpIP;
import pe.com.renlerel.http.HttpRegistrarToken;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.HttpValidarCorporativo;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.cliente.HttpActualizarClave;
import pe.com.renlerel.http.cliente.HttpActualizarFotoPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarPerfil;
import pe.com.renlerel.http.cliente.HttpActualizarPerfilV2;
import pe.com.renlerel.http.contacto.HttpListarContacto;
import pe.com.renlerel.http.contacto.HttpRegistrarContacto;
import pe.com.renlerel.http.pasajero.HttpListarPasajeros;
import pe.com.renlerel.http.payu.HttpMethodPayUPost;
import pe.com.renlerel.http.payu.HttpMethodPayUUpdate;
import pe.com.renlerel.http.place.HttpGetPlaces;
import pe.com.renlerel.http.place.HttpSaveFavoritos;
import pe.com.renlerel.http.place.HttpUpdateFavoritos;
import pe.com.renlerel.http.promocion.HttpRegistrarPromocion;
import pe.com.renlerel.util.PlacesJsonParser;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.SDPreference;

/** The passenger's account jobs of pe.com.renlerel (JOBS.md part 2: 1-4, 11, 12, 14, 15) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasajeroCuentaTest {

    /**
     * A new Pasajero is built for each test method, because JUnit creates a new instance per
     * method; it wraps the Robolectric application, receives every connection's result and is the
     * context the SDPreference calls below read and write through.
     */
    private final Pasajero pasajero = new Pasajero(RuntimeEnvironment.getApplication());

    /**
     * Runs once before any test of the class; every connection below reaches the server this
     * starts.
     */
    @BeforeClass
    public static void encenderServidor() throws Exception {
        Arranque.encenderServidor();
    }

    /**
     * Stops the server after all tests of the class have run.
     */
    @AfterClass
    public static void apagarServidor() {
        StubServer.stop();
    }

    /**
     * Sets only email and password, and returns the delivered connection without checking it,
     * because a wrong password still delivers one (with ERROR_MSG); the return is null only if
     * nothing arrives within the 30 s fnLlamar waits.
     */
    private HttpConexion<?> ingresar(String email, String clave) throws Exception {
        BeanClienteUsuario b = new BeanClienteUsuario();
        b.setEmail(email);
        b.setClave(clave);
        return pasajero.fnLlamar(new HttpValidarUsuario(pasajero, b, SD_SERVICE, 1));
    }

    @Test
    public void descargaLosMaestrosDelCliente() throws Exception {
        // WSServiciosCliente starts its call from a method instead of being a connection object,
        // so it is handed to fnLlamar as a lambda.
        WSServiciosCliente ws = new WSServiciosCliente(pasajero);
        // The request is raw JSON naming customer 3001; the delivered connection's response object
        // is cast to BeanDescMaestros.
        BeanDescMaestros m = (BeanDescMaestros) pasajero.fnLlamar(() -> ws.subDescMaestCliente("{\"idCliente\":3001}", SD_SERVICE)).getHttpResponseObject();
        // The first service type, the count of payment types and the customer's full name all come
        // from the server's seed data.
        assertEquals("Taxi", m.getListTipoServicio().get(0).getDescripcion());
        assertEquals(3, m.getListTipoPago().size());
        assertEquals("Maria Torres", m.getBeanCliente().getNombreCompleto());
    }

    @Test
    public void seRegistraEIngresaConSuClave() throws Exception {
        BeanClienteUsuario b = new BeanClienteUsuario();
        b.setNombreCompleto("Rosa Paz");
        b.setEmail("rosa@correo.pe");
        b.setCelular("999000111");
        b.setClave("rosa12");
        // Registers with name, email, phone and password; the new customer id is read from the
        // BeanResSuscriptor the server returns.
        HttpConexion<?> registro = pasajero.fnLlamar(new HttpRegistrarUsuario(pasajero, b, SD_SERVICE, 1));
        int idCliente = ((BeanResSuscriptor) registro.getHttpResponseObject()).getIdCliente();
        assertTrue(idCliente > 0);
        HttpConexion<?> ingreso = ingresar("rosa@correo.pe", "rosa12");
        // Logging in with the same credentials must return the id the registration just produced.
        assertEquals(idCliente, ((BeanClienteUsuario) ingreso.getHttpResponseObject()).getIdCliente());
        // A successful login stores "C-" followed by the customer id under PREF_KEY_HEADERS, so id
        // 42 gives "C-42".
        assertEquals("C-" + idCliente, SDPreference.fnRead(pasajero, "PREF_KEY_HEADERS"));
    }

    @Test
    public void unaClaveErradaNoIngresaYBorraLaCabecera() throws Exception {
        // Writes a header first so the test can see the failed login remove it.
        SDPreference.fnWrite(pasajero, "PREF_KEY_HEADERS", "C-3001");
        HttpConexion<?> c = ingresar("maria@correo.pe", "otra");
        // A rejected login comes back as ERROR_MSG, with the server's text in getHttpResultado.
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("Correo o clave incorrectos", c.getHttpResultado());
        // The failed login leaves the stored header empty instead of keeping the previous
        // customer's value.
        assertEquals("", SDPreference.fnRead(pasajero, "PREF_KEY_HEADERS"));
    }

    @Test
    public void actualizaSuPerfil() throws Exception {
        BeanClienteUsuario b = new BeanClienteUsuario();
        // Only the id and the new phone are set; the rest of the profile is not sent.
        b.setIdCliente(3001);
        b.setCelular("988777666");
        HttpConexion<?> c = pasajero.fnLlamar(new HttpActualizarPerfil(pasajero, b, SD_SERVICE, 1));
        BeanClienteUsuario r = (BeanClienteUsuario) c.getHttpResponseObject();
        // The response is the whole stored profile: the changed phone together with the name the
        // request never carried.
        assertEquals("988777666", r.getCelular());
        assertEquals("Maria Torres", r.getNombreCompleto());
    }

    @Test
    public void actualizaSuPerfilConLaVersion2() throws Exception {
        BeanClienteUsuarioV2 b = new BeanClienteUsuarioV2();
        b.setIdCliente(3002);
        b.setCelular("977666555");
        // The V2 bean and connection follow the same path for customer 3002.
        BeanClienteUsuarioV2 r = (BeanClienteUsuarioV2) pasajero.fnLlamar(new HttpActualizarPerfilV2(pasajero, b, SD_SERVICE, 1)).getHttpResponseObject();
        assertEquals("977666555", r.getCelular());
        assertEquals("Jorge Andes", r.getNombreCompleto());
    }

    @Test
    public void subeSuFotoDePerfilYLaDescargaComoImagen() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // Encodes a real 40x30 JPEG in memory, so the downloaded bytes can be decoded back into a
        // Bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        BeanFotoPerfil f = new BeanFotoPerfil();
        f.setIdCliente(3001);
        f.setFoto(Base64.getEncoder().encodeToString(jpg.toByteArray()));
        // The upload returns no data, so only the OK_NOMSG result code is checked.
        assertEquals(OK_NOMSG, pasajero.fnLlamar(new HttpActualizarFotoPerfil(pasajero, f, SD_SERVICE, 1)).getIdHttpResultado());
        // The download reuses the same bean with request code 2; a width of 40 shows the uploaded
        // image came back intact.
        Bitmap foto = (Bitmap) pasajero.fnLlamar(new HttpDownloadFotoPerfil(pasajero, f, SD_SERVICE, 2)).getHttpResponseObject();
        assertEquals(40, foto.getWidth());
    }

    @Test
    public void buscaUnLugarPorSuNombre() throws Exception {
        HashMap<String, String> q = new HashMap<>();
        q.put("q", "larco");
        q.put("latitud", "-12.12");
        q.put("longitud", "-77.03");
        // The search text goes in "q" next to the caller's coordinates; the last constructor
        // argument is passed as false.
        BeanGeneric r = (BeanGeneric) pasajero.fnLlamar(new HttpGetPlaces(pasajero, q, SD_SERVICE, 1, false)).getHttpResponseObject();
        assertEquals(1, r.getList().size());
        // Exactly one place matches, checked through its toString.
        assertTrue(r.getList().get(0).toString().contains("Av. Jose Larco"));
    }

    @Test
    public void nombraLaDireccionDelPuntoDelMapa() throws Exception {
        // A one-element array holds the result, because a local variable captured by the callback
        // lambda must be effectively final.
        BeanLocationPlaces[] r = new BeanLocationPlaces[1];
        // This task reports through a callback instead of delivering to the context, so fnLlamar
        // cannot be used; the camera position is the origin point used in the trip tests.
        new AsyncSearchAddressPlacePre(pasajero, p -> r[0] = p, new BeanLocationPlaces()).execute(new CameraPosition(new LatLng(-12.124, -77.03), 16));
        // fnEsperar returns false if the callback has not run within 20 s, which fails the test
        // here.
        assertTrue(Pasajero.fnEsperar(() -> r[0] != null, 20000));
        assertEquals("Av. Jose Larco 100", r[0].getAddress());
        assertEquals("Miraflores", r[0].getAddressDesc());
        assertEquals(-12.124, r[0].getLatitude(), 1e-9);
        assertEquals(-77.03, r[0].getLongitude(), 1e-9);
    }

    @Test
    public void laPasarelaRechazaLaTarjeta() throws Exception {
        BeanCardPaymentInfo t = new BeanCardPaymentInfo();
        t.setIdCliente(3001);
        t.setNroTarjeta("4111111111111111");
        // Both creating and updating the same card must come back as ERROR_MSG with the same
        // rejection text.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpMethodPayUPost(pasajero, SD_SERVICE, 1, t));
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("Tarjeta rechazada por la pasarela de pagos", c.getHttpResultado());
        c = pasajero.fnLlamar(new HttpMethodPayUUpdate(pasajero, SD_SERVICE, 1, t));
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("Tarjeta rechazada por la pasarela de pagos", c.getHttpResultado());
    }

    @Test
    public void culqiRechazaLaTarjetaQueSeTokeniza() throws Exception {
        BeanCulquiCard t = new BeanCulquiCard();
        t.setCardNumber("4111111111111111");
        t.setCvv("123");
        t.setExpirationMonth("09");
        t.setExpirationYear("2030");
        t.setEmail("maria@correo.pe");
        // r starts out holding the card bean itself, so the wait below can tell that the callback
        // ran even when it passes null.
        Object[] r = {t};
        // HttpRegistrarToken hands its outcome to the lambda instead of to the context.
        new HttpRegistrarToken(pasajero, o -> r[0] = o, t).execute();
        assertTrue(Pasajero.fnEsperar(() -> r[0] != t, 20000));
        // A rejected card gives the callback null.
        assertNull(r[0]);
        // The rejection's status is seen only in the log lines HttpRegistrarToken writes under its
        // own tag, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag("HttpRegistrarToken").stream().anyMatch(l -> l.msg.contains("[ 402]")));
    }

    @Test
    public void registraYListaSusContactosDeConfianza() throws Exception {
        BeanContacto k = new BeanContacto();
        k.setIdCliente(3001);
        k.setNombre("Ana Torres");
        k.setTelefono("999123456");
        // The registration's result is not checked; the listing with request code 2 shows whether
        // it took effect.
        pasajero.fnLlamar(new HttpRegistrarContacto(pasajero, k, SD_SERVICE, 1));
        BeanContactoPanico p = new BeanContactoPanico();
        p.setIdCliente(3001);
        BeanContactoPanico r = (BeanContactoPanico) pasajero.fnLlamar(new HttpListarContacto(pasajero, p, SD_SERVICE, 2)).getHttpResponseObject();
        // Expecting exactly one contact holds only while no other test in this class registers
        // contacts for customer 3001.
        assertEquals(1, r.getListContacto().size());
        assertEquals("Ana Torres", r.getListContacto().get(0).getNombre());
    }

    @Test
    public void unaPromocionSeRegistraUnaSolaVez() throws Exception {
        BeanPromocionSend p = new BeanPromocionSend();
        p.setIdCliente(3001);
        p.setCodigo("BIENVENIDA");
        // The first use of the code returns its discount of 5.0.
        BeanPromocion r = (BeanPromocion) pasajero.fnLlamar(new HttpRegistrarPromocion(pasajero, p, SD_SERVICE, 1)).getHttpResponseObject();
        assertEquals(5.0, r.getDescuento(), 0);
        // The same bean is sent again to register the code a second time.
        HttpConexion<?> otra = pasajero.fnLlamar(new HttpRegistrarPromocion(pasajero, p, SD_SERVICE, 1));
        // The refusal is ERROR_NOMSG: the message is not in getHttpResultado but in a
        // BeanServerError response object.
        assertEquals(ERROR_NOMSG, otra.getIdHttpResultado());
        assertEquals("La promocion ya fue registrada", ((BeanServerError) otra.getHttpResponseObject()).getResultado());
    }

    @Test
    public void ingresaConSuCodigoCorporativo() throws Exception {
        // Logs in by corporate code alone; the account returned must be customer 3002 with client
        // type "C".
        HttpConexion<?> c = pasajero.fnLlamar(new HttpValidarCorporativo(pasajero, "ANDES2024", SD_SERVICE, 1));
        BeanClienteUsuario r = (BeanClienteUsuario) c.getHttpResponseObject();
        assertEquals(3002, r.getIdCliente());
        assertEquals("C", r.getTipoCliente());
    }

    @Test
    public void elClienteCorporativoListaLosPasajerosDeSuEmpresa() throws Exception {
        BeanPasajero p = new BeanPasajero();
        p.setIdCliente(3002);
        // Lists the passengers under corporate customer 3002; exactly one is expected.
        BeanPasajero r = (BeanPasajero) pasajero.fnLlamar(new HttpListarPasajeros(pasajero, p, SD_SERVICE, 1)).getHttpResponseObject();
        assertEquals(1, r.getListPasajero().size());
        assertEquals("Jorge Andes", r.getListPasajero().get(0).getNombreCompleto());
    }

    @Test
    public void leeLaConfiguracionDeSuClienteEnElHostFijo() throws Exception {
        // The request JSON is written by hand, with operation 20 both at the top level and inside
        // the object.
        String envio = "{\"operacion\":20,\"objeto\":{\"codCliente\":\"NXVDEMO\",\"codProducto\":\"APPCONANDR\",\"operacion\":20}}";
        BeanRespuesta r = (BeanRespuesta) pasajero.fnLlamar(new HttpGetParameters(pasajero, envio, SD_SERVICE, 1)).getHttpResponseObject();
        // Only the response code 1 is checked.
        assertEquals(1, r.getCodigo());
    }

    @Test
    public void descargaElIdiomaPedido() throws Exception {
        // The language download returns no data, so its effect is checked through the preferences
        // it writes.
        assertEquals(OK_NOMSG, pasajero.fnLlamar(new HttpDownloadLanguage(pasajero, "ENG", SD_SERVICE, 1)).getIdHttpResultado());
        // Each downloaded text is stored under a key prefixed with the language code, as in
        // "ENG_bienvenida".
        assertEquals("Welcome", SDPreference.fnRead(pasajero, "ENG_bienvenida"));
        // The time of the download is stored under key_DateDownloadLanguage, as the server sends
        // it.
        assertEquals("01/06/2025 08:00:00", SDPreference.fnRead(pasajero, "key_DateDownloadLanguage"));
    }

    @Test
    public void buscaDireccionesEnGoogle() {
        // The PlacesJsonParser methods are static and called directly, with no connection or
        // looper, so this test declares no exception.
        assertEquals("Av. Jose Larco", PlacesJsonParser.autocompleteGmapApiGeocode("larco").get(0).getCalle());
        BeanGoogleMapsResponseApis p = PlacesJsonParser.autocompleteGmapApiPlaces("larco").get(0);
        assertEquals("Av. Jose Larco, Miraflores, Peru", p.getDireccion());
        assertEquals("Miraflores", p.getDepartamento());
    }

    @Test
    public void conoceSuDireccionPublica() throws Exception {
        // The server answers with the caller's address as it sees it, which is the loopback
        // address here.
        assertEquals("127.0.0.1", ((BeanIP) pasajero.fnLlamar(new HttpIP(pasajero, SD_SERVICE, 1)).getHttpResponseObject()).getIp());
    }

    @Test
    public void unaClaveActualErradaSeRechaza() throws Exception {
        BeanUpdatePass p = new BeanUpdatePass();
        p.setIdCliente(3001);
        p.setClaveActual("otra");
        p.setClaveNueva("nueva123");
        // The third constructor argument is passed as an empty string.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpActualizarClave(pasajero, p, "", SD_SERVICE, 1));
        assertEquals(ERROR_NOMSG, c.getIdHttpResultado());
        // The refusal's text sits in the BeanServerError of package pe.com.renlerel.bean.bean,
        // written out in full because the imported BeanServerError is the promocion one.
        assertEquals("La clave actual no es correcta", ((pe.com.renlerel.bean.bean.BeanServerError) c.getHttpResponseObject()).getResultado());
    }

    @Test
    public void elPagoConQrSeRechaza() throws Exception {
        // A 404 from the server is turned into ERROR_MSG with "Error code:" and the status as its
        // text.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpDownloadQRBanColombia(pasajero, "101", SD_SERVICE, 1));
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("Error code:404", c.getHttpResultado());
    }

    @Test
    public void editaSuFavoritoSinCrearOtro() throws Exception {
        BeanFavorito f = new BeanFavorito();
        f.setIdCliente(3001);
        f.setNombreFavorito("Casa");
        // Saving returns the new favourite's id as a string in the BeanGeneric value.
        String id = ((BeanGeneric) pasajero.fnLlamar(new HttpSaveFavoritos(pasajero, f, SD_SERVICE, 1)).getHttpResponseObject()).getValue();
        // Setting that id on the same bean makes the next call edit this favourite.
        f.setIdClienteFavorito(Integer.parseInt(id));
        f.setNombreFavorito("Trabajo");
        // Getting the same id back shows the update changed the existing favourite instead of
        // creating another.
        assertEquals(id, ((BeanGeneric) pasajero.fnLlamar(new HttpUpdateFavoritos(pasajero, f, SD_SERVICE, 1)).getHttpResponseObject()).getValue());
    }
}
