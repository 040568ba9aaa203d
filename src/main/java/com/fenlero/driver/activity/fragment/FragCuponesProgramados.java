/*
 * Lists the current driver's scheduled coupons and lets the driver cancel one. Setup sends the
 * list request. Tapping an item opens a confirmation sheet, and its confirm button sends a cancel
 * request for that item's activation id. Each request carries a process key, and subAccDesMensaje
 * uses it to send list results to subLlenarCuponesProgramdos and cancel results to dialogNegado.
 * After a successful cancel the list is reloaded. One CancelarCuponRequest instance is reused for
 * every cancel, and a swipe reloads the list after one second.
 */
package com.fenlero.driver.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterCuponesProgramados;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.cupones.CancelarCuponRequest;
import com.fenlero.driver.bean.cupones.CuponesProgramados;
import com.fenlero.driver.bean.cupones.CuponesProgramadosResponse;
import com.fenlero.driver.http.cupon.HttpCancelarCupon;
import com.fenlero.driver.http.cupon.HttpCuponesSosProgramados;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDFragment;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class FragCuponesProgramados extends SDFragment implements OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tags cancel requests in subAccDesMensaje; this key, not the list key, is the one passed to
     * the adapter.
     */
    private final int PROCESS_CANCELAR_CUPON_PROGRAMADO = 2;
    private final int PROCESS_CUPONES_PROGRAMADOS = 1;

    @SDBindView(R.id.fcs_listCuponesProgamados) RecyclerView listCuponesProgramados;
    @SDBindView(R.id.lytCuponesProgramados) LinearLayout  lytCuponesProgramados;
    @SDBindView(R.id.lytCargandoCupones) LinearLayout  lytCargandoCupones;
    @SDBindView(R.id.lytListaCupones) LinearLayout  lytListaCupones;
    @SDBindView(R.id.srlContainer) SwipeRefreshLayout swipeContainer;

    private AdapterCuponesProgramados adapterCuponesProgramados;

    /**
     * Each call to dialogConfirmacion replaces this field, and its button listeners dismiss
     * whatever sheet the field holds when they fire.
     */
    private SDDialogBottomSheet sdDialogBottomSheetConfirmacion;
    private SDDialogBottomSheet sdDialogBottomSheetNegado;

    /**
     * A single instance is shared by every cancel; subHttpCancelarCuponProgranado overwrites both
     * of its fields before each send.
     */
    private CancelarCuponRequest cancelarCuponRequest = new CancelarCuponRequest();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cupones_programados);
    }


    @Override
    public void onItemSelected(Object object) {
        // A tap only opens the confirmation sheet; nothing is sent until the driver confirms.
        CuponesProgramados items = (CuponesProgramados) object;

        dialogConfirmacion(items.getIdCuponActivacion());
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        // Same delayed reload as the history screen: posted one second later, then the spinner is
        // cleared by subActualizarLista.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                subActualizarLista();
            }
        }, 1000);
    }

    @Override
    public void subAccDesMensaje(long lngProcessBridge) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje process = " + getHttpConexion(lngProcessBridge).getIiProcessKey());

        // For a list result, success fills the list and an error only hides the loading layout.
        // For a cancel result, both success and error show the server's resultado text through
        // dialogNegado, and only success reloads the list.
        switch (getHttpConexion(lngProcessBridge).getIiProcessKey()) {
            case PROCESS_CUPONES_PROGRAMADOS:
                switch (getIdHttpResultado(lngProcessBridge)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        subLlenarCuponesProgramdos(getHttpConexion(lngProcessBridge).getHttpResponseObject());
                        break;
                    case ERROR_MSG:
                    case ERROR_NOMSG:
                        lytCargandoCupones.setVisibility(View.GONE);
                        break;
                }
                break;


            case PROCESS_CANCELAR_CUPON_PROGRAMADO:
                switch (getIdHttpResultado(lngProcessBridge)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        dialogNegado(((BeanGeneric)getHttpConexion(lngProcessBridge).getHttpResponseObject()).getResultado());
                        // The reload shows the loading layout again until the new list result
                        // arrives.
                        subActualizarLista();
                        break;
                    case ERROR_MSG:
                    case ERROR_NOMSG:
                        dialogNegado(((BeanGeneric)getHttpConexion(lngProcessBridge).getHttpResponseObject()).getResultado());
                        break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        // The fragment is passed as the item listener, so item taps reach onItemSelected.
        adapterCuponesProgramados = new AdapterCuponesProgramados(getContext(), this, PROCESS_CANCELAR_CUPON_PROGRAMADO);
        listCuponesProgramados.setLayoutManager(new LinearLayoutManager(getActivity()));
        listCuponesProgramados.setAdapter(adapterCuponesProgramados);

        swipeContainer.setOnRefreshListener(this);

        subHttpResponseProgramados();
    }


    /**
     * A new sheet is inflated on every call. The id is captured as final for the confirm listener.
     * Confirming sends the cancel and then dismisses the sheet; the back button only dismisses it.
     */
    public void dialogConfirmacion(final int idCuponActivacion) {
        sdDialogBottomSheetConfirmacion = new SDDialogBottomSheet(getContext(), R.layout.dialog_cancelar_cupon);

        View atras = sdDialogBottomSheetConfirmacion.findViewById(R.id.dlg_alerta_volver);
        View siguiente = sdDialogBottomSheetConfirmacion.findViewById(R.id.dlg_alerta_confirmar);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheetConfirmacion.dismiss();
            }
        });

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpCancelarCuponProgranado(idCuponActivacion);
                sdDialogBottomSheetConfirmacion.dismiss();
            }
        });

        sdDialogBottomSheetConfirmacion.show();

    }

    /**
     * Builds a new result sheet on each call. For an empty message the inflated layout is shown
     * unchanged.
     */
    public void dialogNegado(String mensaje) {
        sdDialogBottomSheetNegado = new SDDialogBottomSheet(getContext(), R.layout.dialog_cancelar_cupon_negado);

        View cerrar = sdDialogBottomSheetNegado.findViewById(R.id.dlg_alerta_aceptar);
        TextView txv_Tiempo = (TextView) sdDialogBottomSheetNegado.findViewById(R.id.dlg_txv_tiempo);
        View fueraTiempo = sdDialogBottomSheetNegado.findViewById(R.id.dlg_cancelar_cupon_fuera_tiempo);
        View mostrar = sdDialogBottomSheetNegado.findViewById(R.id.dlg_cancelar_cupon_mensaje_respuesta);
        TextView txvMostrar = (TextView) sdDialogBottomSheetNegado.findViewById(R.id.dlg_cancelar_txv_mensaje_respuesta);

        // A non-empty message hides the out-of-time view and shows the response view. That view
        // defaults to the cannot-cancel text and is overridden only on an exact match: "Cupon
        // Cancelado" gives "Su cupón ha sido cancelado.", while any other text, even "cupon
        // cancelado" in lower case, keeps "Usted ya no puede cancelar éste cupón.".
        if(!mensaje.isEmpty()) {
            fueraTiempo.setVisibility(View.GONE);
            mostrar.setVisibility(View.VISIBLE);
            txvMostrar.setText("Usted ya no puede cancelar éste cupón.");
            if(mensaje.equals("Cupon Cancelado")) {
                txvMostrar.setText("Su cupón ha sido cancelado.");
            }
        }

        cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheetNegado.dismiss();
            }
        });

        sdDialogBottomSheetNegado.show();

    }

    /**
     * The spinner stops as soon as the request is sent; the loading layout stays up until
     * subAccDesMensaje handles the result.
     */
    private void subActualizarLista() {
        lytCargandoCupones.setVisibility(View.VISIBLE);

        subHttpResponseProgramados();

        swipeContainer.setRefreshing(false);
    }

    /**
     * Fills the shared request with the current driver's id and the chosen activation id, then
     * sends it under the cancel key so the outcome reaches dialogNegado.
     */
    public void subHttpCancelarCuponProgranado(int idCuponActivacion) {

        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        cancelarCuponRequest.setIdConductor(idConductor);
        cancelarCuponRequest.setIdCuponActivacion(idCuponActivacion);

        new HttpCancelarCupon(getFragment(), cancelarCuponRequest, ConfiguracionLib.EnumTypeActivity.SD_FRAGMENT, PROCESS_CANCELAR_CUPON_PROGRAMADO).execute();
    }

    /*
     * Obtenemos la lista de cupones programados
     */
    public void subHttpResponseProgramados() {

        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        new HttpCuponesSosProgramados(getFragment(), idConductor, ConfiguracionLib.EnumTypeActivity.SD_FRAGMENT, PROCESS_CUPONES_PROGRAMADOS).execute();
    }

    /**
     * Works like the history screen. An empty list shows lytListaCupones, otherwise
     * lytCuponesProgramados is shown. The loading layout is hidden either way, and the adapter is
     * swapped so an empty result clears old rows. Any failure is only logged.
     */
    private void subLlenarCuponesProgramdos(Object response) {
        try {
            CuponesProgramadosResponse cuponesHistorialResponse = (CuponesProgramadosResponse) response;

            cuponesHistorialResponse.setDefaults();

            List<CuponesProgramados> list = cuponesHistorialResponse.getList();

            if(list.isEmpty()) {
                lytCuponesProgramados.setVisibility(View.GONE);
                lytListaCupones.setVisibility(View.VISIBLE);
                lytCargandoCupones.setVisibility(View.GONE);
            } else {
                lytCuponesProgramados.setVisibility(View.VISIBLE);
                lytListaCupones.setVisibility(View.GONE);
                lytCargandoCupones.setVisibility(View.GONE);
            }

            adapterCuponesProgramados.swap(list);

        }  catch( Exception e) {
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }
}
