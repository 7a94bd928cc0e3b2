package com.zenmevo.app.brcarwash.customer.RestClient;

/**
 * Each constant tags one request so the single ApiHitListener can tell which call answered. Values
 * must stay distinct among calls reported to the same listener. Some ids are reported by more than
 * one call: ID_VERIFY_OTP by both OTP verification calls and ID_UPDATE_PROFILE by both profile
 * update calls, so for those the id alone does not tell them apart.
 */
public class ApiIds {
    /**
     * Id for login api.
     */
    public static final int ID_CUSTOMER_LOGIN = 1;
    /**
     * Id for signup api.
     */
    public static final int ID_CUSTOMER_SIGNUP = 2;

    /**
     * Id for email verification api.
     */
    public static final int ID_VERIFY_EMAIL = 3;

    /**
     * Id for otp verification api.
     */
    public static final int ID_VERIFY_OTP = 4;

    /**
     * Id for resend otp api.
     */
    public static final int ID_RESEND_OTP = 5;

    /**
     * Id for vehicle makers api.
     */
    public static final int ID_VEHICLE_MAKERS = 6;

    /**
     * Id for vehicle models api.
     */
    public static final int ID_VEHICLE_MODELS = 7;

    /**
     * Id for service providers api.
     */
    public static final int ID_SERVICE_PROVIDERS = 8;

    /**
     * Id for Update profile api.
     */
    public static final int ID_UPDATE_PROFILE = 9;
    /**
     * Id for Get profile api.
     */
    public static final int ID_GET_PROFILE = 10;
    /**
     * Id for Change password api.
     */
    public static final int ID_CHANGE_PASSWORD = 11;
    /**
     * Id for Forgot Password api.
     */
    public static final int ID_FORGOT_PASSWORD = 12;
    /**
     * Id for Current Order api.
     */
    public static final int ID_CURRENT_ORDER = 13;
    /**
     * Id for Completed Order api.
     */
    public static final int ID_COMPLETED_ORDER = 14;
    /**
     * Id for Payment api.
     */
    public static final int ID_PAYMENT = 15;
    /**
     * Id for Rate and Review api.
     */
    public static final int ID_RATE_REVIEW = 16;
    /**
     * Id for get lat lng address api.
     */
    public static final int ID_GET_LATLNG_ADDRESS = 17;
    /**
     * Id for cancel order api.
     */
    public static final int ID_CANCEL_ORDER = 18;
    /**
     * Id for provider review api.
     */
    public static final int ID_PROVIDER_REVIEWS = 19;
    /**
     * Id for Logout api.
     */
    public static final int ID_LOGOUT = 20;
    /**
     * Id for CMS api.
     */
    public static final int ID_CMS = 21;
}
