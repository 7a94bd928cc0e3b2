/*
 * Shows one provider's service details and builds the order that goes to payment. The provider
 * arrives as the serializable "PROVIDER_DATA" extra and is kept in providerBean, the state that
 * every step reads and writes. The pick-up checkbox shows or hides the address search box and
 * switches the total between the service charge alone and the service charge plus the pick-up
 * charge. The address comes from the Places autocomplete screen, and onActivityResult writes the
 * chosen place's coordinates into providerBean. Checkout validates the address, when pick-up is
 * checked, and the vehicle number. It then stores the address, the displayed total, the car number
 * and a Y/N pick-up flag in the same bean and forwards it to PaymentActivity.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName();
    private ImageView mImageProvider, iv_cancel_address;
    private TextView mTextProviderName, mTextAddress, mTextServiceCharge, mTextPickupCharge, mTextVehicleDetail, mTextTotalAmount, mTextHeaderTitle;
    private LinearLayout mLinearBack, mLinearPickDrop, mLinearCheckout, ll_search_box;
    private EditText mEditSearchLocation, mEditVehicleNo;
    private CheckBox mCheckboxPickCharge;
    /**
     * Stays null if the activity starts without extras. The checkbox listener, checkout and
     * onActivityResult all dereference it, so callers must pass PROVIDER_DATA.
     */
    ServiceProvidersModel.DataBean.ProviderBean providerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list);
        findViews();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            providerBean = (ServiceProvidersModel.DataBean.ProviderBean) mBundle.getSerializable("PROVIDER_DATA");
            setPageContents(providerBean);
        }

        // Set after setPageContents, so the listener reacts only to the user changing the box, not
        // to its first state.
        mCheckboxPickCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_search_box.setVisibility(View.VISIBLE);
                    // Both charges must be integer strings or Integer.valueOf throws. For example,
                    // "200" plus "50" shows "250".
                    int totalCharges = Integer.valueOf(providerBean.getService_charge()) + Integer.valueOf(providerBean.getPickup_drop_charge());
                    mTextTotalAmount.setText("" + totalCharges);
                } else {
                    ll_search_box.setVisibility(View.GONE);
                    // Unchecking restores the raw service charge, the same text setPageContents
                    // put there first.
                    mTextTotalAmount.setText(providerBean.getService_charge());
                }
            }
        });

    }

    private void findViews() {
        //cancel current address
        iv_cancel_address = (ImageView) findViewById(R.id.iv_cancel_address);
        ll_search_box = (LinearLayout) findViewById(R.id.ll_search_box);

        mEditSearchLocation = (EditText) findViewById(R.id.mEditSearchLocation);
        mEditSearchLocation.setOnClickListener(this);
        mCheckboxPickCharge = (CheckBox) findViewById(R.id.mCheckboxPickCharge);
        mEditVehicleNo = (EditText) findViewById(R.id.mEditVehicleNo);

        mImageProvider = (ImageView) findViewById(R.id.mImageProvider);
        mTextProviderName = (TextView) findViewById(R.id.mTextProviderName);
        mTextAddress = (TextView) findViewById(R.id.mTextAddress);
        mTextServiceCharge = (TextView) findViewById(R.id.mTextServiceCharge);
        mTextPickupCharge = (TextView) findViewById(R.id.mTextPickupCharge);
        mTextVehicleDetail = (TextView) findViewById(R.id.mTextVehicleDetail);
        mTextTotalAmount = (TextView) findViewById(R.id.mTextTotalAmount);
        mLinearPickDrop = (LinearLayout) findViewById(R.id.mLinearPickDrop);
        mLinearCheckout = (LinearLayout) findViewById(R.id.mLinearCheckout);
        mLinearCheckout.setOnClickListener(this);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.services);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        iv_cancel_address.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
            case R.id.mEditSearchLocation:
                findPlace();
                break;
            case R.id.iv_cancel_address:
                // Only the text is cleared. Coordinates already written into providerBean stay,
                // but the empty field still blocks checkout while pick-up is checked.
                mEditSearchLocation.getText().clear();
                break;

            case R.id.mLinearCheckout:
                if (mCheckboxPickCharge.isChecked()) {
                    if (TextUtils.isEmpty(mEditSearchLocation.getText().toString())) {
                        mEditSearchLocation.setError(getString(R.string.set_pick_drop));
                        showToast(getString(R.string.set_pick_drop));
                        return;
                    }

                    // Checks whatever coordinates providerBean holds: the ones it arrived with, or
                    // those written by onActivityResult. Only latitude is compared with the exact
                    // string "0.0".
                    if (TextUtils.isEmpty(providerBean.getLatitude()) || TextUtils.isEmpty(providerBean.getLongitude())
                            || providerBean.getLatitude().equals("0.0")
                    ) {
                        mEditSearchLocation.setError(getString(R.string.plz_choose_valid_address));
                        showToast(getString(R.string.plz_choose_valid_address));
                        return;
                    }
                }

                if (checkValidation()) {
                    // The address is stored even when pick-up is unchecked. The price is the
                    // displayed total, for example "250" with pick-up and "200" without.
                    providerBean.setPickup_drop_address(mEditSearchLocation.getText().toString());
                    providerBean.setPrice(mTextTotalAmount.getText().toString());
                    providerBean.setCar_number(mEditVehicleNo.getText().toString());

                    if (mCheckboxPickCharge.isChecked()) {
                        providerBean.setIs_pick_drop("Y");
                    } else {
                        providerBean.setIs_pick_drop("N");
                    }

                    Intent intent = new Intent(ServiceDetailActivity.this, PaymentActivity.class);
                    // The changed bean is forwarded under the same key it arrived with.
                    intent.putExtra("PROVIDER_DATA", providerBean);
                    startActivity(intent);
                }
                break;
        }
    }

    public void findPlace() {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        if (!Places.isInitialized()) {
            // Places is initialised only once per process, with the map_key string resource.
            Places.initialize(ServiceDetailActivity.this, getResources().getString(R.string.map_key));
        }
        // LAT_LNG and ADDRESS are the fields read back in onActivityResult; ID and NAME are also
        // requested, and the name is only logged.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields)
                .setTypeFilter(TypeFilter.ADDRESS)
                .build(this);
        // Request code 1 is the value onActivityResult matches to recognise this result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);                   //More info about place
                Log.i(TAG, "Place: " + place.getName());
                mEditSearchLocation.setText(place.getAddress());
                // Overwrites the bean's coordinates with the chosen place, for example 12.97
                // becomes "12.97". The checkout check then tests these values.
                providerBean.setLatitude(String.valueOf(place.getLatLng().latitude));
                providerBean.setLongitude(String.valueOf(place.getLatLng().longitude));

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // An autocomplete error is only logged, and a cancelled search is ignored; in both
                // cases the field and the bean keep their earlier values.
                Status placeError = Autocomplete.getStatusFromIntent(data);                //More info about place error
                Log.i(TAG, String.valueOf(placeError.getStatusMessage()));
            }
        }
    }

    private void setPageContents(ServiceProvidersModel.DataBean.ProviderBean mProviderObj) {

        // Only "N", in any case, hides the pick-up row. Any other value shows it, and a null value
        // throws.
        if (mProviderObj.getIs_pickup_drop_availability().equalsIgnoreCase("N")) {
            mLinearPickDrop.setVisibility(View.GONE);
        } else {
            mLinearPickDrop.setVisibility(View.VISIBLE);
        }


        // A null or empty image URL shows the placeholder straight away; Picasso uses the same
        // placeholder if loading fails.
        if (mProviderObj.getImage() != null && !mProviderObj.getImage().equals("")) {
            Picasso.with(this)
                    .load(mProviderObj.getImage())
                    .error(R.mipmap.no_image_mid)
                    .into(mImageProvider);
        } else {
            mImageProvider.setImageResource(R.mipmap.no_image_mid);
        }
        mTextProviderName.setText(mProviderObj.getFirstname());
        mTextAddress.setText(mProviderObj.getAddress());
        // Charges are shown with a "/-" suffix, for example "200/-". The total field gets the bare
        // value so it can be parsed and sent on.
        mTextServiceCharge.setText(mProviderObj.getService_charge() + "/-");
        mTextPickupCharge.setText(mProviderObj.getPickup_drop_charge() + "/-");

        mTextVehicleDetail.setText(mProviderObj.getMake_name() + "/" + mProviderObj.getModel_name());
        // The total starts as the service charge alone, which matches the unchecked pick-up state.
        mTextTotalAmount.setText(mProviderObj.getService_charge());
    }


    /* method to check validation*/
    private boolean checkValidation() {
        // The vehicle number is the only field this check covers; the address is checked
        // separately in the checkout branch.
        return RegexValidations.isValidVehicleNumber(mEditVehicleNo, true);
    }
}
