package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.zenmevo.app.brcarwash.customer.retrofilt.RestService;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.zenmevo.app.brcarwash.customer.ui.activities.LoginActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String EMAIL = "asha@example.com";
    protected static final String PASSWORD = "secret12";
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    /** The card payment the server uses; unpaid unless a test says otherwise. */
    protected StubServer.Billing billing() {
        return StubServer.UNPAID;
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, billing());
        server.start();
        System.setProperty(RestService.API_URL, serverUrl());
        System.setProperty(RestService.GEOCODE_URL, serverUrl());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Where the app is pointed: the server started for the test. */
    protected String serverUrl() {
        return server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the condition holds, as replies arrive from the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the progress dialog of the last request is gone, that is for its reply. */
    protected static void waitForReply() {
        waitFor("reply", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void waitForErrorDialog() {
        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start the next screen, and returns its intent. */
    protected static Intent waitForStart(Activity activity, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Lays out a list so that its rows exist, and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Logs in through the login screen, as the user does, leaving the user's data stored. */
    protected void login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mEditEmail, email);
        type(login, R.id.mEditPassword, password);
        click(login, R.id.mButtonLogin);
        waitFor("login", () -> !AppPrefs.getStringKeyvaluePrefs(app, "uid").isEmpty());
        shadowOf(app).clearNextStartedActivities();
    }

    protected void login() {
        login(EMAIL, PASSWORD);
    }

    /** Gives the device a location fix and runs the location service, as the splash screen starts it. */
    protected Location locateAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        return location;
    }

    protected void startLocationService() {
        Robolectric.buildService(Locationservice.class).create().startCommand(0, 1);
    }

    /** Logs in, gives the device a location, and opens home as the splash screen leaves it. */
    protected MainActivity openMain(double latitude, double longitude) {
        login();
        locateAt(latitude, longitude);
        startLocationService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReply();
        return main;
    }

    /** The newest mail the server sent to the address. */
    protected String lastMailTo(String email) {
        List<String> mails = server.mails();
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).startsWith(email + ":")) return mails.get(i);
        }
        throw new AssertionError("no mail to " + email);
    }

    protected String otpFor(String email) {
        String mail = lastMailTo(email);
        return mail.substring(mail.length() - 4);
    }

    /** The provider as service detail hands it on: Sparkle Car Spa, Swift, with pick and drop. */
    protected PaymentActivity openPayment() {
        login();
        ServiceProvidersModel.DataBean.ProviderBean provider = new Gson().fromJson("{\"vendor_id\":\"101\","
                + "\"firstname\":\"Sparkle Car Spa\",\"service_charge\":\"300\",\"pickup_drop_charge\":\"100\","
                + "\"model_id\":\"11\",\"distance_in_meter\":\"1506.0\",\"order_datetime\":\"2030-01-15 14:30:00\","
                + "\"latitude\":\"26.9239\",\"longitude\":\"75.8267\",\"pickup_drop_address\":\"Hawa Mahal, Jaipur\","
                + "\"price\":\"400\",\"car_number\":\"RJ14 AB 1234\",\"is_pick_drop\":\"Y\"}",
                ServiceProvidersModel.DataBean.ProviderBean.class);
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("PROVIDER_DATA", provider);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    protected void select(PaymentActivity payment, int spinner, int position) {
        ((Spinner) payment.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void fillValidCard(PaymentActivity payment) {
        type(payment, R.id.mEditCardName, "Asha Verma");
        type(payment, R.id.mEditCardNumber, "4111111111111111");
        select(payment, R.id.mSpinnerMonth, 12);
        select(payment, R.id.mSpinnerYear, 2);
        type(payment, R.id.mEditCvv, "123");
    }
}
