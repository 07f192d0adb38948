package ua.lorvotix.gd.searchbot.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.lorvotix.gd.logic.domain.network.InternetConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.gd.logic.mvp.searchbot.activate.StartSearchBot;
import com.lorvotix.gd.logic.mvp.searchbot.activate.StartSearchBotPresenterImpl;
import com.lorvotix.gd.logic.utils.TagUtil;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.searchbot.fragments.SearchBotDataFragment;
import ua.lorvotix.gd.searchbot.fragments.SearchBotUserContactsAndPassengersFragment;
import ua.lorvotix.gd.utils.Params;

/**
 * Last search bot step: takes the contacts and passengers from its fragment and starts the bot
 * with the settings from the "searchBotSettingsObject" extra. Closes with RESULT_OK once the bot
 * is on.
 */
public class SearchBotActivateActivity extends BaseActivity implements StartSearchBot.ViewInter {

    public static final String PARAM_SETTINGS_OBJECT = "searchBotSettingsObject";

    /**
     * Receives the data the fragment collected once it is valid.
     */
    public interface OnDataSubmit {
        void activateSearchBotNotification(boolean isBook, String email, String phone, String passengers);
    }

    private StartSearchBot.Presenter startSearchBotPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bot_activate);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.search_bot);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        SearchBotSettingsObject searchBotSettingsObject = getIntent().getParcelableExtra(PARAM_SETTINGS_OBJECT);
        startSearchBotPresenter = new StartSearchBotPresenterImpl(this, searchBotSettingsObject,
                new InternetConnectionObserver(this), Params.getBase(this));

        if (savedInstanceState == null) {
            SearchBotDataFragment dataFragment = new SearchBotUserContactsAndPassengersFragment();
            Bundle args = new Bundle();
            args.putInt(SearchBotUserContactsAndPassengersFragment.PARAM_PASSENGERS_COUNT,
                    Integer.valueOf(searchBotSettingsObject.getData().get(SearchBotSettingsObject.KEY_PASSENGER_COUNT)));
            args.putLong(SearchBotUserContactsAndPassengersFragment.PARAM_DEPARTURE_DATE_MILLIS,
                    searchBotSettingsObject.getDepartureDateCalendar().getTimeInMillis());
            dataFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchBotDataContainer, dataFragment, TagUtil.getTag(SearchBotDataFragment.class))
                    .commit();
        }

        findViewById(R.id.activateSearchBotButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFragment().getData(new OnDataSubmit() {
                    @Override
                    public void activateSearchBotNotification(boolean isBook, String email, String phone, String passengers) {
                        startSearchBotPresenter.activateSearchBotButtonClick(isBook, email, phone, passengers);
                    }
                });
            }
        });
    }

    private SearchBotDataFragment getDataFragment() {
        return (SearchBotDataFragment) getSupportFragmentManager().findFragmentByTag(TagUtil.getTag(SearchBotDataFragment.class));
    }

    @Override
    public void setEmailValidationError() {
        getDataFragment().setEmailError();
    }

    @Override
    public void setPhoneNumberValidationError() {
        getDataFragment().setPhoneNumberError();
    }

    @Override
    public void searchBotActivated() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.search_bot_activated)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void setSearchBotActivateError() {
        showMessage(getString(R.string.error_something_wrong));
    }

    @Override
    public void setSearchBotDuplicated() {
        showMessage(getString(R.string.search_bot_duplicated));
    }

    @Override
    public void showConnectionError() {
        showMessage(getString(R.string.error_no_internet_short));
    }

    private void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
