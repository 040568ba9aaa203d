package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;

import java.util.List;

/**
 * Combo de zonas de la pantalla de servicios disponibles; muestra el nombre de la zona y getItem
 * devuelve su BeanDisponiblePorZonasDet (el llamador lee el id de la zona elegida).
 */
public class ZonasAdapter extends BaseAdapter {

    private final Activity ioActivity;
    private final List<BeanDisponiblePorZonasDet> ioItems;

    public ZonasAdapter(Activity poActivity, List<BeanDisponiblePorZonasDet> poItems) {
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
        return ioItems.get(position).getZona();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View loView = convertView != null ? convertView
                : ioActivity.getLayoutInflater().inflate(R.layout.spinner_empresa, parent, false);
        ((TextView) loView.findViewById(R.id.spinner_txv_descripcion)).setText(ioItems.get(position).getNombreZona());
        return loView;
    }
}
