/*
 * Shows a map centred on the device's location and lets the user set a search address, a vehicle
 * maker and model from server lists, and a date and time, then fetches service providers near that
 * address and drops a pin for each. Tapping a provider pin opens a detail dialog that copies the
 * chosen model, date, time and address into the provider object and passes it to
 * ServiceDetailActivity. The device coordinates travel through the "lat" and "lon" preference
 * keys, written by userLocationChange and read back by getLocation and setCurrentMarker. The
 * address coordinates are kept apart and are what the provider search uses. Every server request
 * goes through mRestClient with this fragment as callback, and each reply is routed by its ApiIds
 * value in onSuccessResponse or reported in onFailResponse.
 */
package com.zenmevo.app.brcarwash.customer.ui.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseFragment;
import com.zenmevo.app.brcarwash.customer.commonclasses.MyApplication;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.LatLngFromAddressModel;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.zenmevo.app.brcarwash.customer.model.VehicleMakeModelsModel;
import com.zenmevo.app.brcarwash.customer.model.VehicleMakersModel;
import com.zenmevo.app.brcarwash.customer.services.LocationServiceListner;
import com.zenmevo.app.brcarwash.customer.services.Locationservice;
import com.zenmevo.app.brcarwash.customer.ui.activities.ServiceDetailActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.MakersListAdapter;
import com.zenmevo.app.brcarwash.customer.ui.adapter.ModelsListAdapter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance receives the map-ready callback, clicks from its own views and from the list
 * adapters, REST replies, location updates and both picker results, so all shared state lives in
 * the fields below.
 */
