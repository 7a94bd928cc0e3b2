package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the login call. Its data is kept whole in the preferences, and later calls take the
 * e-mail and password from it for Basic auth.
 */
public class LoginModel extends ResponseMessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userid;
        private String firstname;
        private String email;
        private String password;
        private String image;
        private String country_mobile_code;

        public String getUserid() {
            return userid;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getImage() {
            return image;
        }

        public String getCountry_mobile_code() {
            return country_mobile_code;
        }
    }
}
