/*
 * Lets the user choose a departure station, an arrival station and a single travel date, then
 * starts the search-bot train picker for that search. The activity is the passive view of a Search
 * presenter: it forwards taps to the presenter, and the presenter calls back through the
 * Search.ViewInter methods here. Those callbacks fill the fields, show or hide the calendar, show
 * errors, save the search data and open other screens. Station choices come back from
 * DirectionActivity through onActivityResult, and a successful result from the train picker closes
 * this screen as well.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.lorvotix.gd.logic.domain.network.InternetConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.direction.Search;
import com.lorvotix.gd.logic.mvp.searchbot.direction.SearchPresenterImpl;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.Calendar;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.main.search.DirectionActivity;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.view.LockableScrollView;

public class SearchBotDirectionActivity extends BaseActivity implements Search.ViewInter {

    @Bind(R.id.fromStationEditText) EditText fromEditText;
    @Bind(R.id.toStationEditText) EditText toEditText;
    @Bind(R.id.searchBotCalendarTextView) TextView calendarTextView;
    @Bind(R.id.searchBotMainSearchScrollView) LockableScrollView mainScrollView;
    @Bind(R.id.searchBotCalendarPicker) SublimePicker searchCalendarPicker;
    @Bind(R.id.searchBotSearchTicketsButton) Button searchTicketsButton;
    @Bind(R.id.searchBotSwapCardView) CardView swapCardView;
    @Bind(R.id.searchBotSwapIconImageView) ImageView swapIconImageView;
    @Bind(R.id.searchBotFromIconImageView) ImageView fromIconImageView;
    @Bind(R.id.searchBotToIconImageView) ImageView toIconImageView;

    /**
     * Created in onCreate after the views are bound; the click handler, the calendar listener and
     * the rotation listener all reach the presenter through this field.
     */
    private Search.Presenter searchPresenter;
    /**
     * Loaded once in initAnimations and reused for every swap tap; its end callback is what tells
     * the presenter about the swap.
     */
    private Animation rotation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bot_direction);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        setActionBarState();
        // Created after binding, so any ViewInter call the presenter makes finds the view fields
        // already set.
        searchPresenter = new SearchPresenterImpl(this, new InternetConnectionObserver(this));
        initAnimations();
    }

    @OnClick({R.id.fromRelativeLayout, R.id.fromStationEditText, R.id.toRelativeLayout, R.id.toStationEditText, R.id.searchBotSwapCardView, R.id.calendarRelativeLayout, R.id.searchBotCalendarTextView, R.id.searchBotSearchTicketsButton})
    public void click(View v) {
        // A row and the field inside it share a case, so a tap on either reaches the same
        // presenter call; ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.fromRelativeLayout:
            case R.id.fromStationEditText:
                searchPresenter.fromStationClick();
                break;
            case R.id.toRelativeLayout:
            case R.id.toStationEditText:
                searchPresenter.toStationClick();
                break;
            case R.id.calendarRelativeLayout:
            case R.id.searchBotCalendarTextView:
                searchPresenter.calendarClick();
                break;
            case R.id.searchBotSearchTicketsButton:
                searchPresenter.onSearchClick();
                break;
            // The swap is not sent to the presenter here: the icon spins first, and the presenter
            // hears about it only from onAnimationEnd in initAnimations.
            case R.id.searchBotSwapCardView:
                swapIconImageView.startAnimation(rotation);
                break;
        }
    }

    private void setActionBarState() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then the title
        // and up arrow are skipped.
        if (actionBar != null) {
            actionBar.setTitle(R.string.search_bot);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets up the embedded picker to show only a single-date picker starting at initialCalendar. A
     * confirmed date goes to onDateConfirm as the first date of the selection; with ranges turned
     * off, that is the one date picked. Cancelling goes to onCalendarCancelled. After
     * initialization, the day limit is applied with the search-bot range constant.
     */
    @Override
    public void initCalendar(Calendar initialCalendar) {
        // Options
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        options.setCanPickDateRange(false);
        options.setDateParams(initialCalendar);
        searchCalendarPicker.initializePicker(options, new SublimeListenerAdapter() {
            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                searchPresenter.onDateConfirm(selectedDate.getFirstDate());
            }

            @Override
            public void onCancelled() {
                searchPresenter.onCalendarCancelled();
            }
        });
        searchCalendarPicker.initializeBoundaries(Constants.SEARCH_RANGE_DAYS_SEARCH_BOT);
    }

    @Override
    public void setCalendarText(String text) {
        calendarTextView.setText(text);
    }

    private void initAnimations() {
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
        // Only the end of the animation is acted on: when the 360-degree turn finishes,
        // swapAnimationEnd runs, so whatever the presenter changes appears after the spin rather
        // than at the tap.
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchPresenter.swapAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Redraws each pin as the solid icon when its station is set and as the faded one otherwise.
     * The swap card is only ever made visible here, so a later call with isSwapVisibility false
     * leaves it as it is.
     */
    @Override
    public void setData(boolean isFrom, boolean isTo, boolean isSwapVisibility) {
        // Set from and to for search
        setDirectionIcon(fromIconImageView, isFrom);
        setDirectionIcon(toIconImageView, isTo);
        // Also check for swap visibility
        if (isSwapVisibility) {
            swapCardView.setVisibility(View.VISIBLE);
        }
    }

    private void setDirectionIcon(ImageView imageView, boolean isSelected) {
        // VectorDrawableCompat loads the vector pin in a way that also works on platform versions
        // without native vector drawable support.
        imageView.setImageDrawable(VectorDrawableCompat.create(getResources(),
                isSelected ? R.drawable.vector_drawable_pin_geo_blue : R.drawable.vector_drawable_pin_geo_blue_tr,
                null));
    }

    /**
     * Shows the picker in place of the search button. The scroll is posted so it runs after the
     * next layout pass, when the newly visible picker has a height. Scrolling to the bottom and
     * then locking the scroll view keeps the picker in view until hideCalendar unlocks it.
     */
    @Override
    public void showCalendar() {
        searchCalendarPicker.setVisibility(View.VISIBLE);
        searchTicketsButton.setVisibility(View.GONE);
        mainScrollView.post(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_DOWN);
                mainScrollView.setScrollingEnabled(false);
            }
        });
    }

    @Override
    public void hideCalendar() {
        searchCalendarPicker.setVisibility(View.GONE);
        searchTicketsButton.setVisibility(View.VISIBLE);
        mainScrollView.setScrollingEnabled(true);
    }

    @Override
    public void setFromStationName(String name) {
        fromEditText.setText(name);
    }

    @Override
    public void setToStationName(String name) {
        toEditText.setText(name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * About opens the search-bot about screen, the up arrow closes this screen, and any other item
     * is left to the base class; the returned flag tells the framework whether the item was
     * handled.
     */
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

    /**
     * This error and the two station errors below all use the same short Snackbar anchored to the
     * content root, differing only in the string resource.
     */
    @Override
    public void showConnectionError() {
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void saveSearchData(SearchTrainData searchData) {
        PrefsUtil.saveSearchData(this, searchData);
    }

    @Override
    public void setStationsEqualsError() {
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_msg_change_stations), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setStationsValidationError() {
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_msg_select_stations), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void goToPickTrainActivity(SearchTrainData searchData) {
        Intent intent = new Intent(this, SearchBotPickTrainActivity.class);
        // The key "searchData" must match SearchBotPickTrainActivity.PARAM_SEARCH_DATA, which the
        // picker reads in onCreate.
        intent.putExtra("searchData", searchData);
        // SEARCH_BOT_REQUEST_CODE is checked in onActivityResult; a RESULT_OK reply closes this
        // screen as well.
        startActivityForResult(intent, Constants.SEARCH_BOT_REQUEST_CODE);
    }

    @Override
    public void startDirectionActivityFrom() {
        Intent intent = new Intent(this, DirectionActivity.class);
        intent.putExtra("isFrom", true);
        // Appending an empty string turns the field's Editable into a String, so the picker opens
        // with whatever text the field holds now.
        intent.putExtra("startText", fromEditText.getText() + "");
        // Both station pickers share DIRECTION_REQUEST_CODE; the "isFrom" extra in the result
        // tells which field to fill.
        startActivityForResult(intent, Constants.DIRECTION_REQUEST_CODE);
    }

    @Override
    public void startDirectionActivityTo() {
        Intent intent = new Intent(this, DirectionActivity.class);
        // false marks the returned station as the arrival station when it comes back through
        // onActivityResult.
        intent.putExtra("isFrom", false);
        intent.putExtra("startText", toEditText.getText() + "");
        startActivityForResult(intent, Constants.DIRECTION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so leaving a picker without choosing keeps the current
        // fields as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.DIRECTION_REQUEST_CODE) {
                if (data != null && data.getExtras() != null) {
                    // isFrom falls back to true if the picker did not set it, and a missing
                    // station extra reaches stationInserted as null.
                    searchPresenter.stationInserted(data.getExtras().getBoolean("isFrom", true),
                            (Station) data.getExtras().getParcelable("station"));
                }
            }

            // SEARCH_BOT_REQUEST_CODE with RESULT_OK means the search bot flow finished, so this
            // screen closes too.
            if (requestCode == Constants.SEARCH_BOT_REQUEST_CODE) {
                finish();
            }
        }
    }

}
