/*
 * Builds an HTTP Basic Authorization header value by joining username and password with a colon
 * and Base64-encoding them without line wraps.
 */
package com.zenmevo.app.brcarwash.customer.retrofilt;

import android.util.Base64;

public class AuthUtils {
    public static String basic(String username, String password) {
        return "Basic " + Base64.encodeToString(String.format("%s:%s",
                username, password).getBytes(), Base64.NO_WRAP);
    }
}
