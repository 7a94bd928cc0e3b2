/*
 * Stand-in for Google Play services (not available here): the answer of a location settings check.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {
    private final Status status;
    private final boolean locationUsable;

    LocationSettingsResult(Status status, boolean locationUsable) {
        this.status = status;
        this.locationUsable = locationUsable;
    }

    public Status getStatus() {
        return status;
    }

    /** @return whether the device's location can be used. */
    public boolean getLocationSettingsStates() {
        return locationUsable;
    }
}
