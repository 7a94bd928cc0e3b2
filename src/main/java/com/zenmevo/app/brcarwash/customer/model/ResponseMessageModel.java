package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply that carries only a code (0 for success) and the server's message, as the logout call
 * answers. The other replies extend it with their data.
 */
public class ResponseMessageModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
