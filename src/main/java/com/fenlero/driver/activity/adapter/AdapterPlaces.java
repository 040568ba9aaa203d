package com.fenlero.driver.activity.adapter;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanPlaces;

import java.util.List;

/**
 * Lugares hallados por la busqueda de direcciones: nombre y direccion; al tocar, el listener
 * recibe el BeanPlaces.
 */
public class AdapterPlaces extends AdapterDosTextos<BeanPlaces> {

    public AdapterPlaces(List<BeanPlaces> poItems, OnItemSelectedListener poListener) {
        super(poItems, poListener);
    }

    @Override
    protected String fnTitulo(BeanPlaces poItem) {
        return poItem.getNombre();
    }

    @Override
    protected String fnDetalle(BeanPlaces poItem) {
        return poItem.getDireccion();
    }
}
