/*
 * Shows the user's orders: a header titled with the my-order string, a back area that closes the
 * screen, and a ViewPager of two order fragments whose tabs are drawn by a TabLayout.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.ui.adapter.OrderServicesPagerAdapter;

/**
 * My orders: a tab of current orders and a tab of completed ones.
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLinearBack;
    private TextView mTextHeaderTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        findViews();
        // The order of the two titles must match the adapter, which puts current requests at
        // position 0 and completed orders at every other position; the number of titles sets the
        // number of pages.
        mViewPager.setAdapter(new OrderServicesPagerAdapter(getSupportFragmentManager(),
                new String[]{getString(R.string.current_orders), getString(R.string.completed_orders)}));
        // This runs after the adapter is set, so the tabs are built from its getPageTitle values.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void findViews() {
        // findViews runs after setContentView, because the views only exist once the layout is
        // inflated.
        mTextHeaderTitle = (TextView) findViewById(R.id.mTextHeaderTitle);
        mTextHeaderTitle.setText(R.string.my_order);
        mLinearBack = (LinearLayout) findViewById(R.id.mLinearBack);
        mLinearBack.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; other clicks fall through and do nothing.
        switch (view.getId()) {
            case R.id.mLinearBack:
                finish();
                break;
        }
    }
}
