/*
 * Loads the incident types once from DaoMaestros and passes itself as the adapter's listener, so a
 * tapped row comes back to onItemSelected. Both ways out open a new screen with idServicio set to
 * SIN_SERVICIO and leave this one on the back stack.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterTipoIncidencia;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGrupoIncidencia;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.dao.DAOGestor;

/**
 * Reporte de una incidencia del conductor desde el menu, sin un servicio (idServicio 0): lista los
 * tipos de TRTIPOINCIDENCIA y el elegido se reporta en ActReportarIncidenciaDetalle, como desde
 * ActDetalleServicio. "Ver mis reportes" abre ActReportesPasados con todas las del conductor.
 */
public class ActReportarIncidencia extends SDCompactActivity implements OnItemSelectedListener {

    @SDBindView(R.id.ari_rcvTipoIncidencia)        RecyclerView rcvTipoIncidencia;
    @SDBindView(R.id.ari_btnVerReportes)           Button btnVerReportes;

    private final int SIN_SERVICIO = 0;

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_reportar_incidencia);
        setCompactToolbar(R.id.ari_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        rcvTipoIncidencia.setLayoutManager(new LinearLayoutManager(this));
        // If the master data can't be read, the error is only logged and the list gets no adapter,
        // so it shows empty.
        try {
            rcvTipoIncidencia.setAdapter(new AdapterTipoIncidencia(context, new DaoMaestros(context).fnAllTipoIncidencia(), this));
        } catch (DAOGestor.DALException e) {
            Log.e(getClass().getSimpleName(), "error <fnAllTipoIncidencia>: " + e.getMessage());
        }
        btnVerReportes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActReportesPasados.class);
                intent.putExtra("idServicio", SIN_SERVICIO);
                // Read at click time; getCurrentConductor() is dereferenced directly, so a driver
                // must be in session.
                intent.putExtra("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemSelected(Object bean) {
        Intent intent = new Intent(this, ActReportarIncidenciaDetalle.class);
        // The group's name, not a numeric id, travels in the idCategoria extra; the cast expects
        // the adapter to hand back BeanGrupoIncidencia items.
        intent.putExtra("idCategoria", ((BeanGrupoIncidencia) bean).getNombre());
        intent.putExtra("idServicio", SIN_SERVICIO);
        startActivity(intent);
    }
}
