package com.zenmevo.app.brcarwash.customer.commonclasses;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenmevo.app.brcarwash.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: progress and message dialogs, toasts, permissions and fragment changes.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Shows the progress dialog while a request runs.
     *
     * @param isCancelable whether back may close it.
     */
    public void displayProgressBar(boolean isCancelable) {
        dismissProgressBar();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please wait…");
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    public void dismissProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void displayErrorDialog(int title, int message) {
        displayErrorDialog(getString(title), getString(message));
    }

    public void displayErrorDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shows a dialog with the server's answer; screens override it where OK must do more.
     */
    public void displayResponseDialog(String title, String msg) {
        displayErrorDialog(title, msg);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Context context, Class<?> activityClass) {
        startActivity(new Intent(context, activityClass));
    }

    /**
     * @return the device's Android id, sent as device_id.
     */
    public String getDeviceUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return true when every permission is granted; otherwise asks for the missing ones, and
     * onRequestPermissionsResult follows with requestCode.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Leaves the app; screens that ask first override it.
     */
    public void showExit() {
        finish();
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces the fragment in the container.
     *
     * @param addToBackStack whether back returns to the fragment shown before.
     */
    public void setFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }
}
