/*
 * Exercises the home map fragment inside the main screen from end to end. It chooses make and
 * model from list dialogs, sets the date and time through the fragment's picker callbacks,
 * searches for providers, taps a provider's marker and follows the order through service detail to
 * payment. The helpers keep the main activity and its home fragment in fields set by openHome, so
 * each test calls openHome first. Before a search the map's view holds one child, and it gains one
 * more per provider with coordinates; the tests count these markers and tap the nearest at index
 * 1.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.PaymentActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ServiceDetailActivity;
import com.zenmevo.app.brcarwash.customer.ui.fragments.HomeMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Jobs 6 and 7: the home map's search for providers, and a provider's marker on to service
 * detail and payment; then the home screen's rules: the provider dialog's distance text and
 * formatDate.
 */
public class HomeTest extends AppTest {
    /**
     * Set by openHome; every helper below reads these two fields.
     */
    private MainActivity main;
    private HomeMapFragment home;

    private void openHome(double latitude, double longitude) {
        main = openMain(latitude, longitude);
        home = (HomeMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * The map fragment's view, whose children are the markers counted and tapped below.
     */
    private ViewGroup mapArea() {
        return (ViewGroup) home.getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    /**
     * Opens the list dialog behind the opener view and waits for its reply. It then taps the row
     * at the given position in the dialog's list and waits again, so the pick has settled before
     * the next step reads the screen.
     */
    private void pickFromList(int opener, int position) {
        click(main, opener);
        waitForReply();
        Dialog dialog = ShadowDialog.getLatestDialog();
        row((RecyclerView) dialog.findViewById(R.id.mRecyclerMakeModel), position).performClick();
        waitForReply();
    }

    /** Picks make, model and a date and time, then searches from the map's place. */
    private void searchProviders(int make, int model) {
        pickFromList(R.id.mRelativeMakers, make);
        pickFromList(R.id.mRelativeModels, model);
        // The date field is clicked first, as a user would, and the pickers' callbacks are then
        // called directly instead of turning their dials. Month 0 is the first month, as Calendar
        // counts.
        click(main, R.id.mRelativeDateTime);
        home.onDateSet(null, 2030, 0, 15);
        home.onTimeSet(null, 14, 30, 0);
        click(main, R.id.mLinearFindProvider);
        waitForReply();
    }

    /** Taps the marker of the nearest provider and returns the dialog it opens. */
    private Dialog openNearestProvider() {
        // Child 0 is the marker present before any search, so child 1 is the first provider's.
        mapArea().getChildAt(1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchFindsProvidersOnTheMap() {
        openHome(26.91, 75.79);
        waitFor("address", () -> ((EditText) main.findViewById(R.id.mEditSearchLocation)).getText().toString()
                .equals("C-Scheme, Ashok Nagar, Jaipur"));
        // Only the starting marker is present before searching.
        assertEquals(1, mapArea().getChildCount());

        // Each missing choice blocks the search with its own toast. No make, or a make without a
        // model, gives the make-model message; a make and model without a date gives the date-time
        // one.
        click(main, R.id.mLinearFindProvider);
        waitForToast(main.getString(R.string.please_select_make_model));
        pickFromList(R.id.mRelativeMakers, 0);
        assertEquals("Maruti Suzuki", ((TextView) main.findViewById(R.id.mTextMakerName)).getText().toString());
        click(main, R.id.mLinearFindProvider);
        waitForToast(main.getString(R.string.please_select_make_model));
        pickFromList(R.id.mRelativeModels, 0);
        assertEquals("Swift", ((TextView) main.findViewById(R.id.mTextModelName)).getText().toString());
        click(main, R.id.mLinearFindProvider);
        waitForToast(main.getString(R.string.please_select_datetime));

        searchProviders(0, 0);
        waitForToast("3 providers found.");
        // One starting marker plus three providers gives four children.
        assertEquals(4, mapArea().getChildCount());
    }

    @Test
    public void providerMarkerLeadsToServiceDetailAndPayment() {
        openHome(26.91, 75.79);
        searchProviders(0, 0);
        Dialog providerDialog = openNearestProvider();
        View pin = mapArea().getChildAt(1);
        // Tapping the pin recentres the map on it: the pin's centre, its translation plus half its
        // size, must lie within one pixel of the map area's centre.
        assertEquals(mapArea().getWidth() / 2f, pin.getTranslationX() + pin.getWidth() / 2f, 1);
        assertEquals(mapArea().getHeight() / 2f, pin.getTranslationY() + pin.getHeight() / 2f, 1);
        assertEquals("Sparkle Car Spa", ((TextView) providerDialog.findViewById(R.id.mTextProviderName)).getText().toString());
        assertEquals("Distance: 2 KM", ((TextView) providerDialog.findViewById(R.id.mTextDistance)).getText().toString());
        providerDialog.findViewById(R.id.mButtonProceed).performClick();
        Intent toDetail = waitForStart(main, ServiceDetailActivity.class);
        ServiceProvidersModel.DataBean.ProviderBean provider =
                (ServiceProvidersModel.DataBean.ProviderBean) toDetail.getSerializableExtra("PROVIDER_DATA");
        // The picked model and the picked date and time travel to the detail screen inside the
        // provider extra, the time already in the server's form.
        assertEquals("11", provider.getModel_id());
        assertEquals("2030-01-15 14:30:00", provider.getOrder_datetime());

        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, toDetail).setup().get();
        TextView total = detail.findViewById(R.id.mTextTotalAmount);
        // The base price of 300 rises by 100 to 400 when the pick-up charge box is ticked.
        assertEquals("300", total.getText().toString());
        click(detail, R.id.mCheckboxPickCharge);
        assertEquals("400", total.getText().toString());
        // Checkout is refused in order: first until a pick-up place is set, then until a vehicle
        // number is typed, and only then does payment open.
        click(detail, R.id.mLinearCheckout);
        waitForToast(detail.getString(R.string.set_pick_drop));

        click(detail, R.id.mEditSearchLocation);
        // Robolectric records the place search screen rather than starting it, so its intent is
        // taken here and its result fed back by hand.
        Intent search = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(search, Activity.RESULT_OK, pickPlace(search, "hawa"));
        assertEquals("Hawa Mahal, Badi Choupad, Jaipur",
                ((EditText) detail.findViewById(R.id.mEditSearchLocation)).getText().toString());

        click(detail, R.id.mLinearCheckout);
        assertTrue(((EditText) detail.findViewById(R.id.mEditVehicleNo)).getError() != null);
        type(detail, R.id.mEditVehicleNo, "RJ14 AB 1234");
        click(detail, R.id.mLinearCheckout);
        Intent toPayment = waitForStart(detail, PaymentActivity.class);
        provider = (ServiceProvidersModel.DataBean.ProviderBean) toPayment.getSerializableExtra("PROVIDER_DATA");
        // The payment screen gets the total with the pick charge, the pick-drop flag, the vehicle
        // number and the latitude of the place picked.
        assertEquals("400", provider.getPrice());
        assertEquals("Y", provider.getIs_pick_drop());
        assertEquals("RJ14 AB 1234", provider.getCar_number());
        assertEquals("26.9239", provider.getLatitude());
    }

    /** Searches the place search screen for the text and picks the first place found. */
    private Intent pickPlace(Intent search, String text) {
        // The place search screen's layout is read by child index: 0 is the text field, 1 the
        // search button and 2 the list of results, which fills once the reply arrives.
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(text);
        layout.getChildAt(1).performClick();
        ListView list = (ListView) layout.getChildAt(2);
        waitFor("places", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // Returns the result intent the search set when its first row was tapped, ready to hand to
        // whichever screen asked.
        return shadowOf(places).getResultIntent();
    }

    @Test
    public void placeSearchMovesTheHomeSearchAddress() {
        openHome(26.91, 75.79);
        click(main, R.id.mEditSearchLocation);
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        // The result goes straight to the fragment's handler; moving the search point changes
        // which provider is nearest.
        home.onActivityResult(1, Activity.RESULT_OK, pickPlace(search, "malviya"));
        assertEquals("Malviya Nagar, Jaipur", ((EditText) main.findViewById(R.id.mEditSearchLocation)).getText().toString());
        searchProviders(0, 0);
        assertEquals("Quick Shine Wash", ((TextView) openNearestProvider().findViewById(R.id.mTextProviderName)).getText().toString());
    }

    /** Searches Swift providers from the point and returns the distance text of the nearest. */
    private String nearestDistanceFrom(double latitude, double longitude) {
        // Opens home at the given point, so the distance shown depends only on that point and the
        // nearest provider.
        openHome(latitude, longitude);
        searchProviders(0, 0);
        return ((TextView) openNearestProvider().findViewById(R.id.mTextDistance)).getText().toString();
    }

    @Test
    public void distanceUnderAKilometreIsShownInMetres() {
        // 0.003 degrees of longitude west of Sparkle Car Spa: 297 m.
        assertEquals("Distance: 297 Mtr", nearestDistanceFrom(26.9170, 75.8000));
    }

    @Test
    public void distanceZeroIsNotAvailable() {
        // This point is 0.003 degrees east of the previous test's, which puts it on the nearest
        // provider itself. A distance of zero is shown as not available rather than as 0 Mtr.
        assertEquals("Distance: Not available", nearestDistanceFrom(26.9170, 75.8030));
    }

    @Test
    public void changingTheMakerDropsTheOldMakersModels() {
        openHome(26.91, 75.79);
        // Picks the first maker, then switches to the second. That maker has no models, so opening
        // models gives a toast and no new dialog, which shows the first maker's models were
        // dropped.
        pickFromList(R.id.mRelativeMakers, 0);
        click(main, R.id.mRelativeMakers);
        waitForReply();
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerMakeModel), 1).performClick();
        Dialog makers = ShadowDialog.getLatestDialog();
        click(main, R.id.mRelativeModels);
        waitForToast(main.getString(R.string.no_models_available));
        // The latest dialog is still the makers list, so no models list was opened.
        assertEquals(makers, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchResultWhoseFirstProviderHasNoCoordinatesIsShown() {
        openHome(26.91, 75.79);
        // The first provider has empty coordinates and the second has real ones. Both count in the
        // toast, but only the second gets a marker, so the map holds the starting marker plus one.
        home.onSuccessResponse(8, new Gson().fromJson("{\"code\":0,\"data\":[{\"provider\":{\"latitude\":\"\","
                + "\"longitude\":\"\",\"distance\":500}},{\"provider\":{\"latitude\":\"26.92\",\"longitude\":\"75.8\"}}]}",
                ServiceProvidersModel.class));
        assertEquals("2 providers found.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, mapArea().getChildCount());
    }

    @Test
    public void timePickerLimitsOnlyTodaysTimes() throws ReflectiveOperationException {
        openHome(26.91, 75.79);
        // The next day is checked before the same day. Each pass dismisses its picker and flushes
        // the fragment manager, so the next lookup by tag finds the new picker, not the old one.
        for (int day : new int[]{16, 15}) {
            click(main, R.id.mRelativeDateTime);
            // The date picker was opened on 15 January 2030 at 14:57:30.
            Field opened = HomeMapFragment.class.getDeclaredField("calendar");
            opened.setAccessible(true);
            ((Calendar) opened.get(home)).set(2030, 0, 15, 14, 57, 30);
            home.onDateSet(null, 2030, 0, day);
            main.getFragmentManager().executePendingTransactions();
            TimePickerDialog picker = (TimePickerDialog) main.getFragmentManager().findFragmentByTag("Timepickerdialog");
            // On a picked day equal to the calendar's, 15:01 and midnight are refused and 15:02 is
            // allowed. On the following day neither is refused, so limits apply to today's times
            // only.
            assertEquals(day == 15, picker.isOutOfRange(new Timepoint(15, 1)));
            assertFalse(picker.isOutOfRange(new Timepoint(15, 2)));
            assertEquals(day == 15, picker.isOutOfRange(new Timepoint(0, 0)));
            picker.dismiss();
            main.getFragmentManager().executePendingTransactions();
        }
    }

    @Test
    public void formatDateTurnsThePickIntoTheServersForm() {
        openHome(26.91, 75.79);
        click(main, R.id.mRelativeDateTime);
        home.onDateSet(null, 2030, 11, 5);
        home.onTimeSet(null, 0, 5, 0);
        // formatDate writes year-month-day and a 24-hour time with seconds, zero-padded. Month
        // index 11 shows as 12, day 5 as 05, and hour 0 minute 5 as 00:05:00.
        assertEquals("2030-12-05 00:05:00", home.formatDate());
        home.onTimeSet(null, 12, 30, 0);
        assertEquals("2030-12-05 12:30:00", home.formatDate());
        // 23:59 checks the hour stays on the 24-hour clock rather than wrapping to 11.
        home.onTimeSet(null, 23, 59, 0);
        assertEquals("2030-12-05 23:59:00", home.formatDate());
    }
}
