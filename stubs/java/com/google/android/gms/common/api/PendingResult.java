/*
 * Stand-in for Google Play services (not available here): a result that arrives through a
 * callback. The stand-in computes it at once and hands it over when the callback is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
