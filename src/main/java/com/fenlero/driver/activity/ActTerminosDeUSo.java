package com.fenlero.driver.activity;

import com.fenlero.driver.R;
import com.fenlero.driver.util.Parameters;

/**
 * Terminos de uso del conductor: la pagina del parametro URL_TERMINOS_DE_USO_CONDUCTOR.
 */
public class ActTerminosDeUSo extends ActWebView {

    @Override
    protected String fnUrl() {
        return Parameters.urlTerminosDeUso(context);
    }

    @Override
    protected String fnTitulo() {
        return getString(R.string.atu_titulo);
    }
}
