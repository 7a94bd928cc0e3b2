/*
 * Stand-in for Google Play services (not available here): how often location updates are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Android's providers are all asked, whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    /** Updates come as often as the fastest interval allows. */
    public LocationRequest setInterval(long interval) {
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
