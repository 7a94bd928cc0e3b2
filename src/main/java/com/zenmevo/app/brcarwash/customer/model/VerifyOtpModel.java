package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of both OTP verification calls.
 */
public class VerifyOtpModel extends ResponseMessageModel {
}
