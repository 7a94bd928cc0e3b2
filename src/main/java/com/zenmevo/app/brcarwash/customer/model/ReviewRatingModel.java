package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the rate and review call.
 */
public class ReviewRatingModel extends ResponseMessageModel {
}
