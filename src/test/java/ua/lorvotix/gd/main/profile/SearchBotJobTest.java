/*
 * Tests for setting up a search bot: two flows run through the screens, from the profile tab and
 * from a results list, and two tests drive StartSearchBotPresenterImpl directly with a view that
 * records its callbacks. Before each test, recordSaves swaps RestClient's private railApi for a
 * proxy that copies the parameter map of each startSearchBot call into saved and then passes the
 * call on to the real api; restoreRailApi puts the real one back afterwards. Assertions then read
 * the sent keys from saved by index. The screen flows sign up a new user, pick stations through a
 * station search screen, pick trains, adjust settings and fill in contacts before activation.
 */
package ua.lorvotix.gd.main.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.gd.logic.mvp.searchbot.activate.StartSearchBot;
import com.lorvotix.gd.logic.mvp.searchbot.activate.StartSearchBotPresenterImpl;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchbot.Train;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.SignUpActivity;
import ua.lorvotix.gd.searchbot.activities.SearchBotAboutActivity;
import ua.lorvotix.gd.searchbot.activities.SearchBotPickTrainActivity;
import ua.lorvotix.gd.utils.Params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the search bot, from the profile tab and from the results list, and the rules it rests on. */
public class SearchBotJobTest extends AppTestBase {

    /** The parameters of each agent/save.json call, recorded on the way to the server. */
    private final List<Map<String, String>> saved = new ArrayList<>();
    /**
     * The real api while the proxy stands in for it; the proxy forwards every call to it.
     */
    private Object railApi;

