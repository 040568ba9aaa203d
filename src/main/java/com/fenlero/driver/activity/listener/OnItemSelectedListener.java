package com.fenlero.driver.activity.listener;

/**
 * Item elegido en una lista (el adaptador pasa su bean).
 */
public interface OnItemSelectedListener {

    void onItemSelected(Object object);
}
