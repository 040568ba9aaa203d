package com.fenlero.driver.util;

import java.util.ArrayList;

/**
 * Paginado local de listas.
 */
public class UtilArray {

    /**
     * Elementos de la pagina piPagina (desde 1) de tamano piTamanio; vacia si la pagina no existe.
     */
    public static <T> ArrayList<T> getPage(ArrayList<T> poLista, int piPagina, int piTamanio) {
        int liDesde = (piPagina - 1) * piTamanio;
        if (poLista == null || piPagina < 1 || piTamanio < 1 || liDesde >= poLista.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(poLista.subList(liDesde, Math.min(liDesde + piTamanio, poLista.size())));
    }
}
