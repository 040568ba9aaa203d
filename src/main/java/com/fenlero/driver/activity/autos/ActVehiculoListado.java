/*
 * Lists vehicles in a RecyclerView and lets the driver pick one and link it from a detail dialog.
 * subSetControles fills the list with ten generated BeanVehiculo items. setAdapter and loading
 * then switch between the loading, main and empty views. Selecting an item calls onItemSelected,
 * which fills and shows a single dialog built the first time it is needed. The dialog's positive
 * button runs the link request and goes to ActFragPosicionActual, closing this screen. Server
 * replies come into subAccDesMensaje and are sent on by request key, either to refill the list or
 * to confirm or retry a cancellation.
 */
package com.fenlero.driver.activity.autos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.autos.adapter.AdapterVehiculos;
import com.fenlero.driver.activity.autos.bean.BeanVehiculo;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanHistorialCarrera;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActVehiculoListado extends SDCompactActivity implements OnItemSelectedListener {

    //-- Variables Locales --
    final Context context = this;
    /**
     * Only one of these three is visible once loading is set; loading(true) shows the spinner
     * alone.
     */
    private View viewMain, viewEmpty, viewLoading;
    private RecyclerView rvListReservas;
    /**
     * The vehicle picked last; subSetearDetallesReserva reads it, so it is set before the dialog
     * fields are filled.
     */
    private BeanVehiculo item;
    private BeanHistorialCarrera historialCarreras;
    private AdapterVehiculos adapterReservas;


    //-- Identificadores de views --
    private TextView txtDirOrigen;
    private TextView txtDirDestino;
    private TextView txtDtfechaServicio;
    private static final String TAG = "VISANET";
    private static int REQUEST_CODE_PAYMENT = 4;

    //-- Constantes --
    private int PROCESS_CANCELAR_RESERVA = 2;
    /**
     * Request keys compared in subAccDesMensaje; the cancel key is 2 and the list key is 1.
     */
    private int PROCESS_LISTAR_RESERVAS = 1;
    private Context thisContext = this;

    //-- Dialog --
    private AlertDialog dialogDetalleReserva;

    //-------------------------- INICIO DE METODOS DEL CICLO DE VIDA-------------------------//
    //-- onItemSelected ---
    @Override
    public void onItemSelected(Object object) {
        item = (BeanVehiculo) object;

        // The dialog and its three TextViews are built only once, so on later selections only the
        // texts change before the same dialog is shown again.
        if (dialogDetalleReserva == null) {
            subCreateDialog();
            subSetearDetallesReserva();
            showDialog();
        } else {
            subSetearDetallesReserva();
            showDialog();
        }
    }

    //--- subAccDesMensaje ----
    @Override
    public void subAccDesMensaje(long iiProcessKey) {
        String LsDebug = getClass().getSimpleName();
        Log.v(LsDebug, "subAccDesMensaje");

        // ERROR_NOMSG on the list request fills the list the same way as a good reply; ERROR_MSG
        // is ignored for both keys.
        if ((getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_MSG)
                || (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_NOMSG)) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_LISTAR_RESERVAS) {
                subLlenarAdapterReservas();
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_CANCELAR_RESERVA) {
                // The reply to the cancel key opens a dialog whose button removes the selected row
                // from the adapter.
                subDialogInformationReservaCancel();
            }

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_MSG) {

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {

            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_LISTAR_RESERVAS) {
                subLlenarAdapterReservas();
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_CANCELAR_RESERVA) {
                subVolerCancelarServicio();
            }
        }
    }

    //-- subSetControles --
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_vehiculo_listado);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ar_toolbar, false);
        viewMain = findViewById(R.id.ar_layout_main);
        viewEmpty = findViewById(R.id.ar_layout_empty);
        viewLoading = findViewById(R.id.ar_layout_loading);
        rvListReservas = (RecyclerView) findViewById(R.id.ar_listReserva);
        rvListReservas.setLayoutManager(new LinearLayoutManager(this));
        subHttpListarReservas();
        // The list is filled right after the list request is issued, without waiting for its
        // reply.
        subLlenarAdapterReservas();
    }

    //-- loading --
    private void loading(boolean enable, int size) {
        // Example: loading(false, 0) hides the spinner and the list and shows the empty view;
        // loading(false, 10) shows the list and hides the empty view.
        if (enable) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (size > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            } else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    //-- setAdapter --
    private void setAdapter(ArrayList<BeanVehiculo> list) {
        int size = list.size();
        // An empty list leaves any earlier adapter attached and only changes which view is shown,
        // so adapterReservas can stay null if no list was ever filled.
        if(size > 0) {
            adapterReservas = new AdapterVehiculos(list, this);
            rvListReservas.setAdapter(adapterReservas);
        }
        loading(false, size);
    }

    //-------------------------- FIN DE METODOS DEL CICLO DE VIDA----------------------------//

    //---------------------------- INICIO DE METODOS AUXILIARES------------------------//

    //--- showDialog ----
    private void showDialog() {
        dialogDetalleReserva.show();
    }

    //--- subCreateDialog ----
    private void subCreateDialog() {
        final SDDialogBuilder sdDialog = new SDDialogBuilder(this, R.layout.dialog_vehiculo_detalle);
        sdDialog.setCancelable(true);
        // The positive button closes the dialog, runs subHttpVincularVehiculo and opens
        // ActFragPosicionActual. The negative button only closes it.
        sdDialog.setPositiveButton(getString(R.string.mp_vehiculo_detalle_dialog_vincular), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetalleReserva.dismiss();
                subHttpVincularVehiculo();
                subGoToActFragPosicionActual();
            }
        });
        sdDialog.setNegativeButton(getString(R.string.mp_vehiculo_detalle_dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetalleReserva.dismiss();
            }
        });

        // The field is set here, before any click can happen, so the button listeners above can
        // dismiss it through dialogDetalleReserva.
        dialogDetalleReserva = sdDialog.getAlertDialog();

        // The detail views are looked up inside the dialog's own layout, not the activity's;
        // despite their ids they show plate, color and model.
        txtDirOrigen = (TextView) sdDialog.findViewById(R.id.dlg_registro_reservas_dir_o);
        txtDirDestino = (TextView) sdDialog.findViewById(R.id.dlg_registro_reservas_dir_d);
        txtDtfechaServicio = (TextView) sdDialog.findViewById(R.id.dlg_registro_reservas_fserv);
    }

    //--- subDialogInformationReservaCancel ----
    private void subDialogInformationReservaCancel() {
        SDDialog.showAlertDialogListener(context, getString(R.string.mp_vehiculo_detalle_dialog_vinculado), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapterReservas must be non-null here, which holds only after a non-empty list
                // was set; removing the last row switches the screen to the empty view.
                adapterReservas.removeSelectedItem();
                loading(false, adapterReservas.getLstBean().size());
            }
        });
    }

    //-- subGoToActFragPosicionActual --
    private void subGoToActFragPosicionActual() {
        Intent intent = new Intent(this, ActFragPosicionActual.class);
        // With CLEAR_TOP, an ActFragPosicionActual already in the back stack is brought forward
        // with the activities above it removed. finish() then closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //--- subLlenarAdapterReservas ----
    private void subLlenarAdapterReservas() {
        ArrayList<BeanVehiculo> items = new ArrayList<>();
        // Makes ten items; for i = 3 this gives model "Modelo 3", name "Nombre 3", plate "ACM-3PT"
        // and id 3. The color is never set.
        for (int i=0; i<10; i++) {
            BeanVehiculo item = new BeanVehiculo();
            item.setModelo("Modelo " + i);
            item.setNombre("Nombre " + i);
            item.setPlaca("ACM-"+i+"PT");
            item.setIdVehiculo(i);
            items.add(item);
        }
        setAdapter(items);
    }

    //--- subSetearDetallesReserva ----
    private void subSetearDetallesReserva() {
        // String.valueOf writes the text "null" for a field left unset, such as color from
        // subLlenarAdapterReservas, instead of throwing.
        txtDirOrigen.setText(String.valueOf(item.getPlaca()));
        txtDirDestino.setText(String.valueOf(item.getColor()));
        txtDtfechaServicio.setText(String.valueOf(item.getModelo()));
    }

    //-- subVolerCancelarServicio --
    private void subVolerCancelarServicio() {
        // Shows only a generic try-again message; the cancel request is not sent again.
        SDDialog.showAlertDialog(context, getString(R.string.msg_lo_sentimos_intente_nuevamente));
    }

    //----------------------------- FIN DE METODOS AUXILIARES--------------------------//

    //--- subHttpListarReservas ----
    private void subHttpListarReservas() {
    }

    //--- subHttpVincularVehiculo ----
    private void subHttpVincularVehiculo() {
    }

}
