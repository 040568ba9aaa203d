/*
 * Lists the incidents already reported for one service. The service and driver ids come from the
 * launching Intent, and a single HttpListarIncidencias request starts during setup. The reply
 * arrives in subAccDesMensaje: on success the list is bound to a new AdapterIncidenciasHistorial,
 * and on any error the empty-state view replaces the list.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterIncidenciasHistorial;
import com.fenlero.driver.bean.BeanRequestListarIncidencias;
import com.fenlero.driver.bean.BeanResponseListarIncidencia;
import com.fenlero.driver.http.HttpListarIncidencias;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

public class ActReportesPasados extends SDCompactActivity {

    @SDBindView(R.id.rcv_incidencias_pasadas)
    RecyclerView rcv_incidencias_pasadas;
    @SDBindView(R.id.view_incidencias_pasadas)
    LinearLayout view_incidencias_pasadas;
    @SDBindView(R.id.view_no_reportes)
    LinearLayout view_no_reportes;

    /**
     * Process key passed with the listing request.
     */
    private int LISTAR_INCIDENCIAS = 2;
    private int idServicio;
    private String idConductor;


    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reportes_pasados);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.dtll_servicio_pasados_toolbar, true);
        getExtrax();
        // The layout manager is set before the request starts, so the adapter can be attached as
        // soon as the reply arrives.
        rcv_incidencias_pasadas.setLayoutManager(new LinearLayoutManager(getActivity()));
        subHttpHistorialReportes();


    }

    private void getExtrax() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes; the ids then keep their defaults.
        if (bundle != null) {
            idServicio = bundle.getInt("idServicio");
            idConductor = bundle.getString("idConductor");
        } else {
            finish();
        }
    }

    private void subHttpHistorialReportes() {
        BeanRequestListarIncidencias requestListarIncidencias = new BeanRequestListarIncidencias();
        requestListarIncidencias.setIdServicio(idServicio);
        requestListarIncidencias.setIdConductor(idConductor);

        HttpListarIncidencias httpListarIncidencias = new HttpListarIncidencias(
                context,
                LISTAR_INCIDENCIAS,
                requestListarIncidencias,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY
        );

        httpListarIncidencias.execute();
    }


    @Override
    protected void subAccDesMensaje(long lvIdResultado) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + lvIdResultado);
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(lvIdResultado));
        switch (getIdHttpResultado(lvIdResultado)) {
            case OK_MSG:
            case OK_NOMSG:
                // Success hides the empty-state view and binds a fresh adapter to the returned
                // incident list.
                view_no_reportes.setVisibility(View.GONE);
                BeanResponseListarIncidencia response = (BeanResponseListarIncidencia) getHttpConexion(lvIdResultado).getHttpResponseObject();
                AdapterIncidenciasHistorial adapterIncidenciasHistorial = new AdapterIncidenciasHistorial(context,response.getLstBeanIncidencia());
                rcv_incidencias_pasadas.setAdapter(adapterIncidenciasHistorial);
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
            case ERROR_SERVER:
                // Every error kind is shown the same way: the empty-state view appears and the
                // list container is hidden.
                view_no_reportes.setVisibility(View.VISIBLE);
                view_incidencias_pasadas.setVisibility(View.GONE);
                break;
        }
    }
}
