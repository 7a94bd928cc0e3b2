/*
 * Lets the user pick a location on a map and hands the chosen coordinates back to the calling
 * screen as an activity result. onCreate wires the views and requests the map asynchronously, then
 * reads the saved "lat" and "lon" preferences. When the map is ready, onMapReady drops a draggable
 * pin at that saved point. Dragging the pin or tapping the map keeps newLat and newLng in step
 * with it, and the check icon returns those two values with RESULT_OK. A GoogleApiClient with the
 * location API is connected in onStart and disconnected in onStop, but its connection callbacks do
 * nothing.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ProviderLocationMapActivity extends BaseActivity implements
        View.OnClickListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "ProviderLocationMapActivity";

    private TextView mTextHeaderTitle;

    private LinearLayout mLinearBack;
    private ImageView mImageCheckIcon;
    public static boolean fromNavigationPage;
    private GoogleMap mMap;
    /**
     * Built in initMap and connected or disconnected only by onStart and onStop.
     */
    private GoogleApiClient googleApiClient;
    /**
     * The single pin on the map, shared by the drag listener and the tap listener so both move the
     * same marker.
     */
    private Marker marker;
    private RestClient mRestClient;
    /**
     * Zoom used only for the first camera move; later moves keep whatever zoom the user has set.
     */
    private int zoomLevel = 15;
    /**
     * The coordinates returned to the caller. They stay 0.0 if the check icon is tapped before
     * onMapReady has run.
     */
    Double newLat = 0.0, newLng = 0.0;

    /**
     * Raw preference strings, turned into the pin's first position in onMapReady.
     */
    String currentLat, currentLong;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_map_location);
        findViews();
        initMap();
        // onMapReady parses these with Double.parseDouble, so they must hold numeric text; null or
        // non-numeric values make it throw.
        currentLat = AppPrefs.getStringKeyvaluePrefs(this, "lat");
        currentLong = AppPrefs.getStringKeyvaluePrefs(this, "lon");
     }

    private void findViews() {
        mRestClient = new RestClient(this);
        mImageCheckIcon = (ImageView) findViewById(R.id.iv_check_icon);
        mImageCheckIcon.setOnClickListener(this);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(getResources().getString(R.string.choose_location));
    }

    private void initMap() {
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fm.getMapAsync(this);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check_icon:
                // The result carries the pin's latest position as boxed Double extras under
                // PROVIDER_LATITUDE and PROVIDER_LONGITUDE.
                Intent intent = new Intent();

                intent.putExtra("PROVIDER_LATITUDE",newLat);

                intent.putExtra("PROVIDER_LONGITUDE",newLng);

                setResult(Activity.RESULT_OK,intent);
                this.finish();

                // finish() does not end this method, so the toast is still shown as the screen
                // closes.
                Toast.makeText(ProviderLocationMapActivity.this, R.string.getting_address, Toast.LENGTH_SHORT).show();

                break;

            case R.id.mLinearBack:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        // Paired with the disconnect in onStop, so the client is connected only while the activity
        // is visible.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (googleMap != null) {

            mMap = googleMap;
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setCompassEnabled(true);
            // Removes any earlier markers before the single pin is added.
            mMap.clear();

            // saved current location
            LatLng latLng = new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLong));

            marker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location_pin))
                    .position(latLng).draggable(true));

            // Animate the camera to the current location with a default zoom of 15.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
            // Seeds the result with the saved location, so confirming without moving the pin
            // returns the starting point.
            newLat = marker.getPosition().latitude;

            newLng = marker.getPosition().longitude;

            mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                }

                @Override
                public void onMarkerDrag(Marker marker) { /*this method not implemented*/}

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    Log.d("System out", "onMarkerDragEnd...");
                    // Re-centres on the dropped pin and records its position; onMarkerDragStart
                    // and onMarkerDrag do nothing.
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    newLat = marker.getPosition().latitude;
                    newLng = marker.getPosition().longitude;

                }
            });


            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // A tap moves the existing pin rather than adding one. For example, tapping at
                    // (12.5, 77.6) makes newLat 12.5 and newLng 77.6.
                    marker.setPosition(point);
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(point));

                    newLat = point.latitude;
                    newLng = point.longitude;
                }
            });
        }
    }

    /**
     * Connection events are ignored; nothing in this class reads a location from the client.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
