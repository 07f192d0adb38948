/*
 * Drives the account screens reached from the launcher's profile tab under Robolectric, while the
 * local server held by AppTestBase answers both the app and the tests' own calls. Each test first
 * sets up its data: users, passengers and saved cards are created over the server's HTTP API
 * through api and form, or a signed-in user is written straight into PrefsUtil. The test then taps
 * through sign-in, sign-up, password restore, profile editing, saved cards or sign-out. Results
 * are checked in three places: on the screens, in the preferences read through PrefsUtil, and in
 * the server's later answers. Screens that finish work in the background are awaited with
 * waitUntil conditions.
 */
package ua.lorvotix.gd.main.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;
import com.lorvotix.railway.api.model.user.card.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.RemindPasswordActivity;
import ua.lorvotix.gd.authorization.RemindPasswordCodeActivity;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.authorization.SignUpActivity;
import ua.lorvotix.gd.service.PassengersService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-24: the account, from the launcher's profile tab, against the local server. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Shared by every test in the run; each increment gives a new suffix for generated emails and
     * social account names, so no two generated names in one run are equal.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    /**
     * The application whose shared preferences the app writes and the assertions read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void job17SignInWithEmailAndPassword() throws Exception {
        // A fresh address, so the server registers a user that no other test has touched.
        String email = newEmail();
        JsonObject card = signUpOnServer(email);
        // Adds one passenger on the server for this user; PassengersService later downloads it
        // into the preferences.
        api("user_passenger/create.json", "service", "gd", "token", card.get("auth_key").getAsString(),
                "firstname", "Olena", "lastname", "Bondar", "birth_day", "01-02-1990", "gender", "F");
        Activity main = launcherOnProfileTab();
        SignInActivity signIn = openProfileCard(main);

        // A malformed email with an empty password must be refused on the screen with the
        // fill-data message.
        type(signIn, R.id.emailEditText, "ivan@mail");
        type(signIn, R.id.passwordEditText, "");
        click(signIn, R.id.btnEnter);
        assertShown(signIn, signIn.getString(R.string.fill_data_right));
        type(signIn, R.id.emailEditText, email);
        // The right email with a wrong password reaches the server, shows the generic error and
        // leaves no token stored.
        type(signIn, R.id.passwordEditText, "wrong-password");
        click(signIn, R.id.btnEnter);
        assertShown(signIn, signIn.getString(R.string.error_something_wrong));
        assertEquals("", PrefsUtil.getUserToken(app));

        // The password the server made at sign-up now signs in.
        type(signIn, R.id.passwordEditText, card.get("password").getAsString());
        click(signIn, R.id.btnEnter);
        waitFinished(signIn);
        assertEquals(card.get("auth_key").getAsString(), PrefsUtil.getUserToken(app));
        assertEquals("Ivan Petrenko", PrefsUtil.getUserName(app));
        // The password itself is not written to the user preferences.
        assertFalse(app.getSharedPreferences(PrefsUtil.USER_PREFS, 0).contains(PrefsUtil.KEY_USER_PASSWORD));
        // Sign-in starts PassengersService with the token; running it here brings down the
        // passenger created above.
        runPassengersService(card.get("auth_key").getAsString());
        assertEquals("Bondar", PrefsUtil.getPassengers(app).get(0).getLastName());

        // The launcher re-reads the account when resumed, so its title shows the email and the
        // signed-out layout is gone.
        resume(main);
        assertEquals(email, text(main, R.id.titleTextView));
        assertEquals(View.GONE, main.findViewById(R.id.unAuthLayout).getVisibility());
    }

    @Test
    public void job18SignInWithFacebookOrGoogle() throws Exception {
        // Counter plus nanoTime gives an account name not added to the shadow AccountManager
        // before.
        String account = "social" + USERS.incrementAndGet() + "-" + System.nanoTime();
        // The shadow AccountManager holds one account of the Facebook type and one of the Google
        // type, which the two social buttons sign in with; the Google name is the same base with a
        // mail suffix.
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.facebook.auth.login"));
        shadowOf(AccountManager.get(app)).addAccount(new Account(account + "@gmail.com", "com.google"));
        Activity main = launcherOnProfileTab();

        SignInActivity signIn = openProfileCard(main);
        click(signIn, R.id.facebookImageButton);
        waitFinished(signIn);
        String facebookKey = PrefsUtil.getUserToken(app);
        assertEquals("Facebook user", PrefsUtil.getUserName(app));
        // Facebook sign-in starts a service whose AUTH_KEY extra is the same token that was saved.
        assertEquals(facebookKey, shadowOf(app).getNextStartedService().getStringExtra("AUTH_KEY"));
        resume(main);
        assertEquals(account, text(main, R.id.titleTextView));

        // Back to signed out without the UI, so the same launcher can try the Google button next.
        PrefsUtil.clearUserPrefs(app);
        resume(main);
        signIn = openProfileCard(main);
        click(signIn, R.id.plusImageButton);
        waitFinished(signIn);
        assertEquals("Google user", PrefsUtil.getUserName(app));
        assertFalse(PrefsUtil.getUserToken(app).isEmpty());
        // Each social sign-in gets its own token from the server.
        assertFalse(facebookKey.equals(PrefsUtil.getUserToken(app)));
        // The Google flow must leave no fragments attached to the sign-in screen.
        assertEquals("the helper fragments are gone", 0, signIn.getSupportFragmentManager().getFragments().size());
        resume(main);
        assertEquals(account + "@gmail.com", text(main, R.id.titleTextView));
    }

    @Test
    public void job19Register() throws Exception {
        Activity main = launcherOnProfileTab();
        SignInActivity signIn = openProfileCard(main);
        click(signIn, R.id.signUpLayout);
        // Peeked rather than taken, so this request can be paired with the sign-up result later
        // through receiveResult.
        Intent request = shadowOf(signIn).peekNextStartedActivity();
        SignUpActivity signUp = next(signIn);

        // A double @ in the email and a one-letter name, with the phone left at its prefilled
        // value, must mark all three fields.
        type(signUp, R.id.etEmail, "ivan@@mail.com");
        type(signUp, R.id.nameEditText, "I");
        click(signUp, R.id.btnRegistration);
        for (int id : new int[]{R.id.etEmail, R.id.etPhone, R.id.nameEditText}) {
            assertNotNull("the prefilled country code alone is refused too", ((EditText) signUp.findViewById(id)).getError());
        }
        String email = newEmail();
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPhone, "+380501234567");
        type(signUp, R.id.nameEditText, "Ivan Petrenko");
        click(signUp, R.id.btnRegistration);
        waitFinished(signUp);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // The result is handed over by hand; on RESULT_OK the sign-in screen finishes as well.
        shadowOf(signIn).receiveResult(request, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertTrue(signIn.isFinishing());
        assertEquals(email, PrefsUtil.getUserEmail(app));
        // The server's card confirms the typed name reached the server.
        assertEquals("Ivan Petrenko", api("user/card.json", "auth_key", PrefsUtil.getUserToken(app))
                .getAsJsonObject("card").get("name").getAsString());
        resume(main);
        // The launcher subtitle shows the phone given at sign-up.
        assertEquals("+380501234567", text(main, R.id.subtitleTextView));
    }

    @Test
    public void job20RestoreAForgottenPassword() throws Exception {
        String email = newEmail();
        // Registered on the server only; the device stays signed out, so the profile card opens
        // SignInActivity.
        String oldPassword = signUpOnServer(email).get("password").getAsString();
        SignInActivity signIn = openProfileCard(launcherOnProfileTab());
        type(signIn, R.id.emailEditText, email);
        // The email typed on sign-in is carried over to the remind screen.
        click(signIn, R.id.tvRemindPass);
        Intent remindRequest = shadowOf(signIn).peekNextStartedActivity();
        RemindPasswordActivity remind = next(signIn);
        assertEquals(email, text(remind, R.id.emailEditText));

        click(remind, R.id.btnRemindPass);
        // The remind request ends in a platform AlertDialog; its positive button opens the code
        // screen.
        waitUntil("the code dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent codeRequest = shadowOf(remind).peekNextStartedActivity();
        RemindPasswordCodeActivity code = next(remind);
        // The server tells the test the restoration code it issued for this email.
        type(code, R.id.etCode, server.restorationKey(email));
        type(code, R.id.newPasswordEditText, "restored1");
        type(code, R.id.confirmPasswordEditText, "restored1");
        click(code, R.id.btnAcceptCode);
        waitFinished(code);
        // Results travel back in order: code screen to remind, which then finishes, then remind to
        // sign-in, which stays open so the new password can be tried.
        shadowOf(remind).receiveResult(codeRequest, shadowOf(code).getResultCode(), null);
        assertTrue(remind.isFinishing());
        shadowOf(signIn).receiveResult(remindRequest, shadowOf(remind).getResultCode(), null);
        assertFalse(signIn.isFinishing());

        // The old password now fails on the server.
        type(signIn, R.id.passwordEditText, oldPassword);
        click(signIn, R.id.btnEnter);
        assertShown(signIn, signIn.getString(R.string.error_something_wrong));
        type(signIn, R.id.passwordEditText, "restored1");
        click(signIn, R.id.btnEnter);
        waitFinished(signIn);
        assertEquals(email, PrefsUtil.getUserEmail(app));
    }

    @Test
    public void job21EditTheProfile() throws Exception {
        // Signed in through the preferences only, so the profile card opens UserProfileActivity
        // directly.
        String key = signedIn(newEmail()).get("auth_key").getAsString();
        UserProfileActivity profile = openProfileCard(launcherOnProfileTab());
        // A digit in the name is refused with a field error and nothing is saved.
        type(profile, R.id.userNameEditText, "Petro2");
        shadowOf(profile).clickMenuItem(R.id.saveAction);
        assertNotNull(((EditText) profile.findViewById(R.id.userNameEditText)).getError());

        type(profile, R.id.userNameEditText, "Petro Ivanenko");
        // The formatted phone is kept as digits only: "+38 (050) 111-22-33" becomes 380501112233,
        // both on the device and on the server card.
        type(profile, R.id.userPhoneNumberEditText, "+38 (050) 111-22-33");
        shadowOf(profile).clickMenuItem(R.id.saveAction);
        waitUntil("the saved profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new name appears in the preferences only after the server has answered.
                return "Petro Ivanenko".equals(PrefsUtil.getUserName(app));
            }
        });
        assertEquals("380501112233", PrefsUtil.getUserPhone(app));
        JsonObject card = api("user/card.json", "auth_key", key).getAsJsonObject("card");
        assertEquals("Petro Ivanenko", card.get("name").getAsString());
        assertEquals("380501112233", card.get("phone").getAsString());
        // Saving keeps the profile screen open.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void job22ChangeThePassword() throws Exception {
        String email = newEmail();
        // The server-made password is the current password the change must quote.
        String oldPassword = signedIn(email).get("password").getAsString();
        final UserProfileActivity profile = openProfileCard(launcherOnProfileTab());
        type(profile, R.id.oldPasswordEditText, "not-the-password");
        type(profile, R.id.newPasswordEditText, "changed22");
        type(profile, R.id.confirmPasswordEditText, "changed22");
        shadowOf(profile).clickMenuItem(R.id.saveAction);
        // A wrong current password is reported on the screen and changes nothing on the server.
        assertShown(profile, "The current password is wrong");

        type(profile, R.id.oldPasswordEditText, oldPassword);
        shadowOf(profile).clickMenuItem(R.id.saveAction);
        waitUntil("the password change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form empties the new-password field after a successful change, which marks
                // the end of the request.
                return text(profile, R.id.newPasswordEditText).isEmpty();
            }
        });
        assertEquals(profile.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // A sign-in answer carries a card only for a right password, so these two calls show the
        // new password works and the old one no longer does.
        assertTrue(api("user/signin.json", "email", email, "password", "changed22").has("card"));
        assertFalse(api("user/signin.json", "email", email, "password", oldPassword).has("card"));

        // the screen turns while the server answers: the answer reaches the screen turned away
        type(profile, R.id.oldPasswordEditText, "changed22");
        // The password just set becomes the current one for a second change.
        type(profile, R.id.newPasswordEditText, "changed23");
        type(profile, R.id.confirmPasswordEditText, "changed23");
        shadowOf(profile).clickMenuItem(R.id.saveAction);
        // The activity is recreated while the change request is still running.
        profile.recreate();
        waitUntil("the second change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(profile, R.id.newPasswordEditText).isEmpty();
            }
        });
        // The second change reached the server despite the recreation.
        assertTrue(api("user/signin.json", "email", email, "password", "changed23").has("card"));
    }

    @Test
    public void job23SavedCards() throws Exception {
        String key = signedIn(newEmail()).get("auth_key").getAsString();
        // Leaves one saved card on the server for this user.
        payWithSavedCard(key);
        final UserProfileActivity profile = openProfileCard(launcherOnProfileTab());
        final RecyclerView cards = (RecyclerView) profile.findViewById(R.id.cardsRecyclerView);
        waitUntil("the saved card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set once the card list has loaded; exactly one row is expected.
                return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cardsLinearLayout).getVisibility());
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        layOut(profile);
        View row = cards.getChildAt(0);
        // The row shows a number ending in the last four digits of the card the payment used.
        assertTrue(((TextView) row.findViewById(R.id.cardNumberTextView)).getText().toString().endsWith("1111"));

        // Deleting asks through a support AlertDialog; its positive button confirms.
        row.findViewById(R.id.deleteCardButton).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the card removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getAdapter().getItemCount() == 0;
            }
        });
        // Kept to show that the next tap opens no new dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The same row view, tapped after its card is gone, must not ask again.
        row.findViewById(R.id.deleteCardButton).performClick();
        idle();
        assertTrue("a tap on the row going away asks nothing", confirm == ShadowDialog.getLatestDialog());
        // The server also reports no cards left for the user.
        assertEquals(0, api("payment/get_cards.json", "auth_key", key).getAsJsonObject("cards").get("total").getAsInt());
    }

    /** Sign-out clears the user and the saved passengers, and keeps the search history. */
    @Test
    public void job24SignOut() throws Exception {
        signedIn(newEmail());
        // Seeds one saved passenger and a history entry, to check what sign-out clears and what it
        // keeps.
        PrefsUtil.savePassengers(app, Arrays.asList(new Gson().fromJson("{\"id\":\"7\",\"last_name\":\"Bondar\"}", Passenger.class)));
        app.getSharedPreferences(PrefsUtil.FILE_HISTORY, 0).edit().putString(PrefsUtil.FILE_HISTORY, "[]").commit();
        Activity main = launcherOnProfileTab();
        UserProfileActivity profile = openProfileCard(main);

        click(profile, R.id.logOutButton);
        // The negative button cancels: the profile stays open and the token stays stored.
        signOutDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(profile.isFinishing());
        assertFalse(PrefsUtil.getUserToken(app).isEmpty());

        click(profile, R.id.logOutButton);
        // The positive button signs out and closes the profile.
        signOutDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(profile.isFinishing());
        Map<String, ?> user = app.getSharedPreferences(PrefsUtil.USER_PREFS, 0).getAll();
        // The whole user preferences file is empty; the message prints whatever was left.
        assertTrue(String.valueOf(user), user.isEmpty());
        assertTrue(PrefsUtil.getPassengers(app).isEmpty());
        // The history entry written above survives sign-out.
        assertEquals("[]", app.getSharedPreferences(PrefsUtil.FILE_HISTORY, 0).getString(PrefsUtil.FILE_HISTORY, null));

        resume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unAuthLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.accountLayout).getVisibility());
        // Signed out again, the profile card opens the sign-in screen.
        assertEquals(SignInActivity.class.getName(), openProfileCard(main).getClass().getName());
    }

    // ---------------------------------------------------------------- the app

    private static Activity launcherOnProfileTab() throws Exception {
        // Tab index 2, the third tab, is the profile tab; the assertion on fromCardView confirms
        // it was reached.
        Activity main = startLauncher();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        assertNotNull(main.findViewById(R.id.fromCardView));
        return main;
    }

    /**
     * The caller picks T: SignInActivity when signed out, UserProfileActivity when signed in; a
     * wrong choice fails with ClassCastException where the result is assigned.
     */
    private static <T extends Activity> T openProfileCard(Activity main) throws Exception {
        click(main, R.id.fromCardView);
        return next(main);
    }

    /** The launcher comes back to the front, as when the screen it started closes. */
    private static void resume(Activity activity) {
        // Pausing then resuming runs onResume again, so the launcher refreshes what it shows
        // before the next assertions.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    private static void click(Activity activity, int id) {
        // Fails unless the view has a click listener, since performClick returns false without
        // one.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Screens that end a flow call finish, so isFinishing turning true marks the end.
     */
    private static void waitFinished(final Activity activity) throws Exception {
        waitUntil(activity.getClass().getSimpleName() + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** A message (a Snackbar's text) appears on the screen. */
    private static void assertShown(final Activity activity, final String message) throws Exception {
        // Searches the whole window, so the message is found wherever the Snackbar places it.
        waitUntil("\"" + message + "\" on the screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return holds(activity.getWindow().getDecorView(), message);
            }
        });
    }

    private static boolean holds(View view, String text) {
        // EditTexts are skipped so text typed into a field cannot pass for the expected message.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first through every child; the first match stops the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 size gives the window a real layout, so list rows get created and
        // placed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static android.support.v7.app.AlertDialog signOutDialog() {
        // The latest dialog must be showing and must be a support AlertDialog, otherwise the
        // assertion or the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (android.support.v7.app.AlertDialog) dialog;
    }

    private void runPassengersService(String authKey) throws Exception {
        // Takes the next service the app started, checks it targets PassengersService with the
        // given key, then creates and starts it as the platform would.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PassengersService.class.getName(), intent.getComponent().getClassName());
        assertEquals(authKey, intent.getStringExtra("AUTH_KEY"));
        Robolectric.buildService(PassengersService.class, intent).create().startCommand(0, 1);
        waitUntil("the saved passengers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefsUtil.getPassengers(app).isEmpty();
            }
        });
    }

    // ---------------------------------------------------------------- set-up through the server's HTTP API

    private static String newEmail() {
        // Counter and nanoTime together keep addresses apart; the third call in a run gives
        // "account3.<nanos>@mail.com".
        return "account" + USERS.incrementAndGet() + "." + System.nanoTime() + "@mail.com";
    }

    /** A user registered on the server: its card, with the password the server made. */
    private static JsonObject signUpOnServer(String email) throws Exception {
        // The phone is left empty; the returned card carries the auth key and the password the
        // server made.
        return api("user/signup.json", "email", email, "phone", "", "name", "Ivan Petrenko").getAsJsonObject("card");
    }

    /** A user registered on the server and signed in on the device. */
    private JsonObject signedIn(String email) throws Exception {
        JsonObject card = signUpOnServer(email);
        // Stores the card as the signed-in user, as a completed sign-in would.
        PrefsUtil.saveUserData(app, new Gson().fromJson(card, Card.class));
        return card;
    }

    /** Reserves a seat and pays for it with a new card, asking the server to save the card. */
    private static void payWithSavedCard(String key) throws Exception {
        // Tomorrow's date, formatted dd-MM-yyyy for the search request.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        JsonObject search = api("rail/search.json", "from", "2200001", "to", "2218000",
                "date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(tomorrow.getTime()));
        String session = search.getAsJsonObject("session").get("id").getAsString();
        // The id of the first car of the first class of the first train found.
        String carId = search.getAsJsonArray("trains").get(0).getAsJsonObject().getAsJsonArray("classes").get(0)
                .getAsJsonObject().getAsJsonArray("cars").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject coupes = api("rail/car.json", "car_id", carId, "session_id", session)
                .getAsJsonObject("car").getAsJsonObject("seats");
        String seat = null;
        // Seats are grouped by coupe; the first place whose value is "1" is taken as the seat to
        // reserve.
        for (Map.Entry<String, JsonElement> coupe : coupes.entrySet()) {
            for (Map.Entry<String, JsonElement> place : coupe.getValue().getAsJsonObject().entrySet()) {
                if (seat == null && place.getValue().getAsString().equals("1")) {
                    seat = place.getKey();
                }
            }
        }
        // Reserves that seat and keeps the reservation id as the order to pay for.
        String order = api("rail/reservation.json", "auth_key", key, "session_id", session, "range", seat,
                "passengers", "Ivan:Petrenko::::::::").getAsJsonObject("reservation").get("id").getAsString();
        // The server answers with the payment page URL for the order.
        String payUrl = api("payment/redirect.json", "auth_key", key, "order_id", order, "service", "GD",
                "payment_type", "CARD", "success_url", "http://payments.example/success.php",
                "failure_url", "http://payments.example/fail.php").getAsJsonObject("link").get("url").getAsString();
        HttpURLConnection post = (HttpURLConnection) new URL(payUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // savecard=true asks the payment page to keep the card for later.
            out.write(form("card_number", "4111111111111111", "exp_date", "12/30", "cvv", "123",
                    "cardholder_name", "IVAN PETRENKO", "savecard", "true").getBytes("UTF-8"));
        }
        // A 302 pointing at the success URL shows the payment went through.
        assertEquals(302, post.getResponseCode());
        assertTrue(post.getHeaderField("Location").startsWith("http://payments.example/success.php"));
    }

    private static JsonObject api(String path, String... params) throws Exception {
        // Parameters go in the query string of a GET; an error status makes getInputStream throw,
        // failing the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path + "?" + form(params)).openConnection();
        try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            // Returns only the "response" object of the JSON answer.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("response");
        }
    }

    private static String form(String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Parameters come as name/value pairs and an odd count throws
        // ArrayIndexOutOfBoundsException; only values are URL-encoded, so form("name", "A B")
        // gives "name=A+B".
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return form.toString();
    }
}
