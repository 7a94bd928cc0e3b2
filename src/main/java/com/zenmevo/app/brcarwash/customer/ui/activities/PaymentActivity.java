/*
 * Collects card details for an order and submits them with the order through
 * RestClient.orderPaymentProcess. The provider, price and booking data arrive as a serialized
 * ProviderBean under PROVIDER_DATA. The month and year spinners are filled in onCreate, and their
 * listeners set month_value and year_value to the chosen entry, or to null while the placeholder
 * first entry is selected. Pressing pay runs the card-name check, then the field checks in a fixed
 * order, showing a toast for the first failure. A successful payment response opens
 * AfterPaymentActivity with the response data; any other code shows the server message.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.model.MonthModel;
import com.zenmevo.app.brcarwash.customer.model.PaymentModel;
import com.zenmevo.app.brcarwash.customer.model.ServiceProvidersModel;
import com.zenmevo.app.brcarwash.customer.ui.adapter.CustomSpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class PaymentActivity extends BaseActivity implements View.OnClickListener,ApiHitListener{


    private LinearLayout mLinearBack;
    private TextView mTextHeaderTitle,mTextAmount;
    private EditText mEditCardNumber,mEditCardName,mEditCvv;
    private LinearLayout mLinearPaynow;
    private RestClient mRestClient;
    private Spinner mSpinnerMonth,mSpinnerYear;
    private ServiceProvidersModel.DataBean.ProviderBean providerBean;
    /**
     * null means no month chosen yet; the pay handler reads these to reject a missing expiry.
     */
    String month_value=null;
    String year_value=null;
    ArrayList<MonthModel> monthList;
    ArrayList<String> yearList;
    /**
     * Index 0 is the placeholder, so index i in this array is month number i, e.g. index 3 is
     * March.
     */
    String[] month_arr={"Month","January", "February", "March", "April",
            "May", "June", "July", "August", "September",
            "October","November","December"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        findViews();
        // The spinners are filled before their listeners are attached below.
        getMonths();
        getYears();
        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            providerBean = (ServiceProvidersModel.DataBean.ProviderBean) extras.getSerializable("PROVIDER_DATA");
            // providerBean is set only when extras exist, and orderPaymentProcess reads every
            // order field from it.
            setPageContents(providerBean);
        }

        mSpinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Month" placeholder and clears the choice; any other position
                // stores the month number, e.g. position 1 stores "1" for January.
                if (position==0){
                    month_value=null;
                }else {
                    month_value=monthList.get(position).getMonth_number();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    year_value=null;
                }else {
                    // Position 0 is the "Year" placeholder; other positions store the year text
                    // itself from yearList.
                    year_value=yearList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setPageContents(ServiceProvidersModel.DataBean.ProviderBean providerBean) {
        // The amount shown is the provider's price string as received.
        mTextAmount.setText(providerBean.getPrice());
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mEditCardNumber = (EditText) findViewById(R.id.mEditCardNumber);
        mEditCardName = (EditText) findViewById(R.id.mEditCardName);
        mEditCvv = (EditText) findViewById(R.id.mEditCvv);
        mSpinnerMonth = (Spinner) findViewById(R.id.mSpinnerMonth);
        mSpinnerYear = (Spinner) findViewById(R.id.mSpinnerYear);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.payment);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        mTextAmount = (TextView) findViewById(R.id.mTextAmount);
        mLinearPaynow = (LinearLayout) findViewById(R.id.mLinearPaynow);
        mLinearPaynow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.mLinearBack:
                finish();
                break;
            case R.id.mLinearPaynow:
                // When the card name fails checkValidation, none of the following checks run and
                // nothing is sent.
                if(checkValidation()) {
                    if (TextUtils.isEmpty(mEditCardNumber.getText().toString())) {
                        showToast(getResources().getString(R.string.enter_card_number));
                    } else if (mEditCardNumber.getText().toString().length() < 16) {
                        showToast(getResources().getString(R.string.card_not_valid));
                    } else if (month_value==null) {
                        showToast(getResources().getString(R.string.please_select_expiry_month));
                    } else if (year_value==null) {
                        showToast(getResources().getString(R.string.please_select_expiry_year));
                    } else if (TextUtils.isEmpty(mEditCvv.getText()) || mEditCvv.getText().toString().length()<3) {
                        showToast(getResources().getString(R.string.please_enter_valid_cvv));

                    } else {
                        orderPaymentProcess();
                    }
                }
                break;
        }
    }

    private void orderPaymentProcess() {
        if (ConnectionDetector.isNetAvail(this)){
            displayProgressBar(false);
            // The logged-in user's email and password come from AppPrefs and are sent with the
            // order.
            String email=AppPrefs.getLoginUserData(this).getEmail();
            String password=AppPrefs.getLoginUserData(this).getPassword();
            String vendor_id=providerBean.getVendor_id();
            String model_id=providerBean.getModel_id();
            String car_number=providerBean.getCar_number();
            String order_datetime=providerBean.getOrder_datetime();
            String price=providerBean.getPrice();
            String is_pick_drop=providerBean.getIs_pick_drop();
            String distance_in_meter=providerBean.getDistance_in_meter();
            String  latitude=providerBean.getLatitude();
            String  longitude=providerBean.getLongitude();
            String  card_number=mEditCardNumber.getText().toString();
            String  card_name=mEditCardName.getText().toString();
            String  exp_month=month_value;
            String  exp_year=year_value;
            String  cvv_number=mEditCvv.getText().toString();
            String  pickup_drop_charge=providerBean.getPickup_drop_charge();
            String  pickup_drop_address=providerBean.getPickup_drop_address();
            // card_type is fixed to "VISA" here, independent of the entered number.
            String  card_type="VISA";

            // Arguments are positional, so their order must match RestClient.orderPaymentProcess.
            // The result comes back in onSuccessResponse under ApiIds.ID_PAYMENT, or in
            // onFailResponse.
            mRestClient.callback(this).orderPaymentProcess(email,password,vendor_id,model_id,distance_in_meter,car_number,order_datetime,price
                    ,is_pick_drop,latitude,longitude,pickup_drop_charge,pickup_drop_address
                    ,card_name,card_number,card_type,cvv_number,exp_month,exp_year);

        }else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    private boolean checkValidation() {
        // Returns false only when RegexValidations.isValidName rejects the card-name field.
        boolean ret = true;
        if (!RegexValidations.isValidName(mEditCardName)) {
            ret = false;
        }
        return ret;
    }


    private void getMonths() {
        monthList = new ArrayList<>();
        // The bound is inclusive, so 13 entries are built, 0 (placeholder) through 12, matching
        // month_arr's 13 elements.
        for (int i = 0; i <= 12; i++) {
            MonthModel model = new MonthModel();
            model.setMonth_number(String.valueOf(i));
            model.setMonth_name(month_arr[i]);
            monthList.add(model);
        }
        setMonthSpinnerAdapter(monthList);
    }
    private void setMonthSpinnerAdapter(ArrayList<MonthModel> monthList) {
        // Only names go to the adapter, so spinner position i lines up with monthList index i,
        // which the month listener relies on.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < monthList.size(); i++) {
            arrayList.add(monthList.get(i).getMonth_name());
        }
        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(this, R.id.tv_item, arrayList);
        mSpinnerMonth.setAdapter(spinnerAdapter);
    }
    private void getYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        yearList = new ArrayList<>();
        // The list holds the placeholder at 0, the current year at 1, then the 8 following years.
        // With current year C it holds Year, C, C+1 … C+8, which is 10 entries.
        yearList.add(0,"Year");
        yearList.add(1,String.valueOf(currentYear));
        for (int i = 0; i < 8; i++) {
            currentYear=currentYear+1;
            yearList.add(String.valueOf(currentYear));
        }
        setYearSpinnerAdapter(yearList);
    }

    private void setYearSpinnerAdapter(ArrayList<String > yearList){
    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(this, R.id.tv_item, yearList);
    mSpinnerYear.setAdapter(spinnerAdapter);
}



    @Override
    public void onSuccessResponse(int apiCode, Object response) {
        dismissProgressBar();
        if (apiCode == ApiIds.ID_PAYMENT){
            PaymentModel paymentModel= (PaymentModel) response;
            if (paymentModel!=null){
                // A code of 0 moves on to AfterPaymentActivity with the response data; otherwise
                // the server message shows in a short toast and the user stays on this screen.
                if (paymentModel.getCode()==0){
                    Intent intent=new Intent(PaymentActivity.this,AfterPaymentActivity.class);
                    intent.putExtra("PAYMENT_RESPONSE_DATA",paymentModel.getData());
                    startActivity(intent);
                }else {
                    Toast.makeText(PaymentActivity.this, paymentModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    @Override
    public void onFailResponse(int apiCode, String errorText) {
        dismissProgressBar();
        // A failure only dismisses the progress bar and shows the error text; the entered card
        // details remain in the fields.
        displayErrorDialog("Error", errorText);
    }
}
