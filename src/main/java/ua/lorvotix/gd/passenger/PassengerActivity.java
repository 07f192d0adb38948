/*
 * Hosts the passenger screens in one fragment container, starting with the list and placing the
 * update or add form on top of the back stack. Without a stored user token it opens sign-in and
 * finishes instead. Each change callback from the forms restarts the passengers service with the
 * current token and then goes back to the list. Progress requests from the fragments are passed to
 * the base activity's progress display.
 */
package ua.lorvotix.gd.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.gd.logic.utils.TagUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.service.PassengersService;

public class PassengerActivity extends BaseActivity implements PassengerListFragment.OnPassengerListFragment,
        PassengerUpdateFragment.OnPassengerCallbacks,
        PassengerAddFragment.OnPassengerAddFragment
{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String token = PrefsUtil.getUserToken(this);
        // Returning right after finish() skips the layout and fragment setup for an activity that
        // is already closing.
        if(token.isEmpty()) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.simple_container);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start. After recreation the fragment manager restores the list itself,
        // and replacing it again would throw away the restored state.
        if(savedInstanceState == null) {
            Fragment passengerListFragment = new PassengerListFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, passengerListFragment, TagUtil.getTag(PassengerListFragment.class))
                    .commit();
        }
    }

    @Override
    public void onPassengerClicked(Passenger passenger) {
        Fragment passengerUpdateFragment = PassengerUpdateFragment.newInstance(passenger);
        // The form goes on the back stack so that onBackPressed after a save, or the Up arrow,
        // returns to the list.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(TagUtil.getTag(PassengerUpdateFragment.class))
                .replace(R.id.fragment_container, passengerUpdateFragment, TagUtil.getTag(PassengerUpdateFragment.class))
                .commit();
    }

    @Override
    public void passengerUpdated() {
        // Restarting the service with the token refreshes passenger data, and the list fragment
        // listens for the service's passengers broadcast. onBackPressed then pops the form.
        PassengersService.startService(this, PrefsUtil.getUserToken(this));
        onBackPressed();
    }

    @Override
    public void passengerAdded() {
        // Same refresh-then-pop sequence as after an update.
        PassengersService.startService(this, PrefsUtil.getUserToken(this));
        onBackPressed();
    }

    @Override
    public void passengerDeleted() {
        // Same refresh-then-pop sequence, so a deleted passenger leaves the list as well.
        PassengersService.startService(this, PrefsUtil.getUserToken(this));
        onBackPressed();
    }

    @Override
    public void onAddPassengerFragment() {
        Fragment passengerAddFragment = new PassengerAddFragment();
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(TagUtil.getTag(PassengerAddFragment.class))
                .replace(R.id.fragment_container, passengerAddFragment, TagUtil.getTag(PassengerAddFragment.class))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = false;
        switch (item.getItemId()) {
            // The Up arrow acts like Back. From a form it returns to the list, and from the list
            // it leaves the activity.
            case android.R.id.home:
                onBackPressed();
                isSuccess = true;
                break;
            default:
                isSuccess = super.onOptionsItemSelected(item);
        }

        return isSuccess;
    }

    /**
     * Fragments reach the activity only through their callback interfaces, so progress display is
     * routed through these two methods.
     */
    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }
}
