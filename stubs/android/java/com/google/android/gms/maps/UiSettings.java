/*
 * Stand-in for the Google Maps SDK's UiSettings (play-services-maps): the map's controls and
 * gestures as plain state. The stand-in MapView pans on drag only while scroll gestures are on.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean lbBrujula = true;
    private boolean lbBarraMapa = true;
    private boolean lbGiro = true;
    private boolean lbDesplazamiento = true;
    private boolean lbInclinacion = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        this.lbBrujula = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.lbBarraMapa = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.lbGiro = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.lbDesplazamiento = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.lbInclinacion = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return lbDesplazamiento;
    }
}
