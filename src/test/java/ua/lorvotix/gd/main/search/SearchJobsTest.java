/*
 * Tests search jobs 1 to 7, and the rules behind them, by driving the app from the launcher under
 * Robolectric against the local server. The helpers chain together: pickRouteAndDate fills both
 * stations through pickStation and pick, then sets the day through pickDate. search taps Search
 * and passes the started intent to results, which waits until the result list has an adapter.
 * Anything that waits on the server polls with waitUntil, and started activities' results are
 * handed back with receiveResult, as the platform would. Some rule tests skip the launcher and
 * build the intent or presenter input directly. enableClicks runs before every test, because click
 * debouncing is held in a static flag.
 */
package ua.lorvotix.gd.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.lorvotix.gd.logic.domain.trains.TrainsRequest;
import com.lorvotix.gd.logic.mvp.trains.TrainsPresenter;
import com.lorvotix.gd.logic.utils.AppUtil;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.blacar.request.BlaCarSearchUrlConstructor;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;
import com.lorvotix.railway.api.model.searchdata.TicketsDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.main.MainActivity;
import ua.lorvotix.gd.pickplaces.PickPlacesActivity;
import ua.lorvotix.gd.recommandation.ClassLinearLayout;
import ua.lorvotix.gd.recommandation.TrainLinearLayout;
import ua.lorvotix.gd.recommandation.bla.BlaBlaLinearLayout;
import ua.lorvotix.gd.view.RangeSeekBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 7 of the search tab, from the launcher against the local server, and the rules they rest on. */
public class SearchJobsTest extends AppTestBase {

