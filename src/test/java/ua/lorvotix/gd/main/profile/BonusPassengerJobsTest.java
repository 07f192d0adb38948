/*
 * Checks the bonus balance and history screens and the saved-passengers list with its add, edit
 * and delete form against the local server, reached from the launcher's profile tab or opened by
 * an explicit Intent. ServerUser sets up the user and its server data before the screens open.
 * Passenger changes reach the list only after PassengersService has run, so listShows runs the
 * next service the app started and then waits until the list shows the expected names. Field
 * checks on the add form are read from EditText errors, and the absence of a started service shows
 * nothing was sent.
 */
package ua.lorvotix.gd.main.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.gd.logic.utils.StringDateUtil;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.user.Passenger;
import com.lorvotix.railway.api.model.user.bonus.BonusItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.bonuses.BonusActivity;
import ua.lorvotix.gd.inputpassenger.InputPassengerActivity;
import ua.lorvotix.gd.passenger.PassengerActivity;
import ua.lorvotix.gd.service.PassengersService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.lorvotix.gd.main.profile.MyBookingsJobsTest.fromProfileEntry;
import static ua.lorvotix.gd.main.profile.MyBookingsJobsTest.layout;
import static ua.lorvotix.gd.main.profile.MyBookingsJobsTest.text;

/** Jobs 25-26: bonuses and saved passengers, reached from the profile tab of the launcher. */
public class BonusPassengerJobsTest extends AppTestBase {

