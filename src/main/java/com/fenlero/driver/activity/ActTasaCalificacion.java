/*
 * Shows the rating-rate report that arrives as the JSON extra "reporte". Setup sets the layout and
 * toolbar, wires the click on view_calificacionesv, and then getExtra parses the report so
 * enviarDatos can fill the percentage text, the counts and the two progress bars. Tapping the view
 * serializes the same bean back to JSON and opens ActCalificacionEstrellas with it and with
 * consultar_Servicio set to false.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanReporteCalificacion;
import com.fenlero.driver.bean.BeanServiciosCalificados;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;

public class ActTasaCalificacion extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.view_calificaciones)
    View view_calificacionesv;

    @SDBindView(R.id.txv_porcentaje_calificadas)
    TextView txv_porcentajeCalificacion;

    @SDBindView(R.id.txv_cantidad_calificadas)
    TextView txv_cantidad_calificadas;

    @SDBindView(R.id.txv_cantidad_no_calificadas)
    TextView txv_cantidad_no_calificadas;

    @SDBindView(R.id.pb_calificadas)
    ProgressBar pb_calificadas;

    @SDBindView(R.id.pb_no_calificadas)
    ProgressBar pb_no_calificadas;

    BeanReporteCalificacion beanReporteCalificacion;

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_tasa_calificacion);
        setStatusBarDark(false);
        setCompactToolbar(R.id.apc_toolbar, true);
        view_calificacionesv.setOnClickListener(this);

        getExtra();
    }


    @Override
    public void onClick(View view) {
        if (view == view_calificacionesv) {
            subGotoCalificaciones();
        }
    }

    private void subGotoCalificaciones() {
        String reporte = BeanMapper.toJson(beanReporteCalificacion);
        Intent lkIntent = new Intent(context, ActCalificacionEstrellas.class);
        lkIntent.putExtra("reporte", reporte);
        lkIntent.putExtra("consultar_Servicio", false);
        startActivity(lkIntent);
    }

    private void getExtra() {
        Bundle loBundle = getIntent().getExtras();
        // Without extras the screen closes right away, beanReporteCalificacion stays null and
        // enviarDatos never runs.
        if (loBundle != null) {
            beanReporteCalificacion = BeanMapper.fromJson(loBundle.getString("reporte"), BeanReporteCalificacion.class);
            Log.i(getClass().getSimpleName(), "OBJETO" + BeanMapper.toJson(beanReporteCalificacion));
            enviarDatos();
        } else {
            finish();
        }

    }

    private void enviarDatos() {
        // The value is concatenated as it is with a percent sign, with no rounding.
        String porcentajesDatos = beanReporteCalificacion.getPorcentajeCalificados() + "%";
        txv_porcentajeCalificacion.setText(porcentajesDatos);

        // Each entry feeds one side: calificado true goes to the rated count and bar, false to the
        // unrated one. If two entries share the same flag, the later one overwrites the earlier.
        for (BeanServiciosCalificados lo : beanReporteCalificacion.getListCalificados()) {
            if (lo.isCalificado()) {
                txv_cantidad_calificadas.setText(String.valueOf(lo.getCantidad()) + " viajes");
                // The percentage is narrowed to float and then to int, which drops the fraction,
                // so 66.7 shows as 66 on the bar.
                float cantidad = (float) lo.porcentaje;
                pb_calificadas.setProgress((int) cantidad);
            } else {
                txv_cantidad_no_calificadas.setText(String.valueOf(lo.getCantidad()) + " viajes");
                float cantidad2 = (float) lo.porcentaje;
                pb_no_calificadas.setProgress((int) cantidad2);
            }
        }

    }
}
