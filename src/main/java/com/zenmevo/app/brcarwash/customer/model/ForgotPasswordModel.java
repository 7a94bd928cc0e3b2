package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the forgot password call; the OTP itself goes only to the user's e-mail.
 */
public class ForgotPasswordModel extends ResponseMessageModel {
}
