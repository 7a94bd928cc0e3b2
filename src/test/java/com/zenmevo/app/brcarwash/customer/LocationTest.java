/*
 * Checks that fixes from the location service are written to the lat and lon preferences whether
 * the main screen or the profile screen is open. It also checks that the profile screen stops the
 * service when it goes to the background and starts it again on return. The tests poll the stored
 * values instead of asserting at once.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.UpdateProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 15: the location service's updates reach the home screen and the profile.
 */
public class LocationTest extends AppTest {

    /**
     * Polls until lat holds the expected text, then reads lon once, so both preferences must be
     * written by the time lat changes.
     */
    private void assertStoredLocation(String latitude, String longitude) {
        waitFor("location " + latitude, () -> AppPrefs.getStringKeyvaluePrefs(app, "lat").equals(latitude));
        assertEquals(longitude, AppPrefs.getStringKeyvaluePrefs(app, "lon"));
    }

    @Test
    public void updatesReachHome() {
        MainActivity main = openMain(26.91, 75.79);
        // The opening point is stored first, a later fix overwrites it, and the map still holds
        // just its single starting marker.
        assertStoredLocation("26.91", "75.79");
        locateAt(26.85, 75.8);
        assertStoredLocation("26.85", "75.8");
        ViewGroup map = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getChildFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(1, map.getChildCount());
    }

    @Test
    public void updatesReachProfileOpenedBeforeTheFirstFix() {
        login();
        // The profile screen is set up before the service starts and before any fix exists, yet it
        // must still receive the first one.
        Robolectric.buildActivity(UpdateProfileActivity.class).setup();
        startLocationService();
        locateAt(26.92, 75.82);
        assertStoredLocation("26.92", "75.82");
    }

    @Test
    public void profileStartsTheLocationServiceAgainWhenItComesBack() {
        login();
        ActivityController<UpdateProfileActivity> profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup();
        // Clears the services started during setup, so the started service read after resume comes
        // from the resume alone.
        shadowOf(app).clearStartedServices();
        profile.pause().stop();
        assertEquals(Locationservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        profile.restart().resume();
        assertEquals(Locationservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
