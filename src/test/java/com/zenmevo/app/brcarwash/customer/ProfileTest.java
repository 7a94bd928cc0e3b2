/*
 * Runs the profile screen against the test server, with a user logged in and a location fix set.
 * One test checks the loaded fields, picks a photo through the gallery and saves a new name, then
 * follows the photo to its URL on the server and into the home screen's header. Another shows that
 * a picked file is judged by its name's extension. The last fills the address from the current
 * location and then from a tap on the map, and that point is saved as the user's coordinates. The
 * helpers share the profile field that openProfile sets, so each test calls openProfile first.
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ProviderLocationMapActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.UpdateProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * Job 11, profile: loaded, edited and saved with a photo from the gallery; the address taken from
 * the current location and from a pick on the map. Real graphics, so that the photo is really
 * encoded, sent and decoded again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {
    private UpdateProfileActivity profile;

    /**
     * The user, the location fix and the location service are set up before the screen is built,
     * and the test waits for a reply before any field is read.
     */
    private void openProfile() {
        login();
        locateAt(26.91, 75.79);
        startLocationService();
        profile = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        waitForReply();
    }

    private String field(int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    /** Picks the file from the gallery through the profile's photo button. */
    private void pickFromGallery(String name) throws IOException {
        // The file always holds a 40 by 30 PNG whatever its name. So a refused "photo.gif" and an
        // accepted "PHOTO.JPG" show that the check goes by the name's extension, with upper case
        // allowed.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.mImagePick);
        // Item 1 of the chooser dialog is the gallery, as the ACTION_PICK check below confirms;
        // the file's Uri is then handed back as that request's result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private void chooseAddress(int choice) {
        click(profile, R.id.mEditLocation);
        // Clicking the address field opens a popup window, and choice is the id of the option
        // clicked inside it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    @Test
    public void profileIsLoadedEditedAndSavedWithPhoto() throws IOException {
        openProfile();
        assertEquals("Asha Verma", field(R.id.mEditName));
        assertEquals(EMAIL, field(R.id.mEditEmail));
        assertEquals("9876543210", field(R.id.mEditMobile));
        assertEquals("C-Scheme, Jaipur", field(R.id.mEditLocation));

        pickFromGallery("photo.png");
        assertTrue(((ImageView) profile.findViewById(R.id.mImageProfile)).getDrawable() instanceof BitmapDrawable);
        type(profile, R.id.mEditName, "Asha V");
        click(profile, R.id.mLinearSave);
        waitForToast("Your profile has been updated.");
        waitForStart(profile, MainActivity.class);
        // The new name is read back from the stored preferences. The photo's URL must lie under
        // the server's photos path and answer 200 with image/jpeg, even though the picked file was
        // a PNG.
        assertEquals("Asha V", AppPrefs.getStringKeyvaluePrefs(app, "username"));
        String photo = AppPrefs.getStringKeyvaluePrefs(app, "updated_photo");
        assertTrue(photo, photo.startsWith(server.url() + "photos/"));
        HttpURLConnection photoFile = (HttpURLConnection) new URL(photo).openConnection();
        assertEquals(200, photoFile.getResponseCode());
        assertEquals("image/jpeg", photoFile.getContentType());

        // A fresh home screen shows the new name in row 0 of its list, the header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = row(main.findViewById(R.id.RecyclerView), 0);
        assertEquals("Asha V", ((TextView) header.findViewById(R.id.mTextUsername)).getText().toString());
        ImageView headerPhoto = header.findViewById(R.id.mImageProfile);
        // Picasso fits the photo to the view once the view is about to be drawn, and hands over
        // its results in batches after a delay, which only passes as the main looper's clock moves.
        headerPhoto.getViewTreeObserver().dispatchOnPreDraw();
        waitFor("header photo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return headerPhoto.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    @Test
    public void photoThatIsNeitherPngNorJpgIsRefused() throws IOException {
        openProfile();
        pickFromGallery("photo.gif");
        waitForToast(profile.getString(R.string.please_select_jpg_and_png));
        // After the refused pick, saving asks for a profile image, so the refused file was not
        // kept as the photo.
        click(profile, R.id.mLinearSave);
        waitForToast(profile.getString(R.string.please_select_profile_image));

        pickFromGallery("PHOTO.JPG");
        click(profile, R.id.mLinearSave);
        waitForToast("Your profile has been updated.");
    }

    @Test
    public void addressFromCurrentLocationAndFromMapPick() {
        openProfile();
        chooseAddress(R.id.tv_currentLocation);
        waitFor("address", () -> field(R.id.mEditLocation).equals("C-Scheme, Ashok Nagar, Jaipur"));

        chooseAddress(R.id.tv_location_fromMap);
        Intent toMap = shadowOf(profile).getNextStartedActivityForResult().intent;
        ProviderLocationMapActivity map = Robolectric.buildActivity(ProviderLocationMapActivity.class, toMap).setup().get();
        waitFor("map", () -> ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildCount() == 1);
        View area = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Hawa Mahal lies about 0.0367 degrees east and 0.0139 north of the current location.
        double perPixel = 360 / (256 * map.getResources().getDisplayMetrics().density * Math.pow(2, 15));
        float x = area.getWidth() / 2f + (float) (0.0367 / perPixel);
        // Screen y grows downward while latitude grows north, hence the minus, as in the map's
        // pointAt.
        float y = area.getHeight() / 2f - (float) (0.0139 / perPixel);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, since the map area reports a click on that action alone.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        click(map, R.id.iv_check_icon);
        // The map activity was built on its own, so its result intent is handed to the profile
        // here.
        shadowOf(profile).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        waitFor("picked address", () -> field(R.id.mEditLocation).equals("Hawa Mahal, Badi Choupad, Jaipur"));
        click(profile, R.id.mLinearSave);
        waitForToast("Your profile has been updated.");
        // The expected values are the fix plus the offsets: 26.91 + 0.0139 = 26.9239 and 75.79 +
        // 0.0367 = 75.8267. The 0.001 margin absorbs small errors of the pixel arithmetic.
        assertEquals(26.9239, server.user(EMAIL).get("latitude").getAsDouble(), 0.001);
        assertEquals(75.8267, server.user(EMAIL).get("longitude").getAsDouble(), 0.001);
    }
}
