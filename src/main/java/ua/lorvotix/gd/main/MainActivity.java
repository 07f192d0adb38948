/*
 * Hosts a ViewPager with three tabs (search, history, profile) and passes data from other screens
 * into their fragments. onCreate resets a preference flag, counts a launch, builds the tabs and
 * gives the installed version code to a BasePresenterImpl that holds this activity as its view.
 * Fragments are looked up by adapter position (0 search, 1 history), and each lookup is
 * null-checked, so a call made before a fragment is registered does nothing. Calling the support
 * phone goes through MainActivityPermissionDispatcher, which calls back callToSupport,
 * showRationaleForCall and the denial methods here.
 */
package ua.lorvotix.gd.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorvotix.gd.logic.mvp.main.BasePresenter;
import com.lorvotix.gd.logic.mvp.main.BasePresenterImpl;
import com.lorvotix.gd.logic.mvp.main.BaseView;
import com.lorvotix.gd.logic.utils.AppUtil;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.gd.logic.utils.RateUsUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import permissions.dispatcher.PermissionRequest;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.ViewPagerAdapter;
import ua.lorvotix.gd.dialogs.UpdateVersionDialogFragment;
import ua.lorvotix.gd.main.history.HistoryFragment;
import ua.lorvotix.gd.main.profile.ProfileFragment;
import ua.lorvotix.gd.main.search.SearchFragment;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.Params;

