package com.zenmevo.app.brcarwash.customer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenmevo.app.brcarwash.customer.model.LoginModel;

/**
 * The app's SharedPreferences: plain strings by key, and the logged-in user's data kept whole.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "brcarwash_customer";
    private static final String KEY_LOGIN_USER_DATA = "login_user_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringKeyvaluePrefs(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * @return the stored value, or "" when the key was never set.
     */
    public static String getStringKeyvaluePrefs(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setLoginUserData(Context context, LoginModel.DataBean data) {
        setStringKeyvaluePrefs(context, KEY_LOGIN_USER_DATA, new Gson().toJson(data));
    }

    /**
     * @return the data of the last login, or null before the first one.
     */
    public static LoginModel.DataBean getLoginUserData(Context context) {
        return new Gson().fromJson(getStringKeyvaluePrefs(context, KEY_LOGIN_USER_DATA), LoginModel.DataBean.class);
    }
}
