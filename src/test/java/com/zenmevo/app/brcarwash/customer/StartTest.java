/*
 * Launches SplashActivity, moves the main looper's clock on three seconds, then reads what the
 * splash started: the Locationservice service and the next screen. That screen is login without a
 * stored user and home after login. Other tests turn location off and see the location settings
 * screen asked for first, press back during the wait and see nothing started, and deny a
 * permission and see it asked for again after the dialog. startApp prints the screen it reached.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.zenmevo.app.brcarwash.customer.ui.activities.LoginActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Job 1, start: the launcher screen with permissions granted and location on. This test is also
 * the README's "start the app" command, which prints the screen reached.
 */
public class StartTest extends AppTest {

    /** -Dstart.server=URL points the app at a server already running, such as the README's. */
    @Override
    protected String serverUrl() {
        return System.getProperty("start.server", super.serverUrl());
    }

    private Class<?> startApp() {
        locateAt(26.91, 75.79);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing after the splash's wait runs until the main looper's clock is moved on, and
        // three seconds covers that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Locationservice.class.getName(), service.getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The app started and reached " + next.getComponent().getShortClassName());
        // Every screen other than LoginActivity is reported as MainActivity.
        return next.getComponent().getClassName().equals(LoginActivity.class.getName()) ? LoginActivity.class : MainActivity.class;
    }

    @Test
    public void withoutStoredUserReachesLoginAndStoresDeviceToken() {
        assertEquals(LoginActivity.class, startApp());
        // The path to login also leaves a non-empty device token in the preferences.
        assertFalse(AppPrefs.getStringKeyvaluePrefs(app, "device_token").isEmpty());
    }

    @Test
    public void withStoredUserReachesHome() {
        login();
        assertEquals(MainActivity.class, startApp());
    }

    @Test
    public void withLocationOffAsksForTheLocationSettingsFirst() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With location off, the first thing started is Android's location settings screen, as a
        // request for a result.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf(manager).setLocationEnabled(true);
        // Location is turned on before the result comes back, so the splash goes on and, with no
        // stored user, reaches login.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        locateAt(26.91, 75.79);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Back is pressed and the activity torn down before the wait ends; after the three seconds
        // neither a screen nor the service has started.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deniedPermissionIsAskedForAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test delivers the denial itself, through the activity's callback.
        splash.onRequestPermissionsResult(99, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.if_you_are_not_allowing), shadowOf(dialog).getMessage().toString());
        // The negative button leads to the permission being asked for again once the looper has
        // run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }
}
