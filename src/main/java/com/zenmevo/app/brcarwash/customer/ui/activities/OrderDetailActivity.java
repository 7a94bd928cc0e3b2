/*
 * Shows one order's details, passed in the intent as a serialized OrderListModel.DataBean under
 * ORDER_DATA. For completed orders it also offers a rating icon that opens ReviewAndRatingActivity
 * with the order's wash, provider and rating figures. onCreate wires the views, sets the icon's
 * visibility from FROM_COMPLETED_ORDER and fills the text fields and customer image through
 * setPageContents.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.model.OrderListModel;
import com.zenmevo.app.brcarwash.customer.ui.adapter.OrderServicesPagerAdapter;
import com.squareup.picasso.Picasso;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mLinearBack;
    private TextView mTextHeaderTitle;
    private TextView mTextVehicleNo,mTextVehicleName,mTextVehicleDetail,mTextServiceCharge,mTextAddress;
    private Button mButtonCancel;
    private ImageView mImageCustomer,mImageRating;
    private OrderServicesPagerAdapter pagerAdapter;
    /**
     * Read by the rating click handler, so it has to be set before that icon is tapped; onCreate
     * does this.
     */
    OrderListModel.DataBean order_data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        findViews();
        // FROM_COMPLETED_ORDER defaults to false, so the rating icon stays hidden unless the
        // caller sets it.
        if (getIntent().getBooleanExtra("FROM_COMPLETED_ORDER", false)){
            mImageRating.setVisibility(View.VISIBLE);
        }else{
            mImageRating.setVisibility(View.GONE);
        }

        // This empty bean stays in use only when the intent carries no extras at all.
        order_data=new OrderListModel.DataBean();
        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            order_data = (OrderListModel.DataBean) extras.getSerializable("ORDER_DATA");
        }
        setPageContents(order_data);

    }

    private void findViews() {
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.service_list);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        mTextVehicleNo = (TextView) findViewById(R.id.mTextVehicleNo);
        mTextVehicleName = (TextView) findViewById(R.id.mTextVehicleName);
        mTextVehicleDetail = (TextView) findViewById(R.id.mTextVehicleDetail);
        mTextServiceCharge = (TextView) findViewById(R.id.mTextServiceCharge);
        mTextAddress = (TextView) findViewById(R.id.mTextAddress);
        mButtonCancel = (Button) findViewById(R.id.mButtonCancel);
        mImageCustomer = (ImageView) findViewById(R.id.mImageCustomer);
        mImageRating = (ImageView) findViewById(R.id.mImageRating);
        mImageRating.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.mLinearBack:
                finish();
                break;
            case R.id.mImageRating:
                // The four values are passed on as the bean holds them, under WASH_ID,
                // PROVIDER_ID, REVIEW_COUNT and AVG_RATING.
                String  wash_id=order_data.getWash_id();
                String  provider_id=order_data.getProvider_id();
                String  review_count=order_data.getReview_count();
                String  avg_rating=order_data.getAvg_rating();
                Intent  intent=new Intent(getApplicationContext(), ReviewAndRatingActivity.class);
                intent.putExtra("WASH_ID",wash_id);
                intent.putExtra("PROVIDER_ID",provider_id);
                intent.putExtra("REVIEW_COUNT",review_count);
                intent.putExtra("AVG_RATING",avg_rating);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setPageContents(OrderListModel.DataBean order_data) {
        mTextVehicleNo.setText(order_data.getCar_number());
        mTextVehicleName.setText(order_data.getVendor());
        // Make and model are joined with a slash, so make "A" and model "B" show as "A/B".
        mTextVehicleDetail.setText(order_data.getMake_name()+"/"+order_data.getModel_name());
        // The price gets a "/-" suffix, so "250" shows as "250/-".
        mTextServiceCharge.setText(order_data.getPrice()+"/-");
        mTextAddress.setText(order_data.getAddress());
        // A null or empty image URL skips Picasso and shows the placeholder directly; otherwise
        // Picasso shows the same placeholder until the download finishes.
        if (order_data.getImage()!=null && !order_data.getImage().equals("")){
            Picasso.with(OrderDetailActivity.this).load(order_data.getImage()).placeholder(R.mipmap.no_image_mid).into(mImageCustomer);
        }else{
            mImageCustomer.setImageResource(R.mipmap.no_image_mid);
        }
    }
}
