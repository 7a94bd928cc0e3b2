package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the resend OTP call.
 */
public class ResendOtpModel extends ResponseMessageModel {
}
