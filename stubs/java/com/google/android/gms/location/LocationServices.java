/*
 * Stand-in for Google Play services (not available here): the entry to the location APIs, which
 * here read Android's own LocationManager.
 */
package com.google.android.gms.location;

public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final SettingsApi SettingsApi = new SettingsApi();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
