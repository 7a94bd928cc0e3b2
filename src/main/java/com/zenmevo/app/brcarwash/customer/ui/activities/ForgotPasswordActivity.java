/*
 * Collects an email, checks it, and sends a forgot-password request; when the server answers with
 * code 0 it opens OTPVerificationActivity and passes that email along. onCreate wires the submit
 * button through findViews. onClick runs checkValidation, then userForgotPassword, which shows a
 * progress bar and registers this activity as the RestClient callback. The reply arrives in
 * onSuccessResponse or onFailResponse, and both hide the progress bar.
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
import com.zenmevo.app.brcarwash.customer.model.ForgotPasswordModel;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private Button mButtonSubmit;
    private EditText mEditEmail;
    private RestClient mRestClient;
    /**
     * Holds the trimmed email from the last request, which onSuccessResponse forwards to the OTP
     * screen, so it must be set before the request is sent.
     */
    String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        findViews();
    }

    private void findViews() {
        // The client is created here, before the click listener exists, so a click can never reach
        // a null client.
        mRestClient=new RestClient(this);
        mEditEmail = (EditText) findViewById(R.id.mEditEmail);
        mButtonSubmit = (Button) findViewById(R.id.mButtonSubmit);
        mButtonSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButtonSubmit:
                // No request is made when validation fails.
                if (checkValidation())
                    userForgotPassword();
                break;
        }
    }

    /*webservice call for forgot password*/
    private void userForgotPassword() {
        if (ConnectionDetector.isNetAvail(this)) {
            // Every response path (success or fail) calls dismissProgressBar, so this bar is
            // always closed.
            displayProgressBar(false);
            email = mEditEmail.getText().toString().trim();
            mRestClient.callback(this).userForgotPassword(email);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /*validation for required fields*/
    private boolean checkValidation() {
        boolean validation = true;
        if (!RegexValidations.isEmailAddress(mEditEmail, true))
            validation = false;
        return validation;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object responseObject) {
        dismissProgressBar();
        // Other request codes are ignored here, though the progress bar has already been
        // dismissed.
        if (requestCode == ApiIds.ID_FORGOT_PASSWORD) {
            ForgotPasswordModel forgotPasswordModel = (ForgotPasswordModel) responseObject;
            if (forgotPasswordModel != null) {
                // Code 0 means success; any other code shows the server message and keeps the user
                // on this screen.
                if (forgotPasswordModel.getCode() == 0) {
                    showToast(forgotPasswordModel.getMessage());
                    Intent intent = new Intent(this, OTPVerificationActivity.class);
                    intent.putExtra("EMAIL",email);
                    intent.putExtra("FROM_FORGOT",true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else
                    showToast(forgotPasswordModel.getMessage());
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        dismissProgressBar();
        // Shows the same dialog for every request code.
        displayErrorDialog("Error", errorMsg);
    }
}
