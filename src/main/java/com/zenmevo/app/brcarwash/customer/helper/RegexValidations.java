/*
 * All the pattern checks go through check. It trims the text, fits the whole string against the
 * pattern with matches(), and picks which error message to show. isValidPassword does not use
 * check: it counts the untrimmed length and reads its message from the Context argument. hasText
 * rejects only blank input.
 */
package com.zenmevo.app.brcarwash.customer.helper;

import android.content.Context;
import android.widget.EditText;

import com.zenmevo.app.brcarwash.customer.R;

import java.util.regex.Pattern;

/**
 * Form checks. Each one sets the field's error and returns false when the field fails; a field
 * that is not required passes when empty.
 */
public class RegexValidations {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    /**
     * A letter comes first, followed by 1 to 49 letters, spaces, dots, apostrophes or hyphens,
     * giving 2 to 50 characters in all; "Al" passes and "A" fails.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z .'-]{1,49}");
    /**
     * An optional leading plus, then 7 to 15 digits only; "+1234567" passes, but any space or dash
     * makes it fail.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{7,15}");
    /**
     * The lookahead demands at least one digit anywhere, and the body allows 4 to 15 letters,
     * digits, spaces or hyphens; "AB 12" passes and "ABCD" fails.
     */
    private static final Pattern VEHICLE_NUMBER = Pattern.compile("(?=.*[0-9])[A-Za-z0-9 -]{4,15}");

    private static boolean check(EditText editText, Pattern pattern, boolean required, int message) {
        String text = editText.getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace counts as empty.
        if (text.isEmpty() && !required) {
            return true;
        }
        if (text.isEmpty() || !pattern.matcher(text).matches()) {
            // Empty required input gets the generic required_field text; non-empty input that
            // fails gets this check's own message.
            editText.setError(editText.getContext().getString(text.isEmpty() ? R.string.required_field : message));
            return false;
        }
        return true;
    }

    public static boolean isEmailAddress(EditText editText, boolean required) {
        return check(editText, EMAIL, required, R.string.enter_email);
    }

    public static boolean isValidName(EditText editText) {
        return check(editText, NAME, true, R.string.enter_name);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        return check(editText, PHONE, required, R.string.enter_mobile);
    }

    public static boolean isValidVehicleNumber(EditText editText, boolean required) {
        return check(editText, VEHICLE_NUMBER, required, R.string.enter_vehicle_number);
    }

    /**
     * A password has 6 to 30 characters.
     */
    public static boolean isValidPassword(EditText editText, boolean required, Context context) {
        // The length is untrimmed, so spaces count toward the limit; five letters plus a trailing
        // space pass.
        int length = editText.getText().length();
        if (length == 0 && !required) {
            return true;
        }
        if (length < 6 || length > 30) {
            editText.setError(context.getString(length == 0 ? R.string.required_field : R.string.enter_password));
            return false;
        }
        return true;
    }

    public static boolean hasText(EditText editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(editText.getContext().getString(R.string.required_field));
            return false;
        }
        return true;
    }
}
