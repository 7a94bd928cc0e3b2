package com.zenmevo.app.brcarwash.customer.RestClient;

import android.content.Context;

/**
 * Superclass of RestClient; keeps the context of the screen that makes the calls.
 */
public class BaseRestClient {
    protected Context mContext;

    public BaseRestClient(Context context) {
        this.mContext = context;
    }
}
