/*
 * Lists the services pre-assigned to the current driver. On setup the screen asks
 * WSServiciosConductor for the list and waits for the reply. subAccDesMensaje passes a success
 * reply to the ListView adapter and shows a closing alert when there is nothing to show. A server
 * error is retried once before an error dialog appears, with cantIntentosErrorServer tracking the
 * attempts across replies.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.ServicioPreAsigAdapter;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class ActServiciosPreAsig extends SDCompactActivity {

    DialogUniversal dialogUniversal = new DialogUniversal();

    @SDBindView(R.id.lstOfertas)
    ListView lv;

    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;

    private int PROCESS_SERVICIOS_PRE_ASIGNADOS = 1;
    /**
     * Counts consecutive server errors. It is 0 before a retry and 1 after one, and every other
     * result resets it to 0.
     */
    private int cantIntentosErrorServer = 0;

    /**
     * Kept for the activity's lifetime, and each successful reply appends to it.
     */
    private ArrayList<BeanServicioDet> itemsServPreAsig = new ArrayList<BeanServicioDet>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void subAccDesMensaje(long idprocess) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(idprocess)) {
            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                if (getHttpConexion(idprocess).getIiProcessKey() == PROCESS_SERVICIOS_PRE_ASIGNADOS) {
                    subLlenarAdapterServPreAsig(idprocess);
                }
                break;

            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;

                // When there are no pre-assigned services, accepting the alert closes the screen.
                dialogUniversal.showAlertUniversal(context, getString(R.string.mp_servicios_pre_asignados_no_cuenta), false, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        finish();
                    }
                }, null);

                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0; // Reiniciar el contador en caso de otro error.
                break;
            case ERROR_SERVER: {
                // The request is re-issued under the same process key, and the reply's result text
                // is passed on for the error dialog.
                validarContadorError(getHttpConexion(idprocess).getIiProcessKey(), getHttpResultado(idprocess));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_servicios_pre_asig);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.aspa_toolbar, true);

        // La flecha atrás cierra la pantalla
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        subHttpServiciosPreAsig();
    }

    public void subHttpServiciosPreAsig() {
        String IdConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        try {
            WSServiciosConductor wsServiciosConductor;
            // The conductor's backup-server flag is passed to the service wrapper along with the
            // process key used to match the reply.
            wsServiciosConductor = new WSServiciosConductor(this, PROCESS_SERVICIOS_PRE_ASIGNADOS, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subListarServPreAsig(IdConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e("subHttpServiciosPreAsig", "Error <subHttpServiciosPreAsig>: " + e.getMessage());
        }
    }


    private void subLlenarAdapterServPreAsig(long idProcess) {
        try {
            BeanServicio listPreAsig = (BeanServicio)
                    this.getHttpConexion(idProcess).getHttpResponseObject();
            if (listPreAsig != null) {
                // addAll appends, so a second successful reply adds its items after those already
                // shown. A fresh adapter is then built over the whole list.
                itemsServPreAsig.addAll(listPreAsig.getLstDetBeanServ());
                ServicioPreAsigAdapter adapter = new ServicioPreAsigAdapter(this, itemsServPreAsig);
                lv.setAdapter(adapter);
            }
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterServPreAsig>: " + ex.getMessage());
        }
    }


    /**
     * First server error, with the counter at 0: the counter becomes 1 and the request is retried.
     * A second consecutive error, with the counter at 1: the counter resets to 0 and the error
     * dialog is shown with the result text.
     */
    private void validarContadorError(int idProcess, String result) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer += 1;
            HttpController.fnVolverConsultarPorErrorServidor(context, idProcess);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, result);
        }
    }

}
