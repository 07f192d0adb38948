/*
 * Shows a form for creating a passenger and sends it to an add presenter when the save action is
 * chosen. The form layout validates its input itself and hands over a built Passenger only when it
 * is valid. The presenter then answers through this view. Success and progress go to the host
 * activity, and field errors are marked on the form. The host must implement
 * OnPassengerAddFragment, which onAttach checks.
 */
package ua.lorvotix.gd.passenger;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.mvp.passengeradd.PassengerAddPresenter;
import com.lorvotix.gd.logic.mvp.passengeradd.PassengerAddPresenterImpl;
import com.lorvotix.gd.logic.mvp.passengeradd.PassengerAddView;
import com.lorvotix.gd.logic.mvp.passengervalidation.PassengerValidationView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.view.passengers.PassengerLinearLayout;

public class PassengerAddFragment extends Fragment implements PassengerAddView, PassengerValidationView {

    public interface OnPassengerAddFragment extends OnProgress {
        void passengerAdded();
    }

    @Bind(R.id.passengerLinearLayout)
    PassengerLinearLayout passengerLinearLayout;

    private OnPassengerAddFragment onPassengerAddFragment;
    private PassengerAddPresenter passengerAddPresenter;

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is correct again whenever this fragment comes back to
        // the front.
        if(getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.create_passenger));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the save action does not appear.
        setHasOptionsMenu(true);
        passengerAddPresenter = new PassengerAddPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_passenger, container, false);
        ButterKnife.bind(this, view);
        // A new passenger has no number yet, and its gender field is shown and starts empty.
        passengerLinearLayout.hidePassengerNumber();
        passengerLinearLayout.setGenderVisibility(true);
        passengerLinearLayout.setGender("");
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = false;
        switch(item.getItemId()) {
            case R.id.saveAction: {
                // The presenter is only called from the validation callback, so invalid input
                // never reaches it. The call carries the base parameters, the stored user token
                // and the built passenger.
                passengerLinearLayout.validate(new PassengerLinearLayout.OnValidPassenger() {
                    @Override
                    public void passengerValid(Passenger passenger) {
                        passengerAddPresenter.handlePassengerAdd(Params.getBase(getContext()), PrefsUtil.getUserToken(getActivity()), passenger);
                    }
                });
                // Reported as handled even when validation fails, because the save item belongs to
                // this fragment.
                isSuccess = true;
                break;
            }
            default:
                isSuccess = super.onOptionsItemSelected(item);
        }

        return isSuccess;
    }

    @Override
    public void passengerAdded() {
        onPassengerAddFragment.passengerAdded();
    }

    @Override
    public void setError(String error) {
        // An empty message falls back to the generic error text, so the Snackbar never shows
        // blank.
        if(error.isEmpty()) {
            error = getString(R.string.error_something_wrong);
        }
        Snackbar.make(passengerLinearLayout, error, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Each field error from the validation view marks the matching field on the form layout.
     */
    @Override
    public void setNameError() {
        passengerLinearLayout.setNameError();
    }

    @Override
    public void setLastNameError() {
        passengerLinearLayout.setLastNameError();
    }

    @Override
    public void setPatronymicError() {
        passengerLinearLayout.setPatronymicError();
    }

    @Override
    public void setBirthDateError() {
        passengerLinearLayout.setBirthDateError();
    }

    @Override
    public void setDocumentNumberError() {
        passengerLinearLayout.setDocumentNumberError();
    }

    /**
     * Progress is forwarded to the host, which shows the activity-wide indicator.
     */
    @Override
    public void onShowProgress() {
        onPassengerAddFragment.onShowProgress();
    }

    @Override
    public void onHideProgress() {
        onPassengerAddFragment.onHideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a readable message when the host lacks the interface. Without this,
        // passengerAdded and the progress callbacks would fail later.
        try {
            onPassengerAddFragment = (OnPassengerAddFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPassengerAddFragment");
        }
    }
}
