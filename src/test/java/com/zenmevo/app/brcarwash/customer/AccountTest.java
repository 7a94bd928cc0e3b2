/*
 * Runs the login, sign-up, forgot-password and change-password screens against the test server
 * that AppTest starts. Each test types into fields and clicks buttons, then waits for a toast, the
 * next started activity, or stored prefs. One-time codes are read back from the last mail the
 * server recorded for an address. The tests rely on the server knowing EMAIL with PASSWORD as user
 * "1".
 */
package com.zenmevo.app.brcarwash.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.ui.activities.ChangePasswordActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.EmailVerificationActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.ForgotPasswordActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.LoginActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.MainActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.OTPVerificationActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.PrivacyPolicyActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.SignupActivity;
import com.zenmevo.app.brcarwash.customer.ui.activities.TermsConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 2 to 5: log in, sign up, forgot password and change password.
 */
public class AccountTest extends AppTest {

    /**
     * Builds a fresh login screen, fills email, password and remember-me, and submits; the
     * activity is returned so that the caller can wait for the screen it starts.
     */
    private LoginActivity loginWith(String email, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mEditEmail, email);
        type(login, R.id.mEditPassword, password);
        ((CheckBox) login.findViewById(R.id.mCheckBoxRemember)).setChecked(remember);
        click(login, R.id.mButtonLogin);
        return login;
    }

    private void typeOtp(OTPVerificationActivity screen, String otp) {
        int[] ids = {R.id.mEditOtpFirst, R.id.mEditOtpSecond, R.id.mEditOtpThird, R.id.mEditOtpFourth};
        // Each of the four boxes gets one character, so "4821" is typed as "4", "8", "2", "1"; the
        // code must have at least four characters.
        for (int i = 0; i < 4; i++) type(screen, ids[i], otp.substring(i, i + 1));
        click(screen, R.id.mButtonDone);
    }

    private static String other(String otp) {
        // Returns a four-digit code that always differs from the real one ("0000" becomes "1111",
        // anything else becomes "0000"), so the invalid-code path is always taken.
        return otp.equals("0000") ? "1111" : "0000";
    }

    @Test
    public void logIn() {
        loginWith(EMAIL, "wrong-password", false);
        waitForToast("Invalid e-mail or password.");
        // A rejected login must store no user id.
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(app, "uid"));

        // Logging in with remember-me checked should store the password alongside the user's data.
        waitForStart(loginWith(EMAIL, PASSWORD, true), MainActivity.class);
        assertEquals("1", AppPrefs.getStringKeyvaluePrefs(app, "uid"));
        assertEquals(PASSWORD, AppPrefs.getLoginUserData(app).getPassword());
        assertEquals("Asha Verma", AppPrefs.getStringKeyvaluePrefs(app, "username"));

        // A new login screen is expected to be pre-filled with the remembered email and password,
        // with the box still ticked.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(EMAIL, ((EditText) again.findViewById(R.id.mEditEmail)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.mEditPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.mCheckBoxRemember)).isChecked());

        // Unchecking remember-me needs no valid input, and the next login forgets the password.
        type(again, R.id.mEditPassword, "");
        ((CheckBox) again.findViewById(R.id.mCheckBoxRemember)).setChecked(false);
        // Clearing the password and unticking the box must not set a field error.
        assertNull(((EditText) again.findViewById(R.id.mEditPassword)).getError());
        waitForStart(loginWith(EMAIL, PASSWORD, false), MainActivity.class);
        // After a login without remember-me, the stored password is empty.
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(app, "password"));
    }

    @Test
    public void signUp() {
        String email = "new.user@example.com";
        EmailVerificationActivity emailScreen = Robolectric.buildActivity(EmailVerificationActivity.class).setup().get();
        type(emailScreen, R.id.mEditemail, email);
        click(emailScreen, R.id.mButtonNext);
        Intent toOtp = waitForStart(emailScreen, OTPVerificationActivity.class);

        OTPVerificationActivity otpScreen = Robolectric.buildActivity(OTPVerificationActivity.class, toOtp).setup().get();
        String otp = otpFor(email);
        // The wrong code comes first, then a resend, so both the error toast and the resend path
        // are covered.
        typeOtp(otpScreen, other(otp));
        waitForToast("The OTP is not valid.");
        click(otpScreen, R.id.mTextResendOTP);
        waitForToast("The OTP has been sent again.");
        // Two mails are expected: the first code and the resent one.
        assertEquals(2, server.mails().size());
        // The code read before the resend is typed here, so the test expects it to stay valid
        // after a resend.
        typeOtp(otpScreen, otp);
        Intent toSignup = waitForStart(otpScreen, SignupActivity.class);

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup).setup().get();
        assertEquals(email, ((EditText) signup.findViewById(R.id.mEditEmail)).getText().toString());
        // Submitting with name and mobile empty must flag both fields.
        click(signup, R.id.mButtonCreateAccount);
        assertNotNull(((EditText) signup.findViewById(R.id.mEditName)).getError());
        assertNotNull(((EditText) signup.findViewById(R.id.mEditMobile)).getError());
        type(signup, R.id.mEditName, "Neha Singh");
        type(signup, R.id.mEditMobile, "9123456780");
        type(signup, R.id.mEditPassword, "newpass1");
        type(signup, R.id.mEditConfirmPassword, "newpass2");
        click(signup, R.id.mButtonCreateAccount);
        // Passwords that differ raise a toast and leave the screen in place.
        waitForToast(signup.getString(R.string.pass_and_confirm_pass));
        type(signup, R.id.mEditConfirmPassword, "newpass1");
        click(signup, R.id.mButtonCreateAccount);
        // Success returns to login with a toast, and the new credentials then open home.
        waitForStart(signup, LoginActivity.class);
        waitForToast("Your account has been created. Please log in.");

        waitForStart(loginWith(email, "newpass1", false), MainActivity.class);
    }

    @Test
    public void signUpTermsAndPrivacyLinksOpenTheirPages() {
        Intent intent = new Intent(app, SignupActivity.class).putExtra("EMAIL", "x@example.com");
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        TextView terms = signup.findViewById(R.id.mTextTerms);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        // The terms text carries exactly two links: the first opens the terms page, the second
        // opens the privacy page.
        assertEquals(2, links.length);
        links[0].onClick(terms);
        assertEquals(TermsConditionActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(terms);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesARegisteredEmail() {
        EmailVerificationActivity emailScreen = Robolectric.buildActivity(EmailVerificationActivity.class).setup().get();
        type(emailScreen, R.id.mEditemail, EMAIL);
        click(emailScreen, R.id.mButtonNext);
        waitForToast("This e-mail is already registered.");
        // A registered address must not lead to the code screen.
        assertNull(shadowOf(emailScreen).getNextStartedActivity());
    }

    @Test
    public void forgotPassword() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.mEditEmail, EMAIL);
        click(forgot, R.id.mButtonSubmit);
        Intent toOtp = waitForStart(forgot, OTPVerificationActivity.class);
        // The forgot-password flow must not hand the code to the next screen in its extras.
        assertNull(toOtp.getStringExtra("OTP"));

        OTPVerificationActivity otpScreen = Robolectric.buildActivity(OTPVerificationActivity.class, toOtp).setup().get();
        // otpFor is called at each use, so after the resend the newest mail's code is the one
        // typed.
        typeOtp(otpScreen, other(otpFor(EMAIL)));
        waitForToast("The OTP is not valid.");
        click(otpScreen, R.id.mTextResendOTP);
        waitForToast("The OTP has been sent again.");
        typeOtp(otpScreen, otpFor(EMAIL));
        Intent toNewPassword = waitForStart(otpScreen, ChangePasswordActivity.class);

        ChangePasswordActivity newPassword = Robolectric.buildActivity(ChangePasswordActivity.class, toNewPassword).setup().get();
        type(newPassword, R.id.mEditPassword, "fresh123");
        type(newPassword, R.id.mEditConfirmPassword, "fresh123");
        click(newPassword, R.id.mButtonSubmit);
        // After the reset, the screen returns to login, and the new password is then accepted.
        waitForStart(newPassword, LoginActivity.class);
        waitForToast(newPassword.getString(R.string.your_password_changed));

        waitForStart(loginWith(EMAIL, "fresh123", false), MainActivity.class);
    }

    @Test
    public void changePassword() {
        // This logs in through AppTest first, so the change screen has a user to act on.
        login();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.mEditOldPassword, "not-my-password");
        type(change, R.id.mEditPassword, "changed99");
        type(change, R.id.mEditConfirmPassword, "changed99");
        click(change, R.id.mButtonSubmit);
        // A wrong old password raises a toast and changes nothing.
        waitForToast(change.getString(R.string.old_password_is_wrong));

        type(change, R.id.mEditOldPassword, PASSWORD);
        click(change, R.id.mButtonSubmit);
        waitForStart(change, LoginActivity.class);
        // A successful change logs the user out, clearing the stored user id.
        assertEquals("", AppPrefs.getStringKeyvaluePrefs(app, "uid"));

        // The old password is then refused, while the new one opens home.
        loginWith(EMAIL, PASSWORD, false);
        waitForToast("Invalid e-mail or password.");
        waitForStart(loginWith(EMAIL, "changed99", false), MainActivity.class);
    }

    @Test
    public void unreachableServerShowsAnErrorDialog() {
        // The server is stopped before the login request, so the request fails, an error dialog
        // appears, and no screen is started.
        server.stop();
        LoginActivity login = loginWith(EMAIL, PASSWORD, false);
        waitForErrorDialog();
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
