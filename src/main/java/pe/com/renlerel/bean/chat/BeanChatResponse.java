/*
 * Reply of chatRecuperar and chatRegistrar: BeanHTTP's inherited fields plus the messages, each
 * typed as the request bean.
 */
package pe.com.renlerel.bean.chat;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the chat calls.
 */
public class BeanChatResponse extends BeanHTTP {
    /**
     * Starts null, and nothing here swaps it for an empty list, so callers check before iterating.
     */
    private List<BeanChatRequest> listMensaje;

    public List<BeanChatRequest> getListMensaje() {
        return listMensaje;
    }

    public void setListMensaje(List<BeanChatRequest> listMensaje) {
        this.listMensaje = listMensaje;
    }
}
