// Stands in for the user side of the rail-booking API server (user/*.json, user_passenger/*.json):
// accounts, sign-in, password reminders, social sign-in, saved passengers and bonuses, in memory.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import static stubserver.LocalServer.error;
import static stubserver.LocalServer.money;
import static stubserver.LocalServer.obj;
import static stubserver.LocalServer.require;
import static stubserver.LocalServer.time;
import static stubserver.LocalServer.value;

class UserService {

    static final double START_BONUS = 100;
    /** Promotion keys the server knows, with the bonuses each adds once per user. */
    static final Map<String, Integer> PROMOTIONS = new HashMap<String, Integer>();

    static {
        PROMOTIONS.put("WELCOME50", 50);
        PROMOTIONS.put("RAIL100", 100);
    }

    static class User {
        String email = "", phone = "", name = "", password = "", authKey, restorationKey;
        long restorationExpires;
        double bonus;
        final List<Map<String, Object>> bonusItems = new ArrayList<Map<String, Object>>();
        final Map<String, Map<String, Object>> passengers = new LinkedHashMap<String, Map<String, Object>>();
        final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
        final Set<String> usedPromotions = new HashSet<String>();
    }

    private final Map<String, User> byEmail = new HashMap<String, User>();
    private final Map<String, User> byKey = new HashMap<String, User>();
    private final Map<String, User> bySocial = new HashMap<String, User>();
    private final Random random = new Random();
    private int passengerIds = 1000;

    // ---------------------------------------------------------------- accounts

    User user(String authKey) {
        User u = authKey == null ? null : byKey.get(authKey);
        if (u == null) throw error("01002", "Unknown auth_key: please sign in again");
        return u;
    }

    Map<String, Object> signUp(Map<String, String> p) {
        String email = require(p, "email").trim().toLowerCase(Locale.US);
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw error("01001", "The e-mail is not valid");
        if (byEmail.containsKey(email)) throw error("01101", "A user with this e-mail already exists");
        User u = newUser(email, value(p, "phone"), value(p, "name"));
        u.password = randomPassword();
        return obj("card", card(u));
    }

    Map<String, Object> exists(Map<String, String> p) {
        return obj("exists", byEmail.containsKey(require(p, "email").trim().toLowerCase(Locale.US)));
    }

    Map<String, Object> signIn(Map<String, String> p) {
        User u = byEmail.get(require(p, "email").trim().toLowerCase(Locale.US));
        if (u == null || !u.password.equals(value(p, "password"))) {
            throw error("01102", "Wrong e-mail or password");
        }
        return obj("card", card(u));
    }

    Map<String, Object> card(Map<String, String> p) {
        return obj("card", card(user(p.get("auth_key"))));
    }

    Map<String, Object> change(Map<String, String> p) {
        User u = user(p.get("auth_key"));
        if (p.containsKey("phone")) u.phone = p.get("phone").replaceAll("\\D", "");
        if (p.containsKey("name")) u.name = p.get("name");
        return obj("card", card(u));
    }

    Map<String, Object> password(Map<String, String> p) {
        User u = user(p.get("auth_key"));
        if (!u.password.equals(value(p, "password"))) throw error("01103", "The current password is wrong");
        u.password = require(p, "new_password");
        return obj();
    }

    Map<String, Object> remind(Map<String, String> p) {
        User u = byEmail.get(require(p, "email").trim().toLowerCase(Locale.US));
        if (u == null) throw error("01104", "No user has this e-mail");
        u.restorationKey = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.restorationExpires = System.currentTimeMillis() + 60 * 60 * 1000L;
        return obj("reminder", obj("email", u.email, "expiration", time(u.restorationExpires)));
    }

    Map<String, Object> restore(Map<String, String> p) {
        String key = require(p, "restoration_key");
        String password = require(p, "password");
        for (User u : byKey.values()) {
            if (key.equals(u.restorationKey) && u.restorationExpires > System.currentTimeMillis()) {
                u.password = password;
                u.restorationKey = null;
                return obj();
            }
        }
        throw error("01105", "The restoration key is wrong or has expired");
    }

    String restorationKey(String email) {
        User u = email == null ? null : byEmail.get(email.trim().toLowerCase(Locale.US));
        return u == null ? null : u.restorationKey;
    }

    Map<String, Object> bySocial(Map<String, String> p) {
        String social = require(p, "social");
        if (!social.equals("facebook") && !social.equals("google")) {
            throw error("01001", "Unknown social network " + social);
        }
        String token = require(p, "token"), key = social + ":" + token, prefix = "stub-token:" + social + ":";
        User u = bySocial.get(key);
        if (u == null) {
            u = newUser("", "", Character.toUpperCase(social.charAt(0)) + social.substring(1) + " user");
            // The sign-in stand-ins' token names the device account: "stub-token:<network>:<account>".
            if (token.startsWith(prefix)) u.email = token.substring(prefix.length());
            bySocial.put(key, u);
        }
        return obj("user", card(u));
    }

