package com.zenmevo.app.brcarwash.customer.RestClient;

import android.content.Context;

import com.zenmevo.app.brcarwash.customer.model.CancelOrderModel;
import com.zenmevo.app.brcarwash.customer.model.ChangePasswordModel;
import com.zenmevo.app.brcarwash.customer.model.CmsPageModel;
import com.zenmevo.app.brcarwash.customer.model.EmailVerificationModel;
import com.zenmevo.app.brcarwash.customer.model.ForgotPasswordModel;
import com.zenmevo.app.brcarwash.customer.model.GetProfileInfoModel;
import com.zenmevo.app.brcarwash.customer.model.LatLngFromAddressModel;
import com.zenmevo.app.brcarwash.customer.model.LoginModel;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.model.PaymentModel;
import com.zenmevo.app.brcarwash.customer.model.ProviderReviewsModel;
import com.zenmevo.app.brcarwash.customer.model.ResendOtpModel;
import com.zenmevo.app.brcarwash.customer.model.ResponseMessageModel;
import com.zenmevo.app.brcarwash.customer.model.ReviewRatingModel;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.zenmevo.app.brcarwash.customer.model.SignupModel;
import com.zenmevo.app.brcarwash.customer.model.UpdateProfileModel;
import com.zenmevo.app.brcarwash.customer.model.VehicleMakeModelsModel;
import com.zenmevo.app.brcarwash.customer.model.VehicleMakersModel;
import com.zenmevo.app.brcarwash.customer.model.VerifyOtpModel;
import com.zenmevo.app.brcarwash.customer.retrofilt.AuthUtils;
import com.zenmevo.app.brcarwash.customer.retrofilt.Rest;
import com.zenmevo.app.brcarwash.customer.retrofilt.RestService;
import com.zenmevo.app.brcarwash.customer.retrofilt.RetrofitUtils;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps each server call. It builds the call from the Rest api, runs it asynchronously with
 * enqueue and reports the result to the one ApiHitListener with the matching ApiIds value. Every
 * method returns at once, and results arrive only through the listener. Calls that need a user
 * take username and password on each request instead of keeping a session here.
 */
public class RestClient extends BaseRestClient {

    private static final String TAG = "RestClient";
    private Rest api;
    private Object object;
    /**
     * ApiHitListener interface object.
     */
    ApiHitListener apiHitListener;

    /**
     * RestClient constructor.
     *
     * @param context is activity context.
     */
    public RestClient(Context context) {
        super(context);
    }

    /**
     * This method we pass interface object.
     *
     * @param listener is interface object from activity context.
     * @return returns current class object.
     */
    public RestClient callback(ApiHitListener listener) {
        // Only one listener is held, and a later call replaces it. The callbacks read this field
        // when the response arrives, so requests already in flight report to the newest listener.
        // It must be set before any request method; otherwise the callback throws a
        // NullPointerException. Returning this allows new
        // RestClient(context).callback(this).loginUser(...).
        this.apiHitListener = listener;
        return this;
    }

    /**
     * This method is helptful for creating api object.
     *
     * @return api object.
     */
    private Rest getApi() {
        // Created on first use and then reused for every request made through this instance.
        if (api == null) {
            api = RestService.getService();
        }
        return api;
    }

