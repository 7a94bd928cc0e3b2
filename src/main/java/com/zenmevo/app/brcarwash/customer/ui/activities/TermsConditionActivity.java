/*
 * Loads the terms text from the CMS service and shows it as formatted HTML. onCreate binds the
 * views, sets the header and sends the request. The reply reaches onSuccessResponse, where only a
 * code of 0 reveals mLinearParent and fills mTextTerms. A failure or a non-zero code is shown as a
 * toast.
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

public class TermsConditionActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {
    private LinearLayout mLinearBack, mLinearParent;
    private TextView mTextHeaderTitle;
    private RestClient mRestClient;
    private TextView mTextTerms;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_terms);
        findViews();
        callTermsService();
    }

    private void findViews() {
        mRestClient = new RestClient(this);
        mTextTerms = (TextView) findViewById(R.id.mTextTerms);
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.terms);
        mLinearParent = (LinearLayout) findViewById(R.id.mLinearParent);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
        }
    }

    /**
     * Requests the terms page content from the CMS service
     */
    private void callTermsService() {
        // Without a network nothing is requested and only a toast appears, so the content stays
        // empty.
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // The reply to this request is handled under ID_CMS in onSuccessResponse.
            mRestClient.callback(this).callCmsService("2");
        } else {
            showToast(getString(R.string.error_internet_connection));
        }
    }

    /**
     * Sets the terms page contents
     */
    private void setPageContents(CmsPageModel.DataBean data) {
        // Html.fromHtml turns the body's HTML markup into styled text, so tags appear as
        // formatting rather than as raw characters.
        mTextTerms.setText(Html.fromHtml(data.getBody()));
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissProgressBar();
        // A null reply or one for another request code only dismisses the progress bar.
        if (requestCode == ApiIds.ID_CMS) {
            CmsPageModel cmsPageModelResponse = (CmsPageModel) response;
            if (cmsPageModelResponse != null) {
                if (cmsPageModelResponse.getCode() == 0) {
                    // The content container is made visible only here, once a code of 0 confirms
                    // there is data to show.
                    mLinearParent.setVisibility(View.VISIBLE);
                    setPageContents(cmsPageModelResponse.getData());
                } else {
                    showToast(cmsPageModelResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        // A failure only shows the message; the screen stays open and the back area still closes
        // it.
        dismissProgressBar();
        showToast(errorMsg);
    }
}
