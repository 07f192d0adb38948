/*
 * Sets up a fresh user for tests by calling a local JSON server over plain HTTP GETs, then lets
 * the test search, reserve, add passengers and pay as that user. Every server request goes through
 * call, which unwraps the "response" object and asserts that its result code is "0", so any server
 * refusal fails the test with the request path as the message. The constructor has to finish
 * before anything else is called, because it sets base and token, which every later call uses.
 * reserve depends on search for its session, and pay takes an id that reserve returned.
 */
package ua.lorvotix.gd.main.profile;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.card.Card;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user set up through the local server's endpoints, signed in as the app's sign-in keeps it. */
final class ServerUser {

    /**
     * The card's auth_key. It is sent as auth_key on rail and payment calls and as token on
     * passenger calls.
     */
    final String token;
    /**
     * Prefix put directly in front of each path, so it must end where a path can follow, such as
     * with a slash.
     */
    private final String base;

    /** Signs up a new user and saves its card with PrefsUtil.saveUserData, as the app does after sign-in. */
    ServerUser(String base) throws Exception {
        this.base = base;
        // The nanoTime suffix gives users created one after another different e-mail addresses, so
        // repeated sign-ups in one run do not reuse an account.
        JsonObject card = call("user/signup.json?email=u" + System.nanoTime() + "@mail.test&phone=380501112233&name=Ivan")
                .getAsJsonObject("card");
        token = card.get("auth_key").getAsString();
        // The card JSON from sign-up is mapped to Card and stored, so the app under test starts
        // out signed in as this user.
        PrefsUtil.saveUserData(RuntimeEnvironment.getApplication(), new Gson().fromJson(card, Card.class));
    }

    /** Tomorrow's Kyiv-Lviv trains and search session. */
    JsonObject search() throws Exception {
        Calendar day = Calendar.getInstance();
        // One day ahead keeps the date in the future. Locale.US keeps the dd-MM-yyyy digits ASCII
        // whatever the default locale is.
        day.add(Calendar.DAY_OF_MONTH, 1);
        return call("rail/search.json?from=2200001&to=2218000&date="
                + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()));
    }

    /** Reserves n one-passenger tickets on tomorrow's Kyiv-Lviv trains; answers their ids, oldest first. */
    List<String> reserve(int n) throws Exception {
        JsonObject search = search();
        // This session id ties the car and reservation calls below to this search.
        String session = search.getAsJsonObject("session").get("id").getAsString();
        List<String> ids = new ArrayList<String>();
        for (JsonElement train : search.getAsJsonArray("trains")) {
            for (JsonElement seatClass : train.getAsJsonObject().getAsJsonArray("classes")) {
                for (JsonElement car : seatClass.getAsJsonObject().getAsJsonArray("cars")) {
                    // One car.json call is made per car. It gets the car's seats as coupe, then
                    // seat key, then status.
                    JsonObject coupes = call("rail/car.json?session_id=" + session + "&car_id="
                            + car.getAsJsonObject().get("id").getAsString()).getAsJsonObject("car").getAsJsonObject("seats");
                    for (Map.Entry<String, JsonElement> coupe : coupes.entrySet()) {
                        for (Map.Entry<String, JsonElement> seat : coupe.getValue().getAsJsonObject().entrySet()) {
                            // The check runs before each seat, so the walk stops as soon as n ids
                            // are held. With n of 0 it returns an empty list at the first seat.
                            if (ids.size() == n) return ids;
                            // Only seats whose status is "1" are reserved. The seat key is sent as
                            // the range of a one-passenger reservation.
                            if (seat.getValue().getAsString().equals("1")) {
                                ids.add(call("rail/reservation.json?auth_key=" + token + "&session_id=" + session
                                        + "&range=" + seat.getKey() + "&passengers=Ivan:Petrenko::::::::")
                                        .getAsJsonObject("reservation").get("id").getAsString());
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when the free seats run out first, so the list can hold fewer than
        // n ids, and nothing asserts otherwise.
        return ids;
    }

    /** Saves a passenger on the server, as another device of the user would have. */
    void savePassenger(String firstName, String lastName) throws Exception {
        // Values are concatenated without URL encoding, so the names must already be URL-safe.
        call("user_passenger/create.json?service=gd&token=" + token + "&firstname=" + firstName + "&lastname=" + lastName
                + "&doc_student_num=&birth_day=02-03-1990&gender=F");
    }

    /** Pays a reservation by card through payment/redirect.json and the payment form. */
    void pay(String id) throws Exception {
        // The server returns the payment form's URL. The card details are then posted to that form
        // directly.
        String link = call("payment/redirect.json?auth_key=" + token + "&order_id=" + id + "&service=GD&payment_type=CARD"
                + "&success_url=http://payments.example/success.php&failure_url=http://payments.example/fail.php")
                .getAsJsonObject("link").get("url").getAsString();
        HttpURLConnection post = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so the 302 and its Location can be checked below.
        post.setInstanceFollowRedirects(false);
        // Enabling output makes the connection send a POST body. Writing that body before
        // getResponseCode is what sends the request.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("card_number=4111111111111111&exp_date=12/30&cvv=123&cardholder_name=IVAN".getBytes("UTF-8"));
        }
        assertEquals(302, post.getResponseCode());
        // The Location is expected to point at the success_url given above rather than the
        // failure_url.
        assertTrue(post.getHeaderField("Location").contains("success"));
        post.disconnect();
    }

    /**
     * A GET of base plus pathAndQuery, decoded as UTF-8. It returns the "response" object only
     * after asserting that its result code is "0".
     */
    private JsonObject call(String pathAndQuery) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(base + pathAndQuery).openStream(), "UTF-8")) {
            JsonObject response = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("response");
            assertEquals(pathAndQuery, "0", response.getAsJsonObject("result").get("code").getAsString());
            return response;
        }
    }
}
