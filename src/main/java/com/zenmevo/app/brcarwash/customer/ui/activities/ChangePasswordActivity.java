/*
 * Lets a user set a password in one of two modes, chosen by whether the launching intent has
 * extras. With extras (EMAIL and OTP), the old-password row is hidden and the new password is sent
 * with the OTP to the verifyotp endpoint. Without extras, the logged-in user must type the old
 * password, which is checked against the locally stored login data before the change request is
 * sent. Both requests go through RestClient with this activity as callback, and onSuccessResponse
 * tells them apart by request id.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.ChangePasswordModel;
import com.zenmevo.app.brcarwash.customer.model.VerifyOtpModel;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    /**
     * updated_password is stored when the change request is sent; user_email and user_otp come
     * only from intent extras in OTP mode.
     */
    private String updated_password, user_email, user_otp;
    private EditText mEditPassword;
    private EditText mEditConfirmPassword;
    private EditText mEditOldPassword;
    private Button mButtonSubmit;
    private RestClient mRestClient;
    private TextView tv_page_title;
    private LinearLayout ll_old_password;
    private TextView mTextHeaderTitle;
    private LinearLayout mLinearBack;
    /**
     * Also acts as the mode flag: non-null means OTP mode, and null means change-password mode for
     * a logged-in user.
     */
    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViews();

        bundle = getIntent().getExtras();
        // Any extras at all select OTP mode, even when EMAIL or OTP is absent, in which case those
        // fields stay null.
        if (bundle != null) {
            user_email = bundle.getString("EMAIL");
            user_otp = bundle.getString("OTP");
            tv_page_title.setText(getString(R.string.new_password));
            ll_old_password.setVisibility(View.GONE);
            mTextHeaderTitle.setText(R.string.new_password);
        } else {
            tv_page_title.setText(getString(R.string.change_password));
            ll_old_password.setVisibility(View.VISIBLE);
            mTextHeaderTitle.setText(R.string.change_password);
        }
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mEditPassword = (EditText) findViewById(R.id.mEditPassword);
        mEditConfirmPassword = (EditText) findViewById(R.id.mEditConfirmPassword);
        mEditOldPassword = (EditText) findViewById(R.id.mEditOldPassword);
        mButtonSubmit = (Button) findViewById(R.id.mButtonSubmit);
        mButtonSubmit.setOnClickListener(this);
        tv_page_title = (TextView) findViewById(R.id.tv_page_title);

        mTextHeaderTitle = (TextView)findViewById(R.id.mTextHeaderTitle);
        // Default title, overwritten in onCreate once the mode is known.
        mTextHeaderTitle.setText(R.string.change_password);
        ll_old_password = (LinearLayout) findViewById(R.id.ll_old_password);
        mLinearBack = (LinearLayout)findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonSubmit:
                // Checks run in order: length of both fields, then the match, then (change mode
                // only) presence and correctness of the old password. The first failure stops the
                // flow without sending a request.
                if(checkValidation()){
                    if(mEditPassword.getText().toString().equals((mEditConfirmPassword.getText().toString()))){
                        if(bundle == null) {
                            if (TextUtils.isEmpty(mEditOldPassword.getText().toString())) {
                                mEditOldPassword.setError("Please enter old password");
                            } else {
                                // The old password is compared locally with the password saved in
                                // the AppPrefs login data; a mismatch shows a toast and sends
                                // nothing.
                                if (!mEditOldPassword.getText().toString().equals(AppPrefs.getLoginUserData(ChangePasswordActivity.this).getPassword())) {
                                    showToast(getString(R.string.old_password_is_wrong));
                                } else {
                                    userChangePassword();
                                }
                            }
                        } else {
                            verifyOtp();
                        }
                    } else {
                        showToast(getResources().getString(R.string.pass_and_confirm_pass));
                    }
                }
                break;

            case R.id.mLinearBack:
                finish();
                break;
        }
    }

    private void userChangePassword() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // Email and old password are handed to RestClient together with the new password; the
            // result is handled under ID_CHANGE_PASSWORD in onSuccessResponse.
            String email = AppPrefs.getLoginUserData(this).getEmail();
            String oldPassword = mEditOldPassword.getText().toString();
            updated_password = mEditPassword.getText().toString();
            mRestClient.callback(this).userChangePassword(email, oldPassword, updated_password);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private void verifyOtp() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // Sends type "F" with the email and OTP from the extras plus the new password; the
            // result is handled under ID_VERIFY_OTP in onSuccessResponse.
            mRestClient.callback(this).userOTPVerificationWithPassword(user_email, user_otp, "F", mEditPassword.getText().toString());
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private boolean checkValidation() {
        // Because of the else-if, only the first short field gets an error. Only a 6-character
        // minimum is enforced, so 5 characters fail and 40 pass.
        boolean ret = true;
        if (mEditPassword.getText().toString().length() < 6) {
            ret = false;
            mEditPassword.setError("You must be provide at least 6 to 30 characters for password.");
        }else if(mEditConfirmPassword.getText().toString().length() < 6){
            ret = false;
            mEditConfirmPassword.setError("You must be provide at least 6 to 30 characters for password.");
        }
        return ret;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object body) {
        // The progress bar is dismissed first for every response; a null body then shows nothing
        // further.
        dismissProgressBar();
        if(requestCode == ApiIds.ID_CHANGE_PASSWORD) {
            ChangePasswordModel changePasswordModel = (ChangePasswordModel) body;
            if (changePasswordModel != null) {
                // Code 0 is success: the saved uid is blanked, LoginActivity is started, and
                // finishAffinity closes this task's activities, so the user must log in again.
                if (changePasswordModel.getCode() == 0) {
                    showToast(changePasswordModel.getMessage());
                    AppPrefs.setStringKeyvaluePrefs(ChangePasswordActivity.this, "uid", "");
                    startActivity(getApplicationContext(), LoginActivity.class);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    finish();
                    finishAffinity();
                } else {
                    showToast(changePasswordModel.getMessage());
                }
            }
        } else if(requestCode == ApiIds.ID_VERIFY_OTP) {
            VerifyOtpModel verifyOtpModel = (VerifyOtpModel) body;
            if (verifyOtpModel != null) {
                // On success in OTP mode, LoginActivity is opened and finishAffinity closes the
                // earlier screens of the flow.
                if (verifyOtpModel.getCode() == 0) {
                    showToast(getString(R.string.your_password_changed));
                    startActivity(this, LoginActivity.class);
                    finish();
                    finishAffinity();
                } else {
                    showToast(verifyOtpModel.getMessage());
                }
            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String description) {
        // A failure from either request ends in an error dialog showing the description.
        dismissProgressBar();
        displayErrorDialog("Error", description);
    }
}
