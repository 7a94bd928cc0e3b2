package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.zenmevo.app.brcarwash.customer.ui.activities.LoginActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Locationservice.class.getName(), service.getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The app started and reached " + next.getComponent().getShortClassName());
        return next.getComponent().getClassName().equals(LoginActivity.class.getName()) ? LoginActivity.class : MainActivity.class;
    }

    @Test
    public void withoutStoredUserReachesLoginAndStoresDeviceToken() {
        assertEquals(LoginActivity.class, startApp());
        assertFalse(AppPrefs.getStringKeyvaluePrefs(app, "device_token").isEmpty());
    }

    @Test
    public void withStoredUserReachesHome() {
        login();
        assertEquals(MainActivity.class, startApp());
    }
}
