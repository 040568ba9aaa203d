/*
 * Drives the chat screen with the scripted steps of PruebaConServidor and checks what the server
 * received by searching the raw text of the "estado" action. One test sends free text, gets the
 * base's reply through the "Ver mensaje" prompt, and ends by stopping the server to check that an
 * unsent message is not stored. The other two send a confirmed predefined message and reply to an
 * urgent message from its alert. Server parameters are set before entrarConectado so they are
 * already in place when the app connects.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import pe.com.sielibsdroid.bean.BeanMapper;

/** The driver writes to the base from the chat; the base's message pops up, is answered, and lands in the chat. */
public class ActChatTest extends PruebaConServidor {

    private static String base(String accion) throws Exception {
        try (java.io.InputStream in = new URL("http://127.0.0.1:8089/base/" + accion).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean laBaseRecibio(String texto) {
        // Matches the literal "cuerpoMensaje":"text" pair, so text the server escapes would not
        // match; any error counts as not received so esperarHasta can keep polling.
        try { return base("estado").contains("\"cuerpoMensaje\":\"" + texto + "\""); } catch (Exception e) { return false; }
    }

    @Test
    public void escribeALaCentralYLeeSuRespuesta() throws Exception {
        entrarConectado();
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuMensajeria", "tocar ac_fabSend");
        // With nothing typed, the send tap must be refused; the screen log marks the button as
        // disabled.
        assertTrue(pantalla.toString().contains("(desactivado: ac_fabSend)"));
        hacer("escribir ac_txvMessage Voy en camino", "tocar ac_fabSend");
        esperarHasta(() -> laBaseRecibio("Voy en camino"), 20000);
        assertTrue(laBaseRecibio("Voy en camino"));

        // URL-encoded because the text contains a comma and spaces.
        base("mensaje?idConductor=101&texto=" + URLEncoder.encode("Recibido, gracias", "UTF-8"));
        esperarHasta(() -> seVe("Ver mensaje"), 20000);
        hacer("tocar aam_viewAceptar");
        // Both conditions are needed: the chat must be open and must show the reply; the driver's
        // own earlier message must also be in its history.
        esperarHasta(() -> dispositivo.actual() instanceof ActChat && seVe("Recibido, gracias"), 20000);
        assertEquals(ActChat.class, dispositivo.actual().getClass());
        assertTrue(seVe("Voy en camino"));

        // A message the base never gets is not kept as sent.
        com.fenlero.stub.StubServer.stop();
        hacer("escribir ac_txvMessage Sin respuesta", "tocar ac_fabSend", "esperar 3000");
        // Serialises every stored message to JSON and searches for the text, so it must be absent
        // anywhere in the store.
        assertFalse(BeanMapper.toJson(new DaoMaestros(dispositivo.actual()).fnAllMensajeEntrante()).contains("Sin respuesta"));
    }

    @Test
    public void unMensajePredefinidoConfirmadoSeEnvia() throws Exception {
        base("parametro?nombre=OCULTAR_MENSAJE_ENVIAR&valor=1");
        entrarConectado();
        // The predefined entry and the confirm button are tapped by their visible text.
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuMensajeria", "tocar Trafico pesado", "tocar Enviar mensaje");
        esperarHasta(() -> laBaseRecibio("Trafico pesado"), 20000);
        assertTrue(laBaseRecibio("Trafico pesado"));
    }

    @Test
    public void respondeUnMensajeUrgenteDesdeElAviso() throws Exception {
        base("parametro?nombre=CONDUCTOR_DIALOG_MENSAJE_DETALLE&valor=1");
        base("parametro?nombre=CONDUCTOR_DIALOG_MENSAJE_RESPUESTA&valor=1");
        entrarConectado();
        base("mensaje?idConductor=101&urgente=1&texto=" + URLEncoder.encode("Llame a la central", "UTF-8"));
        esperarHasta(() -> seVe("Llame a la central"), 20000);
        hacer("tocar aam_btn_responder");
        // Responding with an empty field shows this prompt, and "atras" closes it before the
        // answer is typed.
        assertTrue(pantalla.toString().contains("Escriba su respuesta."));
        hacer("atras", "escribir aam_msg_edt_respuesta Entendido", "tocar aam_btn_responder");
        esperarHasta(() -> laBaseRecibio("Entendido"), 20000);
        assertTrue(laBaseRecibio("Entendido"));
    }
}
