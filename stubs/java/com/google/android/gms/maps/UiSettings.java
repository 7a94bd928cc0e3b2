/*
 * Stand-in for Google Maps (not available here): the map's controls. The plain map area has no
 * zoom buttons or compass, so these settings change nothing.
 */
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