public class MainActivity extends BaseActivity implements BaseView,
        ViewPager.OnPageChangeListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Kept as a field because onPageSelected swaps the tab icons after setup.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Its positions follow the addFragment order in setupTabs, and every getRegisteredFragment
     * lookup in this class depends on that order.
     */
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set to false on every creation of this activity, before any tab is built.
        PrefsUtil.setIsBaseDataLaunched(this, false);
        RateUsUtil.incrementLaunchTimes(this);

        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

        }

        // Local only, and it gets this activity as its BaseView, so any result it produces comes
        // back through this activity's methods.
        BasePresenter basePresenter = new BasePresenterImpl(this);

        setupTabs();

        showLogo();

        // Request parameters are built from Params.getBase, and the installed version code goes
        // with them so the presenter can compare the two.
        RequestParams.Builder requestParams = new RequestParams
                .Builder(Params.getBase(this));
        int actualVersion = AppUtil.getAppVersionCode(this);
        basePresenter.handleLoadingVersion(requestParams.build(), actualVersion);

    }



    private void setupTabs() {
        viewPager = findViewById(R.id.viewPager);
        // The order of addFragment calls fixes the positions: 0 search, 1 history, 2 profile.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new SearchFragment());
        viewPagerAdapter.addFragment(new HistoryFragment());
        viewPagerAdapter.addFragment(new ProfileFragment());

        viewPager.setAdapter(viewPagerAdapter);

        tabLayout = findViewById(R.id.tabLayout);
        if (tabLayout != null) {
            // The tabs are created from the adapter's pages, so getTabAt must run after this call.
            // The white icon marks the selected tab and the "_tr" icons the others, which matches
            // page 0 on start.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getTabAt(0).setIcon(
                    R.drawable.vector_drawable_train_white);
            tabLayout.getTabAt(1).setIcon(
                    R.drawable.vector_drawable_history_white_tr);
            tabLayout.getTabAt(2).setIcon(
                    R.drawable.vector_drawable_profile_white_tr);
            tabLayout.getTabAt(0).setText(R.string.search);
            tabLayout.getTabAt(1).setText(R.string.history);
            tabLayout.getTabAt(2).setText(R.string.profile);
        }

        // Registered after the adapter is set, so onPageSelected keeps the icons in step on later
        // page changes.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes history on every resume; on the first start the fragment may not be registered
        // yet, and then nothing happens.
        updateHistoryList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The action bar home button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void showDialogToUpdate() {
        DialogFragment updateVersionDialogFragment = new UpdateVersionDialogFragment();
        // The tag string lets the fragment manager identify the update dialog.
        updateVersionDialogFragment.show(getSupportFragmentManager(),"UpdateVersionDialogFragment");

    }

    public void setVersionError(String errorText) {

    }

    public void showSnackBar(String text) {
        // Anchored to the activity's content root, so it does not depend on which tab is showing.
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Gives the data to the search fragment and jumps to tab 0 without animation; if that fragment
     * is not registered, neither step happens.
     */
    public void setSearchData(SearchTrainData data) {
        final SearchFragment searchFragment =
                (SearchFragment) viewPagerAdapter.getRegisteredFragment(0);
        if (searchFragment != null) {
            searchFragment.refreshSearchData(data);
            viewPager.setCurrentItem(0, false);
        }
    }

    public void updateHistoryList() {
        final HistoryFragment historyFragment =
                (HistoryFragment) viewPagerAdapter.getRegisteredFragment(1);
        if (historyFragment != null) {
            historyFragment.updateList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the search form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // DIRECTION_REQUEST_CODE returns a picked station. When the extra is absent, isFrom
                // defaults to true. A missing station or an unregistered search fragment leaves
                // the form unchanged.
                case Constants.DIRECTION_REQUEST_CODE:
                    if (data != null && data.getExtras() != null) {
                        final boolean isFrom = data.getExtras().getBoolean("isFrom", true);
                        Station station = (Station) data.getExtras().getParcelable("station");
                        final SearchFragment searchFragment =
                                (SearchFragment) viewPagerAdapter.getRegisteredFragment(0);
                        if (searchFragment != null && station != null) {
                            searchFragment.updateStation(isFrom, station);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void connected(boolean isConnected) {
        super.connected(isConnected);
        final SearchFragment search =
                (SearchFragment) viewPagerAdapter.getRegisteredFragment(0);
        if (search != null) {
            search.connected(isConnected);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected position gets the plain white icon. For example, position 1 gives
        // history white, and train and profile "_tr". Other positions change nothing.
        switch (position) {
            case 0:
                tabLayout.getTabAt(0).setIcon(R.drawable.vector_drawable_train_white);
                tabLayout.getTabAt(1).setIcon(R.drawable.vector_drawable_history_white_tr);
                tabLayout.getTabAt(2).setIcon(R.drawable.vector_drawable_profile_white_tr);
                break;
            case 1:
                tabLayout.getTabAt(0).setIcon(R.drawable.vector_drawable_train_white_tr);
                tabLayout.getTabAt(1).setIcon(R.drawable.vector_drawable_history_white);
                tabLayout.getTabAt(2).setIcon(R.drawable.vector_drawable_profile_white_tr);
                break;
            case 2:
                tabLayout.getTabAt(0).setIcon(R.drawable.vector_drawable_train_white_tr);
                tabLayout.getTabAt(1).setIcon(R.drawable.vector_drawable_history_white_tr);
                tabLayout.getTabAt(2).setIcon(R.drawable.vector_drawable_profile_white);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Checks CALL_PHONE again by itself, so a direct call without the permission does nothing.
     * ACTION_CALL dials the support_phone string straight away, without a dialer confirmation.
     */
    public void callToSupport(){
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + getString(R.string.support_phone)));
            startActivity(intent);
        }
    }

    /**
     * On OK, request.proceed() asks for the permission again; on Cancel, request.cancel() leads to
     * the denied toast through the dispatcher's request object.
     */
    public void showRationaleForCall(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_phone_rationale))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Shows the same toast as showNeverAskForPhoneCall, so the user cannot tell the two outcomes
     * apart.
     */
    public void showDeniedForPhoneCall() {
        Toast.makeText(this, getString(R.string.permissions_not_granted),
                Toast.LENGTH_SHORT).show();
    }

    public void showNeverAskForPhoneCall() {
        Toast.makeText(this, getString(R.string.permissions_not_granted),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The base class gets the result first; then the dispatcher matches the request code and
        // calls back into this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        MainActivityPermissionDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
