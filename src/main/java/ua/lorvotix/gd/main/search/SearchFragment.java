/*
 * Screen for entering a train search: a departure station, an arrival station and a travel date,
 * all held in one SearchTrainData. The data is restored from saved state or taken from defaults in
 * onCreateView, then onViewCreated binds the views, builds the date picker and swap animation, and
 * renders the data. Stations are chosen on DirectionActivity, and updateStation or
 * refreshSearchData feed choices back in and re-render. The search button validates the data,
 * stores it in preferences and opens SearchResultsActivity, but only while connected() has last
 * reported a connection. Back presses are routed here to close the inline calendar first.
 */
package ua.lorvotix.gd.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;
import com.lorvotix.railway.api.model.searchdata.TicketsDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.BaseFragment;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.main.MainActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.receiver.NetworkStateReceiver;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.view.LockableScrollView;

public class SearchFragment extends BaseFragment
        implements NetworkStateReceiver.OnConnectedListener, BaseActivity.OnBackPressedListener {

    public static final String TAG = SearchFragment.class.getSimpleName();
    /**
     * The pattern gives a two-digit day, the full month name, the year and the full weekday name,
     * using the device locale as it was when the class loaded; calendarTextView shows every date
     * through this format.
     */
    public static final DateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy, EEEE",
            Locale.getDefault());

    /**
     * Bundle key under which onSaveInstanceState stores searchData and onCreateView reads it back.
     */
    private static final String KEY_SEARCH_DATA = "search_data";

    /**
     * These fields are filled by ButterKnife.bind in onViewCreated and cleared again by the
     * binder's unbind, so they are null outside that window.
     */
    @Bind(R.id.fromEditText) EditText fromEditText;
    @Bind(R.id.toEditText) EditText toEditText;
    @Bind(R.id.calendarTextView) TextView calendarTextView;
    @Bind(R.id.mainSearchScrollView) LockableScrollView mainScrollView;
    @Bind(R.id.searchCalendarPicker) SublimePicker searchCalendarPicker;
    @Bind(R.id.searchTicketsButton) Button searchTicketsButton;
    @Bind(R.id.swapCardView) CardView swapCardView;

    @Bind(R.id.swapIconImageView) ImageView swapIconImageView;
    @Bind(R.id.fromIconImageView) ImageView fromIconImageView;
    @Bind(R.id.toIconImageView) ImageView toIconImageView;
    @Bind(R.id.noConnectionLinearLayout) LinearLayout noConnectionLinearLayout;

    /**
     * Read in onCreate, so this must be injected before onCreate runs.
     */
    @Inject FirebaseManager firebase;

    /**
     * The one mutable search state that all handlers read and change in place. After onCreateView
     * it is never null.
     */
    private SearchTrainData searchData;
    private Animation rotation;
    /**
     * Defaults to false until connected() is first called; onViewCreated makes that first call
     * with the current network state.
     */
    private boolean isConnected;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebase.log(Event.SCREEN, Case.SEARCH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved instance wins. If there is none, or the bundle held none, the default data is
        // used, so the view setup that follows can dereference searchData.
        if (savedInstanceState != null) {
            searchData = savedInstanceState.getParcelable(KEY_SEARCH_DATA);
        }
        if (searchData == null) {
            searchData = SearchTrainData.getDefault();
        }

        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        // Binding has to come first, because initCalendar, setData and connected all touch bound
        // views.
        ButterKnife.bind(this, view);
        initCalendar();
        initAnimations();
        setData();

        connected(ConnectivityState.isConnected(getActivity()));
    }

    @OnClick({R.id.fromRelativeLayout, R.id.fromEditText, R.id.toRelativeLayout, R.id.toEditText,
            R.id.calendarRelativeLayout, R.id.calendarTextView, R.id.swapCardView, R.id.searchTicketsButton})
    public void click(View v) {
        // All the bound click sources land here; paired ids, such as a container and its inner
        // field, share one case.
        switch (v.getId()) {
            case R.id.fromRelativeLayout:
            case R.id.fromEditText:
                Intent fromIntent = new Intent(getActivity(), DirectionActivity.class);
                fromIntent.putExtra("isFrom", true);
                fromIntent.putExtra("startText", String.valueOf(fromEditText.getText()));
                // Started through the activity, so the result arrives at the activity's
                // onActivityResult, not this fragment's. Both directions use
                // DIRECTION_REQUEST_CODE; the "isFrom" extra tells them apart.
                getActivity().startActivityForResult(fromIntent, Constants.DIRECTION_REQUEST_CODE);
                hideCalendar();
                break;
            case R.id.toRelativeLayout:
            case R.id.toEditText:
                Intent toIntent = new Intent(getActivity(), DirectionActivity.class);
                toIntent.putExtra("isFrom", false);
                toIntent.putExtra("startText", String.valueOf(toEditText.getText()));
                getActivity().startActivityForResult(toIntent, Constants.DIRECTION_REQUEST_CODE);
                hideCalendar();
                break;
            case R.id.calendarRelativeLayout:
            case R.id.calendarTextView:
                showCalendar();
                break;
            case R.id.swapCardView:
                // The stations are not swapped here; the rotation's end listener swaps them, so
                // the names change only after the spin finishes.
                swapIconImageView.startAnimation(rotation);
                break;
            case R.id.searchTicketsButton:
                firebase.log(Event.CLICK, Case.SEARCH);
                // Offline, the search is not attempted: the no-connection banner shakes instead.
                if (isConnected) {
                    // The checks run in this order, so missing stations are reported before
                    // identical ones. Either failure shows a snackbar and returns before anything
                    // is saved or started.
                    if (!ValidationUtil.isStationsValid(searchData)) {
                        ((MainActivity) getActivity()).showSnackBar(getString(R.string.dlg_msg_select_stations));
                        return;
                    }
                    if (ValidationUtil.isStationsEquals(searchData)) {
                        ((MainActivity) getActivity()).showSnackBar(getString(R.string.dlg_msg_change_stations));
                        return;
                    }
                    // Saving comes before updateHistoryList, so the refreshed history can include
                    // this search. The cast requires the host activity to be a MainActivity.
                    PrefsUtil.saveSearchData(getActivity(), searchData);
                    ((MainActivity)getActivity()).updateHistoryList();
                    Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
                    intent.putExtra("search_params", searchData);
                    startActivity(intent);
                } else {
                    noConnectionLinearLayout.startAnimation(
                            AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                }
                break;
        }
    }

    /**
     * Sets up the inline picker for single-date selection, preselected on searchData's current
     * ticket date. Calling it again, as refreshSearchData does, re-initialises the picker with the
     * new date.
     */
    private void initCalendar() {
        Calendar searchDataCalendar = searchData.getTicketDate().getCalendar();
        final SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        options.setCanPickDateRange(false);
        options.setDateParams(searchDataCalendar);

        searchCalendarPicker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                                SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // Range picking is off, so the first date is the whole selection. It is written
                // into searchData and shown in the field before the picker closes.
                Calendar selectedCalendarDay = selectedDate.getFirstDate();
                searchData.setTicketDate(selectedCalendarDay);
                calendarTextView.setText(convertDateToStringFormat(selectedCalendarDay.getTime()));
                hideCalendar();
            }

            @Override
            public void onCancelled(){
                hideCalendar();
            }
        });
        // Limits which dates can be picked to the window set by Constants.SEARCH_RANGE_DAYS.
        searchCalendarPicker.initializeBoundaries(Constants.SEARCH_RANGE_DAYS);
    }

    private void initAnimations() {
        rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_360);
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after each full rotation and swaps source and destination in searchData. It
                // assumes both stations are set, which holds because the swap button is only made
                // visible once both are.
                searchData.swapStations();
                fromEditText.setText(searchData.getSrcStation().getName());
                toEditText.setText(searchData.getDstStation().getName());
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Draws the active pin icon for each station that is set and the translucent one otherwise,
     * shows the swap button only when both are set, and formats the ticket date into
     * calendarTextView.
     */
    private void setData() {
        if (searchData != null) {
            setDirectionIcon(fromIconImageView, searchData.getSrcStation() != null);
            setDirectionIcon(toIconImageView, searchData.getDstStation() != null);

            if (searchData.getSrcStation() != null && searchData.getDstStation() != null) {
                swapCardView.setVisibility(View.VISIBLE);
            }

            calendarTextView.setText(convertDateToStringFormat(searchData.getTicketDate().getCalendar().getTime()));
        }
    }

    /**
     * With non-null input, the fields are copied into a new SearchTrainData. With null, the
     * current data is kept and only re-rendered, as updateStation relies on. The date is checked
     * for being outdated before anything is displayed, so a past date is never shown. The method
     * then rewrites both station fields, icons and date text, and rebuilds the picker.
     */
    public void refreshSearchData(SearchTrainData newSearchData) {
        if (newSearchData != null) {
            searchData = null;
            searchData = new SearchTrainData(
                    newSearchData.getSrcStation(), newSearchData.getDstStation(), newSearchData.getTicketDate());
        }

        //Если выбрана дата, которая уже прошла, берем текущую
        if (searchData.getTicketDate().isDateOutdated()) {
            searchData.setTicketDate(new TicketsDate());
        }

        //Если станция выбрана, показываем активную иконку, если нет - прозрачную.
        Station stationSrc = searchData.getSrcStation();
        fromEditText.setText(stationSrc != null ? stationSrc.getName() : "");
        setDirectionIcon(fromIconImageView, stationSrc != null);
        Station stationDst = searchData.getDstStation();
        toEditText.setText(stationDst != null ? stationDst.getName() : "");
        setDirectionIcon(toIconImageView, stationDst != null);

        if (stationSrc != null && stationDst != null) {
            swapCardView.setVisibility(View.VISIBLE);
        }

        calendarTextView.setText(convertDateToStringFormat(searchData.getTicketDate().getCalendar().getTime()));

        // The picker keeps the date it was initialised with, so it is rebuilt to follow a date
        // that was changed or reset here.
        initCalendar();
    }

    /**
     * Replaces only the chosen side's station and keeps the other side and the date, then
     * re-renders through refreshSearchData(null).
     */
    public void updateStation(boolean isFrom, Station station) {
        if (isFrom) {
            searchData.setSrcStation(station);
        } else {
            searchData.setDstStation(station);
        }
        refreshSearchData(null);
    }

    private void setDirectionIcon(ImageView imageView, boolean isActivated) {
        // Picks the solid or translucent pin resource; VectorDrawableCompat loads the vector
        // drawable without depending on platform vector support.
        imageView.setImageDrawable(VectorDrawableCompat.create(getResources(),
                isActivated ? R.drawable.vector_drawable_pin_geo_blue
                        : R.drawable.vector_drawable_pin_geo_blue_tr, null));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_SEARCH_DATA, searchData);
    }

    public static String convertDateToStringFormat(Date date) {
        return DISPLAY_DATE_FORMAT.format(date);
    }

    public void showCalendar() {
        searchCalendarPicker.setVisibility(View.VISIBLE);
        searchTicketsButton.setVisibility(View.GONE);
        // Posted so the scroll runs after the picker, now visible, has been laid out; scrolling to
        // the bottom at once would miss its height. Scrolling is then locked so the picker stays
        // in view until hideCalendar unlocks it.
        mainScrollView.post(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_DOWN);
                mainScrollView.setScrollingEnabled(false);
            }
        });
    }

    public void hideCalendar() {
        searchCalendarPicker.setVisibility(View.GONE);
        // Undoes each effect of showCalendar, including the scroll lock.
        searchTicketsButton.setVisibility(View.VISIBLE);
        mainScrollView.setScrollingEnabled(true);
    }

    @Override
    public void connected(boolean isConnected) {
        this.isConnected = isConnected;
        // The flag is recorded even when the banner is null, for example before binding or after
        // unbind, so a later search click still sees the current state.
        if (noConnectionLinearLayout != null) {
            noConnectionLinearLayout.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setUpDaggerComponent() {
        // Injects this fragment through the search fragment subcomponent, which is reached from
        // the app component by way of the main activity's subcomponent.
        App.get().component().mainActivity().searchFragment().injectSearchFragment(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with a BaseActivity routes its back presses to onFragmentBackPressed.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnBackPressedListener(this);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returning true consumes the back press when the calendar is open, so the first press
        // closes it. With the calendar closed, or the view not bound, it returns false and the
        // activity handles the press.
        if (searchCalendarPicker != null && searchCalendarPicker.getVisibility() == View.VISIBLE) {
            hideCalendar();
            return true;
        } else {
            return false;
        }
    }
}
