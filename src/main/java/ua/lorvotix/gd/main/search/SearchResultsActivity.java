/*
 * Shows the trains found for one route and date, and sends the user on to filtering, seat picking,
 * a search bot or ride-sharing web pages. onCreate reads the search data from the launching
 * intent, sets up the list and action bar, and hands a presenter this activity as its view. Loaded
 * trains arrive in trainsLoaded. Every list change builds a fresh RecommendationsAdapter around
 * the current detail requests. The full list and the filter time bounds live in fields, survive
 * recreation through the saved state, and go to the filter screen; an OK filter result swaps in
 * the filtered list.
 */
package ua.lorvotix.gd.main.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequest;
import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequestImpl;
import com.lorvotix.gd.logic.domain.trains.TrainRequestImpl;
import com.lorvotix.gd.logic.domain.trains.TrainsRequest;
import com.lorvotix.gd.logic.mvp.trains.TrainLoader;
import com.lorvotix.gd.logic.mvp.trains.TrainsPresenter;
import com.lorvotix.railway.api.blacar.request.BlaCarDetailsRequest;
import com.lorvotix.railway.api.blacar.request.BlaCarDetailsRequestImpl;
import com.lorvotix.railway.api.blacar.request.BlaCarSearchUrlConstructor;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.pickplaces.PickPlacesActivity;
import ua.lorvotix.gd.recommandation.adapter.RecommendationsAdapter;
import ua.lorvotix.gd.searchbot.activities.SearchBotPickTrainActivity;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.Params;

