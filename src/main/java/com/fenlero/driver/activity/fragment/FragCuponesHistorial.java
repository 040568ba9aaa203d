/*
 * Shows the current driver's coupon history in a pull-to-refresh list. subSetControles sets up the
 * adapter and the swipe listener, then sends the first history request. The result comes back
 * through subAccDesMensaje, which matches it by process key and passes successful responses to
 * subLlenarHistorialCupones. That method switches between the list, empty and loading layouts and
 * gives the rows to the adapter. A swipe waits one second, shows the loading layout and sends the
 * same request again.
 */
package com.fenlero.driver.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterCuponesHistorial;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.cupones.CuponesHistorial;
import com.fenlero.driver.bean.cupones.CuponesHistorialResponse;
import com.fenlero.driver.http.cupon.HttpCuponesSosHistorial;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDFragment;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class FragCuponesHistorial extends SDFragment implements OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tags the history request so subAccDesMensaje can recognise its result; the same key is also
     * given to the adapter.
     */
    private final int PROCESS_CUPONES_HISTORIAL = 1;

    @SDBindView(R.id.fcs_listCuponesHistorial) RecyclerView listCuponesHistorial;
    @SDBindView(R.id.lytCuponesHistorial) LinearLayout  lytCuponesHistorial;
    @SDBindView(R.id.lytCargandoCupones) LinearLayout  lytCargandoCupones;
    @SDBindView(R.id.lytListaCupones) LinearLayout  lytListaCupones;
    @SDBindView(R.id.srlContainer) SwipeRefreshLayout swipeContainer;

    private AdapterCuponesHistorial adapterCuponesHistorial;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cupones_historial);
    }


    @Override
    public void onItemSelected(Object object) {
        BeanMensajeEntrante item = (BeanMensajeEntrante) object;

    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        // The reload is posted one second later on the looper of the calling thread, so the swipe
        // spinner stays visible at least that long before subActualizarLista turns it off.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                subActualizarLista();
            }
        }, 1000);
    }

    @Override
    public void subAccDesMensaje( long lngProcessBridge) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje process = " + getHttpConexion(lngProcessBridge).getIiProcessKey());

        // Only the history request is handled here. Error results hide the loading layout and
        // leave the others as they were.
        switch (getHttpConexion(lngProcessBridge).getIiProcessKey()) {
            case PROCESS_CUPONES_HISTORIAL:
                lytCargandoCupones.setVisibility(View.GONE);
                switch (getIdHttpResultado(lngProcessBridge)) {
                    case OK_MSG:
                    case OK_NOMSG:
                        subLlenarHistorialCupones(getHttpConexion(lngProcessBridge).getHttpResponseObject());
                        break;
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        // The fragment itself is passed as the adapter's item listener, so taps arrive in
        // onItemSelected.
        adapterCuponesHistorial = new AdapterCuponesHistorial(getContext(), this, PROCESS_CUPONES_HISTORIAL);
        listCuponesHistorial.setLayoutManager(new LinearLayoutManager(getActivity()));
        listCuponesHistorial.setAdapter(adapterCuponesHistorial);

        swipeContainer.setOnRefreshListener(this);

        // The first load does not show the loading layout itself; whatever visibility the layout
        // declares applies until the response arrives.
        subHttpResponseHistorial();
    }

    /**
     * The spinner is turned off right after the request is sent, not when it finishes. From then
     * on the loading layout is the only progress sign, and subAccDesMensaje hides it for any
     * result.
     */
    private void subActualizarLista() {
        lytCargandoCupones.setVisibility(View.VISIBLE);

        subHttpResponseHistorial();

        swipeContainer.setRefreshing(false);
    }

    /*
     * Obtenemos el historial de cupones
     */
    public void subHttpResponseHistorial() {

        // The request needs a current driver, and its id is sent in string form.
        String idConductor = String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        // Passing the fragment and the process key routes the result back to subAccDesMensaje with
        // key 1.
        new HttpCuponesSosHistorial(getFragment(), idConductor, ConfiguracionLib.EnumTypeActivity.SD_FRAGMENT, PROCESS_CUPONES_HISTORIAL).execute();
    }

    /**
     * setDefaults is called before the list is read. An empty list shows lytListaCupones and hides
     * lytCuponesHistorial; a non-empty one does the reverse. Both branches hide the loading
     * layout.
     */
    private void subLlenarHistorialCupones(Object response) {
        try {
            CuponesHistorialResponse cuponesHistorialResponse = (CuponesHistorialResponse) response;

            cuponesHistorialResponse.setDefaults();

            List<CuponesHistorial> list = cuponesHistorialResponse.getList();

            if(list.isEmpty()) {
                lytCuponesHistorial.setVisibility(View.GONE);
                lytListaCupones.setVisibility(View.VISIBLE);
                lytCargandoCupones.setVisibility(View.GONE);
            } else {
                lytCuponesHistorial.setVisibility(View.VISIBLE);
                lytListaCupones.setVisibility(View.GONE);
                lytCargandoCupones.setVisibility(View.GONE);
            }

            // Swapping even when the list is empty clears rows left from an earlier load.
            adapterCuponesHistorial.swap(list);

        }  catch( Exception e) {
            // A response of the wrong type, or any other failure, is only logged and the layouts
            // keep their current state.
            Log.e(getClass().getSimpleName(), "error <subGoToLoginActivity>: " + e.getMessage());
        }
    }

}
