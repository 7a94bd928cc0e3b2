/*
 * Stand-in for Google Play services (not available here): checks whether the device's location
 * is on, answering from Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only whether location is on counts; Play services also checks the request's needs,
        // ignored here.
        boolean usable = manager.isLocationEnabled();
        Status status = usable
                ? new Status(LocationSettingsStatusCodes.SUCCESS, "Location is on")
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off");
        return new PendingResult<>(new LocationSettingsResult(status, usable));
    }
}