    @Test
    public void job25ShowsBonusBalanceAndHistory() throws Exception {
        // The profile tab is expected to show a balance of 100.00 for this fresh user.
        new ServerUser(server.baseUrl());
        final Activity main = startLauncher();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The balance view is shown only once the balance has loaded, so the test waits for it.
        waitUntil("the balance", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.bonusCountTextView).isShown();
            }
        });
        assertEquals("100.00", text(main.getWindow().getDecorView(), R.id.bonusCountTextView));
        main.findViewById(R.id.myBonusesLayout).performClick();
        BonusActivity bonus = next(main);
        assertEquals("Balance: 100.00", text(bonus.getWindow().getDecorView(), R.id.bonusTotalTextView));
        ListView history = (ListView) bonus.findViewById(R.id.bonusListView);
        // ListView rows exist only after layout, so the child views can be read.
        layout(history);
        assertEquals(1, history.getAdapter().getCount());
        // The single history row is a 100.00 credit.
        assertEquals("Added", text(history.getChildAt(0), R.id.tv_b_operation));
        assertEquals("100.00", text(history.getChildAt(0), R.id.tv_b_bonus));
    }

    /** Runs the PassengersService that the app started, as the platform would. */
    private static void runPassengersService() {
        // Takes the next queued service intent; null means the app started none.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("PassengersService was not started", started);
        Robolectric.buildService(PassengersService.class, started).create().startCommand(0, 1);
    }

    /** Lets the passenger list follow the server until it shows the names. */
    private static void listShows(final Activity activity, final String names) throws Exception {
        // Runs the service once before polling; if the app started none, the assertion inside
        // fails.
        runPassengersService();
        waitUntil(names, new Callable<Boolean>() {
            public Boolean call() {
                return names(activity).equals(names);
            }
        });
    }

    /** The names the passenger list shows. */
    private static String names(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.passengerListRecyclerView);
        layout(list);
        StringBuilder names = new StringBuilder();
        // Each visible row's name followed by ';', so two rows read as "A B;C D;".
        for (int i = 0; i < list.getChildCount(); i++) names.append(text(list.getChildAt(i), R.id.nameTextView)).append(';');
        return names.toString();
    }

    private static void type(Activity activity, String first, String last) {
        ((EditText) activity.findViewById(R.id.nameEditText)).setText(first);
        ((EditText) activity.findViewById(R.id.lastNameEditText)).setText(last);
    }

    private static Callable<Boolean> backOnList(final AppCompatActivity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // An empty back stack means the form fragment was popped, so the save or delete
                // has finished.
                return activity.getSupportFragmentManager().getBackStackEntryCount() == 0;
            }
        };
    }

    /** Taps a row of the passenger list, which opens the passenger's form. */
    private static void tap(Activity activity, int row) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.passengerListRecyclerView);
        // The row index counts laid-out child views, so the list must have been laid out first, as
        // names does.
        list.getChildAt(row).performClick();
        idle();
    }

    @Test
    public void job26ManagesSavedPassengers() throws Exception {
        // Signed out, the passengers entry starts SignInActivity instead of the list.
        Activity signedOut = fromProfileEntry(R.id.myPassengersLayout);
        assertEquals(SignInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        ServerUser user = new ServerUser(server.baseUrl());
        user.savePassenger("Olena", "Shevchenko");
        PassengerActivity passengers = fromProfileEntry(R.id.myPassengersLayout);
        // The platform announces the connection, and the launch syncs the passengers saved on the server.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The passenger saved on the server appears after the sync.
        listShows(passengers, "Olena Shevchenko;");

        // Add opens the form fragment; save pops it back to the list once done.
        shadowOf(passengers).clickMenuItem(R.id.addAction);
        idle();
        type(passengers, "Taras", "Bondar");
        shadowOf(passengers).clickMenuItem(R.id.saveAction);
        waitUntil("the add", backOnList(passengers));
        listShows(passengers, "Olena Shevchenko;Taras Bondar;");

        // The second row is the passenger just added; its form opens prefilled.
        tap(passengers, 1);
        assertEquals("Taras", ((EditText) passengers.findViewById(R.id.nameEditText)).getText().toString());
        type(passengers, "Petro", "Bondar");
        shadowOf(passengers).clickMenuItem(R.id.saveAction);
        waitUntil("the update", backOnList(passengers));
        listShows(passengers, "Olena Shevchenko;Petro Bondar;");

        // Deleting the first row leaves only the edited passenger.
        tap(passengers, 0);
        shadowOf(passengers).clickMenuItem(R.id.deleteAction);
        waitUntil("the delete", backOnList(passengers));
        listShows(passengers, "Petro Bondar;");

        // The booking form, opened as PickPlacesActivity opens it for one seat of a third-class car.
        Train train = new Gson().fromJson(user.search().getAsJsonArray("trains").get(2), Train.class);
        Intent booking = new Intent(passengers, InputPassengerActivity.class).putExtra("searchSession", "s")
                .putExtra("isSelectedSeat", new String[]{"5"}).putExtra("car_class", "third")
                .putExtra("paramSeatsClass", train.getClasses()[0]).putExtra("paramTrain", train);
        // The form lists the saved passengers above the fields for this seat.
        InputPassengerActivity form = start(booking);
        assertTrue(form.findViewById(R.id.passengerDDTextView).isShown());
        Spinner saved = (Spinner) form.findViewById(R.id.passengerSpinner);
        // The single remaining passenger is offered; choosing it fills the form's first name.
        assertEquals(1, saved.getAdapter().getCount());
        ((BaseAdapter) saved.getAdapter()).getDropDownView(0, null, saved).performClick();
        assertEquals("Petro", ((EditText) form.findViewById(R.id.nameEditText)).getText().toString());
    }

    private static BonusItem bonus(String operation, String service, String bookingId, String bookingNumber) {
        // Gson reads the single-quoted JSON leniently; every item has amount 25.00, and only
        // operation, service and booking ids vary.
        return new Gson().fromJson("{amount:'25.00',currency:'UAH',operation:'" + operation + "',service:'" + service
                + "',time:'2031-06-01 10:00:00',booking_id:'" + bookingId + "',booking_number:'" + bookingNumber + "'}",
                BonusItem.class);
    }

    @Test
    public void bonusOperationsAreShownByCodeAndNoBonusesShowTheEmptyView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ServerUser(server.baseUrl());
        // Operation codes 0 to 3 must show as Added, Used, Cancelled and Frozen, in that order.
        BonusItem[] items = {bonus("0", "RedeemCode", "", "WELCOME50"), bonus("1", "Booking", "100900", "7100900"),
                bonus("2", "Booking", "100900", "7100900"), bonus("3", "Booking", "100901", "7100901")};
        BonusActivity shown = start(new Intent(app, BonusActivity.class).putExtra("bonuses", items)
                .putExtra("bonusesAmount", "75.00"));
        assertEquals("Balance: 75.00", text(shown.getWindow().getDecorView(), R.id.bonusTotalTextView));
        ListView history = (ListView) shown.findViewById(R.id.bonusListView);
        layout(history);
        // A RedeemCode row shows its booking number after the "Booking No." prefix; Booking rows
        // show the booking id.
        String[][] rows = {{"Added", "Booking No. WELCOME50"}, {"Used", "100900"}, {"Cancelled", "100900"}, {"Frozen", "100901"}};
        for (int i = 0; i < rows.length; i++) {
            View row = history.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_b_operation));
            assertEquals(rows[i][1], text(row, R.id.tv_b_booking));
            assertEquals("25.00", text(row, R.id.tv_b_bonus));
        }
        // Before the balance has loaded, or with no bonus items, the profile hands on no items.
        BonusActivity empty = start(new Intent(app, BonusActivity.class).putExtra("bonuses", (BonusItem[]) null)
                .putExtra("bonusesAmount", (String) null));
        // With null items the empty view is shown and the list is hidden.
        assertTrue(empty.findViewById(R.id.emptyBonusesListLayout).isShown());
        assertFalse(empty.findViewById(R.id.bonusListView).isShown());
    }

    /** The launcher's passengers entry, then the add form. */
    private static PassengerActivity addForm() throws Exception {
        PassengerActivity passengers = fromProfileEntry(R.id.myPassengersLayout);
        // Opens the add form fragment over the list.
        shadowOf(passengers).clickMenuItem(R.id.addAction);
        idle();
        return passengers;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // null when the field has no error.
        return error == null ? null : error.toString();
    }

    @Test
    public void addFormRefusesBadFieldsAndSendsGenderAndBirthDate() throws Exception {
        ServerUser user = new ServerUser(server.baseUrl());
        PassengerActivity passengers = addForm();
        Spinner age = (Spinner) passengers.findViewById(R.id.birthDateSpinner);
        EditText birthDate = (EditText) passengers.findViewById(R.id.birthDateEditText);
        EditText document = (EditText) passengers.findViewById(R.id.documentNumberEditText);
        // Each row is first name, last name, age spinner position and the text put into both
        // document and birth date; the same index in fields names the field that must get the
        // error, e.g. {"Taras", "Bondar1", "0", ""} errs on the last name.
        String[][] refused = {{"I", "Bondar", "0", ""}, {"Taras", "Bondar1", "0", ""}, {"Taras", "Bondar", "2", "ABCDEF"},
                {"Taras", "Bondar", "1", "01-01-1990"}, {"Taras", "Bondar", "1", ""}};
        int[] fields = {R.id.nameEditText, R.id.lastNameEditText, R.id.documentNumberEditText, R.id.birthDateEditText,
                R.id.birthDateEditText};
        for (int i = 0; i < refused.length; i++) {
            type(passengers, refused[i][0], refused[i][1]);
            age.setSelection(Integer.parseInt(refused[i][2]));
            idle();
            document.setText(refused[i][3]);
            birthDate.setText(refused[i][3]);
            // Errors left by the previous case are cleared so each save is judged on its own.
            for (int id : fields) ((EditText) passengers.findViewById(id)).setError(null);
            shadowOf(passengers).clickMenuItem(R.id.saveAction);
            idle();
            assertEquals(refused[i][0] + " " + refused[i][1] + " " + refused[i][3], "Fill this in correctly", error(passengers, fields[i]));
            // No PassengersService start means the refused form sent nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        }

        Calendar born = Calendar.getInstance();
        // A birth date six years back, entered with spinner position 1.
        born.add(Calendar.YEAR, -6);
        String day = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(born.getTime());
        type(passengers, "Oksana", "Bondar");
        age.setSelection(1);
        idle();
        birthDate.setText(day);
        ((RadioButton) passengers.findViewById(R.id.womanRadioButton)).performClick();
        shadowOf(passengers).clickMenuItem(R.id.saveAction);
        waitUntil("the add", backOnList(passengers));
        listShows(passengers, "Oksana Bondar;");
        Passenger saved = PrefsUtil.getPassengers(passengers).get(0);
        // The woman radio button is stored as "F", and the birth date reads back as the same
        // dd-MM-yyyy day.
        assertEquals("F", saved.getGender());
        assertEquals(day, StringDateUtil.getDate(saved.getBirthDay(), new SimpleDateFormat("dd-MM-yyyy", Locale.US)));
    }
}
