/*
 * Lets the user rate and review a wash and shows the provider's review count and average rating.
 * These four values arrive as string extras: WASH_ID, PROVIDER_ID, REVIEW_COUNT and AVG_RATING.
 * Submitting checks that the review text passes RegexValidations.hasText, then posts the star
 * rating and text for washId, using the stored login credentials. When the server answers with
 * code 0, the form is reset and ProviderReviewsListActivity opens for providerId. Tapping the
 * total-reviews text opens the same list directly.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.RegexValidations;
import com.zenmevo.app.brcarwash.customer.model.ReviewRatingModel;

public class ReviewAndRatingActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private TextView mTextHeaderTitle, mTextTotalReviews, mTextUserRating;
    private EditText mEditReview;
    private RatingBar mRatingBarService;
    private Button mButtonSubmit;
    private LinearLayout mLinearBack;
    private RestClient mRestClient;
    /**
     * Copied from the launching intent in onCreate. washId is used for submitting and providerId
     * for the reviews list.
     */
    private String washId, providerId, reviewCount, avgRating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_and_rating);
        findViews();
        // getExtras() must be non-null, so the launching intent has to carry these extras.
        washId = getIntent().getExtras().getString("WASH_ID");
        providerId = getIntent().getExtras().getString("PROVIDER_ID");
        reviewCount = getIntent().getExtras().getString("REVIEW_COUNT");
        avgRating = getIntent().getExtras().getString("AVG_RATING");
        // For example, "12" shows as "12 reviews". A missing extra is concatenated as "null
        // reviews".
        mTextTotalReviews.setText(reviewCount + " reviews");
        mTextUserRating.setText(avgRating);
        Log.e("wash_id: ", washId);
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mTextTotalReviews = (TextView) findViewById(R.id.mTextTotalReviews);
        // The review count doubles as a link to the full review list.
        mTextTotalReviews.setOnClickListener(this);
        mTextUserRating = (TextView) findViewById(R.id.mTextUserRating);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.review_and_rating);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        mButtonSubmit = (Button) findViewById(R.id.mButtonSubmit);
        mButtonSubmit.setOnClickListener(this);
        mEditReview = (EditText) findViewById(R.id.mEditReview);
        mRatingBarService = (RatingBar) findViewById(R.id.mRatingBarService);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
            case R.id.mButtonSubmit:
                // Nothing is sent unless the review text passes the check; the star rating itself
                // is not checked.
                if (checkValidation())
                    rateAndReview();
                break;
            case R.id.mTextTotalReviews:
                sendToProviderReviewsActivity();
                break;
        }
    }

    private void sendToProviderReviewsActivity() {
        Intent reviewsListIntent = new Intent(getApplicationContext(), ProviderReviewsListActivity.class);
        // The list is keyed by provider, not by this wash.
        reviewsListIntent.putExtra("PROVIDER_ID", providerId);
        startActivity(reviewsListIntent);
    }

    private void rateAndReview() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            String email = AppPrefs.getLoginUserData(this).getEmail();
            String password = AppPrefs.getLoginUserData(this).getPassword();
            // getRating gives a float, so four stars is sent as "4.0" and three and a half as
            // "3.5". A bar the user never touched sends "0.0".
            String rating = String.valueOf(mRatingBarService.getRating());
            String message = mEditReview.getText().toString();
            // The review is tied to washId. The reply returns through onSuccessResponse or
            // onFailResponse under ApiIds.ID_RATE_REVIEW.
            mRestClient.callback(this).rateAndReview(email, password, washId, rating, message);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    /* method to check validation*/
    private boolean checkValidation() {
        return RegexValidations.hasText(mEditReview);
    }

    @Override
    public void onSuccessResponse(int requestCode, Object mData) {
        dismissProgressBar();
        switch (requestCode) {
            case ApiIds.ID_RATE_REVIEW:
                ReviewRatingModel mReviewRatingModel = (ReviewRatingModel) mData;
                if (mReviewRatingModel != null) {
                    // On success the form is cleared before the list opens, so returning to this
                    // screen shows an empty form.
                    if (mReviewRatingModel.getCode() == 0) {
                        mRatingBarService.setRating(0);
                        mEditReview.setText("");
                        showToast(mReviewRatingModel.getMessage());
                        sendToProviderReviewsActivity();
                    } else {
                        showToast(mReviewRatingModel.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMessage) {
        // Any failed call closes the progress bar and shows the message from RestClient in a
        // dialog.
        dismissProgressBar();
        displayErrorDialog("Error", errorMessage);
    }
}
