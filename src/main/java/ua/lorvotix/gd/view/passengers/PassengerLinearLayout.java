/*
 * A one-passenger input form: name, last name, an age-category spinner, an optional birth date or
 * document number, and gender. initView injects dependencies, inflates and binds the layout, and
 * wires the date picker and category spinner. The form can be filled by the user or from a saved
 * passenger chosen in a second spinner, which goes through setPassenger. The held PassengerUI
 * model is shared by the spinner listener, setPassenger and getPassenger. validate reads the form
 * into that model and hands it to the presenter, which answers through the PassengerLLView error
 * setters or through validationSucceed, which calls the stored callback.
 */
package ua.lorvotix.gd.view.passengers;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.models.PassengerUI;
import com.lorvotix.gd.logic.mvp.passengerlinearlayout.PassengerLLView;
import com.lorvotix.gd.logic.mvp.passengerlinearlayout.PassengersFilter;
import com.lorvotix.gd.logic.mvp.passengerlinearlayout.PassengersFilterInteractor;
import com.lorvotix.gd.logic.mvp.passengervalidation.PassengerValidationPresenter;
import com.lorvotix.gd.logic.types.CarClassType;
import com.lorvotix.gd.logic.utils.StringDateUtil;
import com.lorvotix.railway.api.model.user.Passenger;
import com.lorvotix.views.segmentedcontrol.SegmentedGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.PassengerSpinnerAdapter;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.dialogs.PassengerDatePickerFragment;
import ua.lorvotix.gd.interfaces.OnPickerDateSet;
import ua.lorvotix.gd.view.ClosableSpinner;

/**
 * Implements PassengerLLView so the validation presenter created in initView can mark fields as
 * wrong or report success back to this view.
 */
public class PassengerLinearLayout extends LinearLayout implements PassengerLLView {

    /**
     * Filled by the injectPassengerLL call in initView, and used only to log the choice of a saved
     * passenger.
     */
    @Inject
    FirebaseManager firebase;

    @Bind(R.id.passengerNumberTextView)
    TextView passengerNumberTextView;
    @Bind(R.id.nameEditText)
    EditText nameEditText;
    @Bind(R.id.lastNameEditText)
    EditText lastNameEditText;
    @Bind(R.id.documentNumberEditText)
    EditText documentNumberEditText;
    @Bind(R.id.birthDateEditText)
    EditText birthDateEditText;
    @Bind(R.id.birthDateSpinner)
    Spinner birthDateSpinner;
    @Bind(R.id.passengerDDTextView)
    TextView passengerDDTextView;
    @Bind(R.id.passengerSpinner)
    ClosableSpinner passengerSpinner;
    @Bind(R.id.genderSegmentedGroup)
    SegmentedGroup genderSegmentedGroup;
    @Bind(R.id.manRadioButton)
    RadioButton manRadioButton;
    @Bind(R.id.womanRadioButton)
    RadioButton womanRadioButton;

    /**
     * The model behind the form. setPassenger replaces it, while getPassenger overwrites its
     * fields and returns this same instance.
     */
    private PassengerUI passengerUI;
    private static final String GENDER_MALE = "M";
    private static final String GENDER_FEMALE = "F";
    private Context context;
    /**
     * Defaults to true, so a standalone form gives its last visible field the Done keyboard
     * action. The container sets it to false on every form but its last.
     */
    private boolean isLastInContainer = true;
    /**
     * Passed both to the date picker and to the presenter during validation.
     */
    private long departureDateMillis;
    /**
     * Passenger number meaning no "passenger N" label is written.
     */
    private static final int UPDATE_ADD_MODE = -1;

    private OnValidPassenger onValidPassenger;
    private PassengerValidationPresenter passengerValidationPresenter;
    private PassengersFilter.Interactor passengersFilterInteractor;
    /**
     * Added to the current year in isPassengerChild. A birthday later than the date 14 years
     * before today picks the second spinner entry.
     */
    private static final int CHILD_YEARS_FROM_CURRENT = -14;

    /**
     * View constructor with parameters.
     *
     * @param carClassName     should be specified in order to child can be chosen.
     * @param passengerNumber  zero-based index, shown incremented by one unless it is -1;
     *                         to hide the number use {@link #hidePassengerNumber()}
     */
    public PassengerLinearLayout(Context context, long departureDateMillis, String carClassName, int passengerNumber) {
        super(context);
        this.context = context;
        initView(departureDateMillis, carClassName, passengerNumber);
    }

