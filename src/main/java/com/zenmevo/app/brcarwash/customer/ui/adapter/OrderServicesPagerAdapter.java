/*
 * Gives the orders pager a new CurrentRequestFragment at page 0 and a new CompletedOrderFragment
 * at every other page. The titles array supplies both the page count and the tab labels.
 */
package com.zenmevo.app.brcarwash.customer.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenmevo.app.brcarwash.customer.ui.fragments.CompletedOrderFragment;
import com.zenmevo.app.brcarwash.customer.ui.fragments.CurrentRequestFragment;

/**
 * The two tabs of the orders screen: current orders, then completed ones.
 */
public class OrderServicesPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;

    public OrderServicesPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        // With this behavior, only the page on screen is moved to the resumed state, and pages off
        // screen stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? CurrentRequestFragment.newInstance() : CompletedOrderFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so a third title would add another completed-orders
        // page.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
