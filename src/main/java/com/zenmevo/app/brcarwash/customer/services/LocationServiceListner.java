/*
 * Callback contract for a location service: one method receives the connected GoogleApiClient with
 * its LocationRequest, and the other receives location changes.
 */
package com.zenmevo.app.brcarwash.customer.services;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

public interface LocationServiceListner {


    public void googleApiclientConnecte(GoogleApiClient googleApiClient, LocationRequest locationRequest);

    public void userLocationChange(Location location);
}
