/*
 * Holds the list of orders from an order-list reply. Each DataBean is Serializable so it can be
 * put into an Intent or Bundle. PaymentModel.DataBean extends it and adds the charge fields. Every
 * value, counts and rating included, is kept as the string sent, and none has a setter.
 */
package com.zenmevo.app.brcarwash.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the current and completed order calls. An order travels on to the detail screen.
 */
public class OrderListModel extends ResponseMessageModel {
    /**
     * This is null when the reply has no data array; an empty array gives an empty list.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * The Serializable marker is inherited by PaymentModel.DataBean, so its extra string fields
     * serialize along with these.
     */
    public static class DataBean implements Serializable {
        private String wash_id;
        private String provider_id;
        private String vendor;
        private String address;
        private String image;
        private String car_number;
        private String make_name;
        private String model_name;
        /**
         * price, review_count and avg_rating are strings, so parse them before any arithmetic, and
         * allow for empty or non-numeric values.
         */
        private String price;
        private String order_date;
        private String card_number;
        private String status;
        private String review_count;
        private String avg_rating;

        public String getWash_id() {
            return wash_id;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getVendor() {
            return vendor;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getMake_name() {
            return make_name;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getStatus() {
            return status;
        }

        public String getReview_count() {
            return review_count;
        }

        public String getAvg_rating() {
            return avg_rating;
        }
    }
}
