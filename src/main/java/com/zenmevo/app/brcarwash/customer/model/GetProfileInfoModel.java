/*
 * Holds the profile reply as read-only data. The fields have getters but no setters, so only
 * deserialization fills them, and any key missing from the reply leaves its field null.
 */
package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the profile call.
 */
public class GetProfileInfoModel extends ResponseMessageModel {
    /**
     * This is null when the reply has no data object, so check getData() before reading its
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String email;
        private String phone;
        private String address;
        private String image;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }
    }
}
