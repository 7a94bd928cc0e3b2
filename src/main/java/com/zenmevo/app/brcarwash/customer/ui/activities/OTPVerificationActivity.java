/*
 * Collects a four-digit one-time code across four single-character fields and either checks it
 * locally against a code passed in the intent or sends it to the server for verification. Each
 * field's watcher caches its digit and moves focus forward, and the Done handler joins the four
 * cached digits into the code. The EMAIL, OTP and FROM_FORGOT extras read in onCreate steer every
 * later step. The OTP extra chooses local or server checking, and FROM_FORGOT chooses the "F" or
 * "V" verification type and where a successful server check leads: the password change screen or
 * signup. Server calls show a progress bar that both RestClient callbacks dismiss.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.ResendOtpModel;
import com.zenmevo.app.brcarwash.customer.model.VerifyOtpModel;

public class OTPVerificationActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private Button mButtonDone;
    private EditText mEditOtpFirst, mEditOtpSecond, mEditOtpThird, mEditOtpFourth;
    private TextView mTextResendOTP, mTextChangeEmail;
    /**
     * otpFromForgot holds the code supplied by the previous screen; when it is null the entered
     * code is verified by the server instead.
     */
    private String email, otpFromForgot;
    /**
     * Cached digits written by the text watchers; the submitted code is built from these, not read
     * from the fields at click time.
     */
    private String first_digit, second_digit, third_digit, forth_digit;
    private RestClient mRestClient;
    private boolean fromForgotScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        findViews();
        email = getIntent().getStringExtra("EMAIL");
        otpFromForgot = getIntent().getStringExtra("OTP");
        // FROM_FORGOT defaults to false, so a missing extra is treated as the plain verification
        // ("V") flow.
        fromForgotScreen = getIntent().getBooleanExtra("FROM_FORGOT", false);

        mEditOtpFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a field holding exactly one character updates the cached digit and advances
                // focus; emptying the field does not change the cached digit.
                if (mEditOtpFirst.getText().toString().length() == 1) {
                    first_digit = mEditOtpFirst.getText().toString();
                    mEditOtpSecond.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditOtpSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditOtpSecond.getText().toString().length() == 1) {
                    second_digit = mEditOtpSecond.getText().toString();
                    mEditOtpThird.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditOtpThird.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEditOtpThird.getText().toString().length() == 1) {
                    third_digit = mEditOtpThird.getText().toString();
                    mEditOtpFourth.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditOtpFourth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last field has no next field, so completing it hides the keyboard instead of
                // moving focus.
                if (mEditOtpFourth.getText().toString().length() == 1) {
                    forth_digit = mEditOtpFourth.getText().toString();
                    hideSoftKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    private void findViews() {
        // The RestClient is created here, so findViews must run before any resend or verify call.
        mRestClient = new RestClient(this);
        mTextResendOTP = (TextView) findViewById(R.id.mTextResendOTP);
        mTextChangeEmail = (TextView) findViewById(R.id.mTextChangeEmail);
        mButtonDone = (Button) findViewById(R.id.mButtonDone);
        mEditOtpFirst = (EditText) findViewById(R.id.mEditOtpFirst);
        mEditOtpSecond = (EditText) findViewById(R.id.mEditOtpSecond);
        mEditOtpThird = (EditText) findViewById(R.id.mEditOtpThird);
        mEditOtpFourth = (EditText) findViewById(R.id.mEditOtpFourth);
        mButtonDone.setOnClickListener(this);
        mTextChangeEmail.setOnClickListener(this);
        mTextResendOTP.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonDone:
                // All four fields must be non-empty; otherwise a toast asks for a valid code and
                // nothing is checked or sent.
                if (!TextUtils.isEmpty(mEditOtpFirst.getText()) && !TextUtils.isEmpty(mEditOtpSecond.getText()) && !TextUtils.isEmpty(mEditOtpThird.getText()) && !TextUtils.isEmpty(mEditOtpFourth.getText())) {
                    // Joins the cached digits in field order, e.g. digits 4, 7, 0, 2 give "4702".
                    String otpCode = first_digit + second_digit + third_digit + forth_digit;
                    // With no code from the previous screen the server checks it; otherwise a
                    // local string comparison decides and no request is made.
                    if (otpFromForgot == null) {
                        verifyOtp(otpCode);
                    } else {
                        if (otpFromForgot.equals(otpCode)) {
                            Intent intent = new Intent(OTPVerificationActivity.this, ChangePasswordActivity.class);
                            // The matched code and the email go forward so ChangePasswordActivity
                            // has both.
                            intent.putExtra("OTP", otpCode);
                            intent.putExtra("EMAIL", email);
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.otp_not_mathed));
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.enter_valid_otp));
                }
                break;
            case R.id.mTextResendOTP:
                resendOtp();
                break;
            case R.id.mTextChangeEmail:
                // Changing the email just closes this screen and returns to the previous one.
                finish();
                break;
            default:
                break;
        }
    }

    private void resendOtp() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            String verificationType;
            // "F" marks the forgot-password flow and "V" the plain verification flow; verifyOtp
            // picks the same letter with a ternary.
            if (fromForgotScreen) {
                verificationType = "F";
            } else {
                verificationType = "V";
            }
            // The result arrives in onSuccessResponse under ApiIds.ID_RESEND_OTP, or in
            // onFailResponse.
            mRestClient.callback(this).resendOtp(email, verificationType);

        } else {
            // Offline, no request is made and no progress bar is shown.
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }


    private void verifyOtp(String otpCode) {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            mRestClient.callback(this).userOTPVerification(email, otpCode, fromForgotScreen ? "F" : "V");

        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }


    @Override
    public void onSuccessResponse(int apiCode, Object response) {
        // The progress bar shown by resendOtp or verifyOtp is dismissed first, whatever the
        // response.
        dismissProgressBar();
        if (apiCode == ApiIds.ID_VERIFY_OTP) {
            VerifyOtpModel verifyOtpModel = (VerifyOtpModel) response;
            if (verifyOtpModel != null) {
                // A code of 0 means success; any other code only shows the server message and
                // stays on this screen.
                if (verifyOtpModel.getCode() == 0) {
                    showToast(verifyOtpModel.getMessage());
                    if (fromForgotScreen) {
                        Intent intent = new Intent(OTPVerificationActivity.this, ChangePasswordActivity.class);
                        intent.putExtra("EMAIL", email);
                        // The code passed on is rebuilt from the cached digits, not taken from the
                        // response.
                        intent.putExtra("OTP", first_digit + second_digit + third_digit + forth_digit);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OTPVerificationActivity.this, SignupActivity.class);
                        intent.putExtra("EMAIL", email);
                        startActivity(intent);
                    }
                } else {
                    showToast(verifyOtpModel.getMessage());
                }
            }
        } else if (apiCode == ApiIds.ID_RESEND_OTP) {
            ResendOtpModel rOtpModel = (ResendOtpModel) response;
            if (rOtpModel != null) {
                // Both outcomes show the server's message; a null model shows nothing.
                if (rOtpModel.getCode() == 0) {
                    showToast(rOtpModel.getMessage());
                } else {
                    showToast(rOtpModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(int apiCode, String errorText) {
        dismissProgressBar();
        // Any failed request, verify or resend, ends in the same error dialog with the given text.
        displayErrorDialog("Error", errorText);
    }

}
