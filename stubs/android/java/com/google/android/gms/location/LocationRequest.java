/*
 * Stand-in for Play services' LocationRequest (play-services-location): how often and how exactly
 * locations are wanted. The stand-in client asks LocationManager's GPS provider for high accuracy
 * and its network provider otherwise, at the fastest interval.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long llIntervalo = 60 * 60 * 1000L;
    long llIntervaloMinimo = -1;
    int liPrioridad = 102;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        this.llIntervalo = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.llIntervaloMinimo = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.liPrioridad = priority;
        return this;
    }

    long fnIntervaloMinimo() {
        return llIntervaloMinimo < 0 ? llIntervalo : Math.min(llIntervalo, llIntervaloMinimo);
    }
}
