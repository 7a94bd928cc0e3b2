package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the forgot password call, carrying the OTP that the next screen compares.
 */
public class ForgotPasswordModel extends ResponseMessageModel {
    private String OTP;

    public String getOTP() {
        return OTP;
    }
}
