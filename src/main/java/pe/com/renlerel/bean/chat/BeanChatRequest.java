/*
 * Holds one chat message: the service it belongs to, the text, the sender and the time. The fields
 * are set and read through setters and getters with no checks. The same type is the body of both
 * chat calls and each element of BeanChatResponse's list.
 */
package pe.com.renlerel.bean.chat;

/**
 * Chat request.
 */
public class BeanChatRequest {
    /**
     * The service id is an int, so a bean that never had it set sends 0, not null.
     */
    private int idServicio;
    private String mensaje;
    private String remitente;
    /**
     * fecha is free text; no date format is parsed or checked here.
     */
    private String fecha;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getRemitente() {
        return remitente;
    }

    public void setRemitente(String remitente) {
        this.remitente = remitente;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
