package com.fenlero.driver.activity.adapter;

import android.app.Activity;

import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;

import java.util.List;

/**
 * Combo de zonas de la pantalla de servicios disponibles; muestra el nombre de la zona y getItem
 * devuelve su BeanDisponiblePorZonasDet (el llamador lee el id de la zona elegida).
 */
public class ZonasAdapter extends AdapterCombo<BeanDisponiblePorZonasDet> {

    public ZonasAdapter(Activity poActivity, List<BeanDisponiblePorZonasDet> poItems) {
        super(poActivity, poItems);
    }

    @Override
    protected long fnId(BeanDisponiblePorZonasDet poItem) {
        return poItem.getZona();
    }

    @Override
    protected String fnTexto(BeanDisponiblePorZonasDet poItem) {
        return poItem.getNombreZona();
    }
}
