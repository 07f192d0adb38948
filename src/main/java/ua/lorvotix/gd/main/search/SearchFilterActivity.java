/*
 * Filters a list of trains by a departure-hour window and returns the matching trains to the
 * caller. onCreate logs a screen event, then setData reads the trains and an optional saved window
 * from the extras. addRangeBar then adds a 0 to 23 RangeSeekBar whose positions index the
 * time_from and time_to string arrays. Each move of the bar rewrites both time labels and calls
 * calculateSearchResults, which rebuilds filteredTrainsArrayList. The Save action returns that
 * list with the window only when it is non-empty.
 */
package ua.lorvotix.gd.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.searchfilter.SearchFilter;
import com.lorvotix.gd.logic.mvp.searchfilter.SearchFilterPresenterImpl;
import com.lorvotix.railway.api.model.rail.train.Train;

import java.util.ArrayList;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.view.RangeSeekBar;

public class SearchFilterActivity extends DaggerBaseActivity implements
        RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    public static final String TAG = "TrainSearchResultsActivity";

    /**
     * Keys for the extras read in setData and written back by saveFilterSettings.
     * FILTERED_TRAINS_ARRAY_LIST is used only in the result.
     */
    public static final String TIME_FROM = "timeFrom";
    public static final String TIME_TO = "timeTo";
    public static final String TRAINS_ARRAY = "trainsArray";

    public static final String FILTERED_TRAINS_ARRAY_LIST = "filteredTrainsArrayList";

    @Bind(R.id.fromTimeTextView)
    TextView fromTimeTextView;

    @Bind(R.id.toTimeTextView)
    TextView toTimeTextView;

    @Bind(R.id.allCountTextView)
    TextView allCountTextView;

    @Bind(R.id.resultsCountTextView)
    TextView resultsCountTextView;

    @Bind(R.id.filterRangeLinearLayout)
    LinearLayout filterRangeLinearLayout;

    private ArrayList<Train> trainsArray;
    /**
     * Rebuilt by every calculateSearchResults call. It starts as a copy of all trains so Save
     * works before the bar is moved.
     */
    private ArrayList<Train> filteredTrainsArrayList;

    private SearchFilter.Presenter presenter;

    /**
     * Labels for bar positions: leftValues for the start of the window, rightValues for its end.
     */
    private String[] leftValues;
    private String[] rightValues;

    @Inject
    FirebaseManager firebase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        ButterKnife.bind(this);
        firebase.log(Event.SCREEN, Case.FILTER);

        // Init the action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.title_search_filter_results);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        presenter = new SearchFilterPresenterImpl();
        setData(getIntent().getExtras());
    }

    private void setData(Bundle extras) {
        if (extras != null) {
            leftValues = getResources().getStringArray(R.array.time_from);
            rightValues = getResources().getStringArray(R.array.time_to);

            trainsArray = extras.getParcelableArrayList(TRAINS_ARRAY);

            // A separate list, so rebuilding the filtered list never alters trainsArray.
            filteredTrainsArrayList = new ArrayList<>(trainsArray);

            // Both counts show the total until a saved window narrows the results below.
            allCountTextView.setText(String.valueOf(trainsArray.size()));
            resultsCountTextView.setText(String.valueOf(trainsArray.size()));

            addRangeBar(extras.getString(TIME_FROM), extras.getString(TIME_TO));
        }
    }

    private void addRangeBar(String startValue, String endValue) {
        // Positions 0 to 23, each used as an index into the time arrays.
        final RangeSeekBar<Integer> rangeBar = new RangeSeekBar<>(0, 23, this);
        rangeBar.setNotifyWhileDragging(true);
        rangeBar.setOnRangeSeekBarChangeListener(this);
        filterRangeLinearLayout.addView(rangeBar);

        // Without both saved times, the labels and the bar keep their defaults and every train
        // counts as a result.
        if (startValue != null && endValue != null) {
            fromTimeTextView.setText(startValue);
            toTimeTextView.setText(endValue);

            // The labels are set first because calculateSearchResults reads the window back from
            // them.
            resultsCountTextView.setText(String.valueOf(calculateSearchResults()));

            // findPosition maps each saved label back to its bar position in the matching array.
            rangeBar.setSelectedMaxValue(presenter.findPosition(rightValues, endValue));
            rangeBar.setSelectedMinValue(presenter.findPosition(leftValues, startValue));
        }
    }

    /**
     * Both bounds are inclusive. Example: if getMinutes gives 360 for the from label and 720 for
     * the to label, a train whose departure gives 720 is kept and one giving 721 is dropped.
     */
    private int calculateSearchResults() {
        int startTime = presenter.getMinutes(String.valueOf(fromTimeTextView.getText()));
        int endTime = presenter.getMinutes(String.valueOf(toTimeTextView.getText()));

        filteredTrainsArrayList = new ArrayList<>();

        for (Train train : trainsArray) {
            int departTime = presenter.getMinutes(train.getDepartureTime());
            if (departTime >= startTime && departTime <= endTime) {
                filteredTrainsArrayList.add(train);
            }

        }

        return filteredTrainsArrayList.size();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.saveAction:
                saveFilterSettings();
                return true;
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveFilterSettings() {
        // Null only when the screen opened without extras. An empty list leaves the screen open
        // and shows a Snackbar instead.
        if (filteredTrainsArrayList != null && filteredTrainsArrayList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra(TIME_FROM, String.valueOf(fromTimeTextView.getText()));
            intent.putExtra(TIME_TO, String.valueOf(toTimeTextView.getText()));
            intent.putParcelableArrayListExtra(FILTERED_TRAINS_ARRAY_LIST, filteredTrainsArrayList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.no_tickets_for_this_time, Snackbar.LENGTH_SHORT).show();
        }
    }

    private String positionToText(int position, boolean left) {
        if (left) {
            // position must lie within the array, and the bar's 0 to 23 range supplies it.
            return leftValues[position];
        }
        return rightValues[position];
    }

    @Override
    protected void setUpDaggerComponent() {
        App.get().component().searchResult().searchFilter().injectSearchFilter(this);
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Example: moving the bar to 5 and 10 shows leftValues[5] and rightValues[10], then
        // recounts the trains in that window.
        fromTimeTextView.setText(positionToText(minValue, true));
        toTimeTextView.setText(positionToText(maxValue, false));

        // Calculate search model results
        resultsCountTextView.setText(String.valueOf(calculateSearchResults()));

    }
}
