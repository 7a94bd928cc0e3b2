/*
 * Runs the launch sequence: request runtime permissions, fetch and store the Firebase push token,
 * make sure device location is on, then after a three-second pause start the location service and
 * open either the login or the main screen. The steps are chained through callbacks:
 * checkPermission or onRequestPermissionsResult leads to goToScreen. goToScreen goes straight to
 * callThread when location is enabled and otherwise to showEnableLocationDialog, whose settings
 * check reaches callThread at once or through onActivityResult. mHandler holds the pending delayed
 * jump and mGoogleApiClient the Play services connection, and onDestroy releases both.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.commonclasses.MyApplication;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SplashActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "Splash Activity";
    /**
     * Request code that ties startResolutionForResult in showEnableLocationDialog to its branch in
     * onActivityResult; results under any other code are ignored.
     */
    private static final int LOCATION_STATUS_CODE = 123;
    //Splash Thread
    private static final long SPLASH_TIME_MS = 3000;
    /**
     * Created on the main thread, so the delayed runnable from callThread runs there too.
     */
    private final Handler mHandler = new Handler();
    private AlertDialog mErrorDialog;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Checks whether location is enabled on the device.
     *
     * @param context current instance of class
     */
    public static boolean isLocationEnabled(Context context) {

        // From KitKat on, the single LOCATION_MODE setting decides: any mode other than off counts
        // as enabled, and a missing setting counts as disabled. Older versions treat a non-empty
        // list of allowed providers as enabled, so a null or empty list means off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;

            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders =
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildGoogleApiClient();
        checkPermission();
    }

    private void checkPermission() {
        // Called from onCreate and from the dialog button, both already on the UI thread, so
        // runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                };
                // goToScreen runs here only when checkPermissions from BaseActivity returns true
                // for these six permissions; otherwise onRequestPermissionsResult is the path
                // onward.
                if (checkPermissions(permissions, 99)) {
                    goToScreen();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Starts true and ANDs in each result, so a single denial is enough to stop. An empty
        // result array, as when the request is interrupted, leaves it true and goes on to
        // goToScreen. Every request code is handled alike.
        boolean isGranted = true;

        for (int grantResult : grantResults) {
            isGranted = isGranted && (grantResult == PackageManager.PERMISSION_GRANTED);
        }

        if (isGranted) {
            goToScreen();
        } else {
            // The dialog's only button calls checkPermission again, so a user who denies is asked
            // repeatedly until everything is granted.
            displayResponseDialog(getString(R.string.alert), getString(R.string.if_you_are_not_allowing));
            Log.e("SplashActivity", "onRequestPermissionsResult: permission denied");
        }
    }

    /**
     * display response dialog
     */
    @Override
    public void displayResponseDialog(String title, String msg) {
        // Back and outside taps cannot dismiss this dialog, so OK is the only way out, and it
        // restarts the permission check.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher))
                .setCancelable(false)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        checkPermission();
                    }
                }).create();
        mErrorDialog.show();
    }


    private void goToScreen() {
        // The token request runs asynchronously and the location check below does not wait for it,
        // so the token may be stored after the next screen has opened. A failed task only logs and
        // leaves any earlier stored token in place.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // Stores only a non-empty token, so an empty result never overwrites a
                        // saved one.
                        if (token != null && !TextUtils.isEmpty(token)) {
                            AppPrefs.setStringKeyvaluePrefs(SplashActivity.this, "device_token", token);
                        }
                        Log.e(TAG, "Refreshed token received");

                    }
                });
        if (isLocationEnabled(this)) {
            callThread();
        } else {
            showEnableLocationDialog();
        }
    }


    public void callThread() {
        // The jump waits SPLASH_TIME_MS, 3000 ms; onDestroy removes the runnable if the activity
        // goes away first.
        mHandler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {

                ((MyApplication) getApplication()).setLocationServiceListner(null);
                // The service is started only when isMyServiceRunning finds no running instance
                // with the expected class name.
                if (!isMyServiceRunning()) {
                    startService(new Intent(SplashActivity.this, Locationservice.class));
                    Log.e(TAG, "onRunning: ");
                }

                // An empty stored uid means no signed-in user, so the login screen opens;
                // otherwise MainActivity opens and the stored user ID is logged.
                if (AppPrefs.getStringKeyvaluePrefs(SplashActivity.this, "uid").equals("")) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    Log.e("customerId: ", AppPrefs.getLoginUserData(SplashActivity.this).getUserid());
                }
                // Finishing takes the splash off the back stack, so Back on the next screen does
                // not return here.
                finish();

            }
        }, SPLASH_TIME_MS);
    }

    public boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. From Android 8.0 on, this call returns only
        // the app's own services, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            // This name matches only while getPackageName() is com.zenmevo.app.brcarwash.customer
            // and Locationservice stays in its services package. Moving or renaming either makes
            // this always false, and a second start is then requested.
            if ((getPackageName() + ".services.Locationservice").equals(service.service.getClassName())) {
                Log.e(TAG, "isMyServiceRunning =MY servicunnin ");
                return true;
            }
        }
        return false;
    }

    /**
     * Building the GoogleApi client
     */
    protected synchronized void buildGoogleApiClient() {
        // The client is only built, not connected; showEnableLocationDialog replaces it with a
        // new, connected client before its settings check.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Show enable location dialog
     */
    public void showEnableLocationDialog() {
        // onCreate builds the client before the permission flow can reach this method, so this
        // branch runs on every call from goToScreen.
        if (mGoogleApiClient != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            mGoogleApiClient.connect();

            // Describes high-accuracy updates every 30 s, at most every 5 s; only the settings
            // this needs are checked, and no updates are requested here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Makes Play services show the enable-location prompt without a "never" option.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        // Settings that already serve the request go on at once, RESOLUTION_REQUIRED
                        // goes on through onActivityResult, and settings that cannot be changed
                        // close the activity, as declining the prompt does.
                        case LocationSettingsStatusCodes.SUCCESS:
                            callThread();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(SplashActivity.this, LOCATION_STATUS_CODE);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            finish();
                            break;
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOCATION_STATUS_CODE) {
            // Accepting the prompt goes on to the delayed jump; declining or any other result
            // closes the splash without opening another screen.
            if (resultCode == RESULT_OK) {
                callThread();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A wait still pending when the user leaves must not open the next screen.
        mHandler.removeCallbacksAndMessages(null);
        // Disconnects the client from showEnableLocationDialog, or the unconnected one from
        // onCreate if location was already on.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The interfaces require these connection callbacks, but every event is ignored; the settings
     * check gets its answer through its own result callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
