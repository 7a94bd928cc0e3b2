package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the new-user e-mail call, which mails an OTP.
 */
public class EmailVerificationModel extends ResponseMessageModel {
}
