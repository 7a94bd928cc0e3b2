package com.zenmevo.app.brcarwash.customer.model;

import java.io.Serializable;

/**
 * Reply of the order call; its data is the stored order, shown on the thank-you screen.
 */
public class PaymentModel extends ResponseMessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String vendor;
        private String address;
        private String image;
        private String car_number;
        private String make_name;
        private String model_name;
        private String service_amount;
        private String pickup_drop_charge;
        private String is_pickup_drop;
        private String price;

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

        public String getService_amount() {
            return service_amount;
        }

        public String getPickup_drop_charge() {
            return pickup_drop_charge;
        }

        public String getIs_pickup_drop() {
            return is_pickup_drop;
        }

        public String getPrice() {
            return price;
        }
    }
}
