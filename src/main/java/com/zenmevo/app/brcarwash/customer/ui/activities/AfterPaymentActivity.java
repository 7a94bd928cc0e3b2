/*
 * Shows the confirmation screen after an order is paid, filling in provider, charge and vehicle
 * details from the PaymentModel.DataBean passed in the launching intent. onCreate binds the views,
 * then renders the bean when extras exist. Both the close icon and the back key lead to
 * MainActivity, and the header's back control is hidden.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.model.PaymentModel;
import com.squareup.picasso.Picasso;

public class AfterPaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextVehicleNo;
    private ImageView mImageClose;
    private ImageView mImageProvider;
    private TextView mTextProviderName;
    private TextView mTextAddress;
    private TextView mTextServiceCharge;
    private TextView mTextPickupCharge;
    private TextView mTextVehicleDetail;
    private TextView mTextTotalAmount;
    private LinearLayout mLinearPickupDrop;
    private LinearLayout mLinearMoreOrder;

    /**
     * Response data read from the extra PAYMENT_RESPONSE_DATA; it stays null when the activity
     * starts without extras.
     */
    private PaymentModel.DataBean dataBean;
    private TextView mTextHeaderTitle;
    private LinearLayout mLinearBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_payment);
        findViews();

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is rendered and the views keep their layout defaults.
        if(bundle != null) {
            dataBean = (PaymentModel.DataBean) bundle.getSerializable("PAYMENT_RESPONSE_DATA");
            setPageContents(dataBean);
        }
    }

    private void findViews() {
        mTextVehicleNo = (TextView) findViewById(R.id.mTextVehicleNo);
        mImageClose = (ImageView) findViewById(R.id.mImageClose);
        mImageClose.setOnClickListener(this);
        mImageProvider = (ImageView) findViewById(R.id.mImageProvider);
        mTextProviderName = (TextView) findViewById(R.id.mTextProviderName);
        mTextAddress = (TextView) findViewById(R.id.mTextAddress);
        mTextServiceCharge = (TextView) findViewById(R.id.mTextServiceCharge);
        mTextPickupCharge = (TextView) findViewById(R.id.mTextPickupCharge);
        mTextVehicleDetail = (TextView) findViewById(R.id.mTextVehicleDetail);
        mTextTotalAmount = (TextView) findViewById(R.id.mTextTotalAmount);
        mLinearPickupDrop = (LinearLayout) findViewById(R.id.mLinearPickupDrop);
        mLinearMoreOrder = (LinearLayout) findViewById(R.id.mLinearMoreOrder);
        mLinearMoreOrder.setOnClickListener(this);

        mTextHeaderTitle = (TextView)findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.thank_you);
        mLinearBack = (LinearLayout)findViewById(R.id.mLinearBack);
        // With the back control hidden, the user leaves this screen through the close icon, the
        // more-orders row or the system back key.
        mLinearBack.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mLinearBack:
                break;

            // Routed through onBackPressed so the close icon also ends on MainActivity, just like
            // the back key.
            case R.id.mImageClose:
                onBackPressed();
                break;

            case R.id.mLinearMoreOrder:
                startActivity(this, MainActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and MainActivity is then opened in its place.
        super.onBackPressed();
        startActivity(this, MainActivity.class);
    }


    private void setPageContents(PaymentModel.DataBean dataBean) {

        // The pickup row is hidden only for the value N in either case; any other value, such as
        // Y, leaves it visible.
        if(dataBean.getIs_pickup_drop().equalsIgnoreCase("N")) {
            mLinearPickupDrop.setVisibility(View.GONE);
        }
        // A missing or empty image URL shows the placeholder directly, and a URL that fails to
        // load falls back to the same placeholder through Picasso's error image.
        if(dataBean.getImage() != null && !dataBean.getImage().equals("")) {
            Picasso.with(this).load(dataBean.getImage()).error(R.mipmap.no_image_mid).into(mImageProvider);
        } else {
            mImageProvider.setImageResource(R.mipmap.no_image_mid);
        }

        mTextProviderName.setText(dataBean.getVendor());
        mTextAddress.setText(dataBean.getAddress());
        // Charges get a /- suffix, so 150 shows as 150/-; the total below is shown as received,
        // without the suffix.
        mTextServiceCharge.setText(dataBean.getService_amount() + "/-");
        mTextPickupCharge.setText(dataBean.getPickup_drop_charge() + "/-");
        // Make and model are joined with a slash, so make A and model B show as A/B.
        mTextVehicleDetail.setText(dataBean.getMake_name() + "/" + dataBean.getModel_name());
        mTextTotalAmount.setText(dataBean.getPrice());
        mTextVehicleNo.setText(dataBean.getCar_number());

    }

}
