/*
 * Declares the Retrofit endpoint contract for the customer app's backend. Each method maps to a
 * path relative to the client's base URL, except the geocoding call, which uses an absolute URL.
 * Retrofit generates the implementation, and calling a method only builds a Call that does nothing
 * until it is executed or enqueued. Form-encoded POSTs send each @Field as a name=value pair, and
 * GETs carry @Query or @Path values. Authenticated endpoints take the complete Authorization
 * header value as a plain string parameter.
 */
package com.zenmevo.app.brcarwash.customer.retrofilt;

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

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Rest {

    /**
     * Registers a new account, sending the device id, token and type as form fields alongside the
     * profile data.
     */
    @FormUrlEncoded
    @POST("user_registration")
    Call<SignupModel> userRegistration(@Field("firstname") String firstname,
                                       @Field("email") String email,
                                       @Field("password") String password,
                                       @Field("mobileno") String mobileno,
                                       @Field("device_id") String deviceId,
                                       @Field("device_token") String deviceToken,
                                       @Field("device_type") String deviceType);


    /**
     * Logs in by email and password; loginfrom and device_type are passed through unchanged, so
     * the server defines their allowed values.
     */
    @FormUrlEncoded
    @POST("userLogin")
    Call<LoginModel> loginUser(@Field("email") String email,
                               @Field("password") String password,
                               @Field("device_id") String deviceId,
                               @Field("device_token") String deviceToken,
                               @Field("loginfrom") String loginFrom,
                               @Field("device_type") String deviceType);

    /**
     * Sends only the email and, like the other pre-login calls, carries no Authorization header.
     */
    @FormUrlEncoded
    @POST("forgotpassword")
    Call<ForgotPasswordModel> userForgotPassword(@Field("email") String emailId);

    /**
     * EmailVerificationActivity posts the entered email here and reads the result code before
     * opening the OTP screen.
     */
    @FormUrlEncoded
    @POST("newuser")
    Call<EmailVerificationModel> userEmailVerification(@Field("email") String emailId);

    /**
     * This method and the next both post to verifyotp; type tells the server which flow the OTP
     * belongs to, and this variant sends no password.
     */
    @FormUrlEncoded
    @POST("verifyotp")
    Call<VerifyOtpModel> userOTPVerification(@Field("email") String emailId,
                                             @Field("otp") String otp,
                                             @Field("type") String type);

    /**
     * Same endpoint as above plus a password field; ChangePasswordActivity calls the RestClient
     * method of the same name with type "F" to set a new password along with the OTP.
     */
    @FormUrlEncoded
    @POST("verifyotp")
    Call<VerifyOtpModel> userOTPVerificationWithPassword(@Field("email") String emailId,
                                             @Field("otp") String otp,
                                             @Field("type") String type,
                                                         @Field("password") String password);

    /**
     * Coordinates and the vehicle make and model ids are all sent as strings, so the caller must
     * format the numbers itself.
     */
    @FormUrlEncoded
    @POST("viewprovidersonmap")
    Call<ServiceProvidersModel> getAllServiceProviders(@Field("latitude") String lat,
                                                       @Field("longitude") String lng,
                                                       @Field("make_id") String make_id,
                                                       @Field("model_id") String model_id);


    /**
     * Logout is a GET that carries only the Authorization header.
     */
    @GET("logout")
    Call<ResponseMessageModel> callLogoutService(@Header("Authorization") String authorization);

    /**
     * Sends only the new password with the Authorization header; the request has no old-password
     * field.
     */
    @FormUrlEncoded
    @POST("update_password")
    Call<ChangePasswordModel> userChangePassword(@Header("Authorization") String authorization,
                                                 @Field("password") String new_password);

    /**
     * Form-encoded profile update in which the picture travels as a string field;
     * updateProfileWithImage below uploads an actual file.
     */
    @FormUrlEncoded
    @POST("updateprofile")
    Call<UpdateProfileModel> updateProfile(@Header("Authorization") String authorization,
                                           @Field("firstname") String name,
                                           @Field("mobileno") String phone,
                                           @Field("latitude") String lat,
                                           @Field("longitude") String lng,
                                           @Field("location") String location,
                                           @Field("mobile_code") String country_code,
                                           @Field("profile_pic") String picture);

    /**
     * Multipart variant of the same endpoint: each map entry becomes a named part and
     * profile_image is added as a file part, so that part must already carry its form name.
     */
    @Multipart
    @POST("updateprofile")
    Call<UpdateProfileModel> updateProfileWithImage(@Header("Authorization") String authorization,
                                                @PartMap HashMap<String, RequestBody> params,
                                                @Part MultipartBody.Part profile_image);

    /**
     * Fetches a content page selected by the page_id query parameter.
     */
    @GET("cms_page")
    Call<CmsPageModel> callCmsService(@Query("page_id") String pageId);


    /**
     * Absolute URL, so Retrofit ignores the base URL for this call; latlng and key are appended as
     * query parameters, and the caller supplies the key.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json?")
    Call<LatLngFromAddressModel> getLatLngAddress(@Query("latlng") String latlng,
                           @Query("key") String key);

    /**
     * Requests a fresh OTP for the email; type selects the flow, as in the verifyotp calls.
     */
    @FormUrlEncoded
    @POST("resendotp")
    Call<ResendOtpModel> resendOtp(@Field("email") String emailId, @Field("type") String type);

    @GET("get_make_list")
    Call<VehicleMakersModel> getVehicleMakers();

    /**
     * The make id is substituted into the URL path and is not sent as a field.
     */
    @GET("get_model_list_by_make/{makeid}")
    Call<VehicleMakeModelsModel> getVehicleModels(@Path("makeid") String make_id);


    /**
     * Places an order in a single form POST carrying the booking, pricing and card details; the
     * response holds PaymentModel.DataBean, the type AfterPaymentActivity renders.
     */
    @FormUrlEncoded
    @POST("order")
    Call<PaymentModel> orderPaymentProcess(@Header("Authorization") String authorization,
                                           @Field("vendor_id") String vendor_id,
                                           @Field("model_id") String model_id,
                                           @Field("distance") String distance,
                                           @Field("car_number") String car_number,
                                           @Field("order_date") String order_date,
                                           @Field("price") String price,
                                           @Field("is_pickup_drop") String is_pickup_drop,
                                           @Field("latitude") String latitude,
                                           @Field("longitude") String longitude,
                                           @Field("pickup_drop_charge") String pickup_drop_charge,
                                           @Field("pickup_drop_address") String pickup_drop_address,
                                           @Field("card_name") String card_name,
                                           @Field("card_number") String card_number,
                                           @Field("card_type") String card_type,
                                           @Field("card_csv") String card_csv,
                                           @Field("expiry_month") String expiry_month,
                                           @Field("expiry_year") String expiry_year);

    /**
     * Current and completed orders share OrderListModel, and only the path differs between the two
     * calls.
     */
    @GET("get_current_order")
    Call<OrderListModel> getCurrentOrder(@Header("Authorization") String authorization);

    @GET("get_completed_order")
    Call<OrderListModel> getCompletedOrder(@Header("Authorization") String authorization);

    /**
     * Cancellation is an authenticated GET with the wash id in the path.
     */
    @GET("cancel_order/{wash_id}")
    Call<CancelOrderModel> cancelOrder(@Header("Authorization") String authorization,
                                       @Path("wash_id") String wash_id);

    @GET("get_profile_info")
    Call<GetProfileInfoModel> getProfileDetails(@Header("Authorization") String authorization);

    /**
     * Submits a rating and review text for one wash, identified by wash_id.
     */
    @FormUrlEncoded
    @POST("rating_review")
    Call<ReviewRatingModel> rateAndReview(@Header("Authorization") String authorization,
                                          @Field("wash_id") String wash_id,
                                          @Field("rating") String rating,
                                          @Field("review") String review);


    /**
     * Reviews for one provider, selected by the provider id in the path.
     */
    @GET("get_review_by_provider/{provider_id}")
    Call<ProviderReviewsModel> getProviderReviews(@Header("Authorization") String authorization,
                                                  @Path("provider_id") String provider_id);
}
