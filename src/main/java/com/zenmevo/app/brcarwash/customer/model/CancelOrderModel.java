package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the cancel order call.
 */
public class CancelOrderModel extends ResponseMessageModel {
}
