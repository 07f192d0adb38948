/*
 * Shows the search bot settings screen and acts as the view side of a presenter pair. It inflates
 * the layout, wires its rows and switches, and forwards each user action to a
 * SearchBotSettingsPresenterImpl, which calls the set and show methods here to refresh the rows.
 * The settings object arrives as a parcelable fragment argument and is shared by the presenter and
 * the action bar subtitle. Picks that need another screen, and the finished settings, go to the
 * hosting activity through OnSettingsFragment, which returns pick results through setNewData. The
 * presenter exists only from onViewCreated onward.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.gd.logic.mvp.searchbot.settings.SearchBotSettings;
import com.lorvotix.gd.logic.mvp.searchbot.settings.SearchBotSettingsPresenterImpl;
import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.views.segmentedcontrol.SegmentedGroup;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.dialogs.DatePickerFragment;

public class SettingsFragment extends Fragment implements SearchBotSettings.ViewInter {

    @Bind(R.id.passengerCountSegmentedGroup) SegmentedGroup passengerCountSegmentedGroup;
    @Bind(R.id.passengerCountView) View passengerCountView;
    @Bind(R.id.timePriorityView) View timePriorityView;
    @Bind(R.id.carTypeView) View carTypeView;
    @Bind(R.id.isLowView) View isLowView;
    /**
     * The three switches are not bound by ButterKnife. Each is found inside its own row by the
     * shared stateSwitch id in onViewCreated, so they are null until then.
     */
    private Switch isLowSwitch;
    @Bind(R.id.noSideView) View noSideView;
    private Switch noSideSwitch;
    @Bind(R.id.oneCoupeView) View oneCoupeView;
    private Switch oneCoupeSwitch;
    @Bind(R.id.pricePriorityView) View pricePriorityView;
    @Bind(R.id.searchTimeView) View searchTimeView;

    /**
     * The hosting activity, set in onAttach; it receives pick requests and the finished settings
     * object.
     */
    private OnSettingsFragment onSettingsFragment;
    private SearchBotSettings.Presenter searchBotSettingsPresenter;
    private SearchBotSettingsObject searchBotSettingsObject;

    /**
     * DatePicker reports months from 0 to 11, so one is added before the presenter gets the date.
     * For example, picking 5 March arrives as monthOfYear 2 and is passed on as 3.
     */
    DatePickerDialog.OnDateSetListener onDateChanged = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            searchBotSettingsPresenter.setNewSearchToDate(year, monthOfYear + 1, dayOfMonth);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the switch lookups below read the row fields it fills.
        ButterKnife.bind(this, view);
        isLowSwitch = isLowView.findViewById(R.id.stateSwitch);
        noSideSwitch = noSideView.findViewById(R.id.stateSwitch);
        oneCoupeSwitch = oneCoupeView.findViewById(R.id.stateSwitch);



        // Requires an arguments bundle holding the settings under this key. The same object is
        // handed to the presenter and read again in updateActionBar.
        searchBotSettingsObject = getArguments().getParcelable("searchBotSettingsObject");
        searchBotSettingsPresenter = new SearchBotSettingsPresenterImpl(this, searchBotSettingsObject);
        // initViews runs after the presenter is created because every listener it installs calls
        // into the presenter.
        initViews();
    }

    private void initViews() {
        setTitles();
        // Ids other than the four passenger buttons are ignored, so a cleared group reporting no
        // checked button sends nothing to the presenter.
        passengerCountSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.onePassengerRadioButton:
                        searchBotSettingsPresenter.onePassengerClick();
                        break;
                    case R.id.twoPassengerRadioButton:
                        searchBotSettingsPresenter.twoPassengerClick();
                        break;
                    case R.id.threePassengerRadioButton:
                        searchBotSettingsPresenter.threePassengerClick();
                        break;
                    case R.id.fourPassengerRadioButton:
                        searchBotSettingsPresenter.fourPassengerClick();
                        break;
                }
            }
        });
        isLowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchBotSettingsPresenter.isLowSwitchStateChanged(isChecked);
                // The description is updated here as well as in setIsLow, so the row text follows
                // the switch whether the user or the presenter changed it. A setChecked from code
                // that changes the state also runs this listener and reports the value back to the
                // presenter.
                setIsLowDescription(getString(isChecked ? R.string.only_low_description : R.string.search_all_sits));
            }
        });
        noSideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchBotSettingsPresenter.isNoSideStateChanged(isChecked);
                setNoSideDescription(getString(isChecked ? R.string.no_side_description : R.string.search_all_sits));
            }
        });
        oneCoupeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchBotSettingsPresenter.isOneCoupeStateChanged(isChecked);
                setOneCoupeDescription(getString(isChecked ? R.string.one_coupe_description : R.string.search_all_sits));
            }
        });
    }

    /**
     * Every row reuses the same inner ids, so each lookup is scoped to its own row view to reach
     * that row's titleTextView.
     */
    private void setTitles() {
        ((TextView) passengerCountView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_passengers);
        ((TextView) timePriorityView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_time_priority);
        ((TextView) carTypeView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_car_type);
        ((TextView) isLowView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_only_low);
        ((TextView) noSideView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_no_side);
        ((TextView) oneCoupeView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_one_coupe);
        ((TextView) pricePriorityView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_price_priority);
        ((TextView) searchTimeView.findViewById(R.id.titleTextView)).setText(R.string.settings_title_search_to);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and route subtitle are restored when the user returns
        // to this screen.
        updateActionBar();
    }

    private void updateActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.title_search_results));
                // The subtitle is the origin name, a dash, the destination name, a comma, and then
                // the trip date formatted by DateHelper with the dd MMMM pattern.
                actionBar.setSubtitle(String.format("%s - %s, %s",
                        searchBotSettingsObject.getFromStation().getName(),
                        searchBotSettingsObject.getToStation().getName(),
                        DateHelper.getTicketSimpleDatePattern(searchBotSettingsObject.getDate(), "dd MMMM")));
            }
        }
    }

    /**
     * One handler serves all clickable rows and the configure button. It dispatches on the id of
     * the clicked view, and ids without a case do nothing.
     */
    @OnClick({R.id.timePriorityView, R.id.carTypeView, R.id.isLowView, R.id.noSideView, R.id.oneCoupeView, R.id.pricePriorityView, R.id.searchTimeView, R.id.configureSearchBotButton})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.configureSearchBotButton:
                searchBotSettingsPresenter.configureSearchBotButtonClick();
                break;
            case R.id.timePriorityView:
                searchBotSettingsPresenter.timePriorityViewClick();
                break;
            case R.id.carTypeView:
                searchBotSettingsPresenter.carTypeViewClick();
                break;
            case R.id.isLowView:
                searchBotSettingsPresenter.isLowViewClick();
                break;
            case R.id.noSideView:
                searchBotSettingsPresenter.noSideViewClick();
                break;
            case R.id.oneCoupeView:
                searchBotSettingsPresenter.oneCoupeViewClick();
                break;
            case R.id.pricePriorityView:
                searchBotSettingsPresenter.pricePriorityViewClick();
                break;
            case R.id.searchTimeView:
                searchBotSettingsPresenter.searchTimeViewClick();
                break;
        }
    }

    @Override
    public void showDatePicker(int day, int month, int year, long maxDate) {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        date.setArguments(args);
        /**
         * Set date listener to get result
         */
        date.setMinDate(0L);
        date.setMaxDate(maxDate);
        date.setCallBack(onDateChanged);
        date.show(getActivity().getSupportFragmentManager(), "Date Picker");
    }

    @Override
    public void goToSearchBotActivate(SearchBotSettingsObject botSettingsObject) {
        onSettingsFragment.goToSearchBotResult(botSettingsObject);
    }

    @Override
    public void setTrainPriorityVisibility(boolean isVisible) {
        timePriorityView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOneCoupeVisibility(boolean isVisible) {
        oneCoupeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Hiding or showing a row always unchecks its switch. If the switch was on, its listener
        // fires, tells the presenter the option is off, and resets the description to the
        // search-all text.
        oneCoupeSwitch.setChecked(false);
    }

    @Override
    public void setIsLowVisibility(boolean isVisible) {
        isLowView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        isLowSwitch.setChecked(false);
    }

    @Override
    public void setNoSideVisibility(boolean isVisible) {
        noSideView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noSideSwitch.setChecked(false);
    }

    /**
     * count must be a decimal string, and each of the four buttons is checked only when it
     * matches. A value such as 5 unchecks all four but still shows 5 in the plural text. A
     * non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void setPassengersCount(String count) {
        ((RadioButton) passengerCountView.findViewById(R.id.onePassengerRadioButton)).setChecked(count.equals("1"));
        ((RadioButton) passengerCountView.findViewById(R.id.twoPassengerRadioButton)).setChecked(count.equals("2"));
        ((RadioButton) passengerCountView.findViewById(R.id.threePassengerRadioButton)).setChecked(count.equals("3"));
        ((RadioButton) passengerCountView.findViewById(R.id.fourPassengerRadioButton)).setChecked(count.equals("4"));
        ((TextView) passengerCountView.findViewById(R.id.stateTextView)).setText(getResources().getQuantityString(R.plurals.passengers, Integer.valueOf(count), Integer.valueOf(count)));
    }

    /**
     * position is a zero-based index into the train_priority string array; a value outside it
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setTrainPriority(int position) {
        String[] trainPriorityArray = getResources().getStringArray(R.array.train_priority);

        ((TextView) timePriorityView.findViewById(R.id.stateTextView)).setText(trainPriorityArray[position]);
    }

    @Override
    public void setCarTypes(int[] carTypesPositions) {
        StringBuilder outputString = new StringBuilder();
        String[] allCarTypesArray = this.getResources().getStringArray(R.array.car_types);
        for (int carType : carTypesPositions) {
            // Positions are one-based, so one is subtracted before indexing. For example,
            // positions {1, 3} append entries 0 and 2, each followed by a comma and a space.
            outputString.append(allCarTypesArray[carType - 1]);
            outputString.append(", ");
        }
        // Drops the trailing comma and space, turning "A, C, " into "A, C". An empty position
        // array leaves an empty string.
        String carTypesText = outputString.length() > 0 ? outputString.substring(0, outputString.length() - 2) : "";
        ((TextView) carTypeView.findViewById(R.id.stateTextView)).setText(carTypesText);
    }

    /**
     * Shows a count instead of names; for example, size 4 picks the variants plural for 4 and
     * substitutes 4 into it.
     */
    @Override
    public void setCarTypesBigSize(int size) {
        ((TextView) carTypeView.findViewById(R.id.stateTextView)).setText(getResources().getQuantityString(R.plurals.variants, size, size));
    }

    @Override
    public void setAllCarTypes() {
        ((TextView) carTypeView.findViewById(R.id.stateTextView)).setText(R.string.all_car_types);
    }

    /**
     * Setting the switch from code runs its listener only when the state changes, which repeats
     * the presenter update and the description. The explicit description call covers the case
     * where the state was already equal and no listener runs.
     */
    @Override
    public void setIsLow(boolean isLow) {
        isLowSwitch.setChecked(isLow);
        setIsLowDescription(getString(isLow ? R.string.only_low_description : R.string.search_all_sits));
    }

    private void setIsLowDescription(String description) {
        ((TextView) isLowView.findViewById(R.id.stateTextView)).setText(description);
    }

    @Override
    public void setNoSide(boolean isNoSide) {
        noSideSwitch.setChecked(isNoSide);
        setNoSideDescription(getString(isNoSide ? R.string.no_side_description : R.string.search_all_sits));
    }

    private void setNoSideDescription(String description) {
        ((TextView) noSideView.findViewById(R.id.stateTextView)).setText(description);
    }

    @Override
    public void setOneCoupe(boolean isOneCoupe) {
        oneCoupeSwitch.setChecked(isOneCoupe);
        setOneCoupeDescription(getString(isOneCoupe ? R.string.one_coupe_description : R.string.search_all_sits));
    }

    private void setOneCoupeDescription(String description) {
        ((TextView) oneCoupeView.findViewById(R.id.stateTextView)).setText(description);
    }

    /**
     * position is a zero-based index into the car_priority string array.
     */
    @Override
    public void setCarPriority(int position) {
        String[] carPriorityArray = getResources().getStringArray(R.array.car_priority);
        ((TextView) pricePriorityView.findViewById(R.id.stateTextView)).setText(carPriorityArray[position]);
    }

    @Override
    public void setSearchTo(String searchTo) {
        ((TextView) searchTimeView.findViewById(R.id.stateTextView)).setText(searchTo);
    }

    /**
     * The key is passed to the host unchanged; setNewData below accepts a key with an int,
     * matching this single-choice form.
     */
    @Override
    public void startSingleChoiceFragment(String key, int position) {
        onSettingsFragment.onSinglePickFromArray(key, position);
    }

    /**
     * Multiple-choice counterpart: the current selection goes out as an int array, and the int[]
     * overload of setNewData carries a result of the same shape.
     */
    @Override
    public void startMultipleChoiceFragment(String key, int[] positions) {
        onSettingsFragment.onMultiplePickFromArray(key, positions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnSettingsFragment fails here at attach time, with a
        // ClassCastException naming that context, rather than on the first callback.
        try {
            onSettingsFragment = (OnSettingsFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSettingsFragment");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Callbacks the hosting activity must implement; onAttach enforces this with a cast.
     */
    public interface OnSettingsFragment {
        void onSinglePickFromArray(String key, int position);

        void onMultiplePickFromArray(String key, int[] positions);

        void goToSearchBotResult(SearchBotSettingsObject botSettingsObject);
    }

    /**
     * Both overloads forward straight to the presenter, so they must not be called before
     * onViewCreated has created it.
     */
    public void setNewData(String extraKey, int extraParam) {
        searchBotSettingsPresenter.setNewData(extraKey, extraParam);
    }

    public void setNewData(String extraKey, int[] extraParam) {
        searchBotSettingsPresenter.setNewData(extraKey, extraParam);
    }

}
