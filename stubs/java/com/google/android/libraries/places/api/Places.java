/*
 * Stand-in for Google Places (not available here): initialisation with the app's key. The
 * stand-in's place search needs no key, so the key is only kept.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {
    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
