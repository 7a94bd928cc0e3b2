/*
 * Lets the signed-in user view and edit their profile: on creation it fetches the stored profile
 * using the saved email and password and fills the form, while a location service keeps the device
 * position in the "lat"/"lon" preferences. Tapping the address field opens a popup offering the
 * current position or a map pick; either path sends coordinates to an address lookup whose reply
 * fills the address field and may set the chosen-address coordinates. A picked photo is checked
 * for a png or jpg suffix, handed to a compression helper that calls back dataNotify, and
 * previewed. Save validates the form and sends the update, as a multipart upload when a photo was
 * chosen. Every server reply lands in onSuccessResponse keyed by request id, and the location
 * service is started in onStart and stopped in onStop.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.commonclasses.MyApplication;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.CompressPhotoWithOrientation;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.inteface.OnDataNotify;
import com.zenmevo.app.brcarwash.customer.model.GetProfileInfoModel;
import com.zenmevo.app.brcarwash.customer.model.LatLngFromAddressModel;
import com.zenmevo.app.brcarwash.customer.model.UpdateProfileModel;
import com.zenmevo.app.brcarwash.customer.pickImageWithPermission.ImagePickerUtil;
import com.zenmevo.app.brcarwash.customer.retrofilt.RetrofitUtils;
import com.zenmevo.app.brcarwash.customer.services.LocationServiceListner;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class UpdateProfileActivity extends BaseActivity implements View.OnClickListener, ApiHitListener, ImagePickerUtil.OnImagePickerListener, OnDataNotify, LocationServiceListner {

    private RestClient mRestClient;
    private static final String TAG = "UpdateProfileActivity";
    private TextInputLayout mTextInputName, mTextInputEmail, mTextInputMobile, mTextInputPassword,mTextInputLocation;
    private ImageView mImageProfile, mImagePick;
    private EditText mEditName, mEditEmail, mEditMobile, mEditPassword, mEditLocation;
    /**
     * Path of the photo to upload; null means no new photo was chosen, which makes updateProfile
     * use the call without an image part.
     */
    private String profile_photo = null;
    private Bitmap profileBitmap = null;
    private TextView mTextLocationFromMap,mTextCurrentLocation;
    private PopupWindow popupWindow;
    private ImageView mImageClose;
    /**
     * Lowercase suffixes matched against the lowercased picked path; on upload a ".png" path is
     * sent as png and any other accepted path as jpeg.
     */
    String pngPattern = ".png";
    String jpgPattern = ".jpg";
    String jpegPattern = ".jpeg";

    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private ImagePickerUtil imagePickerUtil;
    /**
     * Received from the location service in googleApiclientConnecte; onStart connects it and
     * onStop disconnects it, but only once it has been set.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    private LinearLayout mLinearSave, mLinearBack;
    private TextView mTextHeaderTitle;
    private GetProfileInfoModel.DataBean dataBean;
    private String mFormattedAddress;
    /**
     * Set only by the "current location" choice, so the lookup reply also copies its coordinates
     * into mAddressLatitude/mAddressLongitude; a map pick sets those itself before the lookup.
     */
    private boolean fromCurrentLocation = false;
    private Location mLocation;
    /**
     * Latest device coordinates reported through userLocationChange.
     */
    private double mCurrentLongitude = 0.0;
    private double mCurrentLatitude = 0.0;
    /**
     * Coordinates of the chosen address; 0 is treated as "none chosen", making updateProfile fall
     * back to the device position stored in preferences.
     */
    private double mAddressLatitude = 0.0;
    private double mAddressLongitude = 0.0;
    /**
     * Request code that separates a map pick result from the image picker's camera and gallery
     * results in onActivityResult.
     */
    private static final int LOCATION_REQUEST = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        findViews();
        // The application object caches the last known location; when it has none, this activity
        // registers as listener so userLocationChange runs once the service reports, and the
        // service is started only if not already running.
        mLocation = ((MyApplication) getApplication()).mLocation;
        if (mLocation == null) {
            ((MyApplication) getApplication()).setLocationServiceListner(UpdateProfileActivity.this);
            if (!isMyServiceRunning()) {
                startService(new Intent(UpdateProfileActivity.this, Locationservice.class));
            }
        } else {
            // A cached location is written to the "lat"/"lon" preferences at once.
            userLocationChange(mLocation);
        }

        // Runs on every creation; the reply arrives as ID_GET_PROFILE and fills the form through
        // setProfileInfo.
        getProfileDetails();
    }

    private void findViews() {
        // The RestClient is created here, so findViews must run before any network call such as
        // getProfileDetails.
        mRestClient = new RestClient(this);
        mTextInputName = (TextInputLayout) findViewById(R.id.mTextInputName);
        mTextInputLocation = (TextInputLayout) findViewById(R.id.mTextInputLocation);
        mTextInputEmail = (TextInputLayout) findViewById(R.id.mTextInputEmail);
        mTextInputMobile = (TextInputLayout) findViewById(R.id.mTextInputMobile);
        mTextInputPassword = (TextInputLayout) findViewById(R.id.mTextInputPassword);


        mImageProfile = (ImageView) findViewById(R.id.mImageProfile);

        mImagePick = (ImageView) findViewById(R.id.mImagePick);
        mImagePick.setOnClickListener(this);

        mEditName = (EditText) findViewById(R.id.mEditName);
        mEditLocation = (EditText) findViewById(R.id.mEditLocation);
        // A tap on the address field opens the address-source popup.
        mEditLocation.setOnClickListener(this);
        mEditEmail = (EditText) findViewById(R.id.mEditEmail);
        mEditMobile = (EditText) findViewById(R.id.mEditMobile);
        mEditPassword = (EditText) findViewById(R.id.mEditPassword);

        mLinearSave = (LinearLayout) findViewById(R.id.mLinearSave);
        mLinearSave.setOnClickListener(this);

        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.edit_profile);

        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
            case R.id.mImagePick:
                pickImage();
                break;
            case R.id.mLinearSave:
                // All form fields are validated first; a rejected photo then blocks the save even
                // when the fields are valid.
                if (checkValidation()) {
                    // "NV" marks a picked file that is not a png/jpg image
                    if (profile_photo != null && profile_photo.equals("NV")) {
                        showToast(getResources().getString((R.string.please_select_profile_image)));
                        return;
                    }
                    updateProfile(profile_photo);
                }
                break;
            case R.id.mEditLocation:
                // A popup is only created when none is showing, so repeated taps do not stack
                // popups; a new one replaces the stored reference.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popUpAddressType();
                    }
                } else {
                    popUpAddressType();
                }

                break;
            // These three ids exist only in the popup layout, and their listeners are set in
            // popUpAddressType, so popupWindow is already assigned when they arrive.
            case R.id.iv_popup_close:
                popupWindow.dismiss();
                break;

            case R.id.tv_currentLocation:
                fromCurrentLocation = true;
                // Builds a "lat,lon" string from the preferences written by userLocationChange,
                // for example "12.97" and "77.59" give "12.97,77.59".
                getLatLngAddress(AppPrefs.getStringKeyvaluePrefs(getApplicationContext(), "lat") + "," + AppPrefs.getStringKeyvaluePrefs(getApplicationContext(), "lon"));
                popupWindow.dismiss();
                break;

            case R.id.tv_location_fromMap:
                // The picked position comes back through onActivityResult under LOCATION_REQUEST.
                Intent intent = new Intent(UpdateProfileActivity.this,ProviderLocationMapActivity.class);
                startActivityForResult(intent,LOCATION_REQUEST);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getLatLngAddress(String latlng) {
        // Offline, a dialog is shown and the address field and coordinates stay unchanged; online,
        // the reply arrives as ID_GET_LATLNG_ADDRESS.
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            mRestClient.callback(this).
                    getLatLngAddress(latlng, getString(R.string.map_key));
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    public boolean isMyServiceRunning() {
        // Scans running services for the class name built from this package plus
        // ".services.Locationservice" and returns true on the first match, false when none
        // matches.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((getPackageName() + ".services.Locationservice").equals(service.service.getClassName())) {
                Log.e("Update Profile", "isMyServiceRunning =MY servicunnin ");
                return true;
            }
        }
        return false;
    }


    public void pickImage() {
        // A new picker is made per pick; onActivityResult forwards camera and gallery results to
        // this same instance.
        imagePickerUtil = new ImagePickerUtil(UpdateProfileActivity.this);
        imagePickerUtil.pickImage(UpdateProfileActivity.this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map result is handled first and returns, so the image request codes are only checked
        // for other requests.
        if (requestCode==LOCATION_REQUEST) {
            if (resultCode==RESULT_OK){
                try {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Extras are turned into strings and parsed; a missing or non-numeric value
                    // throws inside the try and is only logged.
                    String latitude = String.valueOf(data.getExtras().get("PROVIDER_LATITUDE"));
                    String longitude = String.valueOf(data.getExtras().get("PROVIDER_LONGITUDE"));
                    mAddressLatitude = Double.parseDouble(latitude);
                    mAddressLongitude = Double.parseDouble(longitude);
                    String latLng = latitude + "," + longitude;
                    // The coordinates are stored before the lookup, so the reply only needs to
                    // fill in the formatted address text.
                    getLatLngAddress(latLng);
                } catch (Exception e) {
                    Log.e(TAG, "onResume: " + e);
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
            return;

        }
        switch (requestCode) {
            case ImagePickerUtil.REQUEST_CAMERA:
                imagePickerUtil.onActivityResult(requestCode, resultCode, data);
                break;
            case ImagePickerUtil.REQUEST_GALLERY:
                imagePickerUtil.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onImagePickerSuccess(String imgPath, boolean flag) {
        if (imgPath != null) {
            // The check ignores case: "IMG_01.JPG" becomes "img_01.jpg" and passes, while
            // "photo.gif" sets the rejection marker and stops here.
            String extension = imgPath.toLowerCase(Locale.ROOT);
            if (extension.endsWith(pngPattern) || extension.endsWith(jpgPattern) || extension.endsWith(jpegPattern)) {
                profile_photo = imgPath;
            } else {
                profile_photo = "NV";
                showToast(getString(R.string.please_select_jpg_and_png));
                return;
            }

            Uri profileImgUri = Uri.fromFile(new File(imgPath));
            CompressPhotoWithOrientation compressPhotoWithOrientation = new CompressPhotoWithOrientation();
            // This activity is passed both as context and as the listener; dataNotify then
            // replaces profile_photo with the path it receives.
            compressPhotoWithOrientation.compressYourImage(this, UpdateProfileActivity.this, profileImgUri);
        }

    }

    @Override
    public void dataNotify(Object data, Object type) {
        // Only string payloads are used and the type argument is ignored.
        if (data instanceof String) {
            String imgPath = (String) data;
            if (imgPath == null) {
                return;
            }

            profile_photo = imgPath;

            Uri uri = Uri.fromFile(new File(profile_photo));

            try {
                // If decoding throws, profileBitmap keeps its earlier value, so with no earlier
                // bitmap the default user image is shown.
                profileBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (profileBitmap == null) {
                mImageProfile.setImageResource(R.drawable.user);
            } else {
                mImageProfile.setImageBitmap(profileBitmap);

            }

        }
    }


    @Override
    public void onImagePickerFailure(String errorMessage) {
        displayErrorDialog(getResources().getString(R.string.error), errorMessage);
    }

    private void getProfileDetails() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // Stored login credentials identify the account for the fetch.
            String email = AppPrefs.getLoginUserData(this).getEmail();
            String password = AppPrefs.getLoginUserData(this).getPassword();

            mRestClient.callback(this).getProfileDetails(email, password);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private void updateProfile(String profilePic) {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // Email is taken from the form; the password always comes from the stored login data.
            String email = mEditEmail.getText().toString();
            String password = AppPrefs.getLoginUserData(this).getPassword();
            String username = mEditName.getText().toString().trim();
            String mobile = mEditMobile.getText().toString().trim();
            String address = mEditLocation.getText().toString();
            // The chosen address's coordinates, or the device's own while no address was chosen
            String lat = mAddressLatitude != 0 ? String.valueOf(mAddressLatitude) : AppPrefs.getStringKeyvaluePrefs(this,"lat");
            String longitude = mAddressLongitude != 0 ? String.valueOf(mAddressLongitude) : AppPrefs.getStringKeyvaluePrefs(this,"lon");
            // The country dialling code comes from the login data, not from the form.
            String mobile_code = AppPrefs.getLoginUserData(this).getCountry_mobile_code();

            // Without a chosen photo the plain update call is used and profilePic is passed as
            // null.
            if (profilePic == null) {
                mRestClient.callback(this).
                        updateProfile(email, password, username, mobile,lat,longitude,address,mobile_code, profilePic);
            } else {
                mRestClient.callback(this).
                        updateProfileWithImage(
                                email,
                                password,
                                username,
                                mobile,
                                lat,
                                longitude,
                                address,
                                mobile_code,
                                RetrofitUtils.createFilePart("profile_pic", profilePic, profilePic.toLowerCase(Locale.ROOT).endsWith(pngPattern)
                                        ? RetrofitUtils.MEDIA_TYPE_IMAGE_PNG : RetrofitUtils.MEDIA_TYPE_IMAGE_JPEG));
            }

        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private boolean checkValidation() {
        // Each check only clears the flag and never returns early, so all three validators run
        // even after one fails.
        boolean isValid = RegexValidations.isValidName(mEditName);
        if (!RegexValidations.hasText(mEditLocation))
            isValid = false;
        if (!RegexValidations.isPhoneNumber(mEditMobile, true))
            isValid = false;
        return isValid;
    }

    private void setProfileInfo(GetProfileInfoModel.DataBean data) {
        mEditEmail.setText(data.getEmail());
        mEditName.setText(data.getName());
        mEditLocation.setText(data.getAddress());
        mEditMobile.setText(data.getPhone());
        // A null or empty image URL shows the placeholder directly; otherwise Picasso shows it
        // while loading the remote image.
        if (data.getImage() != null && !data.getImage().equals("")) {
            Picasso
                    .with(this)
                    .load(data.getImage())
                    .placeholder(R.mipmap.no_image_mid)
                    .into(mImageProfile);
        } else {
            mImageProfile.setImageResource(R.mipmap.no_image_mid);
        }

    }

    @Override
    public void onSuccessResponse(int requestId, Object object) {
        // The progress bar is dismissed for every reply, whichever request it answers.
        dismissProgressBar();
        if (requestId == ApiIds.ID_UPDATE_PROFILE) {

            UpdateProfileModel updateProfileModel = (UpdateProfileModel) object;
            if (updateProfileModel != null) {
                // A code of 0 marks success in both profile replies; any other code shows the
                // server message and keeps the user here.
                if (updateProfileModel.getCode() == 0) {
                    Toast.makeText(this, updateProfileModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // The returned image and first name are saved to preferences before moving to
                    // MainActivity.
                    AppPrefs.setStringKeyvaluePrefs(this, "updated_photo", updateProfileModel.getData().getImage());
                    AppPrefs.setStringKeyvaluePrefs(this, "username", updateProfileModel.getData().getFirstname());
                    startActivity(this, MainActivity.class);

                } else {
                    Toast.makeText(this, updateProfileModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestId == ApiIds.ID_GET_PROFILE) {
            GetProfileInfoModel profileInfoModel = (GetProfileInfoModel) object;
            if (profileInfoModel != null) {
                if (profileInfoModel.getCode() == 0) {
                    dataBean = profileInfoModel.getData();
                    setProfileInfo(profileInfoModel.getData());
                } else {
                    Toast.makeText(this, profileInfoModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestId == ApiIds.ID_GET_LATLNG_ADDRESS) {
            dismissProgressBar();
            LatLngFromAddressModel latLngFromAddressModel = (LatLngFromAddressModel) object;
            if (latLngFromAddressModel != null) {
                // Status is compared ignoring case, and only the first result is read for
                // coordinates and address.
                if (latLngFromAddressModel.getStatus().equalsIgnoreCase("ok")) {
                    if (fromCurrentLocation) {
                        // The flag is cleared after one use, so a later map pick does not
                        // overwrite its own coordinates.
                        fromCurrentLocation = false;
                        mAddressLatitude = latLngFromAddressModel.getResults().get(0).getGeometry().getLocation().getLat();
                        mAddressLongitude = latLngFromAddressModel.getResults().get(0).getGeometry().getLocation().getLng();
                    }
                    mFormattedAddress = latLngFromAddressModel.getResults().get(0).getFormatted_address();
                    mEditLocation.setText(mFormattedAddress);
                } else {
                    // A failed or empty lookup resets the chosen coordinates to 0, so a save falls
                    // back to the device position while the address text stays as it was.
                    dismissProgressBar();
                    mAddressLatitude = 0;
                    mAddressLongitude = 0;
                }
            } else {
                dismissProgressBar();
                mAddressLatitude = 0;
                mAddressLongitude = 0;
            }
        }
    }

    @Override
    public void onFailResponse(int requestId, String errorMessage) {
        // One error dialog serves all request ids.
        dismissProgressBar();
        displayErrorDialog("Error", errorMessage);
    }

    public void popUpAddressType() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup is sized to its content and dropped below the address field, shifted 70 pixels
        // right and 20 pixels up.
        View popupView = layoutInflater.inflate(R.layout.dialog_address_type, null);
        popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(mEditLocation, 70, -20);

        mTextCurrentLocation = (TextView) popupView.findViewById(R.id.tv_currentLocation);
        mTextLocationFromMap = (TextView) popupView.findViewById(R.id.tv_location_fromMap);
        mImageClose = (ImageView) popupView.findViewById(R.id.iv_popup_close);
        // Close, current location and map pick clicks all route into onClick.
        mImageClose.setOnClickListener(this);

        mTextCurrentLocation.setOnClickListener(this);
        mTextLocationFromMap.setOnClickListener(this);
    }

    @Override
    public void userLocationChange(Location mLocation) {
        // Null locations are ignored; valid ones are written as strings to "lat"/"lon", which
        // getLatLngAddress and updateProfile read.
        if (mLocation != null) {
            mCurrentLatitude = mLocation.getLatitude();
            mCurrentLongitude = mLocation.getLongitude();
            AppPrefs.setStringKeyvaluePrefs(UpdateProfileActivity.this, "lat", String.valueOf(mCurrentLatitude));
            AppPrefs.setStringKeyvaluePrefs(UpdateProfileActivity.this, "lon", String.valueOf(mCurrentLongitude));
        }
    }

    @Override
    public void googleApiclientConnecte(GoogleApiClient mGoogleApiClient, LocationRequest mLocationRequest) {
        // Stores the client and request handed over by the location service so onStart and onStop
        // can connect and disconnect the client.
        this.locationRequest = mLocationRequest;
        this.mGoogleApiClient = mGoogleApiClient;
        setGoogleApiClient(mGoogleApiClient);
        setLocationRequest(mLocationRequest);
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.mGoogleApiClient = googleApiClient;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client stays null until the service reports it, so the first start skips connect.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        // onStop stops Locationservice, so coming back starts it again
        if (!isMyServiceRunning()) {
            startService(new Intent(UpdateProfileActivity.this, Locationservice.class));
        }
    }

    @Override
    public void onStop() {

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // The service is stopped whenever the activity leaves the screen, which pauses position
        // updates into preferences until onStart.
        stopService(new Intent(UpdateProfileActivity.this, Locationservice.class));
        super.onStop();
    }
}
