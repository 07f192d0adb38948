/*
 * Lists the stored passengers, shows an empty-state layout with an icon, and offers an add action.
 * The list is read from preferences each time the view is built. It is read again whenever a
 * passengers broadcast arrives, which the fragment listens for from onCreate until onDestroy. Item
 * taps and the add action are passed to the host activity, which must implement
 * OnPassengerListFragment.
 */
package ua.lorvotix.gd.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.service.PassengersService;
import ua.lorvotix.gd.view.recycle.EmptyLinearLayout;
import ua.lorvotix.gd.view.recycle.EmptyRecyclerView;

public class PassengerListFragment extends Fragment {

    public interface OnPassengerListFragment extends OnProgress {
        void onPassengerClicked(Passenger passenger);
        void onAddPassengerFragment();
    }

    @Bind(R.id.passengerListRecyclerView)
    EmptyRecyclerView passengerListRecyclerView;

    @Bind(R.id.emptyLinearLayout)
    EmptyLinearLayout emptyContainerLinearLayout;

    private OnPassengerListFragment onPassengerListFragment;
    private PassengerRecyclerViewAdapter passengerRecyclerViewAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title returns to the list's title after a form is popped off
        // the back stack.
        if(getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.passengers));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered for the fragment's whole life rather than its view's, so broadcasts that
        // arrive while a form covers the list are still received.
        IntentFilter dataIntentFilter = new IntentFilter(PassengersService.BROADCAST_PASSENGERS);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(dataReceiver, dataIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that onCreate registered, so no broadcast reaches
        // a destroyed fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataReceiver);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_list, container, false);
        ButterKnife.bind(this, view);

        emptyContainerLinearLayout.setIcon(R.drawable.passengers);

        // Tells the RecyclerView that changes to its items do not change its own size, which
        // spares it a full relayout.
        passengerListRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        passengerListRecyclerView.setLayoutManager(linearLayoutManager);
        passengerListRecyclerView.setEmptyView(emptyContainerLinearLayout);
        // A new adapter is built every time the view is created, from the list stored at that
        // moment. Coming back from a form therefore shows current data even if no broadcast
        // arrived.
        passengerRecyclerViewAdapter = new PassengerRecyclerViewAdapter(getContext(), PrefsUtil.getPassengers(getActivity()), onPassengerClicked);
        passengerListRecyclerView.setAdapter(passengerRecyclerViewAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = false;
        switch (item.getItemId()) {
            case R.id.addAction:
                // Opening the add form is left to the host, which owns the fragment container and
                // back stack.
                onPassengerListFragment.onAddPassengerFragment();
                isSuccess = true;
                break;
            default:
                isSuccess = super.onOptionsItemSelected(item);
        }

        return isSuccess;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast with a readable message when the host lacks the interface that item taps
            // and the add action depend on.
            onPassengerListFragment = (OnPassengerListFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPassengerListFragment");
        }
    }

    /**
     * A field initializer, so the listener exists before onCreateView passes it to the adapter. It
     * only forwards the tapped passenger to the host.
     */
    private PassengerRecyclerViewAdapter.OnPassengerClicked onPassengerClicked = new PassengerRecyclerViewAdapter.OnPassengerClicked() {
        @Override
        public void onPassengerClicked(Passenger passenger) {
            onPassengerListFragment.onPassengerClicked(passenger);
        }
    };

    /**
     * The intent's contents are ignored, and the list is reread from preferences and handed to the
     * adapter, which redraws every row.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Passenger> passengers = PrefsUtil.getPassengers(getContext());
            passengerRecyclerViewAdapter.setPassengers(passengers);
        }
    };

}
