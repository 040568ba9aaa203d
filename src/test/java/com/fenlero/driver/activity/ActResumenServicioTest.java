/*
 * Tests the end of a trip. Each test activates a driver, places them free at a fixed origin, has
 * the base create and assign a service through the driver's SOAP endpoint, and advances it on the
 * server to state 14. The same service is stored locally and ActResumenServicio opens, then
 * aResumenFinal moves on to ActResumenServicioFinal. The tests check closing under different
 * payment types, parameters, extra destinations and required photos. The server's view is read
 * from /base/estado, or by reflection into the server object in the same JVM for fields that reply
 * leaves out.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pe.com.sielibsdroid.bean.BeanMapper;

/** A trip at its destination is summarised, charged, rated and closed against the stand-in server. */
public class ActResumenServicioTest extends PruebaConServidor {

    private static final String SERVIDOR = "http://127.0.0.1:8089/";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a GET, or a POST when cuerpo is given, since setDoOutput switches HttpURLConnection to
     * POST. It returns the whole reply: the \A delimiter makes the Scanner read everything as one
     * token, and an empty body gives "". Every body is labelled text/xml, including JSON.
     */
    private static String pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVIDOR + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml");
            try (OutputStream o = c.getOutputStream()) { o.write(cuerpo.getBytes(StandardCharsets.UTF_8)); }
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) { return s.hasNext() ? s.next() : ""; }
    }

    /** A call of the driver's SOAP service, in the form WSServiciosConductor sends it. */
    private static void soap(String op, String json) throws Exception {
        // The JSON goes into the envelope unescaped, so it must not contain XML special
        // characters. The SOAP reply is discarded.
        pedir("ws_driver_dev/WServiceDriver.asmx", "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + op + " xmlns=\"http://tempuri.org/\"><json>" + json + "</json></" + op + "></soap:Body></soap:Envelope>");
    }

    /** The stand-in's own record (with what /base/estado leaves out: ratings, photos). */
    private static JsonObject interno(String metodo, Object... args) {
        // Reads the static ioActual of StubServer and then its ioEstado field, the object whose
        // methods return the records.
        Object estado = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(com.fenlero.stub.StubServer.class, "ioActual"), "ioEstado");
        ClassParameter<?>[] p = new ClassParameter<?>[args.length];
        // An Integer argument is passed as a primitive int parameter and anything else as a
        // String, so the target method must take exactly those types in that order. For example,
        // ("fnServicio", 57) calls fnServicio(int).
        for (int i = 0; i < args.length; i++) p[i] = ClassParameter.from(args[i] instanceof Integer ? int.class : String.class, args[i]);
        return ReflectionHelpers.callInstanceMethod(estado, metodo, p);
    }

    /** The service as the base sees it. */
    private static JsonObject enServidor(int idServicio) throws Exception {
        // A linear scan of the services list, returning null when no service has that id.
        for (JsonElement s : JsonParser.parseString(pedir("base/estado", null)).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().get("idServicio").getAsInt() == idServicio) return s.getAsJsonObject();
        return null;
    }

    private String texto(String id) { return ((TextView) dispositivo.buscar(id)).getText().toString(); }

    private boolean seVeEnLaPantalla(String id) {
        // Resolves the id name at run time. The result is true only when the view exists in the
        // current activity and is shown, so a hidden view or one from another screen gives false.
        View v = dispositivo.actual().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
        return v != null && v.isShown();
    }

    /** The driver, active and free at the origin; then parameters as the master data would bring them. */
    private void conductorLibre(String codigo, String... parametros) throws Exception {
        encenderYConceder();
        // The device is placed at -12.0464, -77.0428. A trip in which the phone stays put ends
        // here, which the drop-off address check in the two-destination test relies on.
        hacer("escribir aca_edtCodigoActivacion " + codigo, "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000",
                "ubicacion -12.0464 -77.0428");
        // The free button is shown only when activation did not already leave the driver free, so
        // it is tapped only if visible.
        if (seVeEnLaPantalla("apac_btnPonerLibre")) hacer("tocar apac_btnPonerLibre", "esperar 2000");
        List<BeanParametro> l = new ArrayList<>();
        // parametros holds name/value pairs read two at a time, so an odd count throws
        // ArrayIndexOutOfBoundsException. The ids are 900 + i: three pairs get 900, 902 and 904,
        // distinct from one another.
        for (int i = 0; i < parametros.length; i += 2) {
            l.add(BeanMapper.fromJson("{\"idParametro\":" + (900 + i) + ",\"nombreParametro\":\"" + parametros[i]
                    + "\",\"valorParametro\":\"" + parametros[i + 1] + "\"}", BeanParametro.class));
        }
        // Writes the parameters straight into the local master data, without going through the
        // server.
        new DaoMaestros(app).fnGrabarParametro(l);
    }

    /**
     * The base dispatches a service and the driver takes it; the trip passes its states on the
     * server (contact and start 1.5 s apart), and the app stores and starts what
     * ActFragServicioCurso stores and starts when the trip reaches its destination (state 14).
     */
    private BeanServicioOferta viajeEnDestino(String idConductor, String servicio) throws Exception {
        return viajeEnDestino(idConductor, servicio, null);
    }

    /** The same, with the base's request body (e.g. further destinations). */
    private BeanServicioOferta viajeEnDestino(String idConductor, String servicio, String cuerpo) throws Exception {
        // A fixed origin next to the driver's position and a fixed destination. servicio appends
        // further query parameters, such as &idTipoPago=1, and a non-null cuerpo turns the request
        // into a POST.
        String r = pedir("base/servicio?idCliente=3001&origenLatitud=-12.047&origenLongitud=-77.043&destinoLatitud=-12.06&destinoLongitud=-77.035&dirDestino=Av%20Arequipa%20100" + servicio, cuerpo);
        // The greedy leading .* makes this keep the last "value":"digits" in the reply; for
        // example, ..."value":"57"... gives 57. If nothing matches, replaceAll leaves the whole
        // reply in id.
        String id = r.replaceAll(".*\"value\":\"(\\d+)\".*", "$1");
        soap("wmAsignarServicio", "{\"idServicio\":" + id + ",\"idConductor\":\"" + idConductor + "\"}");
        // Recovers the assigned service as the app would, to get the idDestino that the state
        // updates below must carry.
        BeanServicioOferta b = BeanMapper.fromJson(pedir("ws_driver_dev/api/service/recuperaServicio?idConductor=" + idConductor, null), BeanServicioOferta.class);
        // Moves the server through states 4, 5, 6 and 14 in that order. The 1.5 s pause after
        // state 5 is the waiting time that the final summary charges as one started minute.
        for (int estado : new int[]{4, 5, 6, 14}) {
            soap("wmActualizarEstado", "{\"idServicio\":" + id + ",\"idConductor\":\"" + idConductor + "\",\"idDestino\":" + b.getIdDestino() + ",\"estado\":" + estado + "}");
            if (estado == 5) Thread.sleep(1500);
        }
        DaoMaestros dao = new DaoMaestros(app);
        // Mirrors on the phone what the server now holds: the service is stored with flag "S" and
        // marked as the driver's current service before the summary is opened.
        dao.subGuardarServicioUOferta(b, "S");
        dao.fnUpdIdSerEnCursoConductor(b.getIdServicio());
        alDestino(b);
        return b;
    }

    private void alDestino(BeanServicioOferta b) throws Exception {
        // The local state is set to 14 before the summary is started, so the screen opens on a
        // trip already at its destination.
        new DaoMaestros(app).fnActualizarEstadoServicioUOferta(b.getIdServicio(), 14, "S");
        Activity a = dispositivo.actual();
        a.startActivity(new Intent(a, ActResumenServicio.class));
        // The total is filled in after the screen appears, so the wait lasts until its text is
        // non-empty.
        esperarHasta(() -> dispositivo.actual() instanceof ActResumenServicio && !texto("ars_txvMontoTotal").isEmpty(), 10000);
    }

    /** From the summary, with the extra amounts given, to the final totals. */
    private void aResumenFinal(String... montos) throws Exception {
        hacer("tocar ars_btnTerminarServicio");
        // montos are extra steps, such as typing a parking amount, run between opening the finish
        // dialog and accepting it. With none given, the dialog is accepted unchanged.
        hacer(montos);
        hacer("tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActResumenServicioFinal && !texto("asrf_txvMontoTotal").isEmpty(), 10000);
    }

    @Test
    public void unViajeSeResumeCobraCalificaYCierra() throws Exception {
        conductorLibre("TAXI101");
        BeanServicioOferta b = viajeEnDestino("101", "");
        // The base fare is read from the screen, so the later total check does not depend on the
        // fare formula.
        double tarifa = Double.parseDouble(texto("ars_txvMontoTotal"));
        aResumenFinal("escribir dma_edtMontoParqueo 5");
        // the waiting time from contact to start, charged per started minute, is in the total
        assertEquals("1", texto("asrf_txvTotalTiempoEspera"));
        assertEquals("0.25", texto("asrf_txvMontoEspera"));
        assertEquals("5.00", texto("asrf_txvMontoParqueo"));
        // The total is rounded to one decimal place. A fare of 12.30 gives 17.55, then 175.5 times
        // ten, which rounds to 176, so 17.6 is shown as "17.60".
        assertEquals(String.format(java.util.Locale.US, "%.2f", Math.round((tarifa + 5 + 0.25) * 10) / 10.0), texto("asrf_txvMontoTotal"));
        // a low rating needs a comment
        ((RatingBar) dispositivo.buscar("res_cal_rtb_stars")).setRating(2);
        // At two stars with no comment the screen must stay open, and the server must still report
        // state 14.
        hacer("tocar arsf_btnTerminarOVerificar", "esperar 1000");
        assertEquals(ActResumenServicioFinal.class, dispositivo.actual().getClass());
        assertEquals(14, enServidor(b.getIdServicio()).get("flagEstado").getAsInt());
        hacer("escribir res_cal_edt_comentario Llego tarde", "tocar arsf_btnTerminarOVerificar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 30000);
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
        // A closed trip is state 7 on the server. Locally the driver is back at inicioJornada, and
        // recovering a service now gives id 0, meaning no pending service.
        assertEquals(7, enServidor(b.getIdServicio()).get("flagEstado").getAsInt());
        assertEquals("inicioJornada", new DaoMaestros(app).fnGetEstadoConductor());
        assertEquals(0, BeanMapper.fromJson(pedir("ws_driver_dev/api/service/recuperaServicio?idConductor=101", null), BeanServicioOferta.class).getIdServicio());
    }

    @Test
    public void unValeNoSeCierraSinSuNumero() throws Exception {
        conductorLibre("TAXI101");
        // idTipoPago=1 makes the trip a voucher payment, which switches the finish button to its
        // save-voucher label.
        BeanServicioOferta b = viajeEnDestino("101", "&idTipoPago=1");
        aResumenFinal();
        // a voucher is not closed without its number
        assertEquals(getString("mp_res_servicio_final_guardar_vale"), texto("arsf_btnTerminarOVerificar"));
        hacer("tocar arsf_btnTerminarOVerificar", "esperar 1000");
        assertEquals(ActResumenServicioFinal.class, dispositivo.actual().getClass());
        hacer("escribir arsf_edtNumeroVale V-123", "tocar arsf_btnTerminarOVerificar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        JsonObject s = enServidor(b.getIdServicio());
        assertEquals(7, s.get("flagEstado").getAsInt());
        // The voucher number typed on the phone must reach the server with the closed service.
        assertEquals("V-123", s.get("nroVale").getAsString());
    }

    @Test
    public void laFotoDelProductoObligatoriaBloqueaElCierre() throws Exception {
        // Driver 102 with two parameter pairs: the product photo is required, and the
        // failed-delivery option is shown. tipoServicio=100 makes the trip a delivery.
        conductorLibre("TAXI102", "FOTO_PRODUCTO_OBLIGATORIA", "1", "MOSTRAR_FLUJO_NO_ENTREGA", "1");
        viajeEnDestino("102", "&tipoServicio=100");
        aResumenFinal();
        assertTrue(seVeEnLaPantalla("lyFotoCourierEntrega"));
        assertTrue(seVeEnLaPantalla("arsf_btnNoEntrega"));
        // Both closing paths stay disabled until the delivery photo is taken. Its button opens
        // ActFotoVale.
        assertFalse(dispositivo.buscar("arsf_btnTerminarOVerificar").isEnabled());
        assertFalse(dispositivo.buscar("arsf_btnNoEntrega").isEnabled());
        hacer("tocar btnFotoCourierEntrega");
        assertEquals(ActFotoVale.class, dispositivo.actual().getClass());
    }

    @Test
    public void unaEntregaFallidaCierraConSuMotivo() throws Exception {
        conductorLibre("TAXI101", "MOSTRAR_FLUJO_NO_ENTREGA", "1");
        BeanServicioOferta b = viajeEnDestino("101", "&tipoServicio=100");
        aResumenFinal();
        // Choosing the reason closes the trip directly. On the server, "Destinatario ausente" must
        // arrive as idMotivoNoEntrega 1.
        hacer("tocar arsf_btnNoEntrega", "tocar Destinatario ausente");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        JsonObject s = enServidor(b.getIdServicio());
        assertEquals(7, s.get("flagEstado").getAsInt());
        assertEquals(1, s.get("idMotivoNoEntrega").getAsInt());
    }

    /** The first of two destinations, the preloaded next one back on the trip screen, then the whole finish to the map, free. */
    @Test
    public void elSiguienteDestinoVuelveAlViajeYLuegoCierra() throws Exception {
        conductorLibre("TAXI101");
        // The POST body adds a second destination, Av Brasil 200, after the default one.
        BeanServicioOferta b = viajeEnDestino("101", "", "{\"destinos\":[{\"destinoLatitud\":-12.07,\"destinoLongitud\":-77.03,\"dirDestino\":\"Av Brasil 200\"}]}");
        // With a destination still ahead, the finish button turns into next-destination once the
        // summary knows about it, hence the wait.
        esperarHasta(() -> texto("ars_btnTerminarServicio").equals(getString("mp_res_servicio_sig_destino")), 5000);
        assertEquals(getString("mp_res_servicio_sig_destino"), texto("ars_btnTerminarServicio"));
        hacer("tocar ars_btnTerminarServicio", "tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 10000);
        assertEquals(ActFragServicioCurso.class, dispositivo.actual().getClass());
        JsonObject s = enServidor(b.getIdServicio());
        JsonObject primero = s.getAsJsonArray("beanDestinoList").get(0).getAsJsonObject();
        assertEquals(1, primero.get("flagProcesada").getAsInt());
        // After the first stop, its destination is marked processed and the service returns to
        // state 4, on the trip again.
        assertEquals(4, s.get("flagEstado").getAsInt());
        // Starts the next leg, waits 1 s, then ends it, which brings up the summary again.
        hacer("tocar serv_c_btn_inicio", "tocar btn_aceptar", "esperar 1000", "tocar serv_c_btn_termino", "tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActResumenServicio && !texto("ars_txvMontoTotal").isEmpty(), 15000);
        // At the last destination the button reads terminate rather than next destination.
        assertEquals(getString("mp_res_servicio_terminar"), texto("ars_btnTerminarServicio"));
        aResumenFinal();
        hacer("tocar arsf_btnTerminarOVerificar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
        s = enServidor(b.getIdServicio());
        assertEquals(7, s.get("flagEstado").getAsInt());
        // Closing marks the second destination processed as well.
        assertEquals(1, s.getAsJsonArray("beanDestinoList").get(1).getAsJsonObject().get("flagProcesada").getAsInt());
        // the drop-off is the street the phone's geocoder finds where the trip ended (the stand-in's streets)
        assertEquals(JsonParser.parseString(pedir("maps/api/geocode/json?latlng=-12.0464,-77.0428", null)).getAsJsonObject().getAsJsonArray("results")
                .get(0).getAsJsonObject().get("formatted_address").getAsString(), s.get("dirDestino").getAsString());
        // After the full finish the driver is back at inicioJornada, free.
        assertEquals("inicioJornada", new DaoMaestros(app).fnGetEstadoConductor());
    }

    /** A new destination is saved on the server and the trip goes on from where it stands. */
    @Test
    public void unNuevoDestinoContinuaElViaje() throws Exception {
        conductorLibre("TAXI101");
        BeanServicioOferta b = viajeEnDestino("101", "");
        hacer("tocar ars_btnCrearNuevoDestino");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 10000);
        assertEquals(ActFragServicioCurso.class, dispositivo.actual().getClass());
        JsonObject s = enServidor(b.getIdServicio());
        // The new destination is the list's second entry. The phone's next destination must carry
        // the same idDestino as the server's.
        assertEquals(2, s.getAsJsonArray("beanDestinoList").size());
        int nuevo = s.getAsJsonArray("beanDestinoList").get(1).getAsJsonObject().get("idDestino").getAsInt();
        assertEquals(nuevo, new DaoMaestros(app).fnVerDestinoSiguiente(b.getIdServicio()).getIdDestino());
    }

    /** The payment type is changed to one the company takes, on the server, and the screen asks for what it needs. */
    @Test
    public void elTipoDePagoCambiaEnElServidor() throws Exception {
        conductorLibre("TAXI101");
        BeanServicioOferta b = viajeEnDestino("101", "");
        aResumenFinal();
        hacer("tocar arsf_btnCambiarTipoPago");
        esperarHasta(() -> seVe("Tarjeta"), 5000);
        hacer("tocar Vale", "esperar 1500");
        // Choosing Vale sets idTipoPago 1 on the server, and the screen then asks for a voucher
        // number, as with a voucher trip from the start.
        assertEquals(pantalla.toString(), 1, enServidor(b.getIdServicio()).get("idTipoPago").getAsInt());
        assertEquals(getString("mp_res_servicio_final_guardar_vale"), texto("arsf_btnTerminarOVerificar"));
    }

    /** The stars start at the parameter's default; at the parameter's minimum a comment is needed; then the star dialog. */
    @Test
    public void lasEstrellasSiguenLosParametros() throws Exception {
        // Three pairs: minimum rating 4, default stars 4, and the client-rating dialog switched
        // on.
        conductorLibre("TAXI101", "CONDUCTOR_MINIMA_CALIFICACION", "4", "CONDUCTOR_CALIFICACION_ESTRELLAS_DEFAULT", "4", "ACTIVAR_DIALOG_CALIFICAR_CLIENTE", "1");
        BeanServicioOferta b = viajeEnDestino("101", "");
        aResumenFinal();
        RatingBar estrellas = (RatingBar) dispositivo.buscar("res_cal_rtb_stars");
        assertEquals(4f, estrellas.getRating(), 0f);
        hacer("tocar arsf_btnTerminarOVerificar", "esperar 1000");
        // At the minimum, with no comment, nothing is sent: the server record has no
        // _estrellasCliente.
        assertFalse(interno("fnServicio", b.getIdServicio()).has("_estrellasCliente"));
        estrellas.setRating(5);
        hacer("tocar arsf_btnTerminarOVerificar", "esperar 1500");
        // Five stars pass without a comment and are stored at once, before the dialog's own
        // rating.
        assertEquals(5, interno("fnServicio", b.getIdServicio()).get("_estrellasCliente").getAsInt());
        ((RatingBar) dispositivo.buscar("res_dlg_cal_rtb_stars")).setRating(3);
        hacer("tocar res_dlg_cal_btn_calificar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        JsonObject s = interno("fnServicio", b.getIdServicio());
        assertEquals(7, s.get("flagEstado").getAsInt());
        // The dialog's three stars replace the five sent earlier, and the trip ends closed in
        // state 7.
        assertEquals(3, s.get("_estrellasCliente").getAsInt());
    }

    /** The voucher photo that the parameters make compulsory can't be skipped; taken through ActFotoVale, it closes the trip. */
    @Test
    public void laFotoDelValeObligatoriaSeTomaAntesDeCerrar() throws Exception {
        // Both the voucher photo and its requirement are switched on, with a voucher payment from
        // the start.
        conductorLibre("TAXI101", "TOMAR_FOTO_VALE", "1", "FOTO_VALE_OBLIGATORIA", "1");
        BeanServicioOferta b = viajeEnDestino("101", "&idTipoPago=1");
        aResumenFinal();
        esperarHasta(() -> seVe("arsf_edtNumeroVale"), 5000);
        hacer("escribir arsf_edtNumeroVale V-7", "tocar arsf_btnTerminarOVerificar");
        esperarHasta(() -> seVe("btn_cancel"), 5000);
        hacer("tocar btn_cancel", "esperar 500");
        assertEquals(ActResumenServicioFinal.class, dispositivo.actual().getClass());
        // Cancelling the photo prompt keeps the summary open, and the server still holds state 14.
        assertEquals(14, enServidor(b.getIdServicio()).get("flagEstado").getAsInt());
        hacer("tocar arsf_btnTerminarOVerificar");
        esperarHasta(() -> seVe("btn_aceptar"), 5000);
        hacer("tocar btn_aceptar");
        assertEquals(ActFotoVale.class, dispositivo.actual().getClass());
        hacer("tocar afv_btnTomarFoto", "ajuste", "tocar afv_btnEnviar", "esperar 1500", "tocar Aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        assertEquals(7, enServidor(b.getIdServicio()).get("flagEstado").getAsInt());
        // The photo is looked up in the fotos records under the key servicio-<id>-1.jpg; for id 57
        // that is servicio-57-1.jpg.
        assertTrue(interno("fnBuscar", "fotos", "_clave", "servicio-" + b.getIdServicio() + "-1.jpg") != null);
    }

    private String getString(String nombre) {
        // Resolves a string resource by its name at run time. An unknown name gives id 0, and
        // getString then throws Resources.NotFoundException.
        return app.getString(app.getResources().getIdentifier(nombre, "string", app.getPackageName()));
    }
}
