/*
 * Holds the exact string keys for request fields and the string names of server calls, kept as
 * constants so requests spell each field one way. RestClient.updateProfileWithImage puts its
 * profile arguments into a map under six of these keys (first name, mobile, latitude, longitude,
 * location and mobile code) and turns that map into a multipart request. Changing a value here
 * changes the field name the server receives.
 */
package com.zenmevo.app.brcarwash.customer.RestClient;

public class BaseArguments {
    //Arguments name for api call.
    public static final String ARG_DEVICE_TYPE = "device_type";
    /**
     * Keys follow no single pattern: this one has no underscore while most use snake case. Copy a
     * key's value exactly rather than inferring it from the constant name.
     */
    public static final String ARG_LOGIN_FROM = "loginfrom";
    public static final String ARG_DEVICE_ID = "device_id";
    public static final String ARG_DEVICE_TOKEN = "device_token";
    public static final String ARG_FIRSTNAME = "firstname";
    public static final String ARG_EMAIL = "email";
    /**
     * updateProfileWithImage sends the mobile number under this key, whose value is mobileno, not
     * mobile.
     */
    public static final String ARG_MOBILE = "mobileno";
    /**
     * The key is mobile_code, not a country-code name, and updateProfileWithImage stores its
     * mobileCode argument under it.
     */
    public static final String ARG_COUNTRY_CODE = "mobile_code";
    public static final String ARG_PASSWORD = "password";
    public static final String ARG_VERIFICATION_TYPE = "type";
    public static final String ARG_OTP = "otp";
    public static final String ARG_LATITUDE = "latitude";
    public static final String ARG_LONGITUDE = "longitude";
    public static final String ARG_DISTANCE = "distance";
    /**
     * Unlike the lowercase field keys, this value is spelled as the standard HTTP Authorization
     * header name.
     */
    public static final String ARG_AUTHENTICATION = "Authorization";
    public static final String ARG_SENSOR = "sensor";
    public static final String ARG_LATLNG = "latlng";
    public static final String ARG_KEY = "key";
    public static final String ARG_PROFILE_PIC = "profile_pic";
    public static final String ARG_LOCATION = "location";
    public static final String ARG_PROVIDER_ID = "provider_id";
    public static final String ARG_VENDOR_ID = "vendor_id";
    public static final String ARG_WASH_ID = "wash_id";
    public static final String ARG_CAR_NUMBER = "car_number";
    /**
     * make_id here and makeid further down are separate keys. The server sees a different field
     * name depending on which constant a request uses.
     */
    public static final String ARG_MAKE_ID = "make_id";
    public static final String ARG_MODEL_ID = "model_id";
    public static final String ARG_ORDER_DATE = "order_date";
    public static final String ARG_PRICE = "price";
    public static final String ARG_IS_PICK_DROP = "is_pickup_drop";
    public static final String ARG_CARD_NUMBER = "card_number";
    public static final String ARG_CARD_NAME = "card_name";
    public static final String ARG_CARD_TYPE = "card_type";
    public static final String ARG_CARD_CVV = "card_csv";
    public static final String ARG_EXPIRY_MONTH = "expiry_month";
    public static final String ARG_EXPIRY_YEAR = "expiry_year";
    public static final String ARG_PICK_DROP_CHARGE = "pickup_drop_charge";
    public static final String ARG_PICK_DROP_ADDRESS = "pickup_drop_address";
    public static final String ARG_RATING = "rating";
    public static final String ARG_REVIEW = "review";
    public static final String ARG_MAKEID = "makeid";
    public static final String ARG_PAGE_ID = "page_id";

    //Api names.
    public static final String CUSTOMER_LOGIN = "userLogin";
    public static final String CUSTOMER_SIGNUP = "user_registration";
    public static final String CUSTOMER_EMAIL_VERIFICATION = "newuser";
    public static final String CUSTOMER_OTP_VERIFICATION = "verifyotp";
    public static final String CUSTOMER_RESEND_OTP = "resendotp";
    public static final String CUSTOMER_VEHICLE_MAKERS = "get_make_list";
    public static final String CUSTOMER_VEHICLE_MAKE_MODEL = "get_model_list_by_make";
    public static final String CUSTOMER_SERVICE_PROVIDERS = "viewprovidersonmap";
    public static final String CUSTOMER_GET_PROFILE = "get_profile_info";
    public static final String CUSTOMER_UPDATE_PROFILE = "updateprofile";
    public static final String CUSTOMER_CHANGE_PASSWORD = "update_password";
    public static final String CUSTOMER_FORGOT_PASSWORD = "forgotpassword";
    public static final String CUSTOMER_CURRENT_ORDER = "get_current_order";
    public static final String CUSTOMER_COMPLETED_ORDER = "get_completed_order";
    public static final String CUSTOMER_ORDER_PAYMENT = "order";
    public static final String CUSTOMER_RATE_REVIEW = "rating_review";
    public static final String CUSTOMER_CANCEL_ORDER = "cancel_order";
    public static final String CUSTOMER_PROVIDER_REVIEWS = "get_review_by_provider";
    public static final String CUSTOMER_LOGOUT = "logout";
    public static final String CUSTOMER_CMS = "cms_page";

}
