/*
 * Edits one saved passenger. newInstance packs it into the arguments, onCreate reads it back and
 * makes the presenter, and onCreateView fills the passenger form with it. Save validates the form
 * and sends the result under the original id, while Delete sends only the id. Both requests take
 * the base params and the stored user token. The presenter's progress, success and error calls
 * arrive through the PassengerUpdateView methods, which pass them to the host captured in
 * onAttach.
 */
package ua.lorvotix.gd.passenger;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.mvp.passengerupdate.PassengerUpdatePresenter;
import com.lorvotix.gd.logic.mvp.passengerupdate.PassengerUpdatePresenterImpl;
import com.lorvotix.gd.logic.mvp.passengerupdate.PassengerUpdateView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.view.passengers.PassengerLinearLayout;

/**
 * Shows a saved passenger in the passenger form. Save sends the edited passenger, Delete removes
 * it; both go through PassengerUpdatePresenterImpl and are reported to the host.
 */
public class PassengerUpdateFragment extends Fragment implements PassengerUpdateView {

    private static final String ARG_PASSENGER = "passenger";

    /**
     * Contract for the host activity: progress display plus a notice for each finished update or
     * delete; onAttach requires the host to implement it.
     */
    public interface OnPassengerCallbacks extends OnProgress {
        void passengerUpdated();

        void passengerDeleted();
    }

    /**
     * Assigned in onCreateView; setError anchors its Snackbar on it, so the view must exist before
     * any error is shown.
     */
    PassengerLinearLayout passengerLinearLayout;

    private OnPassengerCallbacks onPassengerCallbacks;
    private PassengerUpdatePresenter passengerUpdatePresenter;
    /**
     * The passenger as read from the arguments; its id is the one every update and delete sends,
     * whatever is edited in the form.
     */
    private Passenger passenger;

    public static PassengerUpdateFragment newInstance(Passenger passenger) {
        PassengerUpdateFragment fragment = new PassengerUpdateFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PASSENGER, passenger);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an AppCompatActivity has a support action bar; with any other host the title is
        // left alone.
        if(getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(passenger.getFirstName() + " " + passenger.getLastName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and neither Save nor Delete appears.
        setHasOptionsMenu(true);
        // Needs the arguments set by newInstance; a fragment made with the plain constructor has
        // none.
        passenger = getArguments().getParcelable(ARG_PASSENGER);
        passengerUpdatePresenter = new PassengerUpdatePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_passenger, container, false);
        passengerLinearLayout = view.findViewById(R.id.passengerLinearLayout);
        // The form holds a single passenger here, so its numbering is hidden and the gender choice
        // is shown.
        passengerLinearLayout.hidePassengerNumber();
        passengerLinearLayout.setGenderVisibility(true);
        passengerLinearLayout.setPassenger(passenger);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
        // Delete is added in code beside the inflated save item, with its vector icon loaded
        // through VectorDrawableCompat so older platforms can show it.
        MenuItem deleteItem = menu.add(Menu.NONE, R.id.deleteAction, Menu.NONE, R.string.delete_passenger);
        deleteItem.setIcon(VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_delete, null));
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = false;
        switch(item.getItemId()) {
            case R.id.saveAction: {
                // The request is made inside the callback, so it goes out only if validate calls
                // passengerValid; the item is reported as handled either way.
                passengerLinearLayout.validate(new PassengerLinearLayout.OnValidPassenger() {
                    @Override
                    public void passengerValid(Passenger validPassenger) {
                        // Copies the original id onto the validated passenger so the update
                        // targets the stored record, not whatever id the form result carries.
                        validPassenger.setId(passenger.getId());
                        passengerUpdatePresenter.handlePassengerUpdate(Params.getBase(getContext()), PrefsUtil.getUserToken(getActivity()), validPassenger);
                    }
                });
                isSuccess = true;
                break;
            }
            case R.id.deleteAction: {
                // Delete goes out at once with no confirmation step, identified by id alone.
                passengerUpdatePresenter.handlePassengerDelete(Params.getBase(getContext()), PrefsUtil.getUserToken(getActivity()), passenger.getId());
                isSuccess = true;
                break;
            }
            default:
                // Any other item, such as Up, gets the default handling.
                isSuccess = super.onOptionsItemSelected(item);
        }

        return isSuccess;
    }

    @Override
    public void passengerUpdated() {
        onPassengerCallbacks.passengerUpdated();
    }

    @Override
    public void passengerDeleted() {
        onPassengerCallbacks.passengerDeleted();
    }

    @Override
    public void setError(String error) {
        // A null or empty message from the presenter becomes the generic error text.
        if(error == null || error.isEmpty()) {
            error = getString(R.string.error_something_wrong);
        }
        Snackbar.make(passengerLinearLayout, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onShowProgress() {
        onPassengerCallbacks.onShowProgress();
    }

    @Override
    public void onHideProgress() {
        onPassengerCallbacks.onHideProgress();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast happens at attach time, so a host without the callbacks fails as soon as it
            // is attached, with a message naming the interface.
            onPassengerCallbacks = (OnPassengerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPassengerCallbacks");
        }
    }
}
