/*
 * Drives the main screen's navigation drawer through clicks and checks where each row leads. Each
 * test opens the main screen at a fixed point, then acts on drawer rows by position or on the back
 * key. The shared confirm helper answers the yes/no dialog that logout and exit raise, and only
 * then is their effect checked.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.ui.activities.ChangePasswordActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.LoginActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.SupportUserActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.UpdateProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14: the drawer's header and items, logging out, and leaving with back.
 */
public class DrawerTest extends AppTest {

    /**
     * Checks that the newest dialog asks the given question and taps its positive button. It then
     * idles the main looper so work posted by the click has run before the caller asserts its
     * effect.
     */
    private static void confirm(int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialog.getContext().getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutReturnsToLogin() {
        MainActivity main = openMain(26.91, 75.79);
        RecyclerView drawer = main.findViewById(R.id.RecyclerView);
        // Row 0 is the header and row 2 the profile item; later rows are also reached by fixed
        // positions, so reordering the drawer breaks these steps.
        View header = row(drawer, 0);
        assertEquals("Asha Verma", ((TextView) header.findViewById(R.id.mTextUsername)).getText().toString());
        assertEquals("Profile", ((TextView) row(drawer, 2).findViewById(R.id.tv_itemname)).getText().toString());

        // Rows are tapped on the same list each time, and each item's screen is awaited before the
        // next tap.
        row(drawer, 2).performClick();
        waitForStart(main, UpdateProfileActivity.class);
        row(drawer, 4).performClick();
        waitForStart(main, ChangePasswordActivity.class);
        row(drawer, 5).performClick();
        waitForStart(main, SupportUserActivity.class);

        // Logging out needs the confirmation; afterwards a toast, the login screen and a cleared
        // user id are all expected.
        row(drawer, 6).performClick();
        confirm(R.string.are_you_sure_you_want_to_logout);
        waitForToast("You are logged out.");
        waitForStart(main, LoginActivity.class);
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(app, "uid"));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = openMain(26.91, 75.79);
        // Back does not finish at once; the screen is finishing only after the exit question is
        // answered yes.
        main.onBackPressed();
        confirm(R.string.are_you_sure_you_want_to_exit);
        assertTrue(main.isFinishing());
    }
}
