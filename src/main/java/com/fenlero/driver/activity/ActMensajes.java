/*
 * Hosts two tabs, send and incoming, whose fragments call back into this activity with the message
 * text. The activity sends that text to the driver web service under a process key. When the
 * response reaches subAccDesMensaje, it is handed back to the fragment that owns that key. A
 * single counter retries a server error once through HttpController and shows an error dialog on
 * the next one.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.ViewPagerAdapter;
import com.fenlero.driver.activity.fragment.FragMensajeEntrantes;
import com.fenlero.driver.activity.fragment.FragMensajeEnviar;
import com.fenlero.driver.activity.listener.OnMensajeListener;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

/**
 * Actividad para listar y enviar mensajes.
 */
public class ActMensajes extends SDCompactActivity implements OnMensajeListener {

    @SDBindView(R.id.am_tabs)           TabLayout tabLayout;
    @SDBindView(R.id.am_viewPager)      ViewPager viewPager;

    private FragMensajeEnviar tabMensajeEnviar;
    private FragMensajeEntrantes tabMensajeEntrante;

    /**
     * Keys that tie each request to its tab: 1 for sending, 2 for replying to an incoming message.
     */
    private int PROCESS_ENVIAR_MENSAJE      = 1;
    private int PROCESS_RESPONDER_MENSAJE   = 2;
    private int cantIntentosErrorServer     = 0;
    /**
     * Initial tab index, taken from the "isTabPosition" extra; it stays 0 (send) when there are no
     * extras.
     */
    private int position                    = 0;
    private Context thisContext             = this;

    @Override
    public void onItemMensajeEntrantes(Object o) {
        try {

            // The listener argument must be a String. Anything else throws ClassCastException,
            // which is caught and only logged, as are failures building the request. The server
            // comes from the current driver's isUseServerBackup.
            String mensaje = (String)o;

            WSServiciosConductor wsServiciosConductor
                    = new WSServiciosConductor(this, PROCESS_RESPONDER_MENSAJE, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());

            wsServiciosConductor.subResponderMensaje(mensaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e("ActMensajesEntrantes", "Error <subHttpResponderMensaje>: " + e.getMessage());
        }
    }

    @Override
    public void onItemMensajeEnviar(Object o) {
        try {

            String mensaje = (String)o;

            WSServiciosConductor wsServiciosConductor
                    = new WSServiciosConductor(this,PROCESS_ENVIAR_MENSAJE, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());

            wsServiciosConductor.subEnviarMensaje(mensaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
        }
    }

    @Override
    public void subAccDesMensaje(long iProcessId) {
        Log.v(getClass().getSimpleName(),"subAccDesMensaje process = "+getHttpConexion(iProcessId).getIiProcessKey() );

        // Only keys 1 and 2 are handled. For sending, ERROR_MSG resets the counter and ERROR_NOMSG
        // leaves it unchanged; for replying, both reset it. ERROR_SERVER goes through
        // validarContadorError in either case.
        if(getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_ENVIAR_MENSAJE) {
            switch (getIdHttpResultado(iProcessId)) {

                case OK_MSG:
                case OK_NOMSG:
                    cantIntentosErrorServer = 0;

                    if (getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_ENVIAR_MENSAJE) {
                        // Lets the send fragment react to a successful response.
                        tabMensajeEnviar.subAccDesMensaje();
                    }

                    break;

                case ERROR_MSG:
                    cantIntentosErrorServer = 0;

                    break;

                case ERROR_NOMSG:
                    break;

                case ERROR_SERVER:
                    validarContadorError(getHttpConexion(iProcessId).getIiProcessKey(), getHttpResultado(iProcessId));

                    break;

                default:
                    break;
            }

        } else if (getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_RESPONDER_MENSAJE){
            switch (getIdHttpResultado(iProcessId)) {

                case OK_MSG:
                case OK_NOMSG:
                    cantIntentosErrorServer = 0;

                if (getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_RESPONDER_MENSAJE) {
                    tabMensajeEntrante.subAccDesMensaje();
                }

                break;

                case ERROR_MSG:
                    cantIntentosErrorServer = 0;
                    break;

                case ERROR_SERVER:
                    validarContadorError(getHttpConexion(iProcessId).getIiProcessKey(), getHttpResultado(iProcessId));
                    break;

                case ERROR_NOMSG:
                    cantIntentosErrorServer = 0;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_mensaje);

        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        setCompactToolbar(R.id.ame_toolbar, true);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            position = bundle.getInt("isTabPosition");
        }

        // With two pages, a limit of 2 keeps both fragments alive, so the tab fields stay attached
        // while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        // position must be 0 or 1, the two tabs added in setupViewPager, because getTabAt returns
        // null for any other index.
        tabLayout.getTabAt(position).select();
    }

    private void setupViewPager(ViewPager viewPager) {

        tabMensajeEnviar = new FragMensajeEnviar();
        tabMensajeEnviar.setOnMensajeListener(this);

        tabMensajeEntrante = new FragMensajeEntrantes();
        tabMensajeEntrante.setOnMensajeListener(this);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of adding sets the tab indexes: send at 0, incoming at 1.
        adapter.addFragment(tabMensajeEnviar, getString(R.string.mp_mensajeria_tab_enviar));
        adapter.addFragment(tabMensajeEntrante, getString(R.string.mp_mensajeria_tab_entrante));
        viewPager.setAdapter(adapter);
    }

    /**
     * Realiza la conexion para enviar un mensaje.
     */
    public void subHttpEnviarMensaje(){
        tabMensajeEnviar.subHttpEnviarMensaje();
    }

    /**
     * Realiza la conexion para responder un mensaje.
     */
    public void subHttpResponderMensaje(){
        tabMensajeEntrante.subHttpResponderMensaje();
    }

    /**
     * Example: the first ERROR_SERVER finds the counter at 0, raises it to 1 and lets
     * HttpController resend the request for that key. A second server error finds 1, resets it to
     * 0 and shows the dialog with the result text.
     */
    private void validarContadorError( int iProcessId, String result){

        if(cantIntentosErrorServer<=0){
            cantIntentosErrorServer = cantIntentosErrorServer + 1;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext,iProcessId);
        }else{
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, result);
        }
    }

}
