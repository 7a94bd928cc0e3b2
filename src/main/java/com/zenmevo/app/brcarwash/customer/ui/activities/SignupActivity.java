/*
 * Collects name, email, mobile number, password and a confirmation, checks them, and sends a
 * registration request carrying the device ID and the stored push token. onCreate fills the email
 * field from the launching intent, and findViews binds the views and turns two phrases of the
 * terms text into tappable links. A tap on the create button runs checkValidation, then the
 * password match, then userRegistration. The reply comes through the ApiHitListener callbacks,
 * where a code of 0 opens the login screen and closes this activity and those below it in the
 * task.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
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
import com.zenmevo.app.brcarwash.customer.model.SignupModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Signup screen for creating a new user account
 */

public class SignupActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {
    private TextView mTextTerms;
    private EditText mEditName, mEditEmail, mEditMobile, mEditPassword, mEditConfirmPassword;
    private Button mButtonCreateAccount;
    private RestClient mRestClient;
    /**
     * Address passed in the EMAIL extra; it only prefills mEditEmail, and the address actually
     * sent is read back from that field, so user edits win.
     */
    private String email;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // findViews must run first, since it assigns mEditEmail, which the next lines write to.
        // The launching intent has to carry extras, as getExtras() returns null otherwise and the
        // getString call would throw.
        findViews();
        Bundle bundle = getIntent().getExtras();
        email = bundle.getString("EMAIL");
        mEditEmail.setText(email);
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mEditName = (EditText) findViewById(R.id.mEditName);
        mEditConfirmPassword = (EditText) findViewById(R.id.mEditConfirmPassword);
        mEditEmail = (EditText) findViewById(R.id.mEditEmail);
        mEditMobile = (EditText) findViewById(R.id.mEditMobile);
        mEditPassword = (EditText) findViewById(R.id.mEditPassword);
        mTextTerms = (TextView) findViewById(R.id.mTextTerms);
        mButtonCreateAccount = (Button) findViewById(R.id.mButtonCreateAccount);
        mButtonCreateAccount.setOnClickListener(this);
        linkyfyText();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.mButtonCreateAccount:
                // The password match is checked only after every field passes its own rule, so the
                // mismatch toast appears only when all fields are otherwise valid.
                if (checkValidation()) {
                    // Compares the raw text exactly, so case and trailing spaces count: "abc " and
                    // "abc" differ.
                    if (mEditPassword.getText().toString().equals(mEditConfirmPassword.getText().toString())) {
                        userRegistration();
                    } else {
                        showToast(getResources().getString(R.string.pass_and_confirm_pass));
                    }

                }
                break;
        }
    }

    /**
     * call register web api to use it to user
     */
    private void userRegistration() {
        // With no network no request is sent and the progress bar is not shown; an error dialog
        // appears instead.
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            String name = mEditName.getText().toString();
            String emailtext = mEditEmail.getText().toString();
            String password = mEditPassword.getText().toString();
            String mobileno = mEditMobile.getText().toString();
            String uid = getDeviceUniqueID(this);
            // Push token that SplashActivity saves under device_token once Firebase returns one.
            String fcm = AppPrefs.getStringKeyvaluePrefs(this, "device_token");
            // The response comes back through onSuccessResponse with ID_CUSTOMER_SIGNUP, or
            // through onFailResponse.
            mRestClient.callback(this).userRegistration(name, emailtext, password, mobileno, uid, fcm, "A");
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /**
     * spannable string Spans the terms and condition and privacy policy into
     * readable format
     */
    private void linkyfyText() {
        mTextTerms.setText(getString(R.string.terms_and_condition_text));
        mTextTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // The terms resource text is compiled as a regular expression, so characters such as a
        // period or parenthesis in it act as pattern syntax rather than literally; only the first
        // match gets a span.
        Matcher matcher = Pattern.compile(getString(R.string.terms)).matcher(mTextTerms.getText().toString());
        if (matcher.find()) {
            URLSpan mURLSpantermsCondition = new URLSpan(matcher.group(0)) {
                @Override
                public void onClick(final View widget) {
                    // The click opens the terms screen instead of following the span's URL, which
                    // is just the matched phrase.
                    startActivity(SignupActivity.this, TermsConditionActivity.class);
                }
            };
            Spannable spannableresult = SpannableString.valueOf(mTextTerms.getText());
            spannableresult.setSpan(mURLSpantermsCondition, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The privacy-policy phrase is searched in the full text independently of the first match,
        // so the two links can appear in either order.
        Matcher matcher1 = Pattern.compile(getString(R.string.privacy_policy)).matcher(mTextTerms.getText().toString());
        if (matcher1.find()) {
            URLSpan mURLSpanPrivacyPolicy = new URLSpan(matcher1.group(0)) {
                @Override
                public void onClick(final View widget) {
                    startActivity(SignupActivity.this, PrivacyPolicyActivity.class);
                }
            };
            Spannable spannableresult = SpannableString.valueOf(mTextTerms.getText());
            spannableresult.setSpan(mURLSpanPrivacyPolicy, matcher1.start(), matcher1.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * check for validation and pass edittext
     */
    private boolean checkValidation() {
        // There is no early return, so every check runs even after an earlier one fails and each
        // field gets its RegexValidations call on every tap. The two password checks differ only
        // in the boolean flag passed.
        boolean isValidate = true;
        if (!RegexValidations.isValidName(mEditName)) {
            isValidate = false;
        }
        if (!RegexValidations.isEmailAddress(mEditEmail, true)) {
            isValidate = false;
        }

        if (!RegexValidations.isPhoneNumber(mEditMobile, true)) {
            isValidate = false;
        }
        if (!RegexValidations.isValidPassword(mEditPassword, false, this)) {
            isValidate = false;
        }

        if (!RegexValidations.isValidPassword(mEditConfirmPassword, true, this)) {
            isValidate = false;
        }


        return isValidate;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissProgressBar();
        // A null reply or one for another request code only dismisses the progress bar.
        if (requestCode == ApiIds.ID_CUSTOMER_SIGNUP) {
            SignupModel signUpModel = (SignupModel) response;
            if (signUpModel != null) {
                // A code of 0 toasts the server message, opens the login screen, and
                // finishAffinity closes this activity with those below it in the task, so Back
                // cannot return to signup. Any other code shows the message and keeps the form
                // filled.
                if (signUpModel.getCode() == 0) {

                    Toast.makeText(SignupActivity.this, signUpModel.getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(SignupActivity.this, LoginActivity.class);
                    finish();
                    finishAffinity();

                } else {
                    Toast.makeText(SignupActivity.this, signUpModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        // Failures use a fixed English title rather than a string resource.
        dismissProgressBar();
        displayErrorDialog("Error", errorMsg);
    }
}
