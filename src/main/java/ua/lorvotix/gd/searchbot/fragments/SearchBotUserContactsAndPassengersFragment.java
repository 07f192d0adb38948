/*
 * Collects the contact email, phone number and passenger details for the search bot. onViewCreated
 * builds a passenger container sized by the passenger-count and departure-date arguments, places
 * it inside the frame, and fills its spinner with passengers stored in preferences. getData reads
 * the two fields and asks the container to validate. Only on success does the host callback
 * receive the email, the digits-only phone number and the passengers converted to a string. The
 * two error methods each show a Snackbar and mark the matching field.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.passengers.PassengersInteractor;
import com.lorvotix.gd.logic.mvp.passengers.PassengersInteractorImpl;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.searchbot.activities.SearchBotActivateActivity;
import ua.lorvotix.gd.view.passengers.PassengersContainerLinearLayout;

public class SearchBotUserContactsAndPassengersFragment extends SearchBotDataFragment {

    public static final String PARAM_PASSENGERS_COUNT = "passengersCount";
    public static final String PARAM_DEPARTURE_DATE_MILLIS = "departureDateMillis";

    @Bind(R.id.emailEditText)
    EditText emailEditText;
    @Bind(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;
    @Bind(R.id.passengerListContainerFrameLayout)
    FrameLayout passengerListContainerFrameLayout;

    private PassengersContainerLinearLayout passengersContainerLinearLayout;
    private PassengersInteractor            passengersInteractor;

    /**
     * Root view, kept as the Snackbar anchor for the error methods.
     */
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bot_user_contacts_and_passengers
                , container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        this.view = view;

        long departureDateMillis = getArguments().getLong(PARAM_DEPARTURE_DATE_MILLIS);
        int passengersCount = getArguments().getInt(PARAM_PASSENGERS_COUNT);

        initPassengersLayout(passengersCount, departureDateMillis);

        // Created after the layout setup and used only in getData, to turn the validated
        // passengers into a string.
        passengersInteractor = new PassengersInteractorImpl();
    }

    private void initPassengersLayout(int passengersCount, long departureDateMillis) {
        // An empty car class name is passed both when building the container and when updating its
        // spinner.
        String carClassName = "";

        passengersContainerLinearLayout = new PassengersContainerLinearLayout(getActivity()
                , passengersCount, departureDateMillis, carClassName);
        passengerListContainerFrameLayout.addView(passengersContainerLinearLayout);

        // Passengers stored on the device are offered as choices in the container's spinner.
        List<Passenger> passengers = PrefsUtil.getPassengers(getActivity());
        passengersContainerLinearLayout.updatePassengerSpinner(passengers, carClassName);
    }

    @Override
    public void setEmailError() {
        Snackbar.make(view, getResources().getString(R.string.wrong_email)
                , Snackbar.LENGTH_SHORT).show();
        emailEditText.setError(getString(R.string.fill_data_right));
    }

    @Override
    public void setPhoneNumberError() {
        Snackbar.make(view, getResources().getString(R.string.wrong_phone_number)
                , Snackbar.LENGTH_SHORT).show();
        phoneNumberEditText.setError(getString(R.string.fill_data_right));
    }

    @Override
    public void getData(final SearchBotActivateActivity.OnDataSubmit onContactsSubmit) {
        final String email = String.valueOf(emailEditText.getText());
        // Keeps only digits, so '+38 (050) 123-45-67' becomes '380501234567'.
        final String phoneNumber = String.valueOf(phoneNumberEditText.getText()).replaceAll("[^0-9]", "");
        // Email and phone are read before validation and captured by the callback; this method
        // does not check either of them.
        passengersContainerLinearLayout.validate(new PassengersContainerLinearLayout.OnValidatePassengerList() {
            @Override
            public void validationSuccess(List<Passenger> passengerList) {
                // The first argument is always true from this fragment.
                onContactsSubmit.activateSearchBotNotification(
                        true, email, phoneNumber, passengersInteractor.passengersToString(passengerList));
            }

            // A failed passenger validation sends nothing to the host.
            @Override
            public void validationError() {
            }
        });
    }
}
