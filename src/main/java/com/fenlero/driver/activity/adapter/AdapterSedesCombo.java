package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFormularioSedes;

import java.util.List;

/**
 * Combo de sedes de la empresa elegida en el formulario de fin de jornada; muestra el nombre de
 * la sede.
 */
public class AdapterSedesCombo extends BaseAdapter {

    private final Activity ioActivity;
    private final List<BeanFormularioSedes> ioItems;

    public AdapterSedesCombo(Activity poActivity, List<BeanFormularioSedes> poItems) {
        this.ioActivity = poActivity;
        this.ioItems = poItems;
    }

    @Override
    public int getCount() {
        return ioItems == null ? 0 : ioItems.size();
    }

    @Override
    public Object getItem(int position) {
        return ioItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ioItems.get(position).getIdSede();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View loView = convertView != null ? convertView
                : ioActivity.getLayoutInflater().inflate(R.layout.spinner_empresa, parent, false);
        ((TextView) loView.findViewById(R.id.spinner_txv_descripcion)).setText(ioItems.get(position).getNombreSede());
        return loView;
    }
}