    /** ButterKnife ignores clicks until a posted runnable runs; a test that ended before it ran leaves clicks off. */
    @Before
    public void enableClicks() throws Exception {
        // The flag is static, so it is set with a null instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void job1_anOlderAppIsAskedToUpdateAndMayExit() throws Exception {
        // Setting the minimum one above the installed version code makes this build count as
        // outdated. finally sets it back to 0, so later tests are not asked to update.
        server.setMinimumAppVersion(AppUtil.getAppVersionCode(RuntimeEnvironment.getApplication()) + 1);
        try {
            final MainActivity old = (MainActivity) startLauncher();
            // The dialog is added only after the server has answered, so the test polls for its
            // fragment tag.
            waitUntil("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return old.getSupportFragmentManager().findFragmentByTag("UpdateVersionDialogFragment") != null;
                }
            });
            Fragment dialog = old.getSupportFragmentManager().findFragmentByTag("UpdateVersionDialogFragment");
            click(dialog.getView().findViewById(R.id.b_ExitApp));
            assertTrue(old.isFinishing());
        } finally {
            server.setMinimumAppVersion(0);
        }
    }

    @Test
    public void job2_typingEnoughLettersListsStationsAndChoosingOneFillsTheField() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        click(main.findViewById(R.id.toEditText));
        // The request is kept, because pick hands the station result back against it.
        Intent request = shadowOf(main).getNextStartedActivity();
        DirectionActivity direction = start(request);
        assertEquals(direction.getString(R.string.where), text(direction, R.id.titleDirectionTextView));

        // one letter asks nothing of the server
        ((EditText) direction.findViewById(R.id.stationEditText)).setText("K");
        // The progress bar stays INVISIBLE after one letter, showing no station request was made.
        assertEquals(View.INVISIBLE, direction.findViewById(R.id.stationProgressBar).getVisibility());

        ((EditText) direction.findViewById(R.id.stationEditText)).setText("Kh");
        // Two letters are enough for the server to list stations.
        pick(main, request, direction, "Kharkiv");
        assertEquals("Kharkiv", text(main, R.id.toEditText));
        // Choosing a "to" station leaves the "from" field empty.
        assertEquals("", text(main, R.id.fromEditText));
    }

    @Test
    public void job3_searchListsTheServersTrainsForTheRouteAndDate() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        Calendar day = pickRouteAndDate(main, "Kyiv", "Lviv", 5);
        assertEquals(SearchFragment.convertDateToStringFormat(day.getTime()), text(main, R.id.calendarTextView));

        SearchResultsActivity results = search(main);
        assertEquals("Kyiv - Lviv", String.valueOf(results.getSupportActionBar().getSubtitle()));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // Three trains plus two other rows. A search with no trains still shows those two rows, as
        // in noTrainsOrARefusedSearch.
        assertEquals(3 + 2, list.getAdapter().getItemCount());
        TrainLinearLayout first = trainCard(results, 0);
        String date = new SimpleDateFormat("dd", Locale.US).format(day.getTime());
        // The separator in the name is the Unicode hyphen ‐, not an ASCII minus, so the pattern
        // must keep it.
        assertTrue(text(first, R.id.trainFullNameTextView).matches("\\d{3}K Kyiv ‐ Lviv"));
        // The first train leaves at 06:xx, and its departure text contains the picked day of the
        // month.
        assertTrue(text(first, R.id.departureDateTextView).matches(".*" + date + ".* 06:\\d\\d"));
        assertTrue(text(first, R.id.arrivalDateTextView).matches(".* \\d\\d:\\d\\d"));
        assertTrue(text(first, R.id.timeInTrainTextView).matches(".*\\d.*"));
        assertTrue(text(trainCard(results, 1), R.id.trainFullNameTextView).matches("\\d{3}P Kyiv ‐ Lviv"));
    }

    @Test
    public void job4_aSearchFromTheHistoryTabFillsTheSearchTab() throws Exception {
        // a search saves the history; the app is then opened anew
        MainActivity first = (MainActivity) startLauncher();
        Calendar day = pickRouteAndDate(first, "Odesa", "Dnipro", 3);
        search(first);

        // Starting the launcher again stands for reopening the app, and the history must come from
        // what the first search saved.
        MainActivity main = (MainActivity) startLauncher();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Tab 1 is history, and tab 0 is search.
        tabs.getTabAt(1).select();
        idle();
        RecyclerView history = (RecyclerView) main.findViewById(R.id.historyListView);
        assertEquals(1, history.getAdapter().getItemCount());
        View row = history.getLayoutManager().findViewByPosition(0);
        assertEquals("Odesa - Dnipro", text(row, R.id.titleTextView));
        // back on the screen the history is reloaded; a tap before the list is laid out again is ignored
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        click(row);
        assertEquals(1, tabs.getSelectedTabPosition());
        // A row fetched after the reload is taken, fills the search tab and switches to it.
        click(history.getLayoutManager().findViewByPosition(0));

        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("Odesa", text(main, R.id.fromEditText));
        assertEquals("Dnipro", text(main, R.id.toEditText));
        assertEquals(SearchFragment.convertDateToStringFormat(day.getTime()), text(main, R.id.calendarTextView));
    }

    @Test
    public void job5_tappingATrainLoadsItsClassesWithPricesAndFreeSeats() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        pickRouteAndDate(main, "Kyiv", "Odesa", 2);
        final SearchResultsActivity results = search(main);
        TrainLinearLayout card = trainCard(results, 0);
        final ViewGroup classes = (ViewGroup) card.findViewById(R.id.classLinearLayout);
        // Tapping a card expands its class list, which is expected to hold two classes.
        click(card);
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals(2, classes.getChildCount());
        ClassLinearLayout firstClass = (ClassLinearLayout) classes.getChildAt(0);
        assertEquals(results.getString(R.string.str_class_first), text(firstClass, R.id.typeTextView));
        assertTrue(text(firstClass, R.id.priceTextView).matches(".*\\d+.*"));
        assertTrue(text(firstClass, R.id.availableCount).matches("\\d+ .*"));

        // once train.json has answered, its session goes on with the train to the car choice
        final Intent[] pick = new Intent[1];
        // Each try clicks the first class and reads the intent it started. Only once train.json
        // has answered does that train carry a server session id, so earlier tries see null.
        waitUntil("train.json", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(classes.getChildAt(0));
                pick[0] = shadowOf(results).getNextStartedActivity();
                return pick[0].<Train>getParcelableExtra(SearchResultsActivity.PARAM_TRAIN).getServerSessionId() != null;
            }
        });
        assertEquals(PickPlacesActivity.class.getName(), pick[0].getComponent().getClassName());
        // The session is also passed as its own extra and must match the train's.
        assertEquals(pick[0].<Train>getParcelableExtra(SearchResultsActivity.PARAM_TRAIN).getServerSessionId(),
                pick[0].getStringExtra(SearchResultsActivity.PARAM_SESSION));
    }

    @Test
    @Config(qualifiers = "h180dp")
    public void aTrainsClassesGoWithItWhenItsCardIsReusedBeforeTheyLoad() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        final SearchResultsActivity results = results(new SearchTrainData(station("2200001", "Kyiv"),
                station("2218000", "Lviv"), new TicketsDate(day)));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // a short screen, with no cache of cards scrolled off: a tapped card is reused for a later train
        list.setItemViewCacheSize(0);
        TrainLinearLayout card = trainCard(results, 0);
        final String first = text(card, R.id.trainFullNameTextView);
        card.performClick();
        list.scrollBy(0, 500);
        // The same card view now shows a different train, which proves it was reused before
        // classes loaded.
        assertFalse(first.equals(text(card, R.id.trainFullNameTextView)));
        // train.json answers while the card shows the other train
        Thread.sleep(500);
        idle();

        // its classes and session went with the tapped train
        list.scrollBy(0, -500);
        final ViewGroup classes = (ViewGroup) trainCard(results, 0).findViewById(R.id.classLinearLayout);
        waitUntil("train.json", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(classes.getChildAt(0));
                Train train = shadowOf(results).getNextStartedActivity().getParcelableExtra(SearchResultsActivity.PARAM_TRAIN);
                // The tapped card's full name starts with its train's number, so this checks the
                // class opened belongs to the tapped train and carries a session.
                return first.startsWith(train.getNumber()) && train.getServerSessionId() != null;
            }
        });
    }

    @Test
    public void job6_theFilterNarrowsTheListByDepartureHour() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        pickRouteAndDate(main, "Kyiv", "Lviv", 4);
        SearchResultsActivity results = search(main);
        shadowOf(results).clickMenuItem(R.id.action_filter);
        Intent request = shadowOf(results).getNextStartedActivity();
        SearchFilterActivity filter = start(request);
        // All three trains of the search are counted before filtering.
        assertEquals("3", text(filter, R.id.allCountTextView));

        RangeSeekBar<?> bar = (RangeSeekBar<?>) ((ViewGroup) filter.findViewById(R.id.filterRangeLinearLayout)).getChildAt(0);
        // The lower thumb goes from hour 0 to 14, and the upper from 23 to 21. The upper bound
        // then shows as 21:59, so the whole last hour is included.
        drag(bar, 0, 14);
        drag(bar, 23, 21);
        assertEquals("14:00", text(filter, R.id.fromTimeTextView));
        assertEquals("21:59", text(filter, R.id.toTimeTextView));
        // Two of the three trains leave between 14:00 and 21:59.
        assertEquals("2", text(filter, R.id.resultsCountTextView));
        shadowOf(filter).clickMenuItem(R.id.saveAction);
        assertTrue(filter.isFinishing());

        // The filter's result is passed back by hand, as the platform would when it finishes.
        shadowOf(results).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // Two trains remain, plus the same two non-train rows.
        assertEquals(2 + 2, list.getAdapter().getItemCount());
        assertTrue(text(trainCard(results, 0), R.id.trainFullNameTextView).matches("\\d{3}P .*"));
        assertEquals(results.getString(R.string.only_from_to, "14:00", "21:59"),
                String.valueOf(results.getSupportActionBar().getSubtitle()));
    }

    @Test
    public void job7_blaBlaCarShowsTheRidesAndOpensItsSearch() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        Calendar day = pickRouteAndDate(main, "Kyiv", "Kharkiv", 6);
        SearchResultsActivity results = search(main);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // The BlaBlaCar block sits in the row at position 2.
        final BlaBlaLinearLayout bla = (BlaBlaLinearLayout) list.getLayoutManager().findViewByPosition(2)
                .findViewById(R.id.blaLinearLayout);
        // Rides load separately from the trains, and the find text becomes visible only once they
        // have arrived.
        waitUntil("BlaBlaCar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bla.findViewById(R.id.findTextView).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(text(bla, R.id.findTextView).matches("\\d+ .*"));
        assertTrue(text(bla, R.id.priceTextView).matches("from \\d+ UAH"));
        assertTrue(text(bla, R.id.durationTextView).matches("about \\d+ h \\d+ min"));

        click(bla);
        Intent view = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The same millis are passed for both times of the expected search link.
        assertEquals(Uri.parse(BlaCarSearchUrlConstructor.constructWithCar(
                day.getTimeInMillis(), day.getTimeInMillis(), "Kyiv", "Kharkiv")), view.getData());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void searchIsRefusedWithoutTwoDifferentStations() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        // With no stations, the tap shows the select-stations message.
        click(main.findViewById(R.id.searchTicketsButton));
        assertTrue(shows(main, main.getString(R.string.dlg_msg_select_stations)));

        // The same station at both ends gives the change-stations message instead.
        pickRouteAndDate(main, "Lviv", "Lviv", 1);
        click(main.findViewById(R.id.searchTicketsButton));
        assertTrue(shows(main, main.getString(R.string.dlg_msg_change_stations)));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Refused searches start nothing and are not saved to history.
        assertTrue(PrefsUtil.getSearchHistory(main).isEmpty());
    }

    @Test
    public void offlineTheSearchStartsNothingAndStationsShowNoConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is set before the launcher starts, so the search tab opens on its no-connection
        // panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = (MainActivity) startLauncher();
        // The panel is found through the scroll view's parent, next to the search form.
        View panel = ((ViewGroup) main.findViewById(R.id.mainSearchScrollView).getParent()).findViewById(R.id.noConnectionLinearLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(main.findViewById(R.id.fromEditText));
        DirectionActivity direction = next(main);
        assertEquals(View.VISIBLE, direction.findViewById(R.id.noConnectionLinearLayout).getVisibility());

        // A saved search is loaded so both stations are set. Being offline alone must keep Search
        // from starting anything.
        PrefsUtil.saveSearchData(main, new SearchTrainData(station("2200001", "Kyiv"), station("2218000", "Lviv"),
                new TicketsDate()));
        main.setSearchData(PrefsUtil.getSearchHistory(main).get(0));
        click(main.findViewById(R.id.searchTicketsButton));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theDatePickerOffersTodayUpToNinetyDaysAhead() throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        click(main.findViewById(R.id.calendarTextView));
        DatePicker picker = (DatePicker) ((ViewGroup) main.findViewById(R.id.searchCalendarPicker)).getChildAt(0);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, 90);
        // Both sides are compared as formatted days, so the time of day on the picker bounds does
        // not matter.
        assertEquals(day(Calendar.getInstance()), day(picker.getMinDate()));
        assertEquals(day(last), day(picker.getMaxDate()));
    }

    @Test
    public void historyListsTheLastTenSearchesNewestFirstOnceEachAndResetsPastDates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -3);
        PrefsUtil.saveSearchData(app, new SearchTrainData(station("2208001", "Odesa"), station("2218000", "Lviv"),
                new TicketsDate(past)));
        String[][] stations = {{"2200001", "Kyiv"}, {"2218000", "Lviv"}, {"2204001", "Kharkiv"}, {"2210700", "Dnipro"},
                {"2200200", "Vinnytsia"}, {"2218300", "Ternopil"}, {"2218200", "Ivano-Frankivsk"},
                {"2210800", "Zaporizhzhia"}, {"2204580", "Poltava"}, {"2218400", "Uzhhorod"}};
        for (String[] s : stations) {
            PrefsUtil.saveSearchData(app, new SearchTrainData(station(s[0], s[1]), station("2208001", "Odesa"), new TicketsDate()));
        }
        PrefsUtil.saveSearchData(app, new SearchTrainData(station("2208001", "Odesa"), station("2218000", "Lviv"),
                new TicketsDate(past)));

        MainActivity main = (MainActivity) startLauncher();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView history = (RecyclerView) main.findViewById(R.id.historyListView);
        assertEquals(10, history.getAdapter().getItemCount());
        RecyclerView.LayoutManager rows = history.getLayoutManager();
        assertEquals("Odesa - Lviv", text(rows.findViewByPosition(0), R.id.titleTextView));
        assertEquals("Uzhhorod - Odesa", text(rows.findViewByPosition(1), R.id.titleTextView));
        // Row 9 is only laid out after scrolling to it.
        history.scrollToPosition(9);
        idle();
        assertEquals("Lviv - Odesa", text(rows.findViewByPosition(9), R.id.titleTextView));
        history.scrollToPosition(0);
        idle();

        // The top row was saved with a past date, and choosing it resets the calendar to today.
        click(rows.findViewByPosition(0));
        assertEquals(SearchFragment.convertDateToStringFormat(Calendar.getInstance().getTime()),
                text(main, R.id.calendarTextView));
    }

    @Test
    public void noTrainsOrARefusedSearchShowTheEmptyMessageAndASessionErrorCloses() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        SearchResultsActivity past = results(new SearchTrainData(station("2200001", "Kyiv"), station("2218000", "Lviv"),
                new TicketsDate(yesterday)));
        // A past date finds no trains, leaving only the two non-train rows and the empty message.
        assertEquals(2, ((RecyclerView) past.findViewById(R.id.recommendationRecyclerView)).getAdapter().getItemCount());
        assertTrue(shows(past, past.getString(R.string.search_results_no_results)));

        // The server refuses a search from a station to itself, and the screen shows the same
        // empty message.
        SearchResultsActivity refused = results(new SearchTrainData(station("2200001", "Kyiv"), station("2200001", "Kyiv"),
                new TicketsDate()));
        assertTrue(shows(refused, refused.getString(R.string.search_results_no_results)));

        // A stub request reports a session error. The presenter is expected to toast its message
        // and close the screen.
        new TrainsPresenter(refused, new TrainsRequest() {
            @Override
            public void loadTrains(Callback callback) {
                callback.error("012023", "The search session has expired");
            }
        }).loadTrains();
        assertEquals("The search session has expired", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void theFilterKeepsTrainsWithinBothHourBoundsInclusive() throws Exception {
        ArrayList<Train> trains = new ArrayList<Train>();
        for (String time : new String[]{"13:59", "14:00", "14:59", "15:00"}) {
            // Each train's number is set to its departure time, so the kept list shows which times
            // passed the filter.
            trains.add(new Gson().fromJson("{\"number\":\"" + time + "\",\"departure_time\":\"" + time
                    + "\",\"classes\":[]}", Train.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class)
                .putParcelableArrayListExtra(SearchFilterActivity.TRAINS_ARRAY, trains)
                .putExtra(SearchFilterActivity.TIME_FROM, "14:00").putExtra(SearchFilterActivity.TIME_TO, "14:59");
        SearchFilterActivity filter = start(intent);
        assertEquals("2", text(filter, R.id.resultsCountTextView));
        shadowOf(filter).clickMenuItem(R.id.saveAction);
        ArrayList<Train> kept = shadowOf(filter).getResultIntent()
                .getParcelableArrayListExtra(SearchFilterActivity.FILTERED_TRAINS_ARRAY_LIST);
        assertEquals(2, kept.size());
        assertEquals("14:00", kept.get(0).getNumber());
        assertEquals("14:59", kept.get(1).getNumber());

        // an hour with no train is not returned
        filter = start(intent.putExtra(SearchFilterActivity.TIME_FROM, "16:00").putExtra(SearchFilterActivity.TIME_TO, "16:59"));
        assertEquals("0", text(filter, R.id.resultsCountTextView));
        shadowOf(filter).clickMenuItem(R.id.saveAction);
        idle();
        assertFalse(filter.isFinishing());
        assertTrue(shows(filter, filter.getString(R.string.no_tickets_for_this_time)));
    }

    // ---------------------------------------------------------------- helpers

    /** Picks both stations through DirectionActivity (typing their first two letters) and a day ahead. */
    private static Calendar pickRouteAndDate(MainActivity main, String from, String to, int daysAhead) throws Exception {
        pickStation(main, R.id.fromEditText, from);
        pickStation(main, R.id.toEditText, to);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // The picked day must equal the day shown on the tab, in the same format.
        assertEquals(day(day), pickDate(main, daysAhead));
        return day;
    }

    private static void pickStation(MainActivity main, int field, String name) throws Exception {
        click(main.findViewById(field));
        Intent request = shadowOf(main).getNextStartedActivity();
        DirectionActivity direction = start(request);
        ((EditText) direction.findViewById(R.id.stationEditText)).setText(name.substring(0, 2));
        pick(main, request, direction, name);
    }

    /** Waits for the station in the list, taps it and hands the result back as the platform would. */
    private static void pick(MainActivity main, Intent request, final DirectionActivity direction, final String name)
            throws Exception {
        // The station rows come from the server, so the test polls until the name is listed.
        waitUntil(name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stationRows(direction).contains(name);
            }
        });
        ListView list = (ListView) direction.findViewById(R.id.stationsListView);
        // Only rows currently laid out are searched. If the name is not among them nothing is
        // clicked, and the isFinishing assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView station = (TextView) list.getChildAt(i).findViewById(R.id.stationTextView);
            if (station != null && name.equals(station.getText().toString())) {
                click(list.getChildAt(i));
                break;
            }
        }
        assertTrue(direction.isFinishing());
        // The direction screen's result goes back to the launcher against the same request, as the
        // platform would return it.
        shadowOf(main).receiveResult(request, shadowOf(direction).getResultCode(), shadowOf(direction).getResultIntent());
        idle();
    }

    private static ArrayList<String> stationRows(DirectionActivity direction) {
        ListView list = (ListView) direction.findViewById(R.id.stationsListView);
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a station text view are skipped.
            View station = list.getChildAt(i).findViewById(R.id.stationTextView);
            if (station != null) names.add(((TextView) station).getText().toString());
        }
        return names;
    }

    /** Opens the search tab's calendar, sets the day in its picker and confirms; answers the day the tab shows. */
    private static String pickDate(MainActivity main, int daysAhead) {
        click(main.findViewById(R.id.calendarTextView));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ViewGroup picker = (ViewGroup) main.findViewById(R.id.searchCalendarPicker);
        ((DatePicker) picker.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        // android.R.id.button1 is the positive button of the picker's panel.
        click(picker.findViewById(android.R.id.button1));
        // Confirming hides the picker.
        assertEquals(View.GONE, picker.getVisibility());
        return text(main, R.id.calendarTextView);
    }

    private static String day(Calendar calendar) {
        return SearchFragment.convertDateToStringFormat(calendar.getTime());
    }

    private static String day(long millis) {
        // This overload takes the picker's min and max dates, which are millis.
        return SearchFragment.convertDateToStringFormat(new java.util.Date(millis));
    }

    /** Taps Search and follows to the results once the server's trains are listed. */
    private static SearchResultsActivity search(MainActivity main) throws Exception {
        click(main.findViewById(R.id.searchTicketsButton));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Search must have started the results screen, not some other activity.
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
        return results(intent);
    }

    /** The results screen for a search, as SearchFragment starts it, once the server has answered. */
    private static SearchResultsActivity results(SearchTrainData data) throws Exception {
        return results(new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra(SearchResultsActivity.KEY_SEARCH_PARAMS, data));
    }

    private static SearchResultsActivity results(Intent intent) throws Exception {
        SearchResultsActivity results = start(intent);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // The adapter is set only once the server has answered, so this wait ends when the results
        // are in.
        waitUntil("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        idle();
        return results;
    }

    private static TrainLinearLayout trainCard(SearchResultsActivity results, int position) {
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        // findViewByPosition gives null for a position not laid out, so callers ask only for rows
        // on screen.
        return (TrainLinearLayout) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.trainLinearLayout);
    }

    /** Drags a thumb of the bar from one hour (0 to 23) to another. */
    private static void drag(RangeSeekBar<?> bar, int fromHour, int toHour) {
        // A thumb radius of 12dp is taken off each end, and the rest of the width is split into 23
        // steps for hours 0 to 23. For example, at density 1 and 300 px, the radius is 12 and the
        // step is (300 - 24) / 23 = 12, so hour 14 is at x = 12 + 168 = 180.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float step = (bar.getWidth() - 2 * radius) / 23f;
        long now = SystemClock.uptimeMillis();
        // The down event at the starting hour selects the thumb there. The move and up events at
        // the target hour drop it there.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + fromHour * step, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, radius + toHour * step, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + toHour * step, 10, 0));
    }

    /** A tap; idling lets ButterKnife's click debouncing enable clicks again, as it would between real taps. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Station station(String code, String name) {
        // Stations are built from JSON so only code and name are filled in.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}", Station.class);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view (a snackbar, a list row) holds the text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Searches depth-first for a shown text view whose text equals the given text exactly.
        // Hidden views and partial matches do not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
