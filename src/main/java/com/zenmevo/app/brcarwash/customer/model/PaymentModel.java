package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the order call; its data is the stored order with its charges, shown on the thank-you
 * screen.
 */
public class PaymentModel extends ResponseMessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends OrderListModel.DataBean {
        private String service_amount;
        private String pickup_drop_charge;
        private String is_pickup_drop;

        public String getService_amount() {
            return service_amount;
        }

        public String getPickup_drop_charge() {
            return pickup_drop_charge;
        }

        public String getIs_pickup_drop() {
            return is_pickup_drop;
        }
    }
}
