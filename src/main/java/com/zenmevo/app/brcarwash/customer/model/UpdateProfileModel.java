package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the update profile call, with the stored name and photo address.
 */
public class UpdateProfileModel extends ResponseMessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String firstname;
        private String image;

        public String getFirstname() {
            return firstname;
        }

        public String getImage() {
            return image;
        }
    }
}
