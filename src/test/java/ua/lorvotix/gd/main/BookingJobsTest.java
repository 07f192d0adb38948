/*
 * Drives booking flows end to end under Robolectric against the local server: a search from the
 * launcher, a train and class, the seat map, passenger forms, the bonus offer, payment by a new,
 * saved or 3-D Secure card, and the outcome screens. Each step clicks a view, then builds the
 * activity the previous one started, and polls with waitUntil because server replies arrive
 * asynchronously. What the app shows is compared with the server's own answers, fetched directly
 * through api(), which also creates users and passengers and reads bookings back. The helpers
 * chain in order (newUser, optionally signIn, openCar, toPassengers, reserveOneSeat, payByCard),
 * and emails built from System.nanoTime keep each test's users apart on the server.
 */
package ua.lorvotix.gd.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;
import com.lorvotix.railway.api.model.searchdata.TicketsDate;
import com.lorvotix.railway.api.model.user.card.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.RemindPasswordActivity;
import ua.lorvotix.gd.inputpassenger.InputPassengerActivity;
import ua.lorvotix.gd.payment.PaymentActivity;
import ua.lorvotix.gd.payment.PaymentFailedActivity;
import ua.lorvotix.gd.payment.PaymentSuccessActivity;
import ua.lorvotix.gd.payment.PaymentWebActivity;
import ua.lorvotix.gd.pickplaces.PickPlacesActivity;
import ua.lorvotix.gd.service.PassengersService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8-11 (car and seats, passengers and reservation, quick sign-in, card payment) from the
 * launcher against the local server, and the rules they rest on. From Ternopil, three days on: train
 * 0 has first and second class, train 1 second and third.
 */
public class BookingJobsTest extends AppTestBase {

    /**
     * The error text every refused field in the forms and on the payment screen is expected to
     * show.
     */
    private static final String ERROR = "Fill this in correctly";
    /**
     * The default destination for openCar; FRANKIVSK is used only by job 9, where the test itself
     * asserts a fare below 100.
     */
    private static final Station POLTAVA = station("2204580", "Poltava");
    private static final Station FRANKIVSK = station("2218200", "Ivano-Frankivsk");