    /**
     * @param email       is field of api.
     * @param password    is field of api.
     * @param deviceId    is field of api.
     * @param deviceToken is field of api.
     * @param loginFrom   is field of api.
     * @param deviceType  is field of api.
     */
    public void loginUser(String email, String password, String deviceId, String deviceToken,
                          String loginFrom, String deviceType) {
        getApi().loginUser(email, password, deviceId, deviceToken, loginFrom, deviceType).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                // Retrofit calls onResponse for any HTTP reply, including error status codes.
                // body() is null when the status is not successful, so listeners must handle a
                // null response that arrives under a success id. This holds for every call in this
                // class.
                apiHitListener.onSuccessResponse(ApiIds.ID_CUSTOMER_LOGIN, response.body());
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // onFailure covers cases with no usable reply, such as a network error or a body
                // that could not be converted. The message passed on may be null.
                apiHitListener.onFailResponse(ApiIds.ID_CUSTOMER_LOGIN, t.getMessage());
            }
        });
    }

    /**
     * @param firstname   is field of api.
     * @param email       is field of api.
     * @param password    is field of api.
     * @param mobile      is field of api.
     * @param deviceId    is field of api.
     * @param deviceToken is field of api.
     * @param deviceType  is field of api.
     */
    public void userRegistration(String firstname, String email, String password, String mobile,
                                 String deviceId, String deviceToken, String deviceType) {
        getApi().userRegistration(firstname, email, password, mobile, deviceId, deviceToken, deviceType).enqueue(new Callback<SignupModel>() {
            @Override
            public void onResponse(Call<SignupModel> call, Response<SignupModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_CUSTOMER_SIGNUP, response.body());
            }

            @Override
            public void onFailure(Call<SignupModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_CUSTOMER_SIGNUP, t.getMessage());
            }
        });
    }

    /**
     * @param email is field of api.
     */
    public void userEmailVerification(String email) {
        getApi().userEmailVerification(email).enqueue(new Callback<EmailVerificationModel>() {
            @Override
            public void onResponse(Call<EmailVerificationModel> call, Response<EmailVerificationModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_VERIFY_EMAIL, response.body());
            }

            @Override
            public void onFailure(Call<EmailVerificationModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_VERIFY_EMAIL, t.getMessage());
            }
        });

    }

    /**
     * @param username    is field of api.
     * @param password    is field of api.
     * @param newPassword is field of api.
     */
    public void userChangePassword(String username, String password, String newPassword) {
        // The current password builds the credentials for this request, and the new password is
        // sent as an ordinary field.
        getApi().userChangePassword(AuthUtils.basic(username, password), newPassword).enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_CHANGE_PASSWORD, response.body());
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_CHANGE_PASSWORD, t.getMessage());
            }
        });
    }

    /**
     * @param email is field of api.
     */
    public void userForgotPassword(String email) {
        getApi().userForgotPassword(email).enqueue(new Callback<ForgotPasswordModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_FORGOT_PASSWORD, response.body());
            }

            @Override
            public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_FORGOT_PASSWORD, t.getMessage());
            }
        });
    }

    /**
     * @param email            is field of api.
     * @param otp              is field of api.
     * @param verificationType is field of api.
     */
    public void userOTPVerification(String email, String otp, String verificationType) {
        getApi().userOTPVerification(email, otp, verificationType).enqueue(new Callback<VerifyOtpModel>() {
            @Override
            public void onResponse(Call<VerifyOtpModel> call, Response<VerifyOtpModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_VERIFY_OTP, response.body());
            }

            @Override
            public void onFailure(Call<VerifyOtpModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_VERIFY_OTP, t.getMessage());
            }
        });
    }

    /**
     * @param email            is field of api.
     * @param otp              is field of api.
     * @param newPassword      is field of api.
     * @param verificationType is field of api.
     */
    public void userOTPVerificationWithPassword(String email, String otp, String newPassword,
                                                String verificationType) {
        // Reports under ID_VERIFY_OTP, the same id as userOTPVerification, so a listener that
        // starts both cannot tell them apart by id.
        getApi().userOTPVerificationWithPassword(email, otp, newPassword, verificationType).enqueue(new Callback<VerifyOtpModel>() {
            @Override
            public void onResponse(Call<VerifyOtpModel> call, Response<VerifyOtpModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_VERIFY_OTP, response.body());
            }

            @Override
            public void onFailure(Call<VerifyOtpModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_VERIFY_OTP, t.getMessage());
            }
        });
    }

    /**
     * @param email            is field of api.
     * @param verificationType is field of api.
     */
    public void resendOtp(String email, String verificationType) {
        getApi().resendOtp(email, verificationType).enqueue(new Callback<ResendOtpModel>() {
            @Override
            public void onResponse(Call<ResendOtpModel> call, Response<ResendOtpModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_RESEND_OTP, response.body());
            }

            @Override
            public void onFailure(Call<ResendOtpModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_RESEND_OTP, t.getMessage());
            }
        });
    }

    /**
     * Calls vehicle makers api.
     */
    public void getVehicleMakers() {
        getApi().getVehicleMakers().enqueue(new Callback<VehicleMakersModel>() {
            @Override
            public void onResponse(Call<VehicleMakersModel> call, Response<VehicleMakersModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_VEHICLE_MAKERS, response.body());
            }

            @Override
            public void onFailure(Call<VehicleMakersModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_VEHICLE_MAKERS, t.getMessage());
            }
        });
    }

    /**
     * @param makeId is field of api.
     */
    public void getVehicleModels(String makeId) {
        getApi().getVehicleModels(makeId).enqueue(new Callback<VehicleMakeModelsModel>() {
            @Override
            public void onResponse(Call<VehicleMakeModelsModel> call, Response<VehicleMakeModelsModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_VEHICLE_MODELS, response.body());
            }

            @Override
            public void onFailure(Call<VehicleMakeModelsModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_VEHICLE_MODELS, t.getMessage());
            }
        });
    }

    /**
     * @param latitude  is field of api.
     * @param longitude is field of api.
     * @param makeId    is field of api.
     * @param modelId   is field of api.
     */
    public void getAllServiceProviders(String latitude, String longitude, String makeId, String modelId) {
        getApi().getAllServiceProviders(latitude, longitude, makeId, modelId).enqueue(new Callback<ServiceProvidersModel>() {
            @Override
            public void onResponse(Call<ServiceProvidersModel> call, Response<ServiceProvidersModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_SERVICE_PROVIDERS, response.body());
            }

            @Override
            public void onFailure(Call<ServiceProvidersModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_SERVICE_PROVIDERS, t.getMessage());
            }
        });
    }

    /**
     * Calls get profile api with basic auth.
     */
    public void getProfileDetails(String username, String password) {
        getApi().getProfileDetails(AuthUtils.basic(username, password)).enqueue(new Callback<GetProfileInfoModel>() {
            @Override
            public void onResponse(Call<GetProfileInfoModel> call, Response<GetProfileInfoModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_GET_PROFILE, response.body());
            }

            @Override
            public void onFailure(Call<GetProfileInfoModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_GET_PROFILE, t.getMessage());
            }
        });
    }

    /**
     * @param username  is basic auth user name.
     * @param password  is basic auth password.
     * @param firstname is field of api.
     * @param mobile    is field of api.
     * @param latitude  is field of api.
     * @param longitude is field of api.
     * @param location   is field of api.
     * @param mobileCode is field of api.
     * @param image      is field of api.
     */
    public void updateProfile(String username, String password, String firstname, String mobile, String latitude, String longitude, String location,
                              String mobileCode, String image) {
        // The image is sent as a String here, while updateProfileWithImage sends a multipart file
        // part instead. Both report under ID_UPDATE_PROFILE.
        getApi().updateProfile(AuthUtils.basic(username, password), firstname, mobile, latitude, longitude, location, mobileCode, image).enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_UPDATE_PROFILE, response.body());
            }

            @Override
            public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_UPDATE_PROFILE, t.getMessage());
            }
        });
    }

    /**
     * Calls current order api with basic auth.
     */
    public void getCurrentOrder(String username, String password) {
        // Current and completed orders share OrderListModel, so ID_CURRENT_ORDER versus
        // ID_COMPLETED_ORDER is the only way a listener tells the two lists apart.
        getApi().getCurrentOrder(AuthUtils.basic(username, password)).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_CURRENT_ORDER, response.body());
            }

            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_CURRENT_ORDER, t.getMessage());
            }
        });
    }

    /**
     * Calls completed order api with basic auth.
     */
    public void getCompletedOrder(String username, String password) {
        getApi().getCompletedOrder(AuthUtils.basic(username, password)).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_COMPLETED_ORDER, response.body());
            }

            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_COMPLETED_ORDER, t.getMessage());
            }
        });
    }

    /**
     * @param washId is field of api.
     */
    public void cancelOrder(String username, String password, String washId) {
        getApi().cancelOrder(AuthUtils.basic(username, password), washId).enqueue(new Callback<CancelOrderModel>() {
            @Override
            public void onResponse(Call<CancelOrderModel> call, Response<CancelOrderModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_CANCEL_ORDER, response.body());
            }

            @Override
            public void onFailure(Call<CancelOrderModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_CANCEL_ORDER, t.getMessage());
            }
        });
    }

    /**
     * @param username  is basic auth user name.
     * @param password  is basic auth password.
     * @param firstname is field of api.
     * @param mobile    is field of api.
     * @param latitude  is field of api.
     * @param longitude is field of api.
     * @param location   is field of api.
     * @param mobileCode is field of api.
     * @param image      is field of api.
     */
    public void updateProfileWithImage(String username, String password, String firstname, String mobile, String latitude, String longitude, String location,
                                       String mobileCode, MultipartBody.Part image) {
        // Text fields are collected by key and turned into multipart parts, which are sent
        // alongside the image part.
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put(BaseArguments.ARG_FIRSTNAME, firstname);
        bodyMap.put(BaseArguments.ARG_MOBILE, mobile);
        bodyMap.put(BaseArguments.ARG_LATITUDE, latitude);
        bodyMap.put(BaseArguments.ARG_LONGITUDE, longitude);
        bodyMap.put(BaseArguments.ARG_LOCATION, location);
        bodyMap.put(BaseArguments.ARG_COUNTRY_CODE, mobileCode);

        getApi().updateProfileWithImage(AuthUtils.basic(username, password), RetrofitUtils.createMultipartRequest(bodyMap), image).enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_UPDATE_PROFILE, response.body());
            }

            @Override
            public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_UPDATE_PROFILE, t.getMessage());
            }
        });
    }

    /**
     * @param username is basic auth user name.
     * @param password is basic auth password.
     */
    public void orderPaymentProcess(String username, String password, String vendorId,
                                    String modelId, String distance, String carNumber,
                                    String orderDate, String price, String isPickupDrop,
                                    String latitude, String longitude, String pickupDropCharge,
                                    String pickupDropAddress, String cardName, String cardNumber,
                                    String cardType, String cardCvv, String expiryMonth, String expiryYear) {

        // Every value after the credentials is a String passed by position, so the order must
        // match the Rest method exactly. A swap still compiles but sends a value under the wrong
        // field.
        getApi().orderPaymentProcess(AuthUtils.basic(username, password), vendorId,
                modelId, distance, carNumber, orderDate, price, isPickupDrop, latitude, longitude,
                pickupDropCharge, pickupDropAddress,
                cardName, cardNumber, cardType, cardCvv, expiryMonth, expiryYear).enqueue(new Callback<PaymentModel>() {
            @Override
            public void onResponse(Call<PaymentModel> call, Response<PaymentModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_PAYMENT, response.body());
            }

            @Override
            public void onFailure(Call<PaymentModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_PAYMENT, t.getMessage());
            }
        });
    }

    /**
     * @param washId is field of api.
     * @param rating is field of api.
     * @param review is field of api.
     */
    public void rateAndReview(String username, String password, String washId, String rating,
                              String review) {
        // rating and review are passed on as Strings exactly as given, with no range or empty
        // check here.
        getApi().rateAndReview(AuthUtils.basic(username, password), washId, rating, review).enqueue(new Callback<ReviewRatingModel>() {
            @Override
            public void onResponse(Call<ReviewRatingModel> call, Response<ReviewRatingModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_RATE_REVIEW, response.body());
            }

            @Override
            public void onFailure(Call<ReviewRatingModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_RATE_REVIEW, t.getMessage());
            }
        });
    }

    /**
     * @param address is field of api.
     * @param key     is field of api.
     */
    public void getLatLngAddress(String address, String key) {
        // No credentials are sent; only the address and the key argument go with this request.
        getApi().getLatLngAddress(address, key).enqueue(new Callback<LatLngFromAddressModel>() {
            @Override
            public void onResponse(Call<LatLngFromAddressModel> call, Response<LatLngFromAddressModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_GET_LATLNG_ADDRESS, response.body());
            }

            @Override
            public void onFailure(Call<LatLngFromAddressModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_GET_LATLNG_ADDRESS, t.getMessage());
            }
        });
    }

    /**
     * @param providerId is field of api.
     */
    public void getProviderReviews(String username, String password, String providerId) {
        getApi().getProviderReviews(AuthUtils.basic(username, password), providerId).enqueue(new Callback<ProviderReviewsModel>() {
            @Override
            public void onResponse(Call<ProviderReviewsModel> call, Response<ProviderReviewsModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_PROVIDER_REVIEWS, response.body());
            }

            @Override
            public void onFailure(Call<ProviderReviewsModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_PROVIDER_REVIEWS, t.getMessage());
            }
        });
    }

    /**
     * Calls logout api with basic auth.
     */
    public void callLogoutService(String username, String password) {
        getApi().callLogoutService(AuthUtils.basic(username, password)).enqueue(new Callback<ResponseMessageModel>() {
            @Override
            public void onResponse(Call<ResponseMessageModel> call, Response<ResponseMessageModel> response) {
                // This class stores no credentials, so logging out here clears nothing locally.
                // Callers pass username and password on every request.
                apiHitListener.onSuccessResponse(ApiIds.ID_LOGOUT, response.body());
            }

            @Override
            public void onFailure(Call<ResponseMessageModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_LOGOUT, t.getMessage());
            }
        });
    }
    /**
     * @param pageId is field of api.
     */
    public void callCmsService(String pageId) {
        // Like login, signup, email, OTP and forgot-password calls, this one takes no username or
        // password.
        getApi().callCmsService(pageId).enqueue(new Callback<CmsPageModel>() {
            @Override
            public void onResponse(Call<CmsPageModel> call, Response<CmsPageModel> response) {
                apiHitListener.onSuccessResponse(ApiIds.ID_CMS, response.body());
            }

            @Override
            public void onFailure(Call<CmsPageModel> call, Throwable t) {
                apiHitListener.onFailResponse(ApiIds.ID_CMS, t.getMessage());
            }
        });
    }

}
