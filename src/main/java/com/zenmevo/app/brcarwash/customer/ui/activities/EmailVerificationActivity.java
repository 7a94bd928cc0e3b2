/*
 * Collects an email address, validates it, and sends it to the newuser endpoint through RestClient
 * with this activity as callback. On a success code, the OTP screen is opened with that email. The
 * email is kept in a field at request time because the response callback receives only the parsed
 * body.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.model.EmailVerificationModel;

public class EmailVerificationActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private RestClient mRestClient;
    private EditText mEditemail;
    private Button mButtonNext;
    /**
     * Captured when the request is sent and read again in onSuccessResponse, so later edits to the
     * text box do not change the email passed on.
     */
    private String email;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        findViews();
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mEditemail = (EditText) findViewById(R.id.mEditemail);
        mButtonNext = (Button) findViewById(R.id.mButtonNext);
        mButtonNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonNext:
                // When validation fails, no request is sent.
                if(checkValidation()){
                    userEmailVerification();
                }
                break;
        }
    }

    private void userEmailVerification() {
        // Without a connection, only an error dialog is shown and no progress bar appears.
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            email = mEditemail.getText().toString();
            mRestClient.callback(this).userEmailVerification(email);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private boolean checkValidation() {
        boolean ret = true;
        if (!RegexValidations.isEmailAddress(mEditemail, true)) ret = false;
        return ret;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object body) {
        dismissProgressBar();
        if(requestCode == ApiIds.ID_VERIFY_EMAIL) {
            EmailVerificationModel userEmailVerificationModel = (EmailVerificationModel) body;
            if (userEmailVerificationModel != null) {
                // Code 0 opens OTPVerificationActivity with the email under EMAIL; this activity
                // is not finished, so the back key returns here.
                if (userEmailVerificationModel.getCode() == 0) {
                    showToast(userEmailVerificationModel.getMessage());
                    Intent intent = new Intent(this, OTPVerificationActivity.class);
                    intent.putExtra("EMAIL", email);
                    startActivity(intent);
                } else {
                    showToast(userEmailVerificationModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String description) {
        // On a network or server failure a dialog is shown, and the entered email stays in place
        // for a retry.
        dismissProgressBar();
        displayErrorDialog("Error", description);
    }
}
