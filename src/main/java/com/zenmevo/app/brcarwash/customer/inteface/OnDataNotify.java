package com.zenmevo.app.brcarwash.customer.inteface;

/**
 * Hands data prepared in the background back to a screen.
 */
public interface OnDataNotify {
    void dataNotify(Object data, Object type);
}
