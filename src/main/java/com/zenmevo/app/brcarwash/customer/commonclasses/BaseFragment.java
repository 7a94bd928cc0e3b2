package com.zenmevo.app.brcarwash.customer.commonclasses;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments: the same progress, dialog and toast calls as BaseActivity, shown by the
 * hosting screen. A reply that arrives after the fragment has left its screen shows nothing.
 */
public class BaseFragment extends Fragment {

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public void displayProgressBar(boolean isCancelable) {
        if (host() != null) host().displayProgressBar(isCancelable);
    }

    public void dismissProgressBar() {
        if (host() != null) host().dismissProgressBar();
    }

    public void displayErrorDialog(int title, int message) {
        if (host() != null) host().displayErrorDialog(title, message);
    }

    public void displayErrorDialog(String title, String message) {
        if (host() != null) host().displayErrorDialog(title, message);
    }

    public void showToast(String message) {
        if (host() != null) host().showToast(message);
    }
}
