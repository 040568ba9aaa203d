package com.fenlero.driver.listener;

/**
 * Boton negativo de DialogUniversal.
 */
public interface onDialogNegativeClickListener {

    void onNegativeButtonClick();
}
