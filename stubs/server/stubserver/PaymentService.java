// Stands in for the payment side of the rail-booking API server (payment/*.json) and for the card
// payment provider's form (POST payment/pay/<order_id>): payment links, card checks, saved cards,
// and a 3-D Secure step (payment/secure/redirect/<order_id>) for new cards whose number begins with 5.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubserver.RailService.Booking;
import stubserver.UserService.User;

import static stubserver.LocalServer.error;
import static stubserver.LocalServer.obj;
import static stubserver.LocalServer.require;
import static stubserver.LocalServer.value;

class PaymentService {

    static class Order {
        User user;
        String successUrl, failureUrl;
        /** A new card waiting for its 3-D Secure step, and whether to save it once confirmed. */
        String secureNumber;
        boolean secureSave;
    }

    private final UserService users;
    private final RailService rail;
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private int cardIds = 500;

    PaymentService(UserService users, RailService rail) {
        this.users = users;
        this.rail = rail;
    }

    Map<String, Object> redirect(Map<String, String> p, String baseUrl) {
        User user = users.user(p.get("auth_key"));
        Booking b = rail.booking(user, p.get("order_id"));
        if (!b.status.equals("0")) throw error("01043", "This booking can not be paid any more");
        Order o = new Order();
        o.user = user;
        o.successUrl = require(p, "success_url");
        o.failureUrl = require(p, "failure_url");
        orders.put(b.id, o);
        return obj("link", obj("url", baseUrl + "payment/pay/" + b.id));
    }

    /** The form POST: answers where to send the payer, or null for an unknown order. */
    String pay(String orderId, Map<String, String> form, String baseUrl) {
        Order o = orders.get(orderId);
        if (o == null) return null;
        Booking b = rail.booking(o.user, orderId);
        String token = value(form, "card_token");
        String number = value(form, "card_number").replaceAll("[\\s-]", "");
        boolean accepted = b.status.equals("0") && value(form, "cvv").matches("\\d{3,4}")
                && (token.isEmpty() ? luhn(number) && notExpired(value(form, "exp_date")) : savedCard(o.user, token) != null);
        if (!accepted) return withOrder(o.failureUrl, orderId);
        boolean save = token.isEmpty() && "true".equals(value(form, "savecard"));
        if (token.isEmpty() && number.startsWith("5")) {
            o.secureNumber = number;
            o.secureSave = save;
            return baseUrl + "payment/secure/redirect/" + orderId;
        }
        return paid(o, b, number, save);
    }

    private String paid(Order o, Booking b, String number, boolean save) {
        b.status = "1";
        if (save && savedNumber(o.user, number) == null) {
            o.user.cards.add(obj("id", String.valueOf(++cardIds), "pan6", number.substring(0, 6),
                    "pan4", number.substring(number.length() - 4), "card_token", LocalServer.token()));
        }
        return withOrder(o.successUrl, b.id);
    }

    /** The bank's 3-D Secure page of an order waiting for it, or null. */
    String securePage(String orderId, String baseUrl) {
        Order o = orders.get(orderId);
        if (o == null || o.secureNumber == null) return null;
        String card = o.secureNumber.substring(o.secureNumber.length() - 4);
        return "<html><body><h1>3-D Secure</h1><p>Confirm the payment with the card ending in " + card + "</p>"
                + "<a id=\"confirm\" href=\"" + baseUrl + "payment/secure/confirm/" + orderId + "\">Confirm</a> "
                + "<a id=\"decline\" href=\"" + baseUrl + "payment/secure/decline/" + orderId + "\">Decline</a>"
                + "</body></html>";
    }

    /** The page's confirm or decline link: answers the return page, or null when no step waits. */
    String secure(String orderId, boolean confirm) {
        Order o = orders.get(orderId);
        if (o == null || o.secureNumber == null) return null;
        String number = o.secureNumber;
        o.secureNumber = null;
        Booking b = rail.booking(o.user, orderId);
        return confirm && b.status.equals("0") ? paid(o, b, number, o.secureSave) : withOrder(o.failureUrl, orderId);
    }

    private static String withOrder(String url, String orderId) {
        return url + (url.contains("?") ? "&" : "?") + "order_id=" + orderId;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** MM/YY (or MMYY): valid through the last day of that month. */
    private static boolean notExpired(String expiry) {
        String digits = expiry.replaceAll("\\D", "");
        if (digits.length() != 4) return false;
        int month = Integer.parseInt(digits.substring(0, 2)), year = 2000 + Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) return false;
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return year * 12 + month >= current;
    }

    private static Map<String, Object> savedCard(User user, String token) {
        for (Map<String, Object> card : user.cards) if (token.equals(card.get("card_token"))) return card;
        return null;
    }

    private static Map<String, Object> savedNumber(User user, String number) {
        for (Map<String, Object> card : user.cards) {
            if (number.startsWith((String) card.get("pan6")) && number.endsWith((String) card.get("pan4"))) return card;
        }
        return null;
    }

    Map<String, Object> cards(Map<String, String> p) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>(users.user(p.get("auth_key")).cards);
        return obj("cards", obj("items", items, "total", items.size()));
    }

    /** Not a coded envelope: {"response":{"result":{"error":bool}}}. */
    Map<String, Object> deactivateCard(Map<String, String> p) {
        boolean removed = false;
        try {
            String id = value(p, "card_id");
            for (Iterator<Map<String, Object>> it = users.user(p.get("auth_key")).cards.iterator(); it.hasNext(); ) {
                if (id.equals(it.next().get("id"))) {
                    it.remove();
                    removed = true;
                }
            }
        } catch (LocalServer.ApiError e) {
            return obj("response", obj("result", obj("error", true, "description", e.getMessage())));
        }
        return obj("response", obj("result", removed ? obj("error", false)
                : obj("error", true, "description", "No such card")));
    }
}
