package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanFormularioEmpresas;

import java.util.List;

/**
 * Combo de empresas del formulario de fin de jornada; muestra el nombre comercial. La posicion
 * elegida indexa la misma lista en el llamador.
 */
public class AdapterEmpresasCombo extends BaseAdapter {

    private final Activity ioActivity;
    private final List<BeanFormularioEmpresas> ioItems;

    public AdapterEmpresasCombo(Activity poActivity, List<BeanFormularioEmpresas> poItems) {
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
        return ioItems.get(position).getIdEmpresa();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View loView = convertView != null ? convertView
                : ioActivity.getLayoutInflater().inflate(R.layout.spinner_empresa, parent, false);
        ((TextView) loView.findViewById(R.id.spinner_txv_descripcion)).setText(ioItems.get(position).getNombreComercial());
        return loView;
    }
}
