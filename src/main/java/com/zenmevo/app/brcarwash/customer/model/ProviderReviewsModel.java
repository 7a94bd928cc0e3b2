/*
 * Holds a provider's reviews as a list of entries, each with the reviewer's name, image, rating
 * and text, all kept as strings with getters only. data is null if the reply lacks it.
 */
package com.zenmevo.app.brcarwash.customer.model;

import java.util.ArrayList;

/**
 * Reply of the provider reviews call.
 */
public class ProviderReviewsModel extends ResponseMessageModel {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String customer_name;
        private String customer_image;
        /**
         * The rating is a string, so parse it before showing it as a number.
         */
        private String rating;
        private String review;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_image() {
            return customer_image;
        }

        public String getRating() {
            return rating;
        }

        public String getReview() {
            return review;
        }
    }
}
