/*
 * Hosts the home screen: a toolbar, a navigation drawer built from the parallel TITLES and ICONS
 * arrays, and a fragment container that starts with HomeMapFragment. Drawer rows either open other
 * activities, bring back the map, or ask to confirm logout. A confirmed logout calls the logout
 * service, and on success clears "uid" and returns to LoginActivity. The drawer header shows the
 * photo and name from the AppPrefs keys set at login, and it is rebuilt every time the drawer
 * opens. Back closes the drawer first, then pops fragments, and asks before exiting when the map
 * is showing.
 */
package com.zenmevo.app.brcarwash.customer.ui.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevo.app.brcarwash.customer.R;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiHitListener;
import com.zenmevo.app.brcarwash.customer.RestClient.ApiIds;
import com.zenmevo.app.brcarwash.customer.RestClient.RestClient;
import com.zenmevo.app.brcarwash.customer.commonclasses.BaseActivity;
import com.zenmevo.app.brcarwash.customer.helper.AppPrefs;
import com.zenmevo.app.brcarwash.customer.helper.ConnectionDetector;
import com.zenmevo.app.brcarwash.customer.helper.ItemClickSupport;
import com.zenmevo.app.brcarwash.customer.model.ResponseMessageModel;
import com.zenmevo.app.brcarwash.customer.ui.adapter.NavigationAdapter;
import com.zenmevo.app.brcarwash.customer.ui.fragments.HomeMapFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    public Toolbar toolbar;
    private DrawerLayout Drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView mRecyclerNavigation;
    private NavigationAdapter mAdapter;
    private RestClient mRestClient;

    /**
     * TITLES and ICONS are matched by index, and adapter row i (i > 0) maps to TITLES[i-1]. A new
     * item therefore needs an entry in both arrays, in the same order, plus a case in the click
     * switch, which works on these string resource IDs.
     */
    int[] TITLES = {R.string.home, R.string.profile, R.string.my_order, R.string.change_password,
            R.string.support, R.string.logout};
    int[] ICONS = {R.mipmap.home_icon, R.mipmap.profile_icon, R.mipmap.my_order_icon,R.mipmap.password_icon,
            R.mipmap.support_icon,R.mipmap.logout_icon};
    /**
     * Stores the title resource ID of the most recently tapped drawer row.
     */
    private int clickedMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setSupportActionBar(toolbar);
        findViews();
        init();

        // This call also assigns mRecyclerNavigation, so it must run before ItemClickSupport.addTo
        // further down uses that field.
        setRecyclerView(AppPrefs.getStringKeyvaluePrefs(this,"updated_photo"),
                AppPrefs.getStringKeyvaluePrefs(this, "username"));

        // With extras present, NOTIFICATION_TYPE is passed to the map fragment; if that key is
        // absent, getString returns null, which is the same as the no-extras branch.
        Bundle b = getIntent().getExtras();
        if(b != null)
            setFragment(R.id.frame_container, HomeMapFragment.newInstance(b.getString("NOTIFICATION_TYPE")), true);
        else
            setFragment(R.id.frame_container, HomeMapFragment.newInstance(null), true);

        Drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Rebuilding the list on every open picks up any photo or name that other screens have
        // written to AppPrefs since the last open.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setRecyclerView(AppPrefs.getStringKeyvaluePrefs(MainActivity.this, "updated_photo"),
                        AppPrefs.getStringKeyvaluePrefs(MainActivity.this, "username"));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // Turning off the built-in indicator means the toggle no longer opens the drawer on a tap,
        // which is why the navigation click listener below toggles it by hand.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.mipmap.menu_toggle, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(d);

        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Drawer.isDrawerVisible(Gravity.START)) {
                    Drawer.closeDrawer(Gravity.START);
                } else {
                    Drawer.openDrawer(Gravity.START);
                }
            }
        });
        // Registering the toggle is what makes the onDrawerOpened override run; syncState then
        // applies the current drawer state to the indicator.
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        ItemClickSupport.addTo(mRecyclerNavigation).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        Drawer.closeDrawer(Gravity.START);

                        // position 0 is the drawer header
                        if (position != 0) {
                            // Example: tapping position 1 gives TITLES[0] (home), and position 6
                            // gives TITLES[5] (logout).
                            clickedMenu = TITLES[position - 1];
                            switch (clickedMenu) {
                                case R.string.home:
                                    Fragment f=getSupportFragmentManager().findFragmentById(R.id.frame_container);
                                    // Replaces the container only when the map is not already on
                                    // top, so repeated taps on Home do not stack copies of the
                                    // map.
                                    if(!(f instanceof HomeMapFragment)) {
                                        setFragment(R.id.frame_container, HomeMapFragment.newInstance(null), true);
                                    }
                                    break;
                                case R.string.profile:
                                    startActivity(getApplicationContext(), UpdateProfileActivity.class);
                                    break;
                                case R.string.my_order:
                                    startActivity(getApplicationContext(), OrderListActivity.class);
                                    break;
                                case R.string.support:
                                    startActivity(getApplicationContext(), SupportUserActivity.class);
                                    break;
                                case R.string.change_password:
                                    startActivity(getApplicationContext(), ChangePasswordActivity.class);
                                    break;
                                case R.string.logout:
                                    showLogoutConfirmation();
                                    break;
                            }
                        }
                    }
                }
        );

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findViews() {
    }

    private void init() {
        mRestClient=new RestClient(this);
    }

    /**
     * Each call finds the view again and builds a new adapter and layout manager, which is how the
     * header gets refreshed.
     */
    private void setRecyclerView(String photoName, String title) {
        mRecyclerNavigation = (RecyclerView) findViewById(R.id.RecyclerView);
        mRecyclerNavigation.setHasFixedSize(true);
        mAdapter = new NavigationAdapter(this, TITLES, ICONS, title,photoName);
        mRecyclerNavigation.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
        mRecyclerNavigation.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // Counts fragment back-stack entries; the first setFragment call passes true, which may
        // add an entry.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // An open drawer takes priority over popping fragments or exiting.
        if (Drawer.isDrawerOpen(Gravity.START)) {
            Drawer.closeDrawer(Gravity.START);
        }
        else if (count > 0) {
            Fragment f=getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // With the map on top, back asks to exit even if entries remain; any other fragment is
            // popped.
            if(f instanceof HomeMapFragment)
                showExit();
            else
                getSupportFragmentManager().popBackStack();
        }
        else
            showExit();

    }

    @Override
    public void showExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_exit))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        // finishAffinity also closes the activities beneath this one in the task.
                        finishAffinity();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showLogoutConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logout is requested only after the user chooses yes.
                        callLogoutService();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*call logout webservice*/
    private void callLogoutService() {
        if (ConnectionDetector.isNetAvail(this)) {
            displayProgressBar(false);
            // The service is sent the email and password from the stored login data.
            String email=AppPrefs.getLoginUserData(this).getEmail();
            String userPassword=AppPrefs.getLoginUserData(this).getPassword();

            mRestClient.callback(this).callLogoutService(email,userPassword);
        } else {
            displayErrorDialog(R.string.error, R.string.error_internet_connection);
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object responseObject) {
        dismissProgressBar();
        if (requestCode == ApiIds.ID_LOGOUT) {
            ResponseMessageModel responseMessageModel = (ResponseMessageModel) responseObject;
            if (responseMessageModel != null) {
                // On success only "uid" is cleared; the other preferences keys stay.
                // finishAffinity stops Back from returning to screens that needed the login.
                if (responseMessageModel.getCode()==0) {
                    Toast.makeText(this, responseMessageModel.getMessage(), Toast.LENGTH_SHORT).show();
                    AppPrefs.setStringKeyvaluePrefs(this, "uid","");
                    startActivity(getApplicationContext(), LoginActivity.class);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    finish();
                    finishAffinity();
                } else
                    Toast.makeText(this, responseMessageModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        dismissProgressBar();
        // Any failure, including a logout failure, leaves the user on this screen with an error
        // dialog.
        displayErrorDialog("Error", errorMsg);
    }
}
