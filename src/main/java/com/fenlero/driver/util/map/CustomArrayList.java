/*
 * An ArrayList of positions that also carries a driver's map marker, a read cursor for the
 * previous, current and next entries, and a visibility counter.
 */
package com.fenlero.driver.util.map;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class CustomArrayList<E> extends ArrayList<E> {
    public int contVisibleDriver = 0;
    /**
     * Starts at 1 so getPrev reads index 0; getNext throws IndexOutOfBoundsException unless the
     * list holds at least currentPosition + 2 items.
     */
    public int currentPosition = 1;
    public String idConductor = "";
    public boolean isAnimated = false;

    public Marker driverMarker;

    public void addNewPosition(E e) {
        this.add(e);
    }

    public E getCurr() {
        return this.get(this.currentPosition);
    }

    public E getNext() {
        return this.get(this.currentPosition + 1);
    }

    public E getPrev() {
        return this.get(this.currentPosition - 1);
    }

    public boolean removeMarker(int cantidadVisibles) {
        // The marker goes once the driver has been missing from 3 or more consultations
        return ((cantidadVisibles - contVisibleDriver) >= 3)
                && (contVisibleDriver != 0);
    }
}