    private User newUser(String email, String phone, String name) {
        User u = new User();
        u.email = email;
        u.phone = phone.replaceAll("\\D", "");
        u.name = name;
        u.authKey = LocalServer.token();
        byKey.put(u.authKey, u);
        if (!email.isEmpty()) byEmail.put(email, u);
        addBonus(u, START_BONUS, "0", "Registration", "", "");
        return u;
    }

    private Map<String, Object> card(User u) {
        return obj("auth_key", u.authKey, "name", u.name, "phone", u.phone, "email", u.email,
                "password", u.password);
    }

    private String randomPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    // ---------------------------------------------------------------- bonuses

    Map<String, Object> bonusList(Map<String, String> p) {
        User u = user(p.get("auth_key"));
        int limit = LocalServer.number(p, "limit", 0);
        List<Map<String, Object>> items = limit > 0 && limit < u.bonusItems.size()
                ? u.bonusItems.subList(0, limit) : u.bonusItems;
        return obj("bonuses", obj("currency", "UAH", "amount", money(u.bonus),
                "count", String.valueOf(u.bonusItems.size()), "items", new ArrayList<Map<String, Object>>(items)));
    }

    Map<String, Object> promote(Map<String, String> p) {
        User u = user(p.get("auth_key"));
        String key = require(p, "promotion_key").trim().toUpperCase(Locale.US);
        Integer amount = PROMOTIONS.get(key);
        if (amount == null) throw error("01301", "Unknown promotion key");
        if (!u.usedPromotions.add(key)) throw error("01302", "This promotion key has already been used");
        addBonus(u, amount, "0", "RedeemCode", "", "");
        return obj();
    }

    /** Takes up to max bonuses for a booking (operation 1) and answers how many were taken. */
    double useBonuses(User u, double max, String bookingId, String bookingNumber) {
        double used = Math.min(u.bonus, max);
        if (used > 0) addBonus(u, -used, "1", "Booking", bookingId, bookingNumber);
        return used;
    }

    /** Gives back the bonuses of a cancelled booking (operation 2). */
    void refundBonuses(User u, double amount, String bookingId, String bookingNumber) {
        if (amount > 0) addBonus(u, amount, "2", "Booking", bookingId, bookingNumber);
    }

    private void addBonus(User u, double amount, String operation, String service, String bookingId,
                          String bookingNumber) {
        u.bonus += amount;
        u.bonusItems.add(0, obj("amount", money(Math.abs(amount)), "currency", "UAH", "operation", operation,
                "service", service, "time", time(System.currentTimeMillis()), "booking_id", bookingId,
                "booking_number", bookingNumber));
    }

    // ---------------------------------------------------------------- saved passengers

    /** Not enveloped: {"items":[...]}; an unknown token gets no list, which the app shows as empty. */
    Map<String, Object> passengerList(Map<String, String> p) {
        User u = byKey.get(value(p, "token"));
        if (u == null) return obj("description", "Unknown token");
        return obj("items", new ArrayList<Map<String, Object>>(u.passengers.values()));
    }

    Map<String, Object> savePassenger(Map<String, String> p, boolean update) {
        User u = user(p.get("token"));
        String id = update ? require(p, "passenger_id") : String.valueOf(++passengerIds);
        if (update && !u.passengers.containsKey(id)) throw error("01202", "No such passenger");
        String first = value(p, "firstname").trim();
        String last = value(p, "lastname").trim();
        if (first.isEmpty() || last.isEmpty()) throw error("01201", "First and last names are required");
        Map<String, Object> passenger = obj("id", id, "first_name", first, "last_name", last,
                "patronymic", value(p, "patronymic"), "docnum", "", "country_id", "", "doc_type", "",
                "doc_expire_date", "", "email", u.email, "service", value(p, "service"),
                "gender", value(p, "gender"), "doc_student_num", value(p, "doc_student_num"),
                "birth_day", birthSeconds(value(p, "birth_day")));
        u.passengers.put(id, passenger);
        return obj("passenger", passenger);
    }

    Map<String, Object> destroyPassenger(Map<String, String> p) {
        User u = user(p.get("token"));
        Map<String, Object> removed = u.passengers.remove(require(p, "passenger_id"));
        if (removed == null) throw error("01202", "No such passenger");
        return obj("passenger", obj("id", removed.get("id")));
    }

    /** dd-MM-yyyy to epoch seconds at noon UTC, so that the day reads the same in any time zone. */
    private long birthSeconds(String date) {
        if (date.isEmpty()) return 0;
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        f.setLenient(false);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(date + " 12:00").getTime() / 1000;
        } catch (ParseException e) {
            throw error("01201", "The birth date must be dd-MM-yyyy");
        }
    }
}
