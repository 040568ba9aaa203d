/*
 * Checks that EstadoServicio.estadoServicio gives a label for each in-progress service state and
 * an empty string for the free and user-cancelled states.
 */
package com.fenlero.driver.estados;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EstadoServicioTest {

    @Test
    public void soloLosEstadosEnCursoTienenEtiqueta() {
        assertEquals("ASIGNADO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_ASIGNADO));
        // The read state has the same label as the assigned state, so two codes can give the same
        // text.
        assertEquals("ASIGNADO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_LECTURA));
        assertEquals("UBICADO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_CONTACTO));
        assertEquals("INICIO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_INICIO));
        assertEquals("LLEGO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_LLEGO_AL_DESTINO));
        assertEquals("PREASIGNADO", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_PREASIGNADO));
        // States that are not in progress return an empty string, not null.
        assertEquals("", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_LIBRE));
        assertEquals("", EstadoServicio.estadoServicio(EstadoServicio.SERVICIO_ESTADO_ANULADO_USUARIO));
    }
}