    /**
     * View constructor with parameters from xml.
     *
     * @param attrs   attributes of layout file
     */
    public PassengerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The XML constructor has no trip data, so it uses the THIRD class, which keeps the full
        // category list. It uses the current time as departure and writes no number label.
        String carClassName = CarClassType.THIRD.toString();
        departureDateMillis = Calendar.getInstance().getTimeInMillis();
        int passengerNumber = UPDATE_ADD_MODE;
        initView(departureDateMillis, carClassName, passengerNumber);
    }

    private void initView(long departureDateMillis, String carClassName, int passengerNumber) {
        // Injection runs first, so firebase is set before any listener below can fire.
        App.get().component().inputPassenger().passengerLL().injectPassengerLL(this);

        this.departureDateMillis = departureDateMillis;
        // Passes this view so the presenter's results come back through the PassengerLLView
        // methods further down.
        passengerValidationPresenter = new com.lorvotix.gd.logic.mvp.passengerlinearlayout.PassengerValidationPresenter(this);

        // init model
        passengerUI = new PassengerUI(new Passenger());

        // init view
        final LayoutInflater inflate = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout. The
        // bind call must follow so the ids can be found.
        inflate.inflate(R.layout.data_passenger, this, true);
        ButterKnife.bind(this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // The index is zero-based, so index 0 shows the passenger_num string followed by " 1".
        if (passengerNumber != UPDATE_ADD_MODE) {
            passengerNumber++;
            passengerNumberTextView.setText(context.getString(R.string.passenger_num) + " " + passengerNumber);
        }

        birthDateEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever date is already typed so the picker can open on it.
                final DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                String filledDate = birthDateEditText.getText().toString();
                Calendar calendar = StringDateUtil.getDate(filledDate, formatter);

                // The zeros stay when the text is empty or fails to parse, and they are passed to
                // the picker as they are.
                int day = 0;
                int month = 0;
                int year = 0;
                if (calendar != null) {
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is zero-based, so March (2) is sent as 3. The picker's
                    // callback below puts monthOfYear straight into Calendar.MONTH, so it arrives
                    // zero-based.
                    month = calendar.get(Calendar.MONTH) + 1;
                    year = calendar.get(Calendar.YEAR);
                }
                PassengerDatePickerFragment passengerDatePickerFragment = PassengerDatePickerFragment.newInstance(day, month,
                        year, PassengerLinearLayout.this.departureDateMillis);

                passengerDatePickerFragment.setOnPickerDateSet(new OnPickerDateSet() {
                    @Override
                    public void onPickerDate(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Clears any error left by an earlier validation once a new date is
                        // picked.
                        birthDateEditText.setError(null);

                        // Only year, month and day are replaced, so the stored instant keeps the
                        // current time of day.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The same formatting overload also receives passengerUI.getBirthDay(),
                        // which getPassenger stores in seconds, hence the division by 1000.
                        final long timestampInSeconds = c.getTimeInMillis() / 1000;

                        final DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        birthDateEditText.setText(StringDateUtil.getDate(timestampInSeconds, formatter));
                    }
                });

                // Requires the view's context to be an AppCompatActivity. Any other context makes
                // this cast throw ClassCastException.
                passengerDatePickerFragment.show(((AppCompatActivity) context).
                                getSupportFragmentManager(),
                        PassengerDatePickerFragment.TAG);
            }
        });

        // The array is copied into a LinkedList because the list from Arrays.asList has a fixed
        // size and its remove would throw.
        List<String> ageTypesArray = new LinkedList<>(Arrays.asList(getResources().getStringArray(R.array.age_passenger)));
        // For every class other than THIRD and NON_RESERVED the last category entry is dropped, so
        // the spinner offers one option fewer.
        if (!carClassName.contentEquals(CarClassType.THIRD.toString()) &&
            !carClassName.contentEquals(CarClassType.NON_RESERVED.toString())) {
            ageTypesArray.remove(ageTypesArray.size() - 1);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.spinner_item, ageTypesArray);
        birthDateSpinner.setAdapter(adapter);
        birthDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {

                // Both optional fields are hidden first so that each case shows at most one of
                // them, and position 0 shows neither.
                birthDateEditText.setVisibility(View.GONE);
                documentNumberEditText.setVisibility(View.GONE);
                // When this form is last in its container, the last visible field gets the Done
                // action and the field before it gets Next. Position 2 makes the document number
                // the last field.
                switch (selectedItemPosition) {
                    case 0:
                        if (isLastInContainer) {
                            lastNameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            documentNumberEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                        break;
                    case 1:
                        birthDateEditText.setVisibility(View.VISIBLE);
                        // A birthday of 0 means unset, so the field keeps its text. Otherwise the
                        // stored seconds are formatted as dd-MM-yyyy.
                        if (passengerUI.getBirthDay() != 0) {
                            long date = passengerUI.getBirthDay();
                            final DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            birthDateEditText.setText(StringDateUtil.getDate(date, formatter));
                        }

                        if (isLastInContainer) {
                            lastNameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            documentNumberEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                        break;
                    case 2:
                        documentNumberEditText.setVisibility(View.VISIBLE);
                        // A student document number wins over the general document number when
                        // both are set.
                        if (!passengerUI.getDocStudentNum().isEmpty()) {
                            documentNumberEditText.setText(passengerUI.getDocStudentNum());
                        } else if (!passengerUI.getDocnum().isEmpty()) {
                            documentNumberEditText.setText(passengerUI.getDocnum());
                        }
                        if (isLastInContainer) {
                            lastNameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            documentNumberEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the saved-passenger spinner, first filtering the saved list by class unless the class
     * is THIRD or NON_RESERVED. An empty result leaves the views untouched.
     */
    public void updatePassengerSpinner(List<Passenger> passengerSaved, String carClassName) {
        List<Passenger> passengers;

        if (!carClassName.contentEquals(CarClassType.THIRD.toString()) &&
            !carClassName.contentEquals(CarClassType.NON_RESERVED.toString())){
            passengersFilterInteractor = new PassengersFilterInteractor();
            passengers = passengersFilterInteractor.getFilteredPassengers(passengerSaved, carClassName);
        } else {
            passengers = passengerSaved;
        }
        if (passengers.size() > 0) {
            passengerDDTextView.setVisibility(VISIBLE);
            // The spinner itself is disabled and made non-clickable, and the text view's listener
            // opens it through performClick.
            passengerSpinner.setEnabled(false);
            passengerSpinner.setClickable(false);
            passengerDDTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    passengerSpinner.performClick();
                }

            });

            PassengerSpinnerAdapter passengerSpinnerAdapter = new PassengerSpinnerAdapter(getContext(), passengers);
            passengerSpinnerAdapter.setItemClick(new PassengerSpinnerAdapter.ClickCallback() {
                @Override
                public void clickPassenger(Passenger passenger) {
                    firebase.log(Event.SELECT, Case.PASSENGER_PATTERN);
                    // Loads the chosen passenger into the form, which replaces the model and
                    // reselects the category.
                    setPassenger(passenger);
                    passengerSpinner.onDetachedFromWindow();
                }
            });
            passengerSpinner.setAdapter(passengerSpinnerAdapter);
        }
    }

    /**
     * If you need hide passenger number.
     */
    public void hidePassengerNumber() {
        passengerNumberTextView.setVisibility(View.GONE);
    }

    public void setGenderVisibility(boolean visibility) {
        genderSegmentedGroup.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setPassenger(Passenger passenger) {
        // The model is replaced before setSelection below, because the category listener reads the
        // birthday and document numbers from it.
        this.passengerUI = new PassengerUI(passenger);

        nameEditText.setText(passenger.getFirstName());
        lastNameEditText.setText(passenger.getLastName());
        setGender(passenger.getGender());

        // Picks the category by priority: a student document number gives position 2, otherwise a
        // child's birthday gives 1, otherwise 0. For example, a birthday 10 years ago with no
        // student number gives 1.
        if (!passenger.getDocStudentNum().isEmpty()) {
            birthDateSpinner.setSelection(2);
        } else if (isPassengerChild(passenger.getBirthDay())) {
            birthDateSpinner.setSelection(1);
        } else {
            birthDateSpinner.setSelection(0);
        }
    }

    /**
     * Birthday is in seconds and is converted to millis. An unset birthday of 0 is 1 Jan 1970,
     * which falls before the boundary and so counts as not a child.
     */
    private boolean isPassengerChild(long passengerBirthDaySeconds) {
        Calendar childBoundary = new GregorianCalendar();
        childBoundary.add(Calendar.YEAR, CHILD_YEARS_FROM_CURRENT);
        Calendar passengerBirthDay = getDateCalendar(TimeUnit.SECONDS.toMillis(passengerBirthDaySeconds));
        return passengerBirthDay.after(childBoundary);
    }

    private Calendar getDateCalendar(long date) {
        Calendar result = new GregorianCalendar();
        result.setTimeInMillis(date);
        return result;
    }

    /**
     * "M" checks the man button and "F" the woman button, and any other value falls back to man. A
     * null gender throws NullPointerException, since Java's switch on a String dereferences it.
     */
    public void setGender(String gender) {
        switch (gender) {
            case "M":
                manRadioButton.setChecked(true);
                womanRadioButton.setChecked(false);
                break;
            case "F":
                manRadioButton.setChecked(false);
                womanRadioButton.setChecked(true);
                break;
            default:
                manRadioButton.setChecked(true);
                womanRadioButton.setChecked(false);
        }
    }

    /**
     * Writes the current form into the held model and returns that same instance, so every call
     * overwrites the previous result.
     */
    public PassengerUI getPassenger() {
        passengerUI.setFirstName(nameEditText.getText().toString());
        passengerUI.setLastName(lastNameEditText.getText().toString());

        final DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateString = birthDateEditText.getText().toString();
        Calendar selectedCalendar = StringDateUtil.getDate(dateString, formatter);

        // A birthday is kept only when the text parses and the second category is selected. It is
        // then stored in seconds, or as 0 if the field is not shown. isShown is also false while
        // an ancestor is hidden or the view is detached.
        if (selectedCalendar != null && birthDateSpinner.getSelectedItemPosition() == 1) {
            passengerUI.setBirthDay(birthDateEditText.isShown() ? selectedCalendar.getTimeInMillis() / 1000 : 0);
        } else {
            passengerUI.setBirthDay(0L);
        }

        // The document number and the document type "6" are recorded only when the document field
        // is shown; otherwise both are empty strings.
        String docNumber = documentNumberEditText.isShown() ? documentNumberEditText.getText().toString() : "";
        passengerUI.setDocStudentNum(docNumber);

        passengerUI.setDocType(documentNumberEditText.isShown() ? "6" : "");
        passengerUI.setIsShownBirthDate(birthDateEditText.isShown());
        passengerUI.setIsShownDocumentNumber(documentNumberEditText.isShown());
        passengerUI.setIsShownGender(genderSegmentedGroup.getVisibility() == VISIBLE);

        // Yields an empty string when the gender group is hidden or neither button is checked.
        String genderValue = getGender();
        passengerUI.setGender(genderValue);

        return passengerUI;
    }

    public void validate(OnValidPassenger onValidPassenger) {
        // The callback is stored before the presenter runs, because validationSucceed reads it.
        // The container counts successes right after this returns, so it relies on that callback
        // arriving during the call.
        this.onValidPassenger = onValidPassenger;

        passengerValidationPresenter.handlePassengerValidation(
                getPassenger(), departureDateMillis);
    }

    @Override
    public void setNameError() {
        // Each field error setter is called by the presenter and shows the same fill_data_right
        // message on its field.
        nameEditText.setError(context.getString(R.string.fill_data_right));
    }

    @Override
    public void setLastNameError() {
        lastNameEditText.setError(context.getString(R.string.fill_data_right));
    }

    @Override
    public void setPatronymicError() {

    }

    @Override
    public void setDocumentNumberError() {
        documentNumberEditText.setError(context.getString(R.string.fill_data_right));
    }

    @Override
    public void setBirthDateError() {
        birthDateEditText.setError(context.getString(R.string.fill_data_right));
    }

    @Override
    public void setGenderError() {
        // Gender is marked wrong by coloring both options' text red, since the radio buttons have
        // no error text of their own.
        manRadioButton.setTextColor(Color.RED);
        womanRadioButton.setTextColor(Color.RED);
    }

    @Override
    public void validationSucceed(Passenger passengerValid) {
        // Forwards to the callback from the latest validate call; without one, the valid passenger
        // is dropped.
        if (onValidPassenger != null) {
            onValidPassenger.passengerValid(passengerValid);
        }
    }

    /**
     * Returns GENDER_MALE or GENDER_FEMALE from the checked button, checking the man button first.
     */
    private String getGender() {
        String gender = "";
        if (genderSegmentedGroup.getVisibility() == VISIBLE) {
            if (manRadioButton.isChecked()) {
                gender = GENDER_MALE;
            } else if (womanRadioButton.isChecked()) {
                gender = GENDER_FEMALE;
            }
        }
        return gender;
    }

    /**
     * Read by the category listener each time a selection fires, so it affects keyboard actions
     * from the next selection on.
     */
    public void setLastInContainer(boolean lastInContainer) {
        isLastInContainer = lastInContainer;
    }

    /**
     * Receives the passenger the presenter accepted during validate.
     */
    public interface OnValidPassenger {
        void passengerValid(Passenger passenger);
    }
}
