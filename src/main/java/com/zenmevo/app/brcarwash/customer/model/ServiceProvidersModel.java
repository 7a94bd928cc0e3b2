/*
 * Holds the map call's providers, each DataBean wrapping one ProviderBean. Only ProviderBean and
 * its nested service beans are Serializable, so the ProviderBean is what can be passed between
 * screens, not its wrapper. Fields sent by the server have getters only. latitude, longitude and
 * the order fields have setters, so one ProviderBean instance holds both the provider's data and
 * the order choices made on it.
 */
package com.zenmevo.app.brcarwash.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the providers-on-map call. Each provider travels on to the service detail and payment
 * screens, carrying the order being put together, so it is Serializable.
 */
public class ServiceProvidersModel extends ResponseMessageModel {
    /**
     * This is null when the reply has no data array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This wrapper is not Serializable; pass getProvider() on rather than the DataBean itself.
     */
    public static class DataBean {
        private ProviderBean provider;

        public ProviderBean getProvider() {
            return provider;
        }

        /**
         * Every field here is a String, a double or a List of Serializable ServicesBean, so the
         * whole provider serializes as long as the list instance is serializable too.
         */
        public static class ProviderBean implements Serializable {
            private String vendor_id;
            private String firstname;
            private String address;
            private String image;
            /**
             * latitude and longitude are strings that the setters below can overwrite, so parse
             * them before using them as coordinates.
             */
            private String latitude;
            private String longitude;
            /**
             * distance is the only numeric field and reads 0.0 when absent; distance_in_meter
             * below is a separate string set by the app.
             */
            private double distance;
            /**
             * The charges arrive as strings, and the app-set price below is stored separately, not
             * computed from them here.
             */
            private String service_charge;
            private String pickup_drop_charge;
            private String is_pickup_drop_availability;
            /**
             * make_name and model_name appear both here and in each service type; these getters
             * return only the provider-level pair.
             */
            private String make_name;
            private String model_name;
            /**
             * This is null when the reply has no services array.
             */
            private List<ServicesBean> services;
            // Set by the app while the order is put together.
            private String model_id;
            private String distance_in_meter;
            /**
             * Stored exactly as given, with no date format checked.
             */
            private String order_datetime;
            private String pickup_drop_address;
            private String price;
            private String car_number;
            /**
             * This string is separate from the server-sent is_pickup_drop_availability above, and
             * neither value is checked here.
             */
            private String is_pick_drop;

            public String getVendor_id() {
                return vendor_id;
            }

            public String getFirstname() {
                return firstname;
            }

            public String getAddress() {
                return address;
            }

            public String getImage() {
                return image;
            }

            public String getLatitude() {
                return latitude;
            }

            /**
             * The setter changes this same instance, so every holder of this object sees the new
             * value.
             */
            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public double getDistance() {
                return distance;
            }

            public String getService_charge() {
                return service_charge;
            }

            public String getPickup_drop_charge() {
                return pickup_drop_charge;
            }

            public String getIs_pickup_drop_availability() {
                return is_pickup_drop_availability;
            }

            public String getMake_name() {
                return make_name;
            }

            public String getModel_name() {
                return model_name;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            public String getModel_id() {
                return model_id;
            }

            public void setModel_id(String model_id) {
                this.model_id = model_id;
            }

            public String getDistance_in_meter() {
                return distance_in_meter;
            }

            public void setDistance_in_meter(String distance_in_meter) {
                this.distance_in_meter = distance_in_meter;
            }

            public String getOrder_datetime() {
                return order_datetime;
            }

            public void setOrder_datetime(String order_datetime) {
                this.order_datetime = order_datetime;
            }

            public String getPickup_drop_address() {
                return pickup_drop_address;
            }

            public void setPickup_drop_address(String pickup_drop_address) {
                this.pickup_drop_address = pickup_drop_address;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCar_number() {
                return car_number;
            }

            public void setCar_number(String car_number) {
                this.car_number = car_number;
            }

            public String getIs_pick_drop() {
                return is_pick_drop;
            }

            public void setIs_pick_drop(String is_pick_drop) {
                this.is_pick_drop = is_pick_drop;
            }

            /**
             * Each service wraps one service type carrying its own make and model names.
             */
            public static class ServicesBean implements Serializable {
                private SerivceTypeBean serivce_type;

                public SerivceTypeBean getSerivce_type() {
                    return serivce_type;
                }

                /**
                 * Must be Serializable because it sits inside a Serializable provider; otherwise
                 * serializing a provider with services throws NotSerializableException.
                 */
                public static class SerivceTypeBean implements Serializable {
                    private String make_name;
                    private String model_name;

                    public String getMake_name() {
                        return make_name;
                    }

                    public String getModel_name() {
                        return model_name;
                    }
                }
            }
        }
    }
}
