/*
 * Runs the passenger calls of pe.com.renlerel in order against the server on Arranque.PUERTO_HTTP
 * and prints each result: sign-up, login, a price quote, a trip request, state polling, a cancel
 * if the trip is still in state 1, and a rating. main first probes the port, starts a server in
 * this JVM only when nothing answers, and then runs this class through JUnitCore. Later steps
 * reuse ids from earlier replies: the customer id from sign-up feeds the quote and the trip, and
 * the service id from the trip feeds polling, cancel and rating.
 */
package pe.com.renlerel;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity.SD_SERVICE;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlero.driver.dispositivo.Arranque;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanResSuscriptor;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.conductor.BeanConductor;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaGrupo;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.HttpRegistrarUsuario;
import pe.com.renlerel.http.HttpSolicitarPrecioV2;
import pe.com.renlerel.http.HttpValidarUsuario;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.SDPreference;

/**
 * The README's example (build/pasajero.sh): the passenger side through pe.com.renlerel. Signs a
 * passenger up and in, asks a price, requests a trip, follows its state and rates the driver,
 * printing what each call returned. It uses the stand-in server that answers on 127.0.0.1:8089
 * (the one build/start.sh runs with the driver app, which then gets the trip), or starts one in
 * this JVM when none answers; there no driver is on shift, so the trip waits and is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class EjemploPasajero {

    /** Set by main when the stand-in runs in this JVM (a property: the test runs in Robolectric's own class loader). */
    private static final String SERVIDOR_PROPIO = "ejemplo.servidorPropio";
    /**
     * Passed as the context of every HTTP call and preference read in the test.
     */
    private final Pasajero pasajero = new Pasajero(RuntimeEnvironment.getApplication());

    public static void main(String[] args) throws Exception {
        // A 500 ms connect is the probe; any exception, whether refused or timed out, marks that
        // no server answers.
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", Arranque.PUERTO_HTTP), 500);
        } catch (Exception e) {
            System.setProperty(SERVIDOR_PROPIO, "true");
        }
        if (Boolean.getBoolean(SERVIDOR_PROPIO)) {
            System.out.println("No stand-in server answers on port " + Arranque.PUERTO_HTTP + ": starting one in this JVM (no driver app on it).");
            Arranque.encenderServidor();
        }
        // Each failure's stack trace is printed, and the exit status is 0 only when the run
        // succeeded.
        Result r = JUnitCore.runClasses(EjemploPasajero.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static void ver(String paso, HttpConexion<?> c) {
        System.out.println(paso + ": " + c.getIdHttpResultado() + " \"" + c.getHttpResultado() + "\" " + BeanMapper.toJson(c.getHttpResponseObject()));
    }

    /**
     * Puts the id as a string into the request and waits up to 20 s for the callback to fill the
     * one-slot array, which lets the lambda hand back the result; with no reply it returns null,
     * otherwise it maps the reply's value JSON to BeanStatusService.
     */
    private BeanStatusService estado(int idServicio) {
        BeanGeneric b = new BeanGeneric();
        b.setValue(String.valueOf(idServicio));
        BeanGeneric[] r = new BeanGeneric[1];
        new HttpConsultarEstado(pasajero, g -> r[0] = g, b).execute();
        Pasajero.fnEsperar(() -> r[0] != null, 20000);
        return r[0] == null ? null : BeanMapper.fromJson(r[0].getValue(), BeanStatusService.class);
    }

    @Test
    public void pasajero() throws Exception {
        String email = "pasajero" + System.currentTimeMillis() % 100000 + "@correo.pe";
        BeanClienteUsuario u = new BeanClienteUsuario();
        u.setNombreCompleto("Lucia Ramos");
        u.setEmail(email);
        u.setCelular("999888777");
        u.setClave("lucia1");
        HttpConexion<?> c = pasajero.fnLlamar(new HttpRegistrarUsuario(pasajero, u, SD_SERVICE, 1));
        ver("Registro (HttpRegistrarUsuario)", c);
        int idCliente = ((BeanResSuscriptor) c.getHttpResponseObject()).getIdCliente();

        c = pasajero.fnLlamar(new HttpValidarUsuario(pasajero, u, SD_SERVICE, 2));
        ver("Ingreso (HttpValidarUsuario)", c);
        System.out.println("  Customer-Id guardado: " + SDPreference.fnRead(pasajero, "PREF_KEY_HEADERS"));

        BeanSolicitarTarifa t = new BeanSolicitarTarifa();
        t.setIdCliente(idCliente);
        t.setOrigenLatitud(-12.1215);
        t.setOrigenLongitud(-77.0298);
        t.setDestinoLatitud(-12.0920);
        t.setDestinoLongitud(-77.0300);
        c = pasajero.fnLlamar(new HttpSolicitarPrecioV2(pasajero, t, SD_SERVICE, 3));
        ver("Precio (HttpSolicitarPrecioV2)", c);
        BeanTarifaV2 precio = (BeanTarifaV2) c.getHttpResponseObject();
        for (BeanTarifaGrupo g : precio.getListTarifaGrupo())
            System.out.println("  " + g.getDescripcion() + ": " + g.getCurrencySymbol() + " " + g.getTarifa() + " (" + precio.getDistancia() + " km)");

        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(idCliente);
        d.setOrigenLatitud(t.getOrigenLatitud());
        d.setOrigenLongitud(t.getOrigenLongitud());
        d.setDestinoLatitud(t.getDestinoLatitud());
        d.setDestinoLongitud(t.getDestinoLongitud());
        d.setDirOrigen("Av. Jose Larco 345");
        d.setDirDestino("Av. Javier Prado 1200");
        // The fare is the tariff of the quote's first price group, so the quote must hold at least
        // one group.
        d.setTotalServicio(precio.getListTarifaGrupo().get(0).getTarifa());
        c = pasajero.fnLlamar(new HttpGuardarServicio(pasajero, d, SD_SERVICE, 4));
        ver("Pedido del viaje (HttpGuardarServicio)", c);
        int idServicio = Integer.parseInt(((BeanGeneric) c.getHttpResponseObject()).getValue());

        // Follows the trip until it ends; with no driver app on the server it gives up after 15 s.
        long fin = System.currentTimeMillis() + (Boolean.getBoolean(SERVIDOR_PROPIO) ? 15_000 : 15 * 60_000);
        // ultimo starts at -1 so that the first state read is always printed; the loop stops at
        // the deadline, at state 7 or at any state of 8 or above, and a null reply only skips the
        // printing.
        int ultimo = -1;
        BeanStatusService s = null;
        while (System.currentTimeMillis() < fin && ultimo != 7 && ultimo < 8) {
            s = estado(idServicio);
            if (s != null && s.getEstado() != ultimo) {
                ultimo = s.getEstado();
                // With no conductor in the reply the notification text is printed; otherwise the
                // driver, the car and the tracking position are printed, so getTracking() must
                // then be non-null.
                BeanConductor k = s.getServicio().getConductor();
                System.out.println("Estado (HttpConsultarEstado): " + ultimo + " " + (k == null ? s.getNotificacion()
                        : "conductor " + k.getNombreCompleto() + ", " + k.getMarca() + " " + k.getColor() + " " + k.getPlaca()
                        + " en " + s.getTracking().getLatitud() + "," + s.getTracking().getLongitud()));
            }
            // A condition that never holds makes fnEsperar a 3 s pause between polls.
            Pasajero.fnEsperar(() -> false, 3000);
        }
        // Only a trip left in state 1 is cancelled, with its id sent in a JSON body; a trip in any
        // other state goes straight to the rating.
        if (ultimo == 1) {
            WSServiciosCliente ws = new WSServiciosCliente(pasajero);
            ver("Sin conductor libre: cancela (WSServiciosCliente.subCancelarServicio)",
                    pasajero.fnLlamar(() -> ws.subCancelarServicio("{\"idServicio\":" + idServicio + "}", SD_SERVICE)));
        }

        // The rating is sent in both cases, after a cancel as well, with score 5 and a comment.
        BeanServicioCalif cal = new BeanServicioCalif();
        cal.setIdServicio(idServicio);
        cal.setCalificacion(5);
        cal.setComentario("Muy buen servicio");
        ver("Calificacion del conductor (HttpCalificarConductor)", pasajero.fnLlamar(new HttpCalificarConductor(pasajero, cal, SD_SERVICE, 5)));
    }
}
