/*
 * Loads a content page from the server and shows its HTML body as styled text under a privacy
 * policy header. The request is sent from onCreate. The content container is made visible only
 * once a successful response (code 0) arrives.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.model.CmsPageModel;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener,ApiHitListener{

    private LinearLayout mLinearBack,mLinearParent;
    private TextView mTextHeaderTitle,mTextTerms;
    private RestClient mRestClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_terms);
        findViews();
        // Called after findViews because it uses the mRestClient created there.
        callTermsService();
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mTextTerms = (TextView) findViewById(R.id.mTextTerms);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.privacy_policy);
        mLinearParent = (LinearLayout) findViewById(R.id.mLinearParent);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.mLinearBack:
                finish();
                break;
        }
    }

    private void callTermsService() {
        if (ConnectionDetector.isNetAvail(this)){
            displayProgressBar(false);
            // The page is requested by the identifier "5"; the reply comes back under
            // ApiIds.ID_CMS.
            mRestClient.callback(this).callCmsService(
                    "5");
        }else {
            // Offline, a toast is shown instead of an error dialog and no progress bar appears.
            showToast(getString(R.string.error_internet_connection));
        }
    }

    private void setPageContents(CmsPageModel.DataBean data) {
        // Html.fromHtml turns the body's HTML markup into styled text for the TextView.
        mTextTerms.setText(Html.fromHtml(data.getBody()));
    }



    @Override
    public void onSuccessResponse(int apiCode, Object response) {
        dismissProgressBar();
        if (apiCode == ApiIds.ID_CMS){
            CmsPageModel cmsPageModel=(CmsPageModel)response;
            if (cmsPageModel!=null){
                if (cmsPageModel.getCode()==0){
                    // The parent layout is made visible only here, so until content loads it keeps
                    // the visibility the layout gives it.
                    mLinearParent.setVisibility(View.VISIBLE);
                    setPageContents(cmsPageModel.getData());
                }else {
                    showToast(cmsPageModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(int apiCode, String errorText) {
        dismissProgressBar();
        // A failure dismisses the progress bar and shows the error text as a toast.
        showToast(errorText);
    }
}
