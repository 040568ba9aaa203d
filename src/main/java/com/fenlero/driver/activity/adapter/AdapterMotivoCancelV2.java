package com.fenlero.driver.activity.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMotivoCancelacion;

import java.util.List;

/**
 * Motivos de rechazo de la alerta de servicio. Empieza sin ninguno marcado: el rechazo con motivo
 * espera a que el conductor elija uno. Con setNullMotivo(true) los motivos se muestran en rojo
 * para pedir que elija.
 */
public class AdapterMotivoCancelV2 extends AdapterOpcionUnica<BeanMotivoCancelacion> {

    private final Context ioContext;
    private boolean ibNullMotivo = false;

    public AdapterMotivoCancelV2(List<BeanMotivoCancelacion> poItems, OnItemSelectedListener poListener, Context poContext) {
        super(poItems, -1, poListener);
        this.ioContext = poContext;
    }

    @Override
    protected String fnTexto(BeanMotivoCancelacion poItem) {
        return poItem.getDescripcion();
    }

    @Override
    public void onBindViewHolder(FilaOpcion holder, int position) {
        super.onBindViewHolder(holder, position);
        if (ibNullMotivo) {
            holder.rbOpcion.setTextColor(ContextCompat.getColor(ioContext, R.color.md_red_700));
        } else {
            holder.rbOpcion.setTextColor(holder.ioColorTexto);
        }
    }

    /**
     * Marca (o deja de marcar) que falta elegir un motivo; se ve al volver a cargar la lista.
     */
    public void setNullMotivo(boolean pbNullMotivo) {
        this.ibNullMotivo = pbNullMotivo;
    }

    /**
     * Reemplaza los motivos conservando la posicion marcada.
     */
    public void swap(List<BeanMotivoCancelacion> poItems) {
        this.ioItems = poItems;
        notifyDataSetChanged();
    }
}
