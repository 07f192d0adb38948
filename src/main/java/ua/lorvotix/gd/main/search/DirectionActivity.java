/*
 * Lets the user pick a station for one end of a trip and returns it to the caller as an activity
 * result; the IS_FROM extra says whether that end is the departure or the destination. onCreate
 * fills the field with any START_TEXT and then watches typing. Once enough characters are entered
 * it builds a request and hands it to a DirectionPresenter, which reports back through showLoader,
 * hideLoader, stationLoaded and setStationError into the DirectionAdapter. Tapping a listed
 * station, or pressing Done, finishes with the chosen Station, and loss of connection shows a
 * notice and empties the list.
 */
package ua.lorvotix.gd.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.direction.DirectionPresenter;
import com.lorvotix.gd.logic.mvp.direction.DirectionPresenterImpl;
import com.lorvotix.gd.logic.mvp.direction.DirectionView;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.rail.station.Station;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.DirectionAdapter;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.receiver.NetworkStateReceiver;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.Params;

public class DirectionActivity extends BaseActivity implements DirectionView,
        NetworkStateReceiver.OnConnectedListener {

    /**
     * Extra keys shared by the incoming intent and the result intent. IS_FROM is echoed back so
     * the caller knows which end of the trip the STATION fills.
     */
    public static final String IS_FROM = "isFrom";
    public static final String STATION = "station";
    public static final String START_TEXT = "startText";

    public static final String TAG = DirectionActivity.class.getSimpleName();

    private DirectionAdapter stationAdapter;
    @Bind(R.id.stationProgressBar)
    ProgressBar stationProgressBar;
    @Bind(R.id.stationClearImageView)
    ImageView stationClearImageView;
    @Bind(R.id.stationsListView)
    ListView stationsListView;
    @Bind(R.id.stationEditText)
    TextView stationEditText;

    @Bind(R.id.noConnectionLinearLayout)
    LinearLayout noConnectionLinearLayout;

    @Bind(R.id.titleDirectionTextView)
    TextView titleDirectionTextView;

    private DirectionPresenter directionPresenter;
    /**
     * Defaults to true when the launching intent carries no IS_FROM extra, and is copied into
     * every result intent.
     */
    private boolean isFrom;

    private InputMethodManager imm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direction);
        ButterKnife.bind(this);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        showLogo();

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        Intent intent = getIntent();
        if (intent != null) {
            isFrom = intent.getBooleanExtra(IS_FROM, true);
            String startText = intent.getStringExtra(START_TEXT);

            titleDirectionTextView.setText(isFrom ? getString(R.string.from)
                    : getString(R.string.where));

            stationEditText.setText(startText);

            // The text watcher is not attached yet, so this check is what shows the clear button
            // for prefilled text, and setting that text starts no search.
            if (String.valueOf(stationEditText.getText()).length() > 0) {
                stationClearImageView.setVisibility(View.VISIBLE);
            }
        }



        directionPresenter = new DirectionPresenterImpl(this);

        stationAdapter = new DirectionAdapter(this, new DirectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Station station) {
                Intent intent = new Intent();
                intent.putExtra(IS_FROM, isFrom);
                intent.putExtra(STATION, station);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Added before setAdapter, which ListView requires for header views on older platform
        // versions.
        stationsListView.addHeaderView(getLayoutInflater().inflate(R.layout.divider, null));
        stationsListView.setAdapter(stationAdapter);

        stationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown while the field holds any text.
                stationClearImageView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches only once the text reaches the length set by the
                // min_required_symbols_for_search_station resource, and shorter text leaves the
                // current list as it is. Example: with a minimum of 3, typing "Ki" sends nothing,
                // while "Kie" sends a request with name "Kie" and the stations limit.
                if (s.length() >= getResources()
                        .getInteger(R.integer.min_required_symbols_for_search_station)) {

                    final RequestParams.Builder requestParams = new RequestParams.Builder(Params.getBase(DirectionActivity.this));
                    requestParams.add("name", String.valueOf(s));
                    requestParams.add("limit", Constants.LIMIT_OF_STATIONS);

                    // The typed length goes along with the request. stationLoaded later receives a
                    // letters count and hands it to the adapter together with the results.
                    directionPresenter.handleLoadingStations(requestParams.build(), s.length());
                }
            }
        });

        stationClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs the watcher, whose onTextChanged hides this button again.
                stationEditText.setText("");
            }
        });

        stationEditText.requestFocus();

        // Forces the keyboard open for the focused field; onDestroy hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        stationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done takes the first station in the adapter's current list, or sets a cancelled
                // result when getFirstStation returns null, and closes the screen either way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Get the first object to bundle
                    Station station = stationAdapter.getFirstStation();
                    if (station != null) {
                        Intent intent = new Intent();
                        intent.putExtra(IS_FROM, isFrom);
                        intent.putExtra(STATION, station);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }

                    finish();
                }
                // false marks the action as not consumed, so the widget's default handling still
                // runs.
                return false;
            }
        });

        // Applies the connection state at start-up. This call must come after the adapter is
        // created, since the offline branch empties the adapter.
        connected(ConnectivityState.isConnected(this));
    }

    @Override
    public void showLoader() {
        stationProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the clear
        // button.
        stationProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showClearButton() {
        stationClearImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        stationClearImageView.setVisibility(View.GONE);
    }

    @Override
    public void stationLoaded(Station[] stations, int lettersCount) {
        stationAdapter.updateResults(stations, lettersCount);
    }

    @Override
    public void setStationError(String description) {
        // Any error empties the list with a letters count of zero.
        stationAdapter.updateResults(new Station[0], 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void connected(boolean connected) {
        // Going offline shows the notice and clears stale results. Coming back online hides the
        // notice but loads nothing until the text changes again.
        noConnectionLinearLayout.setVisibility(connected ? View.GONE : View.VISIBLE);

        if (!connected) {
            stationAdapter.updateResults(new Station[0], 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The edit text's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(stationEditText.getWindowToken(), 0);
    }
}
