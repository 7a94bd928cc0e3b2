package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the change password call.
 */
public class ChangePasswordModel extends ResponseMessageModel {
}
