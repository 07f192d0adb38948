/*
 * Shows the trains found for a chosen route and date as a single-choice list, then passes the
 * picked trains on to the search-bot settings screen. onCreate reads the search from the intent,
 * builds a settings object from its stations and date, creates the PickTrain presenter and asks it
 * to load the route. The presenter answers through routeLoaded or one of the error callbacks. The
 * configure button hands the adapter's selection to the presenter, which can then show an error or
 * open the settings screen. A successful result from that screen closes this one and is passed
 * back to the screen that started it.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.domain.network.InternetConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.gd.logic.mvp.searchbot.picktrain.PickTrain;
import com.lorvotix.gd.logic.mvp.searchbot.picktrain.PickTrainPresenterImpl;
import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositions;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.ArrayList;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.searchbot.adapters.SingleCheckTrainAdapter;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.Params;

public class SearchBotPickTrainActivity extends BaseActivity implements PickTrain.ViewInter {

    /**
     * Must equal the "searchData" key that SearchBotDirectionActivity puts the search under when
     * it starts this screen.
     */
    public static final String PARAM_SEARCH_DATA = "searchData";

    @Bind(R.id.trainsRecyclerView) RecyclerView trainsRecyclerView;
    @Bind(R.id.configureSearchBotButton) Button configureSearchBotButton;

    /**
     * Starts as an empty adapter so onClick can query it before the route arrives; routeLoaded
     * replaces it with one holding the trains.
     */
    private SingleCheckTrainAdapter mAdapter;
    private PickTrain.Presenter pickTrainPresenter;
    private SearchTrainData searchData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bot_pick_train);
        ButterKnife.bind(this);

        mAdapter = new SingleCheckTrainAdapter(this, new ArrayList<>());

        // The intent must carry a SearchTrainData under this key, because the lines below and
        // setActionBarState dereference it without a null check.
        searchData = getIntent().getParcelableExtra(PARAM_SEARCH_DATA);

        // The ticket date is passed on in its toString form, the same text that setActionBarState
        // reformats for the subtitle.
        SearchBotSettingsObject searchBotSettingsObject = new SearchBotSettingsObject(searchData.getSrcStation(),
                searchData.getDstStation(),
                searchData.getTicketDate().toString());

        setActionBarState();

        pickTrainPresenter = new PickTrainPresenterImpl(this, new InternetConnectionObserver(this), searchBotSettingsObject);

        initViews();

        getRoute();
    }

    private void setActionBarState() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.title_search_results);
            // The subtitle reads source name, a hyphen, destination name, a comma, and then the
            // ticket date reformatted by the dd MMMM pattern into day and full month name.
            actionBar.setSubtitle(String.format("%s - %s, %s",
                    searchData.getSrcStation().getName(),
                    searchData.getDstStation().getName(),
                    DateHelper.getTicketSimpleDatePattern(searchData.getTicketDate().toString(), "dd MMMM")));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        trainsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getRoute() {
        // Loading starts as soon as the screen is created; the outcome comes back through
        // routeLoaded, setRouteLoadedFailure or setRouteLoadedError.
        pickTrainPresenter.handleLoadingRoute(Params.getBase(this), searchData);
    }

    @Override
    public void routeLoaded(TrainsPropositions trainsPropositions) {
        // The adapter built in onCreate is never attached to the list, so the list shows nothing
        // until this one is set.
        mAdapter = new SingleCheckTrainAdapter(this, trainsPropositions.getTrains());
        trainsRecyclerView.setAdapter(mAdapter);
        // With no trains there is nothing to select, so the button is disabled; nothing in this
        // class enables it again.
        if (trainsPropositions.getTrains().size() == 0) {
            configureSearchBotButton.setEnabled(false);
        }
    }

    @OnClick(R.id.configureSearchBotButton)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.configureSearchBotButton:
                // The presenter gets the adapter's current selection and its any-train flag, both
                // read at the moment of the tap.
                pickTrainPresenter.configureSearchBotButtonClick(mAdapter.getSelectedTrains(), mAdapter.isAnyTrain());
                break;
        }
    }

    @Override
    public void setRouteLoadedFailure(String error_code, String msg) {
        // Shows the message text exactly as given; error_code is not displayed.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setRouteLoadedError() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_something_wrong), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void goToSearchBotSettingsActivity(SearchBotSettingsObject searchBotSettingsObject) {
        Intent intent = new Intent(this, SearchBotSettingsActivity.class);
        intent.putExtra("searchBotSettingsObject", searchBotSettingsObject);
        // Uses the same request code that this screen was started with, so a single RESULT_OK can
        // close the whole chain back through the direction screen.
        startActivityForResult(intent, Constants.SEARCH_BOT_REQUEST_CODE);
    }

    @Override
    public void showNoTrainPickedError() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.choose_train), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectionError() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isConsumed;

        switch (item.getItemId()) {
            case R.id.action_about:
                Intent intent = new Intent(this, SearchBotAboutActivity.class);
                startActivity(intent);
                isConsumed = true;
                break;
            case android.R.id.home:
                finish();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == Constants.SEARCH_BOT_REQUEST_CODE) {
            // Passes RESULT_OK up so SearchBotDirectionActivity, which started this screen with
            // SEARCH_BOT_REQUEST_CODE, finishes too.
            setResult(RESULT_OK);
            finish();
        }

    }

}
