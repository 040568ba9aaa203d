package com.fenlero.driver.listener;

/**
 * Boton positivo de DialogUniversal.
 */
public interface OnDialogButtonClickListener {

    void onPositiveButtonClick();
}