public class HomeMapFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, ApiHitListener, LocationServiceListner, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = HomeMapFragment.class.getSimpleName();
    /**
     * Matched in onActivityResult to pick out the Places autocomplete result.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 1;
    String curentdate;
    private String notificationType;
    private RecyclerView mRecyclerMakeModel;
    private GoogleMap mMap;
    /**
     * The current-location pin; setCurrentMarker removes the old one before adding a new one, so
     * at most one exists through that path.
     */
    private Marker marker;
    /**
     * This client and the request below are only set when googleApiclientConnecte is called; until
     * then onStart and onStop skip the connect and disconnect calls.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    private LinearLayout mLinearFindProvider;
    private LinearLayout mRelativeModels;
    private LinearLayout mRelativeMakers;
    private RelativeLayout mRelativeDateTime;
    private EditText mEditSearchLocation;
    private TextView mTextDateTime, mTextMakerName, mTextModelName;
    private RestClient mRestClient;
    /**
     * Rebuilt from scratch on each successful provider reply, then handed to setMapMarkers.
     */
    private ArrayList<ServiceProvidersModel.DataBean.ProviderBean> mServiceProvidersList;
    private ArrayList<VehicleMakersModel.DataBean> mMakersList;
    private ArrayList<VehicleMakeModelsModel.DataBean> mModelsList;
    /**
     * The first dialog shows one provider's details; the second is shared by the maker and model
     * lists, so only the most recent list dialog can be dismissed by an item click.
     */
    private Dialog alertDialogVehicleDetail, dialog;
    /**
     * Default zoom for setMapCamera, also used by setMapMarkers when the nearest provider is
     * between 2000 and 4000 metres away.
     */
    private int zoomLevel = 14;
    /**
     * Both stay null until picked from the list dialogs; the find-provider click refuses to search
     * while either is null.
     */
    private String makerId = null, modelId = null;
    private Location mLocation;
    /**
     * Device coordinates, mirrored into the "lat" and "lon" preferences.
     */
    private double mCurrentLongitude = 0.0;
    private double mCurrentLatitude = 0.0;
    /**
     * Coordinates sent with the provider search, taken from the device position or from a place
     * picked in autocomplete; 0.0 latitude is treated as unknown, which makes the find-provider
     * click reload the device position instead of searching.
     */
    private double mAddressLatitude = 0.0;
    private double mAddressLongitude = 0.0;
    private String mFormattedAddress;
    private DatePickerDialog dpd;
    private TimePickerDialog tpd;
    /**
     * The date is stored as day-month-year without zero padding and the time as "hh:mm a";
     * formatDate joins and parses the two.
     */
    private String selected_date = null;
    private String selected_time = null;
    /**
     * Set in openDatePicker and read in openTimePicker, so a date must be picked before the time
     * picker can open.
     */
    private Calendar calendar;

    String km_approx = "0";
    MakersListAdapter mMakersAdapter;
    ModelsListAdapter mModelsAdapter;

    public HomeMapFragment() {
        // Required empty public constructor
    }

    /**
     * The notification type is written straight to the field, while the arguments bundle stays
     * empty.
     */
    public static HomeMapFragment newInstance(String notificationType) {
        final Bundle arguments = new Bundle();
        final HomeMapFragment fragment = new HomeMapFragment();
        fragment.setArguments(arguments);
        fragment.notificationType = notificationType;
        return fragment;
    }

    /**
     * The order matters: findViews creates mRestClient, and getLocation fills the current
     * coordinates, before getCurrentAddress builds its request from them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_map, container, false);
        findViews(view);
        initMap();
        getLocation();
        getCurrentAddress();

        Calendar newcal = Calendar.getInstance();
        System.out.println("Current time => " + newcal.getTime());

        // Produces a zero-padded day-month-year string for today.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        curentdate = df.format(newcal.getTime());
        System.out.println("Current time => " + curentdate);


        return view;
    }

    /**
     * Registers this fragment for location updates and either reuses the location the application
     * already holds or starts the location service when it is not yet running. It then reads the
     * coordinates back from preferences, so a location just passed through userLocationChange is
     * picked up at once. The address coordinates are then reset to the device position, which
     * drops any place picked earlier.
     */
    private void getLocation() {
        ((MyApplication) getActivity().getApplication()).setLocationServiceListner(this);
        mLocation = ((MyApplication) getActivity().getApplication()).mLocation;
        if (mLocation == null) {
            ((MyApplication) getActivity().getApplication()).setLocationServiceListner(this);
            if (!isMyServiceRunning()) {
                getActivity().startService(new Intent(getActivity(), Locationservice.class));
                Log.e(TAG, "onRunning: ");
            }
        } else {
            // Goes through the same path as a live update, which stores the coordinates in
            // preferences and moves the pin if the map is ready.
            userLocationChange(mLocation);
        }
        mCurrentLatitude = Double.parseDouble(AppPrefs.getStringKeyvaluePrefs(getActivity(), "lat"));
        mCurrentLongitude = Double.parseDouble(AppPrefs.getStringKeyvaluePrefs(getActivity(), "lon"));
        mAddressLatitude = mCurrentLatitude;
        mAddressLongitude = mCurrentLongitude;
    }

    /**
     * Requests a readable address for the current coordinates; a successful reply fills the search
     * field, and a failed one zeroes the address coordinates.
     */
    private void getCurrentAddress() {
        if (ConnectionDetector.isNetAvail(getActivity())) {
            // Builds a "latitude,longitude" string such as "12.5,77.25". The reply arrives in
            // onSuccessResponse under ID_GET_LATLNG_ADDRESS.
            String coordinates = String.valueOf(mCurrentLatitude) + "," + String.valueOf(mCurrentLongitude);
            // The progress bar stays up until onSuccessResponse or onFailResponse dismisses it.
            displayProgressBar(false);
            mRestClient.callback(this).getLatLngAddress(coordinates, getString(R.string.map_key));
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /**
     * Picker dialogs still held by the activity's fragment manager are found by the same tags used
     * when they were shown and get this fragment as listener again, so their results reach
     * onDateSet and onTimeSet.
     */
    @Override
    public void onResume() {
        super.onResume();
        dpd = (DatePickerDialog) getActivity().getFragmentManager().findFragmentByTag("Datepickerdialog");
        tpd = (TimePickerDialog) getActivity().getFragmentManager().findFragmentByTag("Timepickerdialog");

        if (tpd != null) {
            tpd.setOnTimeSetListener(this);
        }
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }

    /**
     * Creates the REST client and wires every clickable view to onClick; the search field opens
     * Places autocomplete on tap rather than being typed into.
     */
    private void findViews(View mView) {
        mRestClient = new RestClient(getActivity());
        mRelativeModels = mView.findViewById(R.id.mRelativeModels);
        mRelativeMakers = mView.findViewById(R.id.mRelativeMakers);
        mRelativeDateTime = mView.findViewById(R.id.mRelativeDateTime);
        mRelativeDateTime.setOnClickListener(this);
        mRelativeMakers.setOnClickListener(this);
        mRelativeModels.setOnClickListener(this);
        mEditSearchLocation = mView.findViewById(R.id.mEditSearchLocation);
        mEditSearchLocation.setOnClickListener(this);
        mTextDateTime = mView.findViewById(R.id.mTextDateTime);
        mTextMakerName = mView.findViewById(R.id.mTextMakerName);
        mTextModelName = mView.findViewById(R.id.mTextModelName);
        mLinearFindProvider = mView.findViewById(R.id.mLinearFindProvider);
        mLinearFindProvider.setOnClickListener(this);
    }

    /**
     * The map arrives asynchronously in onMapReady, so mMap stays null until then and the location
     * code checks it before drawing.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mMap = googleMap;
            // The info window adapter doubles as the tap handler for pins, since it runs whenever
            // a pin is tapped.
            mMap.setInfoWindowAdapter(infoWindowAdapter);
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setCompassEnabled(true);
            setCurrentMarker();
        }
    }

    /**
     * Animates to the given point at zoomLevel; callers must only use it once mMap is set.
     */
    private void setMapCamera(LatLng latLng) {
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        mMap.animateCamera(center);
    }

    /**
     * Rebuilds the current-location pin from the stored preferences rather than the fields, so it
     * reflects the last location written by userLocationChange.
     */
    private void setCurrentMarker() {
        if (marker != null) marker.remove();
        LatLng latlng = new LatLng(Double.parseDouble(AppPrefs.getStringKeyvaluePrefs(getActivity(), "lat")),
                Double.parseDouble(AppPrefs.getStringKeyvaluePrefs(getActivity(), "lon")));
        marker = mMap.addMarker(new MarkerOptions().position(latlng).draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location_pin)));
        setMapCamera(latlng);
    }

    /**
     * Provider pins carry their provider object as tag and open the detail dialog; the
     * current-location pin has no tag and only gets its title set. Both methods return null, which
     * leaves the drawing of the window to the map's default.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // The tag is set in setMapMarkers; only provider pins have one.
            ServiceProvidersModel.DataBean.ProviderBean provider = (ServiceProvidersModel.DataBean.ProviderBean) marker.getTag();
            if (provider != null) {
                LatLng latlng = marker.getPosition();
                setMapCamera(latlng);
                openVehicleDetailDialog(provider);
            } else {
                marker.setTitle(getResources().getString(R.string.your_current_location));
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Builds and shows the provider dialog, then writes the search details into the same provider
     * object, so the object sent on Proceed carries the model, order time, address text and
     * address coordinates current at the moment the pin was tapped.
     */
    private void openVehicleDetailDialog(final ServiceProvidersModel.DataBean.ProviderBean providerData) {
        alertDialogVehicleDetail = new Dialog(getActivity());
        alertDialogVehicleDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogVehicleDetail.setContentView(R.layout.dialog_vehicle_detail);
        alertDialogVehicleDetail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogVehicleDetail.show();

        TextView mTextProviderName = alertDialogVehicleDetail.findViewById(R.id.mTextProviderName);
        TextView mTextProviderAddress = alertDialogVehicleDetail.findViewById(R.id.mTextProviderAddress);
        TextView mTextServiceCharge = alertDialogVehicleDetail.findViewById(R.id.mTextServiceCharge);
        TextView mTextDescription = alertDialogVehicleDetail.findViewById(R.id.mTextDiscription);
        final TextView mTextDistance = alertDialogVehicleDetail.findViewById(R.id.mTextDistance);
        final Button mButtonProceed = alertDialogVehicleDetail.findViewById(R.id.mButtonProceed);
        final ImageView mImageProvider = alertDialogVehicleDetail.findViewById(R.id.mImageProvider);

        // An empty or null image URL shows the placeholder directly instead of starting a load.
        if (providerData.getImage() != null && !providerData.getImage().equals("")) {
            Picasso.with(getActivity())
                    .load(providerData.getImage())
                    .placeholder(R.mipmap.no_image_mid)
                    .into(mImageProvider);
        } else {
            mImageProvider.setImageResource(R.mipmap.no_image_mid);
        }

        // Distances are in metres. Above 1000 they are shown rounded to whole kilometres, so 1500
        // becomes 1.5, rounds to 2 and reads "2 KM"; between 0 and 1000 they are rounded to whole
        // metres, so 350.6 reads "351 Mtr"; zero or negative values show the not-available text.
        double mValueMeter = providerData.getDistance();
        if (mValueMeter > 1000) {
            int mValueKM = (int) Math.round(mValueMeter / 1000);
            mTextDistance.setText(getString(R.string.dis_) + mValueKM + " KM");
        } else if (mValueMeter > 0 && mValueMeter < 1000) {
            mTextDistance.setText(getString(R.string.dis_) + Math.round(mValueMeter) + " Mtr");
        } else {
            mTextDistance.setText(getString(R.string.dis_) + getString(R.string.not_available));
        }
        // Lists each offered service as "make/model", joined by commas.
        if (providerData.getServices().size() > 0) {
            ArrayList<String> makersArray = new ArrayList<String>();
            for (int i = 0; i < providerData.getServices().size(); i++) {
                makersArray.add(providerData.getServices().get(i).getSerivce_type().getMake_name() + "/" + providerData.getServices().get(i).getSerivce_type().getModel_name());
            }
            mTextDescription.setText(TextUtils.join(",", makersArray));
        }
        mTextProviderName.setText(providerData.getFirstname());
        mTextProviderAddress.setText(providerData.getAddress());
        mTextServiceCharge.setText(providerData.getService_charge());

        providerData.setModel_id(modelId);
        providerData.setDistance_in_meter(String.valueOf(providerData.getDistance()));
        // formatDate needs both selected_date and selected_time; provider pins exist only after a
        // search, and the search runs only when both are set.
        providerData.setOrder_datetime(formatDate());
        providerData.setLatitude(String.valueOf(mAddressLatitude));
        providerData.setLongitude(String.valueOf(mAddressLongitude));
        // The address text comes from the search field as it is now, whether it came from
        // geocoding or from autocomplete.
        providerData.setPickup_drop_address(mEditSearchLocation.getText().toString());

        ImageView cross = alertDialogVehicleDetail.findViewById(R.id.mImageClose);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogVehicleDetail.dismiss();
            }
        });
        mButtonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogVehicleDetail.dismiss();
                Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
                // ServiceDetailActivity receives the updated provider object under the
                // "PROVIDER_DATA" key.
                intent.putExtra("PROVIDER_DATA", providerData);
                startActivity(intent);
            }
        });
    }

    /**
     * Joins the stored date and time and converts them to the server format; "dd" and "MM" also
     * read single-digit parts, so a time of "02:30 PM" with a day of 5 comes out as a zero-padded
     * year-month-day followed by "14:30:00".
     */
    public String formatDate() {
        String inputPattern = "dd-MM-yyyy hh:mm a";
        String outputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String datestring = selected_date + " " + selected_time;
        Date date = null;
        try {
            date = inputFormat.parse(datestring);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFormat.format(date);
    }

    /**
     * Coordinates are sent as strings, along with the chosen maker and model ids; the reply is
     * handled under ID_SERVICE_PROVIDERS.
     */
    private void getAllServiceProviders(String latitude, String longitude, String makerId, String modelId) {
        if (ConnectionDetector.isNetAvail(getActivity())) {
            displayProgressBar(false);
            mRestClient.callback(this).getAllServiceProviders(latitude, longitude, makerId, modelId);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /**
     * The reply under ID_VEHICLE_MAKERS opens the maker list dialog.
     */
    private void getVehicleMakers() {
        if (ConnectionDetector.isNetAvail(getActivity())) {
            displayProgressBar(false);
            mRestClient.callback(this).getVehicleMakers();
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /**
     * The reply under ID_VEHICLE_MODELS only fills mModelsList; the model dialog opens on the next
     * tap of the Models row.
     */
    private void getVehicleModels(String mMakerId) {
        if (ConnectionDetector.isNetAvail(getActivity())) {
            displayProgressBar(false);
            mRestClient.callback(this).getVehicleModels(mMakerId);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /**
     * Handles both the fragment's own views and the list rows, whose tag holds the row's position
     * in the list the dialog was built from.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mEditSearchLocation:
                findPlace();
                break;
            case R.id.mRelativeMakers:
                getVehicleMakers();
                break;
            case R.id.mRelativeModels:
                // The models list is filled only after a maker is chosen and its models are loaded
                // under ID_VEHICLE_MODELS.
                if (mModelsList != null && mModelsList.size() > 0) {
                    setModelDialog(mModelsList);
                } else {
                    showToast(getResources().getString(R.string.no_models_available));
                }
                break;
            case R.id.mRelativeDateTime:
                openDatePicker();
                break;
            case R.id.mRelativeMakerItem:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                int pos = (int) view.getTag();
                // The position indexes mMakersList, the same list the maker dialog was built from.
                makerId = mMakersList.get(pos).getId();
                mTextMakerName.setText(mMakersList.get(pos).getName());
                mTextModelName.setText(getString(R.string.model));
                // Changing the maker drops the chosen model, the models loaded for the previous
                // maker and the model's label, so a model of the previous maker cannot be picked
                // or sent with the new maker.
                modelId = null;
                mModelsList = null;
                // Loads the models for the new maker at once, so the Models row has data by the
                // time it is tapped.
                getVehicleModels(makerId);
                break;
            case R.id.mRelativeModelItem:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                int posModel = (int) view.getTag();
                // The position indexes mModelsList, the list the model dialog was built from.
                modelId = mModelsList.get(posModel).getId();
                mTextModelName.setText(mModelsList.get(posModel).getName());

                break;
            case R.id.mLinearFindProvider:
                // Checks run in a fixed order: maker and model first, then date and time, then the
                // address coordinates; the first missing item decides the toast or action.
                if (makerId != null && modelId != null) {
                    if (selected_date != null && selected_time != null) {
                        if (mAddressLatitude != 0.0) {
                            getAllServiceProviders(String.valueOf(mAddressLatitude), String.valueOf(mAddressLongitude), makerId, modelId);
                        } else {
                            // With no usable address coordinates, the device position is reloaded
                            // into them and no search runs; a second tap searches with the new
                            // values.
                            getLocation();
                        }
                    } else {
                        showToast(getResources().getString(R.string.please_select_datetime));
                    }
                } else {
                    showToast(getResources().getString(R.string.please_select_make_model));
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; it closes through the close icon
     * or when a row click reaches onClick.
     */
    private void setMakersDialog(ArrayList<VehicleMakersModel.DataBean> makerdata) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_make_model_list);
        dialog.setCancelable(false);
        ImageView backBtn = dialog.findViewById(R.id.iv_popup_close);
        mRecyclerMakeModel = dialog.findViewById(R.id.mRecyclerMakeModel);
        mRecyclerMakeModel.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMakersAdapter = new MakersListAdapter(getActivity(), makerdata, this);
        mRecyclerMakeModel.setAdapter(mMakersAdapter);
        TextView mTextTitle = dialog.findViewById(R.id.mTextTitle);
        mTextTitle.setText(R.string.select_maker);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same layout and behaviour as the maker dialog, filled with models and titled for model
     * selection.
     */
    private void setModelDialog(ArrayList<VehicleMakeModelsModel.DataBean> modeldata) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_make_model_list);
        dialog.setCancelable(false);
        ImageView backBtn = dialog.findViewById(R.id.iv_popup_close);
        mRecyclerMakeModel = dialog.findViewById(R.id.mRecyclerMakeModel);
        mRecyclerMakeModel.setLayoutManager(new LinearLayoutManager(getActivity()));
        mModelsAdapter = new ModelsListAdapter(getActivity(), modeldata, this);
        mRecyclerMakeModel.setAdapter(mModelsAdapter);
        TextView mTextTitle = dialog.findViewById(R.id.mTextTitle);
        mTextTitle.setText(R.string.select_model);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Matches running services by class name built from the package name plus
     * ".services.Locationservice", so the match depends on the service class living under the
     * application's package name.
     */
    public boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((getActivity().getPackageName() + ".services.Locationservice").equals(service.service.getClassName())) {
                Log.e(TAG, "isMyServiceRunning =MY servicunnin ");
                return true;
            }
        }
        return false;
    }

    @Override
    public void userLocationChange(Location location) {
        if (location != null) {
            mCurrentLatitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            AppPrefs.setStringKeyvaluePrefs(getActivity(), "lat", String.valueOf(mCurrentLatitude));
            AppPrefs.setStringKeyvaluePrefs(getActivity(), "lon", String.valueOf(mCurrentLongitude));

            if (mMap != null)
                setCurrentMarker();
        }
    }

    @Override
    public void googleApiclientConnecte(GoogleApiClient mGoogleApiClient, LocationRequest locationRequest) {

        this.locationRequest = locationRequest;
        this.mGoogleApiClient = mGoogleApiClient;
        setGoogleApiClient(mGoogleApiClient);
        setLocationRequest(locationRequest);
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
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        getActivity().stopService(new Intent(getActivity(), Locationservice.class));
        super.onStop();
    }

    /**
     * Adds a tagged pin for each provider whose two coordinates both parse to values above zero,
     * then zooms on the first provider by its distance. The caller passes only non-empty lists,
     * which the zoom step needs since it reads the first entry.
     */
    private void setMapMarkers(ArrayList<ServiceProvidersModel.DataBean.ProviderBean> providerList) {
        double lat = 0.0, lng = 0.0;
        for (int i = 0; i < providerList.size(); i++) {
            // coordinates are per provider; a missing value must not reuse the previous one
            lat = 0.0;
            lng = 0.0;
            if (!TextUtils.isEmpty(providerList.get(i).getLatitude())) {
                lat = Double.parseDouble(providerList.get(i).getLatitude());
            }
            if (!TextUtils.isEmpty(providerList.get(i).getLongitude())) {
                lng = Double.parseDouble(providerList.get(i).getLongitude());
            }
            if (lat > 0.0 && lng > 0.0) {
                LatLng latlng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_pin));
                mMap.addMarker(markerOptions).setTag(providerList.get(i));
            }
        }
        // A first provider without coordinates leaves the camera where it is.
        if (TextUtils.isEmpty(providerList.get(0).getLatitude()) || TextUtils.isEmpty(providerList.get(0).getLongitude())) return;
        LatLng nearbyLatlng = new LatLng(Double.parseDouble(providerList.get(0).getLatitude()), Double.parseDouble(providerList.get(0).getLongitude()));
        // Closer providers get a closer zoom: below 1000 metres zoom 18, below 2000 zoom 16, below
        // 4000 zoomLevel, and anything farther leaves the camera as it is; for example 1500 metres
        // gives zoom 16.
        if (providerList.get(0).getDistance() < 1000) {
            CameraUpdate centerForNearby = CameraUpdateFactory.newLatLngZoom(nearbyLatlng, 18);
            mMap.animateCamera(centerForNearby);
        } else if (providerList.get(0).getDistance() < 2000) {
            CameraUpdate centerForNearby = CameraUpdateFactory.newLatLngZoom(nearbyLatlng, 16);
            mMap.animateCamera(centerForNearby);
        } else if (providerList.get(0).getDistance() < 4000) {
            CameraUpdate centerForNearby = CameraUpdateFactory.newLatLngZoom(nearbyLatlng, zoomLevel);
            mMap.animateCamera(centerForNearby);
        }
    }

    public void findPlace() {
        // Places must be initialised with the key before an autocomplete intent is built; the
        // check avoids initialising twice.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), getResources().getString(R.string.map_key));
        }

        // Requests only the id, name, coordinates and address, and limits suggestions to
        // addresses; the result comes back to onActivityResult.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setTypeFilter(TypeFilter.ADDRESS).build(getActivity());

        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked place replaces the search address and its coordinates, while the
        // current-location marker is left unchanged.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i(TAG, "Place: " + place.getName());
                mEditSearchLocation.setText(place.getAddress());
                mAddressLatitude = place.getLatLng().latitude;
                mAddressLongitude = place.getLatLng().longitude;
                setMapCamera(new LatLng(mAddressLatitude, mAddressLongitude));
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An error from autocomplete is only logged, and the previous address and
                // coordinates stay as they were.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, String.valueOf(status.getStatusMessage()));
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Months from the picker start at 0, hence the +1; no zero padding is added, matching the
        // string openTimePicker compares against.
        this.selected_date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        // Picking a date chains straight into the time picker, so the two are normally chosen
        // together.
        openTimePicker();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Builds today's date with the picked hour and minute, then formats it in 12-hour form, so
        // 14:05 becomes "02:05 PM"; the seconds from the picker are ignored.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        date.setTime(cal.getTimeInMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        this.selected_time = formatter.format(date);
        mTextDateTime.setText(selected_date + " " + selected_time);
    }

    private void openTimePicker() {
        // Opens in 24-hour mode at the time held in calendar, which openDatePicker set one second
        // before the moment it was opened.
        tpd = TimePickerDialog.newInstance(HomeMapFragment.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        // On today's date the earliest selectable time is five minutes after the moment the date
        // picker was opened, at the latest 23:59; later dates allow any time.
        int earliest = Math.min(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + 5, 24 * 60 - 1);
        // For example 10:58 gives 658 + 5 = 663 minutes, which splits into 11:03; 23:57 gives
        // 1442, which the cap holds at 1439, or 23:59.
        Timepoint minTime = new Timepoint(earliest / 60, earliest % 60);
        // The comparison string is built in the same unpadded day-month-year form as
        // selected_date, so the two match on today's date.
        if (selected_date.equals(calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR)))
            tpd.setMinTime(minTime);
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
        tpd.setVersion(TimePickerDialog.Version.VERSION_2);
    }

    /**
     * Opens at today's date; the minimum date is set one second in the past so that today stays
     * selectable.
     */
    private void openDatePicker() {
        calendar = Calendar.getInstance();
        dpd = DatePickerDialog.newInstance(HomeMapFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
        // This also changes calendar, which openTimePicker later reads for its starting time and
        // today's date.
        calendar.setTimeInMillis(System.currentTimeMillis() - 1000);
        dpd.setMinDate(calendar);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
    }

    /**
     * Every reply first hides the progress bar, then is handled by its request id.
     */
    @Override
    public void onSuccessResponse(int requestCode, Object responseBody) {
        dismissProgressBar();
        switch (requestCode) {
            // A response code of 0 is treated as success.
            case ApiIds.ID_VEHICLE_MAKERS:
                VehicleMakersModel makerResponse = (VehicleMakersModel) responseBody;
                if (makerResponse != null) {
                    if (makerResponse.getCode() == 0) {
                        // Copies the makers into a new list and opens the dialog; an empty list
                        // under a success code does nothing.
                        if (makerResponse.getData().size() > 0) {
                            mMakersList = new ArrayList<>();
                            for (int i = 0; i < makerResponse.getData().size(); i++) {
                                mMakersList.add(makerResponse.getData().get(i));
                            }
                            if (mMakersList != null && mMakersList.size() > 0) {
                                setMakersDialog(mMakersList);
                            } else {
                                showToast(getResources().getString(R.string.no_makers_available));
                            }
                        }
                    } else {
                        showToast(makerResponse.getMessage());
                    }
                }
                break;
            case ApiIds.ID_VEHICLE_MODELS:
                VehicleMakeModelsModel modelsResponse = (VehicleMakeModelsModel) responseBody;
                if (modelsResponse != null) {
                    if (modelsResponse.getCode() == 0) {
                        // An empty model list under a success code leaves mModelsList unchanged,
                        // which after a maker change is null, so the Models row reports that none
                        // are available.
                        if (modelsResponse.getData().size() > 0) {
                            mModelsList = new ArrayList<>();
                            for (int i = 0; i < modelsResponse.getData().size(); i++) {
                                mModelsList.add(modelsResponse.getData().get(i));
                            }
                        }
                    } else {
                        // On an error code the old model list is emptied, so the Models row shows
                        // "no models available" instead of models of another maker.
                        if (mModelsList != null)
                            mModelsList.clear();
                        mTextModelName.setText("");
                        showToast(modelsResponse.getMessage());
                    }
                }
                break;
            case ApiIds.ID_SERVICE_PROVIDERS:
                ServiceProvidersModel mServiceProvidersModel = (ServiceProvidersModel) responseBody;
                if (mServiceProvidersModel != null) {
                    // All pins are cleared and the current-location pin redrawn before the code is
                    // checked, so old provider pins vanish even when the server reports an error.
                    if (mMap != null) {
                        mMap.clear();
                        setCurrentMarker();
                    }
                    if (mServiceProvidersModel.getCode() == 0) {
                        if (mServiceProvidersModel.getData().size() > 0) {
                            if (mServiceProvidersList == null) {
                                mServiceProvidersList = new ArrayList<>();
                            }
                            mServiceProvidersList.clear();
                            for (int i = 0; i < mServiceProvidersModel.getData().size(); i++) {
                                mServiceProvidersList.add(mServiceProvidersModel.getData().get(i).getProvider());
                            }
                            showToast(mServiceProvidersList.size() + " providers found.");
                            setMapMarkers(mServiceProvidersList);
                        }
                    } else {
                        showToast(mServiceProvidersModel.getMessage());
                    }
                }
                break;
            case ApiIds.ID_GET_LATLNG_ADDRESS:
                dismissProgressBar();
                LatLngFromAddressModel mLatLngAddressModel = (LatLngFromAddressModel) responseBody;
                // The status text is compared without regard to case, and the first result's
                // formatted address goes into the search field.
                if (mLatLngAddressModel != null && mLatLngAddressModel.getStatus().equalsIgnoreCase("ok")) {
                    mFormattedAddress = mLatLngAddressModel.getResults().get(0).getFormatted_address();
                    mEditSearchLocation.setText(mFormattedAddress);
                } else {
                    dismissProgressBar();
                    // Zeroed address coordinates make the next find-provider tap reload the device
                    // position instead of searching.
                    mAddressLatitude = 0.0;
                    mAddressLongitude = 0.0;
                }
                break;
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        // Every failed request, whatever its id, ends in the same error dialog with the message
        // the REST client passed in.
        dismissProgressBar();
        displayErrorDialog("Error", errorMsg);
    }
}
