package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Area D: the service in progress, reached as the drawer's "service in course" recovers it. */
public class ActFragServicioCursoTest extends PruebaConServidor {

    private static JsonElement pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(cuerpo.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The service as the stand-in holds it now. */
    static JsonObject servicio(int id) throws Exception {
        for (JsonElement s : pedir("base/estado", null).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().get("idServicio").getAsInt() == id) return s.getAsJsonObject();
        return null;
    }

    /**
     * Activates TAXI101 on shift near the pickup, has the base
     * create a service that the driver holds, and opens it from the drawer's "service in course".
     */
    private int abrirServicio(String extra) throws Exception {
        return abrirServicio(extra, "{}");
    }

    private int abrirServicio(String extra, String cuerpo) throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
        jornadaAntesDeEscuchar();
        hacer("tocar btn_aceptar", "esperar 2000", "ubicacion -12.1200 -77.0300", "esperar 1000");
        int id = pedir("base/servicio?idCliente=3001&origenLatitud=-12.1210&origenLongitud=-77.0310&destinoLatitud=-12.0920&destinoLongitud=-77.0300" + extra, cuerpo)
                .getAsJsonObject().get("value").getAsInt();
        if (servicio(id).get("flagEstado").getAsInt() == 1)
            pedir("api/conductor/AutoasignarServicio", "{\"idConductor\":\"101\",\"idServicio\":" + id + "}");
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuServicioCurso");
        esperarHasta(() -> dispositivo.actual() instanceof ActServicioCurso
                && ReflectionHelpers.getField(dispositivo.actual(), "beanPlaces") != null, 15000);
        hacer("tocar item_recuperar_servicio");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 10000);
        return id;
    }


    private int estado(int id) throws Exception {
        return servicio(id).get("flagEstado").getAsInt();
    }

    /** Taps a state button, confirms it, and waits until the stand-in holds that state. */
    private void avanzar(int id, String boton, int flag) throws Exception {
        hacer("tocar " + boton, "tocar btn_aceptar");
        esperarEstado(id, flag);
    }

    private void esperarEstado(int id, int flag) {
        esperarHasta(() -> {
            try { return estado(id) == flag; } catch (Exception e) { return false; }
        }, 10000);
    }

    /** The route through Google's host (the stand-in's CONNECT proxy), and states 4, 6, 14 with their confirmations. */
    @Test
    public void laRutaLlegaYLosEstadosAvanzan() throws Exception {
        pedir("base/parametro?nombre=VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS&valor=1", null);
        pedir("base/parametro?nombre=CONDUCTOR_TIEMPO_INICIO_TIMER&valor=3", null);
        int id = abrirServicio("");
        esperarHasta(() -> ReflectionHelpers.getField(dispositivo.actual(), "polylineRoute") != null, 15000);
        assertNotNull(ReflectionHelpers.getField(dispositivo.actual(), "polylineRoute"));
        avanzar(id, "serv_c_btn_ubicado", 4);
        assertEquals(4, estado(id));
        // Moving off from the pickup, the start is asked first; "not yet" keeps the arrival.
        for (int i = 0; i < 8 && !seVe("dai_btnAunNo"); i++) hacer("esperar 3100", "ubicacion -12.125" + i + " -77.0310");
        hacer("tocar dai_btnAunNo", "esperar 1000");
        assertEquals(4, estado(id));
        avanzar(id, "serv_c_btn_inicio", 6);
        assertEquals(6, estado(id));
        avanzar(id, "serv_c_btn_termino", 14);
        assertEquals(14, estado(id));
        esperarHasta(() -> dispositivo.actual().getClass().getSimpleName().startsWith("ActResumenServicio"), 10000);
        assertTrue(dispositivo.actual().getClass().getSimpleName().startsWith("ActResumenServicio"));
    }

    /** A paused trip can't be finished. */
    @Test
    public void pausadoNoTermina() throws Exception {
        int id = abrirServicio("");
        avanzar(id, "serv_c_btn_ubicado", 4);
        avanzar(id, "serv_c_btn_inicio", 6);
        hacer("tocar serv_c_lyt_btn_pausar", "esperar 2000");
        assertTrue(servicio(id).get("flagPausarServicio").getAsBoolean());
        hacer("tocar serv_c_btn_termino", "tocar btn_aceptar", "esperar 2000");
        assertEquals(6, estado(id));
    }

    /** The panic button (server parameter) sends the emergency text to the base, flagged; closing the sheet sends nothing. */
    @Test
    public void elPanicoAvisaALaCentral() throws Exception {
        pedir("base/parametro?nombre=CONDUCTOR_MOSTAR_BOTON_PANICO&valor=1", null);
        abrirServicio("");
        hacer("tocar serv_c_viewPanico", "tocar dlg_cerrar", "esperar 1000");
        assertEquals(0, emergencias().size());
        hacer("tocar serv_c_viewPanico", "tocar dlg_alerta_aceptar");
        esperarHasta(() -> { try { return emergencias().size() > 0; } catch (Exception e) { return false; } }, 10000);
        assertEquals(1, emergencias().size());
        assertEquals("L100 - EMERGENCIA", emergencias().get(0).getAsJsonObject().get("cuerpoMensaje").getAsString());
        assertTrue(seVe("dlg_alerta_aceptar_enviado"));
    }

    private static com.google.gson.JsonArray emergencias() throws Exception {
        com.google.gson.JsonArray r = new com.google.gson.JsonArray();
        for (JsonElement m : pedir("base/estado", null).getAsJsonObject().getAsJsonArray("mensajes"))
            if (m.getAsJsonObject().get("emergencia").getAsBoolean()) r.add(m);
        return r;
    }

    /** A passenger who never comes out; the waiting service closes the trip as a charged displacement. */
    @Test
    public void sinPasajeroSeCobraElDesplazamiento() throws Exception {
        int id = abrirServicio("&cerrarDesplazamiento=true");
        avanzar(id, "serv_c_btn_ubicado", 4);
        // Arrival enqueues this job; the device runs no job scheduler, so its work is run as the scheduler would.
        android.content.Intent inicio = new android.content.Intent(com.fenlero.driver.Configuracion.ActionService.SERVICIO_INICIAR);
        ReflectionHelpers.callInstanceMethod(org.robolectric.Robolectric.buildService(com.fenlero.driver.service.SrvCerrarServicioDesplazamiento.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(android.content.Intent.class, inicio));
        esperarEstado(id, 7);
        assertEquals(7, estado(id));
    }

    /** The driver cancels; the stand-in frees the service and the app stays on the map. */
    @Test
    public void cancelarLiberaElServicio() throws Exception {
        int id = abrirServicio("");
        avanzar(id, "serv_c_btn_ubicado", 4);
        hacer("tocar serv_c_btn_cancelar", "tocar sd_db_btnPositivo");
        esperarHasta(() -> seVe("Su servicio fue cancelado"), 10000);
        hacer("tocar sd_db_btnPositivo", "esperar 5000");
        assertEquals(1, estado(id));
        assertTrue(dispositivo.actual() instanceof ActFragPosicionActual);
    }

    /** Without Waze the driver is sent to install it; with it, Waze is asked to drive to the pickup. */
    @Test
    public void navegarConWaze() throws Exception {
        abrirServicio("");
        hacer("tocar Navegar", "tocar btn_aceptar");
        assertTrue(pantalla.toString().contains("market://details?id=com.waze"));
        android.content.pm.PackageInfo waze = new android.content.pm.PackageInfo();
        waze.packageName = "com.waze";
        org.robolectric.Shadows.shadowOf(dispositivo.actual().getPackageManager()).installPackage(waze);
        hacer("ajuste cancelar", "tocar Navegar");
        assertTrue(pantalla.toString().contains("waze://?ll=-12.121,-77.031&navigate=yes"));
    }

    /** The call goes to the passenger's phone; a predefined message goes out by the WhatsApp template, or by SMS. */
    @Test
    public void contactarAlPasajero() throws Exception {
        pedir("base/parametro?nombre=PARAMETER_COMUNICAR_WSP_CLIENTE&valor=2", null);
        pedir("base/parametro?nombre=URL_WHATSAPP&valor=" + java.net.URLEncoder.encode("https://wa.me/51@TelefonoMovil?text=@Mensaje", "UTF-8"), null);
        abrirServicio("");
        hacer("tocar serv_c_imb_llamada");
        assertTrue(pantalla.toString().contains("act=android.intent.action.CALL") && pantalla.toString().contains("tel:999555666"));
        android.content.pm.ResolveInfo wsp = new android.content.pm.ResolveInfo();
        wsp.activityInfo = new android.content.pm.ActivityInfo();
        wsp.activityInfo.packageName = "com.whatsapp";
        wsp.activityInfo.name = "Enviar";
        org.robolectric.Shadows.shadowOf(dispositivo.actual().getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://wa.me/51999555666?text=Estoy%20afuera")), wsp);
        hacer("ajuste cancelar", "tocar serv_c_imb_mensaje", "tocar Estoy afuera", "tocar btn_whatsapp");
        assertTrue(pantalla.toString().contains("https://wa.me/51999555666?text=Estoy%20afuera"));
        android.content.Intent sms = new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:999555666"));
        org.robolectric.Shadows.shadowOf(dispositivo.actual().getPackageManager()).addResolveInfoForIntent(sms, wsp);
        hacer("tocar serv_c_imb_mensaje", "tocar Estoy afuera", "tocar btn_sms");
        assertTrue(pantalla.toString().contains("act=android.intent.action.SENDTO") && pantalla.toString().contains("smsto:999555666"));
    }

    /** The toll starts at 3 and moves by 0.5, never under 0; accepted amounts are kept with two decimals; a dispatched passenger needs an 8-digit DNI. */
    @Test
    public void peajeSeSumaYSeGuarda() throws Exception {
        abrirServicio("");
        hacer("tocar serv_c_btn_peaje", "tocar dma_btnDeletePeaje", "tocar dma_btnAddPeaje", "tocar dma_btnAddPeaje",
                "tocar dma_btnAddPeaje", "tocar dma_btnDeletePeaje", "tocar btn_aceptar");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals("3.50", pe.com.sielibsdroid.util.SDPreference.fnRead(app, "key_PeajeValue"));
        assertEquals("0.00", pe.com.sielibsdroid.util.SDPreference.fnRead(app, "key_ParqueoValue"));
        hacer("tocar serv_c_btn_peaje", "escribir dma_edtMontoPeaje", "tocar btn_aceptar");
        assertEquals("0.00", pe.com.sielibsdroid.util.SDPreference.fnRead(app, "key_PeajeValue"));
        hacer("tocar serv_c_btn_dni", "escribir dialog_user_dispatched_nombre Luis Rojas", "escribir dialog_user_dispatched_dni 1234567",
                "tocar dialog_user_dispatched_add");
        android.widget.TextView aviso = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(com.fenlero.driver.R.id.sd_toast_txvMensaje);
        assertEquals("El DNI debe tener 8 dígitos.", aviso.getText().toString());
        hacer("escribir dialog_user_dispatched_dni 12345678", "tocar dialog_user_dispatched_add", "tocar dlgconfirmation_buttonaccept");
        String pasajeros = pe.com.sielibsdroid.util.SDPreference.fnRead(app, "key_NumeroDNIArrayValue");
        assertTrue(pasajeros, pasajeros.contains("12345678") && pasajeros.contains("Luis Rojas"));
    }

    /** A fare agreed on a formaCalculo 3 service replaces the stored total and reaches the leg; a voucher service keeps the typed number. */
    @Test
    public void tarifaPactadaYNumeroDeVale() throws Exception {
        int id = abrirServicio("&formaCalculo=3&idTipoPago=1");
        hacer("tocar lyt_more_details", "tocar serv_c_btn_pactar_tarifa", "escribir dmt_edtMontoTarifa 25.5", "tocar sd_db_btnPositivo");
        esperarHasta(() -> { try { return servicio(id).getAsJsonArray("beanDestinoList").get(0).getAsJsonObject().get("tarifa").getAsDouble() == 25.5; } catch (Exception e) { return false; } }, 10000);
        assertEquals(25.5, servicio(id).getAsJsonArray("beanDestinoList").get(0).getAsJsonObject().get("tarifa").getAsDouble(), 0);
        assertEquals(25.5, new com.fenlero.driver.dao.DaoMaestros(dispositivo.actual()).fnAllServicio_ex1().getTotalServicio(), 0);
        hacer("tocar lyt_gone_details", "tocar serv_c_btn_vale", "escribir dialog_nro_vale_edt_numero V-7788", "tocar btn_aceptar");
        assertEquals("V-7788", pe.com.sielibsdroid.util.SDPreference.fnRead(org.robolectric.RuntimeEnvironment.getApplication(), "key_NumeroValeValue"));
    }

    /** The destinations screen, opened as the trip's "Destinos" button opens it (AloTaxi's company 30 only), lists each leg. */
    @Test
    public void losDestinosDelServicio() throws Exception {
        int id = abrirServicio("&dirDestino=Av.%20Javier%20Prado", "{\"destinos\":[{\"destinoLatitud\":-12.112,\"destinoLongitud\":-77.038,\"dirDestino\":\"Ovalo Gutierrez\"}]}");
        dispositivo.actual().startActivity(new android.content.Intent(dispositivo.actual(), ActDestinos.class).putExtra("InformacionServicioId", id));
        hacer("esperar 500");
        assertTrue(dispositivo.actual() instanceof ActDestinos);
        assertTrue(pantalla.toString(), seVe("Av. Javier Prado") && seVe("Ovalo Gutierrez"));
    }

    /**
     * The real drop-off, opened for its result as the arrival question's "No" opens it: the map centre's address
     * shows, a searched place confirmed is handed back, arrival (14) is sent and the place is stored as the destination.
     */
    @Test
    public void destinoRealBuscado() throws Exception {
        int id = abrirServicio("");
        avanzar(id, "serv_c_btn_ubicado", 4);
        avanzar(id, "serv_c_btn_inicio", 6);
        dispositivo.actual().startActivityForResult(new android.content.Intent(dispositivo.actual(), ActBuscarDireccion.class).putExtra("idServicio", id), 4);
        hacer("esperar 2000");
        assertTrue(dispositivo.actual() instanceof ActBuscarDireccion);
        assertTrue(pantalla.toString(), seVe("act_conf_dir_txvConfirmarOrigen")
                && ((android.widget.TextView) dispositivo.buscar("act_conf_dir_txvConfirmarOrigen")).getText().toString().startsWith("Av. "));
        hacer("tocar act_new_det_serv_cvUbicacion", "escribir act_conf_dir_EdtConfirmarOrigen Ovalo", "esperar 2500",
                "tocar Ovalo Gutierrez", "tocar sd_db_btnPositivo");
        esperarEstado(id, 14);
        assertEquals(14, estado(id));
        com.fenlero.driver.bean.BeanServicioOferta guardado = new com.fenlero.driver.dao.DaoMaestros(dispositivo.actual()).fnAllServicio_ex1();
        assertEquals("Ovalo Gutierrez", guardado.getDirDestino());
        assertEquals(-12.112, guardado.getDestinoLatitud(), 1e-6);
    }

    /** A courier trip's summary sets the wait alarm TIEMPO_ESPERA_COURIER minutes ahead; when it rings the overlay warns, and accepting clears it. */
    @Test
    public void alarmaDeEsperaCourier() throws Exception {
        for (String p : new String[]{"OBTENER_IDS_COURIER&valor=102", "ACTIVAR_ALERTA_TIEMPO_ESPERA_COURIER", "TIEMPO_ESPERA_COURIER&valor=5"})
            pedir("base/parametro?nombre=" + p, null);
        int id = abrirServicio("&tipoServicio=102");
        avanzar(id, "serv_c_btn_ubicado", 4);
        avanzar(id, "serv_c_btn_inicio", 6);
        long antes = System.currentTimeMillis();
        hacer("tocar serv_c_btn_termino", "tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActResumenServicio, 10000);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals("1", pe.com.sielibsdroid.util.SDPreference.fnRead(app, "ALARM_ACTIVATED"));
        org.robolectric.shadows.ShadowAlarmManager alarmas = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.AlarmManager.class));
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarma = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : alarmas.getScheduledAlarms())
            if (a.operation != null && org.robolectric.Shadows.shadowOf(a.operation).getSavedIntent().getComponent().getClassName().endsWith("AlarmaTiempoCourier")) alarma = a;
        assertNotNull(alarma);
        assertEquals(5 * 60000, alarma.getTriggerAtMs() - antes, 30000);
        alarmas.fireAlarm(alarma);
        hacer("esperar 1000");
        assertTrue(seVe("aam_viewEsperar"));
        hacer("tocar aam_viewEsperar", "tocar aam_viewAceptarMensaje", "esperar 1500");
        assertEquals("", pe.com.sielibsdroid.util.SDPreference.fnRead(app, "ALARM_ACTIVATED"));
        assertTrue(!seVe("aam_viewAceptarMensaje"));
    }

    /** On arrival a courier service asks for the package photo; Inicio shows only once ActFotoVale has sent it. */
    @Test
    public void fotoCourierAntesDelInicio() throws Exception {
        for (String p : new String[]{"ACTIVAR_FOTO_COURIER_INICIO", "FOTO_COURIER_INICIO_OBLIGATORIA"}) pedir("base/parametro?nombre=" + p, null);
        int id = abrirServicio("&tipoServicio=101");
        avanzar(id, "serv_c_btn_ubicado", 4);
        hacer("esperar 1000", "tocar serv_c_viewFoto", "esperar 500", "atras", "esperar 500");
        assertTrue(dispositivo.actual() instanceof ActFragServicioCurso);
        assertTrue(!seVe("serv_c_btn_inicio"));
        hacer("tocar serv_c_viewFoto", "esperar 500", "tocar afv_btnTomarFoto", "ajuste", "tocar afv_btnEnviar");
        esperarHasta(() -> seVe("sd_dbs_btnPositivo"), 10000);
        hacer("tocar sd_dbs_btnPositivo", "esperar 1000");
        assertTrue(seVe("serv_c_btn_inicio"));
    }
}
