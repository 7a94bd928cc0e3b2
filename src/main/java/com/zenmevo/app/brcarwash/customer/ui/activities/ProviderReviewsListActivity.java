/*
 * Shows the reviews of one provider, whose id arrives as the "PROVIDER_ID" extra. onCreate first
 * attaches an adapter over an empty list and then starts the request. getProviderReviews sends the
 * stored login email and password with the id through RestClient, with this activity as the
 * callback. The reply comes back in onSuccessResponse, which swaps the adapter's list when the
 * server code is 0 and data is present, and shows the server message for any other code. A failed
 * call shows an error dialog.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.ProviderReviewsModel;
import com.zenmevo.app.brcarwash.customer.ui.adapter.ProviderReviewsListAdapter;

import java.util.ArrayList;

public class ProviderReviewsListActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private TextView mTextHeaderTitle;
    private LinearLayout mLinearBack;
    private RecyclerView mRecyclerReviews;
    private RestClient mRestClient;
    private ProviderReviewsListAdapter mAdapter;
    private ArrayList<ProviderReviewsModel.DataBean> mReviewList;
    private String providerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_list);
        findViews();
        setRecyclerView();
        // getExtras() must be non-null here, so the activity has to be started with a PROVIDER_ID
        // extra.
        providerId = getIntent().getExtras().getString("PROVIDER_ID");
        getProviderReviews(providerId);
    }

    private void setRecyclerView() {
        mRecyclerReviews.hasFixedSize();
        mRecyclerReviews.setLayoutManager(new LinearLayoutManager(ProviderReviewsListActivity.this));
        mReviewList = new ArrayList<>();
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // network reply arrives.
        mAdapter = new ProviderReviewsListAdapter(mReviewList, ProviderReviewsListActivity.this, this);
        mRecyclerReviews.setAdapter(mAdapter);
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mRecyclerReviews = (RecyclerView) findViewById(R.id.mRecyclerReviews);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.reviews);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
        }
    }

    private void getProviderReviews(String providerId) {
        // With no network nothing is sent and no progress bar is shown, so the list stays empty
        // behind the error dialog.
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            String userEmail = AppPrefs.getLoginUserData(this).getEmail();
            String password = AppPrefs.getLoginUserData(this).getPassword();
            // The answer arrives asynchronously in onSuccessResponse or onFailResponse under
            // ApiIds.ID_PROVIDER_REVIEWS.
            mRestClient.callback(this).getProviderReviews(userEmail, password, providerId);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccessResponse(int requestCode, Object mData) {
        // Dismissed before the request code is examined, so the progress bar closes even for a
        // code this switch does not handle.
        dismissProgressBar();
        switch (requestCode) {
            case ApiIds.ID_PROVIDER_REVIEWS:
                ProviderReviewsModel mProviderReviewsModel = (ProviderReviewsModel) mData;
                if (mProviderReviewsModel != null) {
                    // Code 0 counts as success; any other code shows only the server message.
                    if (mProviderReviewsModel.getCode() == 0) {
                        // An empty data list leaves the adapter's current list untouched.
                        if (mProviderReviewsModel.getData().size() > 0) {
                            mReviewList = mProviderReviewsModel.getData();
                            if (mReviewList != null && mReviewList.size() > 0) {
                                // The adapter's public list field is replaced directly with the
                                // model's list, so notifyDataSetChanged must follow for the rows
                                // to redraw.
                                mAdapter.mReviewList = mReviewList;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        showToast(mProviderReviewsModel.getMessage());
                    }
                }
                break;
        }


    }

    @Override
    public void onFailResponse(int requestCode, String errorMessage) {
        dismissProgressBar();
        displayErrorDialog("Error", errorMessage);
    }
}
