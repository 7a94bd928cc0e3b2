package com.zenmevo.app.brcarwash.customer.commonclasses;

import android.app.Application;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.zenmevo.app.brcarwash.customer.services.LocationServiceListner;

/**
 * The application. Locationservice reports here; the last fix is kept in mLocation and everything
 * is passed on to the screen that registered as listener.
 */
public class MyApplication extends Application implements LocationServiceListner {

    public Location mLocation;
    private LocationServiceListner locationServiceListner;

    public void setLocationServiceListner(LocationServiceListner locationServiceListner) {
        this.locationServiceListner = locationServiceListner;
    }

    @Override
    public void googleApiclientConnecte(GoogleApiClient googleApiClient, LocationRequest locationRequest) {
        if (locationServiceListner != null) {
            locationServiceListner.googleApiclientConnecte(googleApiClient, locationRequest);
        }
    }

    @Override
    public void userLocationChange(Location location) {
        mLocation = location;
        if (locationServiceListner != null) {
            locationServiceListner.userLocationChange(location);
        }
    }
}
