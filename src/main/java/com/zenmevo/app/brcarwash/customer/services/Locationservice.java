/*
 * Connects a GoogleApiClient as soon as the service is created. On connecting, it builds a
 * high-accuracy request for a fix every 10 s, accepting fixes no faster than every 5 s, and hands
 * the client and request to MyApplication. It then forwards the last known fix at once if there is
 * one, and subscribes for updates. Every fix goes to MyApplication.userLocationChange. onDestroy
 * unsubscribes before disconnecting.
 */
package com.zenmevo.app.brcarwash.customer.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.zenmevo.app.brcarwash.customer.commonclasses.MyApplication;

/**
 * Started service that follows the user's location through the fused location API and hands
 * each fix to MyApplication, which passes it on to the registered screen.
 */
public class Locationservice extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Both intervals are in milliseconds: 10 * 1000 = 10000 and 5 * 1000 = 5000.
     */
    private static final long UPDATE_INTERVAL_MS = 10 * 1000;
    private static final long FASTEST_INTERVAL_MS = 5 * 1000;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; tracking itself
        // starts in onCreate, not here.
        return START_STICKY;
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL_MS);
        locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
        ((MyApplication) getApplication()).googleApiclientConnecte(mGoogleApiClient, locationRequest);

        // The last location is null until the device has any fix, so it is only forwarded when
        // present; this gives MyApplication a position before the first update arrives.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (lastLocation != null) {
            onLocationChanged(lastLocation);
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        ((MyApplication) getApplication()).userLocationChange(location);
    }

    /**
     * Suspension and connection failure are ignored, so no updates are requested in either case.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onDestroy() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
