package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the registration call.
 */
public class SignupModel extends ResponseMessageModel {
}
