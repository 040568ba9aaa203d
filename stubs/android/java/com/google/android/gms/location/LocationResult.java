/*
 * Stand-in for Play services' LocationResult (play-services-location): the locations of one
 * delivery to a LocationCallback, oldest first.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {

    private final List<Location> ioUbicaciones;

    LocationResult(List<Location> poUbicaciones) {
        this.ioUbicaciones = Collections.unmodifiableList(new ArrayList<>(poUbicaciones));
    }

    public Location getLastLocation() {
        return ioUbicaciones.isEmpty() ? null : ioUbicaciones.get(ioUbicaciones.size() - 1);
    }
}