    @Test
    public void setsUpABotFromTheProfileTab() throws Exception {
        // The e-mail of the new user, which is typed in again when the bot is activated.
        String email = signUp();
        Activity main = startLauncher();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        main.findViewById(R.id.searchBotLayout).performClick();
        Activity direction = next(main);
        shadowOf(direction).clickMenuItem(R.id.action_about);
        Activity about = next(direction);
        assertTrue(about instanceof SearchBotAboutActivity);
        // The about screen lists four items.
        assertEquals(4, ((RecyclerView) about.findViewById(R.id.aboutSearchBotRecyclerView)).getAdapter().getItemCount());

        // Typed prefixes; pickStation takes the first match for each.
        pickStation(direction, R.id.fromStationEditText, "Kyi");
        pickStation(direction, R.id.toStationEditText, "Lvi");
        Calendar day = Calendar.getInstance();
        // The trip date, three days ahead.
        day.add(Calendar.DAY_OF_MONTH, 3);
        direction.findViewById(R.id.searchBotCalendarTextView).performClick();
        idle();
        ViewGroup picker = (ViewGroup) direction.findViewById(R.id.searchBotCalendarPicker);
        ((DatePicker) picker.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(android.R.id.button1).performClick();
        direction.findViewById(R.id.searchBotSearchTicketsButton).performClick();
        Activity pick = next(direction);
        RecyclerView trains = trains(pick);
        // Position 0 is the any-train header, so position 2 picks one train.
        trains.findViewHolderForAdapterPosition(2).itemView.performClick();
        pick.findViewById(R.id.configureSearchBotButton).performClick();
        // The intent is kept so its result can be handed back to the pick screen at the end.
        Intent toSettings = shadowOf(pick).getNextStartedActivity();
        Activity settings = start(toSettings);

        settings.findViewById(R.id.carTypeView).performClick();
        idle();
        // Row 2 of the car-type chooser is the choice that makes the no-side option appear once it
        // is saved.
        choose(settings, 2);
        shadowOf(settings).clickMenuItem(R.id.saveAction);
        idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.noSideView).getVisibility());
        settings.findViewById(R.id.pricePriorityView).performClick();
        idle();
        choose(settings, 1);
        idle();
        settings.findViewById(R.id.searchTimeView).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The search end is one day before the trip, two days ahead.
        day.add(Calendar.DAY_OF_MONTH, -1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings label and the sent search_to value both use dd-MM-yyyy.
        String searchTo = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
        assertEquals(searchTo, ((TextView) settings.findViewById(R.id.searchTimeView).findViewById(R.id.stateTextView)).getText());

        settings.findViewById(R.id.configureSearchBotButton).performClick();
        Intent toActivate = shadowOf(settings).getNextStartedActivity();
        // activate also checks that this was the first save.
        Activity activate = activate(start(toActivate), email);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closes the dialog shown after activation.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The first and only save of this test.
        Map<String, String> sent = saved.get(0);
        assertEquals("2200001", sent.get("from"));
        assertEquals("2218000", sent.get("to"));
        assertTrue(sent.get("train_number").matches("\\d+P"));
        assertEquals("1,2,3,5", sent.get("car_types"));
        assertEquals("2", sent.get("car_priority"));
        assertEquals(searchTo, sent.get("search_to"));
        // The phone typed as "+38 (050) 123-45-67" is sent as digits only.
        assertEquals("380501234567", sent.get("phone"));
        // RESULT_OK closes the chain back to the profile tab.
        assertTrue(activate.isFinishing());
        // Each result is handed back by hand along the chain, and each screen finishes on
        // RESULT_OK.
        shadowOf(settings).receiveResult(toActivate, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        shadowOf(pick).receiveResult(toSettings, Activity.RESULT_OK, null);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void setsUpABotForAnyTrainFromTheResultsList() throws Exception {
        String email = signUp();
        Activity main = startLauncher();
        pickStation(main, R.id.fromEditText, "Odes");
        pickStation(main, R.id.toEditText, "Khar");
        main.findViewById(R.id.searchTicketsButton).performClick();
        Activity results = next(main);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        waitUntil("results", new Callable<Boolean>() {
            public Boolean call() {
                // Laid out on each poll so the bot row is bound once the results arrive.
                layout(list);
                return list.findViewById(R.id.searchBotLinearLayout) != null;
            }
        });
        list.findViewById(R.id.searchBotLinearLayout).performClick();
        Activity pick = next(results);
        assertTrue(pick instanceof SearchBotPickTrainActivity);
        RecyclerView trains = trains(pick);
        // Row 1 is the first train, below the header.
        View row = trains.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(text(row, R.id.trainNumberAndDirectionTextView).matches("\\d+K Odesa - Kharkiv"));
        assertTrue(text(row, R.id.departureTimeTextView).matches("\\d\\d:\\d\\d Odesa"));
        assertTrue(text(row, R.id.arrivalTimeTextView).matches("\\d\\d:\\d\\d Kharkiv"));
        // The header starts ticked with no train picked: the first tap clears it, the second picks every train.
        trains.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anyTrainCheckBox).performClick();
        trains.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anyTrainCheckBox).performClick();
        pick.findViewById(R.id.configureSearchBotButton).performClick();
        Activity settings = next(pick);
        settings.findViewById(R.id.configureSearchBotButton).performClick();
        Activity activate = next(settings);
        // A bad e-mail marks the field and sends nothing, so the activation after it is still the
        // first save.
        fill(activate, "no-at-sign");
        assertTrue(((EditText) activate.findViewById(R.id.emailEditText)).getError() != null);
        assertTrue(saved.isEmpty());
        activate(activate, email);
        assertEquals("2208001", saved.get(0).get("from"));
        // With every train picked, no train_number key is sent.
        assertFalse(saved.get(0).containsKey("train_number"));
        assertEquals("2", saved.get(0).get("train_priority"));

        // The same bot again is refused as a duplicate.
        pick.findViewById(R.id.configureSearchBotButton).performClick();
        settings = next(pick);
        settings.findViewById(R.id.configureSearchBotButton).performClick();
        final Activity again = next(settings);
        fill(again, email);
        waitUntil("duplicate", new Callable<Boolean>() {
            public Boolean call() {
                TextView message = (TextView) again.findViewById(R.id.snackbar_text);
                return message != null && message.getText().toString().equals(again.getString(R.string.search_bot_duplicated));
            }
        });
        // The refused bot still reached the server, so there are two saves.
        assertEquals(2, saved.size());

        // On the same route and date, a bot for other trains is another bot.
        final Object first = ShadowDialog.getLatestDialog();
        layout(trains);
        // Tapping the first train changes the pick from every train to a list of trains, so this
        // save names trains and counts as another bot.
        trains.findViewHolderForAdapterPosition(1).itemView.performClick();
        pick.findViewById(R.id.configureSearchBotButton).performClick();
        settings = next(pick);
        settings.findViewById(R.id.configureSearchBotButton).performClick();
        fill(next(settings), email);
        waitUntil("activated", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != first;
            }
        });
        // The third save names two trains.
        assertEquals(2, saved.get(2).get("train_number").split(",").length);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsOptionalKeysOnlyWhereTheSettingsMakeThemApply() throws Exception {
        // Each view callback is written into calls by name.
        final List<String> calls = new ArrayList<>();
        SearchBotSettingsObject one = settings();
        one.setSelectedTrains(trains("101K"));
        // One picked train and the defaults of the settings object.
        presenter(one, calls, true).activateSearchBotButtonClick(true, "one@example.com", "380501234567", "p");
        SearchBotSettingsObject any = settings();
        any.setSelectedTrains(trains("101K", "102P"));
        // Any train, with extra keys set in the settings data.
        any.setAnyTrain(true);
        any.getData().put(SearchBotSettingsObject.KEY_PASSENGER_COUNT, "2");
        any.getData().put(SearchBotSettingsObject.KEY_CAR_TYPES, "3");
        any.getData().put(SearchBotSettingsObject.KEY_NO_SIDE, "1");
        any.getData().put(SearchBotSettingsObject.KEY_ONE_COUPE, "1");
        any.getData().put(SearchBotSettingsObject.KEY_TRAIN_PRIORITY, "3");
        presenter(any, calls, true).activateSearchBotButtonClick(true, "any@example.com", "380501234567", "p");
        // Two picked trains and car types 4 and 5.
        SearchBotSettingsObject seats = settings();
        seats.setSelectedTrains(trains("101K", "102P"));
        seats.getData().put(SearchBotSettingsObject.KEY_PASSENGER_COUNT, "3");
        seats.getData().put(SearchBotSettingsObject.KEY_CAR_TYPES, "4,5");
        presenter(seats, calls, true).activateSearchBotButtonClick(true, "seats@example.com", "380501234567", "p");
        // The presenter answers asynchronously, so this waits until all three bots are activated.
        waitUntil("three bots", new Callable<Boolean>() {
            public Boolean call() {
                return Collections.frequency(calls, "activated") == 3;
            }
        });

        Map<String, String> first = saved.get(0);
        assertEquals("101K", first.get("train_number"));
        assertEquals("1,2,5", first.get("car_types"));
        // The defaults give car_types "1,2,5", low "2" and book "1"; passengers is the last
        // argument given to the presenter.
        assertEquals("2", first.get("low"));
        assertEquals("1", first.get("book"));
        assertEquals("p", first.get("passengers"));
        // Without settings that apply them, train_priority, no_side and one_coupe are left out.
        for (String key : new String[]{"train_priority", "no_side", "one_coupe"}) {
            assertFalse(key, first.containsKey(key));
        }
        Map<String, String> second = saved.get(1);
        // Any train sends no train_number; the keys put into the data are sent instead.
        assertFalse(second.containsKey("train_number"));
        assertEquals(Arrays.asList("3", "3", "1", "1", "2"), Arrays.asList(second.get("car_types"),
                second.get("train_priority"), second.get("no_side"), second.get("one_coupe"), second.get("low")));
        Map<String, String> third = saved.get(2);
        // The selected trains are joined with commas.
        assertEquals("101K,102P", third.get("train_number"));
        // With car types 4,5 the no_side, one_coupe and low keys are left out.
        for (String key : new String[]{"no_side", "one_coupe", "low"}) {
            assertFalse(key, third.containsKey(key));
        }
    }

    @Test
    public void refusesBadContactsEmailFirstAndSendsNothingOffline() throws Exception {
        List<String> calls = new ArrayList<>();
        SearchBotSettingsObject settings = settings();
        settings.setSelectedTrains(trains("101K"));
        // A bad e-mail and a bad phone report only the e-mail, so the e-mail is checked first.
        presenter(settings, calls, true).activateSearchBotButtonClick(true, "not-an-email", "12345", "p");
        // A good e-mail with the same bad phone reports the phone.
        presenter(settings, calls, true).activateSearchBotButtonClick(true, "one@example.com", "12345", "p");
        // Valid contacts with no connection report offline and send nothing.
        presenter(settings, calls, false).activateSearchBotButtonClick(true, "one@example.com", "380501234567", "p");
        // Nothing but these three callbacks is recorded, not even progress.
        assertEquals(Arrays.asList("email", "phone", "offline"), calls);
        assertTrue(saved.isEmpty());
    }

    @Before
    @SuppressWarnings("unchecked")
    public void recordSaves() throws Exception {
        // RestClient keeps its api in a private field, reached by reflection on the shared
        // instance.
        Field field = RestClient.class.getDeclaredField("railApi");
        field.setAccessible(true);
        railApi = field.get(RestClient.getInstance());
        // The proxy implements RailApi, so every call through RestClient passes through it.
        field.set(RestClient.getInstance(), Proxy.newProxyInstance(RailApi.class.getClassLoader(),
                new Class<?>[]{RailApi.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("startSearchBot")) {
                            // A copy of the parameter map, kept in call order.
                            saved.add(new HashMap<>((Map<String, String>) args[0]));
                        }
                        try {
                            // Every call, recorded or not, goes on to the real api, so the server
                            // still answers.
                            return method.invoke(railApi, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the api's own exception, not the reflection wrapper.
                            throw e.getCause();
                        }
                    }
                }));
    }

    @After
    public void restoreRailApi() throws Exception {
        Field field = RestClient.class.getDeclaredField("railApi");
        field.setAccessible(true);
        // Puts the real api back so later tests are not recorded.
        field.set(RestClient.getInstance(), railApi);
    }

    /** Kyiv - Lviv in five days, with the settings object's defaults. */
    private static SearchBotSettingsObject settings() {
        Gson gson = new Gson();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        // Gson accepts the single-quoted JSON and builds stations that carry only a code and a
        // name; the date is formatted as dd-MM-yyyy.
        return new SearchBotSettingsObject(gson.fromJson("{code:'2200001',name:'Kyiv'}", Station.class),
                gson.fromJson("{code:'2218000',name:'Lviv'}", Station.class),
                new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()));
    }

    /** Picked trains, as the train list hands them on. */
    private static List<Train> trains(String... numbers) {
        List<Train> trains = new ArrayList<>();
        for (String number : numbers) {
            // Each Train carries only its number and is marked selected.
            Train train = new Gson().fromJson("{number:'" + number + "'}", Train.class);
            train.setSelected(true);
            trains.add(train);
        }
        return trains;
    }

    /** A presenter whose view writes down what it is told. */
    private static StartSearchBot.Presenter presenter(SearchBotSettingsObject settings, final List<String> calls,
                                                      final boolean online) {
        StartSearchBot.ViewInter view = new StartSearchBot.ViewInter() {
            public void setEmailValidationError() { calls.add("email"); }
            public void setPhoneNumberValidationError() { calls.add("phone"); }
            public void searchBotActivated() { calls.add("activated"); }
            public void setSearchBotActivateError() { calls.add("error"); }
            public void setSearchBotDuplicated() { calls.add("duplicated"); }
            public void onShowProgress() { calls.add("show"); }
            public void onHideProgress() { calls.add("hide"); }
            public void showConnectionError() { calls.add("offline"); }
        };
        // The connection check always answers with the online flag.
        return new StartSearchBotPresenterImpl(view, settings, new ConnectionObserver() {
            public boolean isConnected() {
                return online;
            }
        }, Params.getBase(RuntimeEnvironment.getApplication()));
    }

    /** Fills the contacts and the passenger, starts the bot and waits for the answer. */
    private Activity activate(Activity activate, String email) throws Exception {
        // Asserts exactly one save so far, so a test can use this only for its first activation.
        fill(activate, email);
        waitUntil("activated", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        assertEquals(1, saved.size());
        return activate;
    }

    /**
     * Fills the contact form and taps activate without waiting.
     */
    private static void fill(Activity activate, String email) {
        ((EditText) activate.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activate.findViewById(R.id.phoneNumberEditText)).setText("+38 (050) 123-45-67");
        ((EditText) activate.findViewById(R.id.nameEditText)).setText("Ivan");
        ((EditText) activate.findViewById(R.id.lastNameEditText)).setText("Petrenko");
        activate.findViewById(R.id.manRadioButton).performClick();
        activate.findViewById(R.id.activateSearchBotButton).performClick();
    }

    /** Taps a row of the chooser the settings screen shows. */
    private static void choose(Activity settings, int row) {
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.chooserRecyclerView);
        // Laid out so that the view holder for the row exists.
        layout(rows);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static RecyclerView trains(Activity pick) throws Exception {
        final RecyclerView trains = (RecyclerView) pick.findViewById(R.id.trainsRecyclerView);
        waitUntil("trains", new Callable<Boolean>() {
            public Boolean call() {
                // Four items: the header row at position 0 and the trains after it.
                return trains.getAdapter() != null && trains.getAdapter().getItemCount() == 4;
            }
        });
        layout(trains);
        return trains;
    }

    /**
     * Lays a view out at a fixed 1080 by 1920 so that its children can be found.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps a station field, types in DirectionActivity and takes its first station back. */
    private static void pickStation(Activity from, int field, String text) throws Exception {
        // The tap starts the station search, which is then started by hand.
        from.findViewById(field).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity direction = start(intent);
        ((TextView) direction.findViewById(R.id.stationEditText)).setText(text);
        final ListView list = (ListView) direction.findViewById(R.id.stationsListView);
        waitUntil("stations", new Callable<Boolean>() {
            public Boolean call() {
                // More than one row means the search for the typed text has answered.
                return list.getAdapter().getCount() > 1;
            }
        });
        ((TextView) direction.findViewById(R.id.stationEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The station comes back to the caller as its activity result.
        shadowOf(from).receiveResult(intent, shadowOf(direction).getResultCode(), shadowOf(direction).getResultIntent());
    }

    /** Signs a new user up through SignUpActivity; returns the e-mail. */
    private static String signUp() throws Exception {
        // nanoTime keeps the e-mail new for each call.
        String email = "bot" + System.nanoTime() + "@example.com";
        final Activity signUp = start(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        ((EditText) signUp.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signUp.findViewById(R.id.etPhone)).setText("+380501234567");
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Ivan Petrenko");
        signUp.findViewById(R.id.btnRegistration).performClick();
        // Sign-up finishes its activity once it succeeds.
        waitUntil("signed up", new Callable<Boolean>() {
            public Boolean call() {
                return signUp.isFinishing();
            }
        });
        return email;
    }
}
