/*
 * Shows a static support page with the support string as its header title; the back area, its only
 * control, closes the screen.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;

/**
 * Support to user
 */
public class SupportUserActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinearBack;
    private TextView mTextHeaderTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_user);
        findview();
    }

    /**
     * Binds the views and sets up the header
     */
    private void findview() {
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.support);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // Only the back area is registered with this listener, so any other id falls through with
        // no action.
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
        }
    }
}
