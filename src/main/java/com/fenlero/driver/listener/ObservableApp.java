package com.fenlero.driver.listener;

import java.util.Observable;

/**
 * Aviso a las pantallas abiertas (observadores) de un cambio en el estado de la aplicacion, p. ej.
 * el cierre de sesion.
 */
public class ObservableApp extends Observable {

    private static final ObservableApp INSTANCE = new ObservableApp();

    private String pushValue = "";

    public static ObservableApp getInstance() {
        return INSTANCE;
    }

    public void updatePushValue(String psValue) {
        pushValue = psValue;
        setChanged();
        notifyObservers(pushValue);
    }
}