    @Test
    public void job8_carsSeatsAndServicesAsTheServerSays() throws Exception {
        // Train 0, class index 1: second class by the route described above.
        PickPlacesActivity pick = openCar(0, 1);
        Train train = pick.getIntent().getParcelableExtra("train");
        RecyclerView cars = (RecyclerView) pick.findViewById(R.id.carsGridView);
        // One car tile for each car the parcelled train lists under that class.
        assertEquals(train.getClasses()[1].getCars().length, cars.getAdapter().getItemCount());
        assertSeatMapIsTheServers(pick, train.getClasses()[1].getCars()[0].getId());

        // The second car of the class replaces the first one's map.
        layout(pick);
        // The grid has children only after the layout call just above; tapping the second tile
        // loads its map from the server, hence the wait on the shown car number.
        cars.getChildAt(1).performClick();
        final PickPlacesActivity screen = pick;
        final String second = train.getClasses()[1].getCars()[1].getNumber();
        waitUntil("second car", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tvCarNum).equals(second);
            }
        });
        // The new map must match the second car's seats on the server, not the first car's.
        assertSeatMapIsTheServers(pick, train.getClasses()[1].getCars()[1].getId());

        // Second class offers bedding and one or two teas ("2,3").
        CompoundButton bedding = (CompoundButton) pick.findViewById(R.id.cbDisclaimerOfBedLinen);
        CompoundButton tea = (CompoundButton) pick.findViewById(R.id.oneTeaCheckBox);
        assertEquals(View.VISIBLE, bedding.getVisibility());
        assertEquals(View.VISIBLE, tea.getVisibility());
        bedding.setChecked(false);
        tea.setChecked(true);
        // The cup choice appears only once tea is checked.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.radioTeaCups).getVisibility());
        ((CompoundButton) pick.findViewById(R.id.radioTwo)).setChecked(true);

        List<String> chosen = new ArrayList<>();
        // Takes the first two free seats in map order; further free seats are skipped.
        for (Button seat : freeSeats(pick)) {
            if (chosen.size() < 2) {
                seat.performClick();
                chosen.add(seat.getText().toString());
            }
        }
        click(pick, R.id.bookButton);
        Intent intent = shadowOf(pick).getNextStartedActivity();
        assertEquals(InputPassengerActivity.class.getName(), intent.getComponent().getClassName());
        // Four seat slots are always sent; slots left unused come through as the string "null".
        assertArrayEquals(new String[]{chosen.get(0), chosen.get(1), "null", "null"}, intent.getStringArrayExtra("isSelectedSeat"));
        // Bedding was unchecked, so no_clothes is true; with two cups chosen, only "3" is sent as
        // the services.
        assertTrue(intent.getBooleanExtra("no_clothes", false));
        assertEquals("3", intent.getStringExtra("cervices"));
        assertEquals("second", intent.getStringExtra("car_class"));
    }

    @Test
    public void job9_signedInUserPicksASavedPassengerUsesBonusesAndReserves() throws Exception {
        JsonObject user = newUser();
        // A saved passenger is created on the server before sign-in, so the sync below has one to
        // deliver.
        api("user_passenger/create.json", "service", "gd", "token", token(user), "firstname", "Olena",
                "lastname", "Koval", "birth_day", "", "gender", "F", "doc_student_num", "");
        signIn(user);
        // Train 1, class index 1 (third class) to Ivano-Frankivsk, with two seats, so there are
        // two passenger forms.
        InputPassengerActivity input = toPassengers(openCar(FRANKIVSK, 1, 1), 2);
        List<View> forms = forms(input);
        assertEquals(2, forms.size());
        // The quick sign-in block is hidden because the user is already signed in.
        assertEquals(View.GONE, input.findViewById(R.id.quickLoginLinearLayout).getVisibility());
        // The same screen, closed before (as on a rotation), takes no more updates.
        InputPassengerActivity closed = Robolectric.buildActivity(InputPassengerActivity.class, input.getIntent())
                .setup().pause().stop().destroy().get();

        // The saved passengers come from the server through PassengersService.
        Application app = RuntimeEnvironment.getApplication();
        // The service is handed the user's token under AUTH_KEY and started with flags 0 and start
        // id 1.
        Intent sync = new Intent(app, PassengersService.class).putExtra("AUTH_KEY", token(user));
        Robolectric.buildService(PassengersService.class, sync).create().startCommand(0, 1);
        final Spinner saved = (Spinner) forms.get(0).findViewById(R.id.passengerSpinner);
        waitUntil("saved passengers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved.getAdapter() != null;
            }
        });
        // The destroyed copy of the screen never gets an adapter, so only a live screen takes the
        // synced passengers.
        assertNull(((Spinner) forms(closed).get(0).findViewById(R.id.passengerSpinner)).getAdapter());
        // Picking the first drop-down row copies that saved passenger into the first form.
        saved.getAdapter().getDropDownView(0, null, saved).performClick();
        assertEquals("Olena", text(forms.get(0), R.id.nameEditText));
        assertEquals("Koval", text(forms.get(0), R.id.lastNameEditText));
        fill(forms.get(1), "Ivan", "Koval");

        // A cheap third-class pair: the bonuses may cover half of it.
        click(input, R.id.bookButton);
        Dialog dialog = bonusDialog();
        ((CompoundButton) dialog.findViewById(R.id.useBonusesSwitch)).setChecked(true);
        // Id 0 makes text() read the view itself, here the final cost the dialog offers once
        // bonuses are switched on.
        String offered = text(dialog.findViewById(R.id.finalTicketCoastTextView), 0);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PaymentActivity pay = awaitNext(input);
        Train train = input.getIntent().getParcelableExtra("paramTrain");
        // Per-seat cost of class index 1 times two seats.
        double tickets = Double.parseDouble(train.getClasses()[1].getCost()) * 2;
        // Half the fare stays below the 100 bonuses a new user has, so bonuses cover exactly half;
        // e.g. a cost of 80 gives tickets 160, usedBonuses 80 and a booking cost of 80.
        assertTrue(tickets / 2 < 100);
        // Math.round gives a long, compared with the int extra after widening.
        assertEquals(Math.round(tickets / 2), pay.getIntent().getIntExtra("usedBonuses", 0));
        assertEquals(offered, text(pay, R.id.amountTextView));
        JsonObject booking = booking(user, pay.getIntent().getStringExtra("reservation_id"));
        // The server stores only the part left after bonuses, and the booking stays unpaid ("0").
        assertEquals(tickets / 2, booking.get("cost").getAsDouble(), 0.01);
        assertEquals("0", booking.get("status").getAsString());
    }

    @Test
    public void job10_guestSignsInInlineWhileBooking() throws Exception {
        JsonObject user = newUser();
        // A guest, not signed in: the passenger screen offers inline sign-up or sign-in, chosen by
        // the email typed.
        InputPassengerActivity input = toPassengers(openCar(0, 1), 1);
        final View password = input.findViewById(R.id.passwordInputLayout);
        final View phone = input.findViewById(R.id.phoneNumberRelativeLayout);
        // An email the server does not know switches to sign-up: the phone row appears and the
        // password stays hidden.
        setText(input, R.id.emailEditText, "new" + System.nanoTime() + "@mail.com");
        waitUntil("sign-up mode", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, password.getVisibility());

        // A known email switches to sign-in: the password appears and the phone row hides.
        setText(input, R.id.emailEditText, user.get("email").getAsString());
        waitUntil("sign-in mode", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return password.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, phone.getVisibility());
        // The forgot-password link opens the reminder screen with the typed email carried along.
        click(input, R.id.forgotPasswordTextView);
        Intent remind = shadowOf(input).getNextStartedActivity();
        assertEquals(RemindPasswordActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals(user.get("email").getAsString(), remind.getStringExtra("email"));

        fill(forms(input).get(0), "Petro", "Shevchenko");
        setText(input, R.id.passwordEditText, user.get("password").getAsString());
        // Booking with the password signs the guest in: the token is stored and the quick sign-in
        // block hidden before the bonus offer is answered.
        click(input, R.id.bookButton);
        Dialog dialog = bonusDialog();
        assertEquals(token(user), PrefsUtil.getUserToken(input));
        assertEquals(View.GONE, input.findViewById(R.id.quickLoginLinearLayout).getVisibility());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PaymentActivity pay = awaitNext(input);
        // -1 as default tells a missing extra from 0; confirming without the switch must send 0
        // bonuses.
        assertEquals(0, pay.getIntent().getIntExtra("usedBonuses", -1));
        JsonObject booking = booking(user, pay.getIntent().getStringExtra("reservation_id"));
        // The amount passed on as a string must equal the cost the server stored.
        assertEquals(booking.get("cost").getAsDouble(), Double.parseDouble(pay.getIntent().getStringExtra("paramTicketsAmount")), 0.001);
    }

    @Test
    public void job11_newGuestRegistersReservesAndPaysByCard() throws Exception {
        // Train 0, class index 0 (first class), one seat, by a guest.
        InputPassengerActivity input = toPassengers(openCar(0, 0), 1);
        fill(forms(input).get(0), "Ivan", "Petrenko");
        String email = "guest" + System.nanoTime() + "@mail.com";
        setText(input, R.id.emailEditText, email);
        final EditText phone = (EditText) input.findViewById(R.id.phoneNumberEditText);
        waitUntil("sign-up mode", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.isShown();
            }
        });
        // append keeps whatever the phone field already holds and adds the digits after it.
        phone.append("501234567");
        click(input, R.id.bookButton);
        // Booking registers the new guest: the token and email end up saved before the payment
        // screen opens.
        PaymentActivity pay = awaitNext(input);
        String token = PrefsUtil.getUserToken(pay);
        assertEquals(email, PrefsUtil.getUserEmail(pay));
        String id = pay.getIntent().getStringExtra("reservation_id");

        // The save-card box exists only in the new card form, so the test waits for that form
        // first.
        awaitNewCardMode(pay);
        ((CompoundButton) pay.findViewById(R.id.saveCardCheckBox)).setChecked(true);
        final Activity done = payByCard(pay, "4111111111111111", "12/30", "123", "IVAN PETRENKO");
        assertTrue(done instanceof PaymentSuccessActivity);
        waitUntil("paid booking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.findViewById(R.id.paymentCostTextView).isShown();
            }
        });
        // The server now reports the booking paid ("1"), and the success screen shows its number
        // and train.
        JsonObject booking = api("rail/booking_show.json", "reservation_id", id, "auth_key", token).getAsJsonObject("booking");
        assertEquals("1", booking.get("status").getAsString());
        assertEquals("Booking No. " + id, text(done, R.id.paymentBookingNumberTextView));
        assertTrue(text(done, R.id.paymentTicketDataTextView).contains(booking.get("train_number").getAsString()));
        // Exactly one card saved, from the checked save-card box.
        assertEquals(1, api("payment/get_cards.json", "auth_key", token).getAsJsonObject("cards").get("total").getAsInt());

        // Done closes the outcome screen, and its result closes the payment screen.
        click(done, R.id.paymentDoneButton);
        assertTrue(done.isFinishing());
        // Feeding the outcome screen's RESULT_OK back to the payment screen must finish it too.
        shadowOf(pay).receiveResult(new Intent(pay, PaymentSuccessActivity.class), Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void seatSelectionTakesAtMostFourFreeSeats() throws Exception {
        PickPlacesActivity pick = openCar(1, 0);
        // With no seat chosen, the book button starts nothing.
        click(pick, R.id.bookButton);
        assertNull(shadowOf(pick).getNextStartedActivity());

        List<Button> all = new ArrayList<>();
        collectButtons(pick.findViewById(R.id.flContainer), all);
        // Taken seats are disabled buttons; clicking them must leave all four slots empty.
        for (Button seat : all) {
            if (!seat.isEnabled()) {
                seat.performClick();
            }
        }
        assertArrayEquals(new String[]{"", "", "", ""}, chosenSeats(pick));

        List<Button> free = freeSeats(pick);
        // Five free seats are clicked, but only four slots exist, so the fifth click is ignored.
        for (int i = 0; i < 5; i++) {
            free.get(i).performClick();
        }
        String[] four = {seat(free, 0), seat(free, 1), seat(free, 2), seat(free, 3)};
        assertArrayEquals(four, chosenSeats(pick));
        // Clicking a chosen seat again clears its slot and leaves a gap instead of shifting the
        // others left.
        free.get(1).performClick();
        assertArrayEquals(new String[]{four[0], "", four[2], four[3]}, chosenSeats(pick));
        // The next pick fills the first empty slot, here the gap at index 1.
        free.get(4).performClick();
        assertArrayEquals(new String[]{four[0], seat(free, 4), four[2], four[3]}, chosenSeats(pick));
    }

    @Test
    public void passengerFormsRefuseWrongNamesDocumentsAndBirthDates() throws Exception {
        JsonObject user = newUser();
        signIn(user);
        InputPassengerActivity input = toPassengers(openCar(1, 1), 3);
        List<View> forms = forms(input);
        // A digit in the first name and a one-letter last name must both be refused.
        fill(forms.get(0), "Ivan2", "P");
        fill(forms.get(1), "Olena", "Koval");
        fill(forms.get(2), "Taras", "Koval");
        ((Spinner) forms.get(1).findViewById(R.id.birthDateSpinner)).setSelection(2);
        ((Spinner) forms.get(2).findViewById(R.id.birthDateSpinner)).setSelection(1);
        // Layout and idle let the spinner selections take effect and posted work run before the
        // fields below are typed into.
        layout(input);
        idle();
        // Letters with no number are refused as a document number.
        setText(forms.get(1), R.id.documentNumberEditText, "КВ");
        // A birth date of 01-01-2000 is refused on the third form with its spinner at position 1.
        setText(forms.get(2), R.id.birthDateEditText, "01-01-2000");

        click(input, R.id.bookButton);
        final EditText name = (EditText) forms.get(0).findViewById(R.id.nameEditText);
        waitUntil("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getError() != null;
            }
        });
        assertEquals(ERROR, String.valueOf(name.getError()));
        assertEquals(ERROR, String.valueOf(((EditText) forms.get(0).findViewById(R.id.lastNameEditText)).getError()));
        assertEquals(ERROR, String.valueOf(((EditText) forms.get(1).findViewById(R.id.documentNumberEditText)).getError()));
        assertEquals(ERROR, String.valueOf(((EditText) forms.get(2).findViewById(R.id.birthDateEditText)).getError()));
        // Fields that were filled correctly carry no error.
        assertNull(((EditText) forms.get(1).findViewById(R.id.nameEditText)).getError());
        // A refused form starts no screen.
        assertNull(shadowOf(input).getNextStartedActivity());

        // Mended, the same forms pass and the booking goes on to the bonus offer.
        fill(forms.get(0), "Ivan", "Petrenko");
        setText(forms.get(1), R.id.documentNumberEditText, "КВ123456");
        // A date five years back, in the dd-MM-yyyy form the field takes, is accepted for the
        // third form.
        Calendar child = Calendar.getInstance();
        child.add(Calendar.YEAR, -5);
        setText(forms.get(2), R.id.birthDateEditText, new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(child.getTime()));
        click(input, R.id.bookButton);
        assertNotNull(bonusDialog());
    }

    @Test
    public void paymentRefusesAnInvalidCardAndSendsNothing() throws Exception {
        JsonObject user = newUser();
        signIn(user);
        PaymentActivity pay = reserveOneSeat();
        awaitNewCardMode(pay);
        // Every field is wrong: the number fails the Luhn check, the month is 13, the CVV has two
        // digits and the holder is in Cyrillic.
        setText(pay, R.id.cardNumberEditText, "4111111111111112");
        setText(pay, R.id.cardValidityEditText, "13/30");
        setText(pay, R.id.cardCVVEditText, "12");
        setText(pay, R.id.cardHolderFullNameEditText, "ІВАН");
        click(pay, R.id.payButton);
        for (int field : new int[]{R.id.cardNumberEditText, R.id.cardValidityEditText, R.id.cardCVVEditText, R.id.cardHolderFullNameEditText}) {
            assertEquals(ERROR, String.valueOf(((EditText) pay.findViewById(field)).getError()));
        }
        // The pause and idle give any request time to start before the test checks that no screen
        // opened.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The booking remains unpaid on the server.
        assertEquals("0", booking(user, pay.getIntent().getStringExtra("reservation_id")).get("status").getAsString());
    }

    @Test
    public void declinedPaymentsOpenTheFailedScreenAndLeaveTheBookingUnpaid() throws Exception {
        JsonObject user = newUser();
        signIn(user);
        PaymentActivity first = reserveOneSeat();
        awaitNewCardMode(first);
        ((CompoundButton) first.findViewById(R.id.saveCardCheckBox)).setChecked(true);
        // The first payment saves a card, so the second booking's payment screen lists it.
        assertTrue(payByCard(first, "4111111111111111", "12/30", "123", "IVAN") instanceof PaymentSuccessActivity);

        // The saved card is listed; removed on the server meanwhile, it is declined.
        final PaymentActivity pay = reserveOneSeat();
        final Spinner cards = (Spinner) pay.findViewById(R.id.cardNumberSpinner);
        waitUntil("saved cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.isShown();
            }
        });
        // The spinner holds two entries once the one saved card is listed.
        assertEquals(2, cards.getAdapter().getCount());
        // With a saved card shown, the new card number field is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.cardNumberRelativeLayout).getVisibility());
        JsonObject card = api("payment/get_cards.json", "auth_key", token(user)).getAsJsonObject("cards")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        // The card is deactivated on the server after the screen listed it, so paying with it is
        // declined.
        api("payment/deactivate_card.json", "auth_key", token(user), "card_id", card.get("id").getAsString());
        // Only the CVV is typed for a saved card.
        setText(pay, R.id.cardCVVEditText, "123");
        click(pay, R.id.payButton);
        Activity failed = awaitNext(pay);
        assertTrue(failed instanceof PaymentFailedActivity);
        String id = pay.getIntent().getStringExtra("reservation_id");
        // The failed screen names the booking, which stays unpaid ("0").
        assertEquals("Booking No. " + id, text(failed, R.id.paymentBookingNumberTextView));
        assertEquals("0", booking(user, id).get("status").getAsString());
    }

    @Test
    public void job11_aCardThatAsksFor3DSecurePaysOnTheBanksPage() throws Exception {
        JsonObject user = newUser();
        signIn(user);
        // A declined link and a back press both end on the failed screen; only the confirmed step
        // pays and saves a card, so one card is stored.
        assertEquals(PaymentFailedActivity.class, secureStep(user, "decline"));
        assertEquals(PaymentFailedActivity.class, secureStep(user, null));
        assertEquals(PaymentSuccessActivity.class, secureStep(user, "confirm"));
        assertEquals(1, api("payment/get_cards.json", "auth_key", token(user)).getAsJsonObject("cards").get("total").getAsInt());
    }

    /**
     * Pays a new booking with a card to be saved (number from 5) that the server sends to 3-D Secure,
     * follows the page's link (or leaves the page) and answers the screen the payment ends on; the
     * booking is paid only on the success screen. A WebView loads nothing here: the test fetches the
     * page and its link, and hands where the link leads to the activity's PaymentWebViewClient.
     */
    private static Class<?> secureStep(JsonObject user, String link) throws Exception {
        PaymentActivity pay = reserveOneSeat();
        awaitNewCardMode(pay);
        ((CompoundButton) pay.findViewById(R.id.saveCardCheckBox)).setChecked(true);
        PaymentWebActivity web = (PaymentWebActivity) payByCard(pay, "5555555555554444", "12/30", "123", "IVAN");
        // The web screen's WebView is the first child of its content view.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(view).getLastLoadedUrl();
        // The first page loaded must come from the local server and be its redirect page.
        assertTrue(page, page.startsWith(server.baseUrl()) && page.contains("redirect"));
        if (link == null) {
            web.onBackPressed();
        } else {
            // The \A delimiter makes the Scanner read the whole page as one token.
            String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
            // Finds the anchor whose id is the requested link and captures its href.
            Matcher href = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(html);
            assertTrue(html, href.find());
            HttpURLConnection target = (HttpURLConnection) new URL(href.group(1)).openConnection();
            // Redirects are not followed, so the Location header holds where the link leads.
            target.setInstanceFollowRedirects(false);
            // Handing that address to the WebViewClient acts as if the WebView had started loading
            // it, which is how the screen learns the outcome.
            shadowOf(view).getWebViewClient().onPageStarted(view, target.getHeaderField("Location"), null);
        }
        assertTrue(web.isFinishing());
        // Passes the web screen's result code and intent back to the payment screen, which then
        // starts the outcome screen.
        shadowOf(pay).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Activity outcome = next(pay);
        String status = booking(user, pay.getIntent().getStringExtra("reservation_id")).get("status").getAsString();
        // Paid ("1") only on the success screen, unpaid ("0") otherwise.
        assertEquals(outcome instanceof PaymentSuccessActivity ? "1" : "0", status);
        return outcome.getClass();
    }

    // ------------------------------------------------------------------ steps

    /** Launcher, a search, its results, then class classIndex of train trainIndex: the seat screen with its first car. */
    private static PickPlacesActivity openCar(int trainIndex, int classIndex) throws Exception {
        return openCar(POLTAVA, trainIndex, classIndex);
    }

    private static PickPlacesActivity openCar(Station to, final int trainIndex, final int classIndex) throws Exception {
        MainActivity main = (MainActivity) startLauncher();
        Calendar date = Calendar.getInstance();
        // The search date is three days from today.
        date.add(Calendar.DAY_OF_MONTH, 3);
        main.setSearchData(new SearchTrainData(station("2218300", "Ternopil"), to, new TicketsDate(date)));
        click(main, R.id.searchTicketsButton);
        final Activity results = next(main);
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.recommendationRecyclerView);
        waitUntil("trains", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laying out on every poll lets the RecyclerView create child rows once the
                // results arrive.
                layout(results);
                return list.getChildCount() > trainIndex;
            }
        });
        // Tapping the train row opens its classes, which also load asynchronously.
        View train = list.getChildAt(trainIndex).findViewById(R.id.trainLinearLayout);
        train.performClick();
        final ViewGroup classes = (ViewGroup) train.findViewById(R.id.classLinearLayout);
        waitUntil("classes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.getChildCount() > classIndex;
            }
        });
        classes.getChildAt(classIndex).performClick();
        PickPlacesActivity pick = next(results);
        final ViewGroup map = (ViewGroup) pick.findViewById(R.id.flContainer);
        // The seat screen counts as ready once the map container holds any child.
        waitUntil("seat map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getChildCount() > 0;
            }
        });
        return pick;
    }

    private static InputPassengerActivity toPassengers(PickPlacesActivity pick, int seats) throws Exception {
        List<Button> free = freeSeats(pick);
        // seats must not exceed the free seats on the map, or get() throws.
        for (int i = 0; i < seats; i++) {
            free.get(i).performClick();
        }
        click(pick, R.id.bookButton);
        return next(pick);
    }

    /** A signed-in user books one seat and reaches the payment screen, declining the bonuses. */
    private static PaymentActivity reserveOneSeat() throws Exception {
        // Train 0, second class, one seat; the bonus offer is confirmed without switching bonuses
        // on.
        InputPassengerActivity input = toPassengers(openCar(0, 1), 1);
        fill(forms(input).get(0), "Ivan", "Petrenko");
        click(input, R.id.bookButton);
        Dialog dialog = bonusDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return awaitNext(input);
    }

    private static Activity payByCard(PaymentActivity pay, String number, String expiry, String cvv, String holder) throws Exception {
        setText(pay, R.id.cardNumberEditText, number);
        setText(pay, R.id.cardValidityEditText, expiry);
        setText(pay, R.id.cardCVVEditText, cvv);
        setText(pay, R.id.cardHolderFullNameEditText, holder);
        click(pay, R.id.payButton);
        // Answers whatever screen the payment started: success, failed, or the 3-D Secure web
        // page.
        return awaitNext(pay);
    }

    private static void awaitNewCardMode(final Activity pay) throws Exception {
        waitUntil("new card form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.findViewById(R.id.saveCardLinearLayout).isShown();
            }
        });
    }

    /** Waits for the bonus offer and returns it. */
    private static Dialog bonusDialog() throws Exception {
        waitUntil("bonus offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the bonus offer has the bonus switch, which tells it from any other dialog
                // shown.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.useBonusesSwitch) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the activity has started another one (after a server call), then builds that one. */
    private static <T extends Activity> T awaitNext(final Activity from) throws Exception {
        waitUntil("next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from);
    }

    // ------------------------------------------------------------------ views

    private static void assertSeatMapIsTheServers(PickPlacesActivity pick, String carId) throws Exception {
        // The server's seats for the car, grouped by coupe, each seat label mapped to a number.
        JsonObject coupes = api("rail/car.json", "car_id", carId, "session_id", pick.getIntent().getStringExtra("searchSession"))
                .getAsJsonObject("car").getAsJsonObject("seats");
        List<Button> seats = new ArrayList<>();
        collectButtons(pick.findViewById(R.id.flContainer), seats);
        int count = 0;
        for (Map.Entry<String, JsonElement> coupe : coupes.entrySet()) {
            for (Map.Entry<String, JsonElement> seat : coupe.getValue().getAsJsonObject().entrySet()) {
                Button button = null;
                for (Button b : seats) {
                    // Finds the button by its label; with duplicate labels the last one wins.
                    if (b.getText().toString().equals(seat.getKey())) {
                        button = b;
                    }
                }
                assertNotNull("seat " + seat.getKey(), button);
                // A seat value of 5 or less must give an enabled button, any other value a
                // disabled one.
                assertEquals("seat " + seat.getKey(), seat.getValue().getAsInt() <= 5, button.isEnabled());
                count++;
            }
        }
        // The map must hold no buttons beyond the server's seats.
        assertEquals(count, seats.size());
    }

    private static List<Button> freeSeats(Activity pick) {
        List<Button> seats = new ArrayList<>();
        collectButtons(pick.findViewById(R.id.flContainer), seats);
        List<Button> free = new ArrayList<>();
        for (Button seat : seats) {
            if (seat.isEnabled()) {
                free.add(seat);
            }
        }
        return free;
    }

    private static void collectButtons(View view, List<Button> out) {
        // Depth-first, so buttons come out in the order the map lays them out.
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The four chosen-seat buttons under the map. */
    private static String[] chosenSeats(Activity pick) {
        return new String[]{text(pick, R.id.btnFirstSeats), text(pick, R.id.btnSecondSeats),
                text(pick, R.id.btnThirdSeats), text(pick, R.id.btnFourthSeats)};
    }

    private static String seat(List<Button> seats, int index) {
        return seats.get(index).getText().toString();
    }

    private static List<View> forms(Activity input) {
        // The container's first child holds one view per passenger form.
        ViewGroup container = (ViewGroup) ((ViewGroup) input.findViewById(R.id.passengerListContainerFrameLayout)).getChildAt(0);
        List<View> forms = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            forms.add(container.getChildAt(i));
        }
        return forms;
    }

    private static void fill(View form, String first, String last) {
        setText(form, R.id.nameEditText, first);
        setText(form, R.id.lastNameEditText, last);
    }

    /** Taps a view, then lets what the tap posted run (ButterKnife takes no second click before). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void setText(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in parent, or of parent itself for id 0. */
    private static String text(View parent, int id) {
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the whole window at an exact 1080 by 1920, then lays it out at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    // ------------------------------------------------------------------ server

    /** A user made on the server (100 bonuses), as its card: auth_key, email, password, ... */
    private static JsonObject newUser() throws Exception {
        // The nanoTime email keeps each new user distinct on the server.
        return api("user/signup.json", "email", "user" + System.nanoTime() + "@mail.com", "phone", "+380501234567",
                "name", "Ivan Petrenko").getAsJsonObject("card");
    }

    /** Stores the user's card as a sign-in does. */
    private static void signIn(JsonObject user) {
        PrefsUtil.saveUserData(RuntimeEnvironment.getApplication(), new Gson().fromJson(user, Card.class));
    }

    private static String token(JsonObject user) {
        return user.get("auth_key").getAsString();
    }

    private static JsonObject booking(JsonObject user, String id) throws Exception {
        return api("rail/booking_show.json", "reservation_id", id, "auth_key", token(user)).getAsJsonObject("booking");
    }

    /** Calls the local server directly and returns its "response", failing on an error code. */
    private static JsonObject api(String path, String... pairs) throws Exception {
        StringBuilder query = new StringBuilder();
        // Arguments come in name and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            // Only values are URL-encoded; names are sent as given.
            query.append(i == 0 ? "?" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path + query).openConnection();
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            JsonObject response = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("response");
            JsonObject result = response.getAsJsonObject("result");
            // Fails when the result carries a code other than "0"; a result without a code passes.
            assertFalse(path + ": " + result, result.has("code") && !result.get("code").getAsString().equals("0"));
            return response;
        }
    }

    private static Station station(String code, String name) {
        // Builds a Station from JSON holding only its code and name.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}", Station.class);
    }
}
