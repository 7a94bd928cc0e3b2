/*
 * Login screen that checks the email and password, optionally remembers the credentials in
 * AppPrefs, and sends a login request along with a device ID and the stored "device_token". On
 * success it saves the user data, opens MainActivity and finishes. onCreate restores the
 * remembered values when KEY_IS_REMEMBER is "Y", then adds a checkbox listener that will not let
 * the box stay checked while the fields are invalid. loginUser writes the remember keys that the
 * next onCreate reads. The "uid", "updated_photo" and "username" keys written on success are read
 * by MainActivity's drawer header.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.model.LoginModel;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {
    private TextView mTextForgotPassword, mTextSignup;
    private Button mButtonLogin;
    private CheckBox mCheckBoxRemember;
    private EditText mEditEmail, mEditPassword;
    private RestClient mRestClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViews();

        // The fields are filled only when the flag is "Y"; "N" or any other value leaves them
        // empty. findViews must already have run. The listener is added after setChecked(true), so
        // this restore does not trigger validation.
        if (AppPrefs.getStringKeyvaluePrefs(LoginActivity.this, "KEY_IS_REMEMBER").equalsIgnoreCase("Y")) {
            mEditEmail.setText(AppPrefs.getStringKeyvaluePrefs(this, "KEY_USER_LOGIN_ID"));
            mEditPassword.setText(AppPrefs.getStringKeyvaluePrefs(this, "password"));
            mCheckBoxRemember.setChecked(true);
        }

        mCheckBoxRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking skips validation. Checking with invalid fields undoes the check at
                // once. The setChecked(false) call re-enters this listener with b false, so it
                // does not loop.
                if (b && !checkValidation()) {
                    mCheckBoxRemember.setChecked(false);
                    showToast(getString(R.string.please_fill_login_details_first));
                }
            }
        });
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mTextForgotPassword = (TextView) findViewById(R.id.mTextForgotPassword);
        mTextSignup = (TextView) findViewById(R.id.mTextSignup);
        mButtonLogin = (Button) findViewById(R.id.mButtonLogin);
        mCheckBoxRemember = (CheckBox) findViewById(R.id.mCheckBoxRemember);
        mEditEmail = (EditText) findViewById(R.id.mEditEmail);
        mEditPassword = (EditText) findViewById(R.id.mEditPassword);

        mButtonLogin.setOnClickListener(this);
        mTextSignup.setOnClickListener(this);
        mTextForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTextForgotPassword:
                startActivity(this, ForgotPasswordActivity.class);
                break;
            case R.id.mTextSignup:
                // Sign-up starts at email verification.
                startActivity(this, EmailVerificationActivity.class);
                break;
            case R.id.mButtonLogin:
                if (checkValidation())
                    loginUser();
                break;

        }
    }

    /*webservice call for login*/
    private void loginUser() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // Unlike the forgot-password screen, the email is sent untrimmed.
            String email = mEditEmail.getText().toString();
            String password = mEditPassword.getText().toString();
            // Preferences are written before the request, so they change even if the login later
            // fails. When the box is unchecked, the saved login ID is kept but the password is
            // cleared and the flag is set to "N".
            if (mCheckBoxRemember.isChecked()) {
                AppPrefs.setStringKeyvaluePrefs(this, "KEY_USER_LOGIN_ID", email);
                AppPrefs.setStringKeyvaluePrefs(this, "password", password);
                AppPrefs.setStringKeyvaluePrefs(this, "KEY_IS_REMEMBER", "Y");
            } else {
                AppPrefs.setStringKeyvaluePrefs(this, "KEY_IS_REMEMBER", "N");
                AppPrefs.setStringKeyvaluePrefs(this, "password", "");
            }
            String device_id = getDeviceUniqueID(this);
            String fcm_id = AppPrefs.getStringKeyvaluePrefs(this, "device_token");
            // The last two arguments are fixed literals passed through to the client.
            mRestClient.callback(this).loginUser(email, password, device_id, fcm_id, "N", "A");
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /*check validation for login*/
    private boolean checkValidation() {
        boolean validation = true;
        // Both checks always run, so the email and password fields can show errors at the same
        // time.
        if (!RegexValidations.isEmailAddress(mEditEmail, true))
            validation = false;
        // Any length under 6 fails. Length 0 gets "Please enter password"; length 4, for example,
        // gets the length message.
        if(mEditPassword.getText().toString().length()<6) {
            validation = false;
            if(mEditPassword.getText().toString().length()==0)
                mEditPassword.setError("Please enter password");
            else
                mEditPassword.setError("You must be provide at least 6 to 30 characters for password.");
        }
        return validation;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object responseObject) {
        dismissProgressBar();
        if (requestCode == ApiIds.ID_CUSTOMER_LOGIN) {
            LoginModel loginModel = (LoginModel) responseObject;
            if (loginModel != null) {
                // Code 0 means success. The full data object is stored, along with three separate
                // keys that MainActivity reads for the drawer header. finish() removes login from
                // the back stack.
                if (loginModel.getCode() == 0) {
                    AppPrefs.setLoginUserData(LoginActivity.this, loginModel.getData());
                    AppPrefs.setStringKeyvaluePrefs(LoginActivity.this,"uid", loginModel.getData().getUserid());
                    AppPrefs.setStringKeyvaluePrefs(LoginActivity.this,"updated_photo", loginModel.getData().getImage());
                    AppPrefs.setStringKeyvaluePrefs(LoginActivity.this,"username", loginModel.getData().getFirstname());
                    startActivity(this, MainActivity.class);
                    finish();
                } else
                    Toast.makeText(this, loginModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        dismissProgressBar();
        // Every failure is shown in a dialog, whatever the request code.
        displayErrorDialog("Error", errorMsg);
    }
}