public class SearchResultsActivity extends DaggerBaseActivity implements TrainLoader.View,
        RecommendationsAdapter.Callback {

    public static final String TAG = "TrainSearchResultsActivity";
    /**
     * Intent extra key under which onCreate expects the SearchTrainData describing the route and
     * date.
     */
    public static final String KEY_SEARCH_PARAMS = "search_params";
    /**
     * PARAM_TRAIN, PARAM_SEATS_CLASS_POSITION and PARAM_SESSION name the extras that trainSelected
     * puts on the seat-picking intent.
     */
    public static final String PARAM_TRAIN = "train";
    public static final String PARAM_SEATS_CLASS_POSITION = "seatsClassPosition";
    /**
     * The KEY_ constants below are keys in the saved instance state bundle.
     */
    private static final String KEY_TRAINS_ARRAY = "trainsArray";
    private static final String KEY_FILTERED_FROM_TIME = "filteredFromTime";
    private static final String KEY_FILTERED_TO_TIME = "filteredToTime";
    public static final String PARAM_SESSION = "searchSession";

    private SearchTrainData searchData;

    @Inject
    FirebaseManager firebase;

    private MenuItem filterMenuItem;

    /**
     * Full, unfiltered result list, kept so it can be saved and re-sent to the filter screen.
     */
    private ArrayList<Train> trainsArray;
    /**
     * Stays null until the filter screen returns an OK result with a list.
     */
    private ArrayList<Train> filteredTrainsArray = null;
    /**
     * Null until trainsLoaded supplies the session id from the load.
     */
    private String searchSession;
    /**
     * Time bounds of the active filter, null until a filter result arrives; they are sent back to
     * the filter screen as its starting values.
     */
    private String filteredFromTime;
    private String filteredToTime;

    private TrainDetailsRequest trainDetailsRequest;
    private BlaCarDetailsRequest blaCarDetailsRequest;


    @Bind(R.id.recommendationRecyclerView)
    RecyclerView recommendationRecyclerView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before firebase.log below, because the firebase field is null until
        // then.
        setUpDaggerComponent();
        setContentView(R.layout.activity_search_results);
        // Binding has to follow setContentView so the recycler view exists in the inflated layout.
        ButterKnife.bind(this);

        firebase.log(Event.SCREEN, Case.RECOMMENDATIONS);

        recommendationRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.supportsPredictiveItemAnimations();

        recommendationRecyclerView.setLayoutManager(layoutManager);

        Intent data = getIntent();
        searchData = data.getParcelableExtra(KEY_SEARCH_PARAMS);
        // Must follow the read of searchData, since the subtitle is built from its station names.
        setActionBarState();

        long dateLong = searchData.getTicketDate().getCalendar().getTimeInMillis();
        String fromName = searchData.getSrcStation().getName();
        String toName = searchData.getDstStation().getName();

        blaCarDetailsRequest = new BlaCarDetailsRequestImpl(dateLong, fromName, toName);
        // searchSession is still null at this point; trainsLoaded rebuilds this request once the
        // session id is known.
        trainDetailsRequest = new TrainDetailsRequestImpl(Params.getBase(this), searchSession);

        TrainsRequest trainsRequest = new TrainRequestImpl(Params.getBase(this),
                searchData.getSrcStation().getCode(),
                searchData.getDstStation().getCode(),
                searchData.getTicketDate().toString());

        // Only this local variable holds the presenter.
        TrainLoader.Presenter trainsPresenter = new TrainsPresenter(this, trainsRequest);
        trainsPresenter.loadTrains();
    }

    private void setActionBarState() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.title_search_results);
            // Subtitle reads "A - B" for source station A and destination station B;
            // setFilteredData later replaces it.
            actionBar.setSubtitle(String.format("%s - %s", searchData.getSrcStation().getName(),
                    searchData.getDstStation().getName()));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void trainsLoaded(Train[] trains, String sessionId) {
        this.searchSession = sessionId;
        trainsArray = new ArrayList<>(Arrays.asList(trains));
        trainDetailsRequest = new TrainDetailsRequestImpl(Params.getBase(this), searchSession);
        setResultsAdapter(trainsArray);
        setListVisibility(trains.length > 0);
    }

    @Override
    public void noTrainResults() {
        // Shows an empty list; trainsArray keeps whatever it held before.
        setResultsAdapter(new ArrayList<Train>());
        setListVisibility(false);
    }

    @Override
    public void searchBotSelected() {
        Intent intent = new Intent(this, SearchBotPickTrainActivity.class);
        // The literal key "searchData" is what this passes to the search bot screen, not
        // KEY_SEARCH_PARAMS.
        intent.putExtra("searchData", searchData);
        startActivity(intent);

    }

    /**
     * Does nothing until onCreateOptionsMenu has set filterMenuItem, so a call before the menu
     * exists leaves the item unchanged.
     */
    private void setListVisibility(final boolean visible) {
        if (filterMenuItem != null)
            filterMenuItem.setVisible(visible);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Stays true for the two items handled here; any other item takes the superclass result.
        boolean present = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_filter:
                Intent startFilter = new Intent(this, SearchFilterActivity.class);
                // The filter screen always gets the full list, not the filtered one.
                // FILTER_REQUEST_CODE is matched in onActivityResult.
                startFilter.putParcelableArrayListExtra("trainsArray", trainsArray);
                // Both bounds are null on the first filter, before any filter result has come
                // back.
                startFilter.putExtra("timeFrom", filteredFromTime);
                startFilter.putExtra("timeTo", filteredToTime);
                startActivityForResult(startFilter, Constants.FILTER_REQUEST_CODE);
                break;
            default:
                present = super.onOptionsItemSelected(item);
        }
        return present;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The full list is saved, and it can be null if no trains have loaded yet.
        outState.putParcelableArrayList(KEY_TRAINS_ARRAY, trainsArray);
        outState.putString(KEY_FILTERED_FROM_TIME, filteredFromTime);
        outState.putString(KEY_FILTERED_TO_TIME, filteredToTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Restores the full list and the filter bounds written by onSaveInstanceState under the
        // same keys.
        trainsArray = savedInstanceState.getParcelableArrayList(KEY_TRAINS_ARRAY);
        filteredFromTime = savedInstanceState.getString(KEY_FILTERED_FROM_TIME);
        filteredToTime = savedInstanceState.getString(KEY_FILTERED_TO_TIME);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void sessionError(String message) {
        // Shows the message for the long duration and closes the screen, so the user returns to
        // where the search started.
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        // Takes the first item of the filter menu as the filter button.
        filterMenuItem = menu.getItem(0);
        filterMenuItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_filteroff, null));
        // 102 out of 255 is about 40% opacity, which marks "no filter applied"; setFilteredData
        // raises it to 255.
        filterMenuItem.getIcon().setAlpha(102);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the seat-picking screen the train, the chosen class position and a session id.
     */
    @Override
    public void trainSelected(final Train train, final SeatsClass seats,
                              final int classPosition) {
        final Intent intent = new Intent(this, PickPlacesActivity.class);
        // The train's own server session wins when it is non-empty. When it is null or "",
        // TextUtils.isEmpty returns true and the search session is used instead.
        intent.putExtra(PARAM_SESSION, TextUtils.isEmpty(train.getServerSessionId()) ?
                searchSession : train.getServerSessionId());
        intent.putExtra(PARAM_TRAIN, train);
        intent.putExtra(PARAM_SEATS_CLASS_POSITION, classPosition);
        // SELECT_TICKETS_REQUEST_CODE: an OK result from seat picking closes this screen in
        // onActivityResult.
        startActivityForResult(intent, Constants.SELECT_TICKETS_REQUEST_CODE);
    }

    /**
     * Shows filteredTrainsArray, lights the filter icon at full opacity and sets the subtitle from
     * the only_from_to format. That format is filled with the from and to times in that order.
     */
    private void setFilteredData() {
        setResultsAdapter(filteredTrainsArray);

        if (filterMenuItem != null)
            filterMenuItem.getIcon().setAlpha(255);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(String.format(getString(R.string.only_from_to),
                    filteredFromTime, filteredToTime));
        }
    }

    /**
     * Sets a new adapter with the given trains on the results list
     */

    private void setResultsAdapter(@NonNull List<Train> myTrainList) {
        // The adapter captures the request objects current at this moment, so a request rebuilt
        // later takes effect only on the next call. The activity is passed both as the context and
        // as the callback.
        RecommendationsAdapter recommendationsAdapter = new RecommendationsAdapter(this, myTrainList,
                trainDetailsRequest, blaCarDetailsRequest, this);
        recommendationRecyclerView.setAdapter(recommendationsAdapter);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled filter or seat picking, leave the state as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.FILTER_REQUEST_CODE && data != null && data.getExtras() != null) {
                ArrayList<Train> filteredTrainsList = data.getExtras()
                        .getParcelableArrayList("filteredTrainsArrayList");
                // A missing list leaves the current list, bounds and icon untouched; the times are
                // read only when a list came back.
                if (filteredTrainsList != null) {
                    filteredTrainsArray = filteredTrainsList;
                    filteredFromTime = data.getExtras().getString("timeFrom");
                    filteredToTime = data.getExtras().getString("timeTo");
                    setFilteredData();
                }
            }
            if (requestCode == Constants.SELECT_TICKETS_REQUEST_CODE) {
                finish();
            }
        }
    }

    @Override
    public void showBlaBlaCarNoResponseView() {
        // Each of the three ride-sharing callbacks opens a URL built for one response case in a
        // custom tab.
        showLink(BlaCarSearchUrlConstructor.constructWithFailureResponse());
    }

    @Override
    public void showBlaBlaCarResponseWithCarView() {
        long dateLong = searchData.getTicketDate().getCalendar().getTimeInMillis();
        String fromName = searchData.getSrcStation().getName();
        String toName = searchData.getDstStation().getName();

        // The single ticket date is passed for both date arguments, along with the two station
        // names.
        showLink(BlaCarSearchUrlConstructor.constructWithCar(dateLong, dateLong, fromName, toName));
    }

    @Override
    public void showBlaBlaCarResponseWithoutCarView() {
        showLink(BlaCarSearchUrlConstructor.constructWithoutCar());
    }

    @Override
    public void setUpDaggerComponent() {
        // Fills the @Inject field firebase on this activity.
        App.get().component().searchResult().injectSearchResult(this);
    }

    private void showLink(String link) {
        // The tab's toolbar uses the app's primary color. It slides in from the right and slides
        // back out to the right on exit.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.color_primary));
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(link));
    }
}
