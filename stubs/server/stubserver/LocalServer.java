// Stands in for the servers the app talks to: the rail-booking API (rail/, user/, user_passenger/,
// payment/), the payment provider's form, 3-D Secure page and return pages (payments.example, reached
// as a plain HTTP proxy through the JVM's http.proxyHost/http.proxyPort) and BlaBlaCar's trips API. In memory, on a
// loopback port; started in the tests' JVM or by the README's start command.
// It reads HTTP/1.1 itself: the app's reservation query carries a literal '|', which the JDK's
// com.sun.net.httpserver refuses (it parses each request line with java.net.URI).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class LocalServer {

    /** An API error: answered with HTTP 200 and this code and description in the result. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String description) {
            super(description);
            this.code = code;
        }
    }

    private final ServerSocket socket;
    private final UserService users = new UserService();
    private final RailService rail = new RailService(users);
    private final PaymentService payments = new PaymentService(users, rail);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private LocalServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket connection = socket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection);
                            }
                        }, "local-server-request");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "local-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static LocalServer start() {
        return start(0);
    }

    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("The local server could not start", e);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The key that user/remind.json made for this e-mail, or null. */
    public synchronized String restorationKey(String email) {
        return users.restorationKey(email);
    }

    /** The version that minimum_required_app_version.json answers from now on ("0" at the start). */
    public synchronized void setMinimumAppVersion(int version) {
        rail.minimumAppVersion = String.valueOf(version);
    }

    public static void main(String[] args) throws InterruptedException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    /** One request per connection: request line, headers, a Content-Length body; answered with Connection: close. */
    private void serve(Socket connection) {
        try {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = line(in).split(" ");
            int length = 0;
            // Only Content-Length is read from the headers, unlike an HTTP/1.1 server, which must
            // also accept a chunked body; here a chunked body is not decoded, so it arrives as
            // empty and its bytes stay unread until the socket closes.
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase(Locale.US).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) break;
                n += r;
            }
            OutputStream out = connection.getOutputStream();
            if (requestLine.length < 2) {
                send(out, 400, "text/plain; charset=utf-8", "Bad request", null);
            } else {
                // Every method but POST is handled like GET, HEAD included, so a HEAD request gets
                // the full body, where an HTTP server sends the headers only.
                respond(out, requestLine[0], requestLine[1], new String(body, "UTF-8"));
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    private void respond(OutputStream out, String method, String target, String body) throws IOException {
        // Absolute form (a proxy request such as http://payments.example/success.php): keep the path.
        if (target.matches("(?i)https?://.*")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        String path = decode(question < 0 ? target : target.substring(0, question)).replaceFirst("^/+", "");
        Map<String, String> params = params(question < 0 ? null : target.substring(question + 1));
        if ("POST".equalsIgnoreCase(method)) params.putAll(params(body));
        try {
            if (path.equals("success.php") || path.equals("fail.php")) {
                String title = path.equals("success.php") ? "Payment accepted" : "Payment declined";
                send(out, 200, "text/html; charset=utf-8", "<html><body><h1>" + title + "</h1></body></html>", null);
            } else if (path.equals("api/v2/trips")) {
                Map<String, Object> trips;
                try {
                    synchronized (this) {
                        trips = rail.trips(params);
                    }
                } catch (ApiError e) {
                    send(out, 400, "application/json; charset=utf-8", gson.toJson(obj("message", e.getMessage())), null);
                    return;
                }
                send(out, 200, "application/json; charset=utf-8", gson.toJson(trips), null);
            } else if (path.startsWith("payment/pay/")) {
                String location;
                synchronized (this) {
                    location = payments.pay(path.substring("payment/pay/".length()), params, baseUrl());
                }
                if (location == null) send(out, 404, "text/plain; charset=utf-8", "Unknown order", null);
                else send(out, 302, "text/plain; charset=utf-8", "", location);
            } else if (path.startsWith("payment/secure/")) {
                String step = path.substring("payment/secure/".length());
                String id = step.substring(step.indexOf('/') + 1), page = null, location = null;
                synchronized (this) {
                    if (step.startsWith("redirect/")) page = payments.securePage(id, baseUrl());
                    else if (step.startsWith("confirm/") || step.startsWith("decline/")) {
                        location = payments.secure(id, step.startsWith("confirm/"));
                    }
                }
                if (page != null) send(out, 200, "text/html; charset=utf-8", page, null);
                else if (location != null) send(out, 302, "text/plain; charset=utf-8", "", location);
                else send(out, 404, "text/plain; charset=utf-8", "No payment step waits", null);
            } else {
                Object answer;
                synchronized (this) {
                    answer = answer(path, params);
                }
                int status = 200;
                if (answer == null) {
                    status = 404;
                    answer = obj("response", obj("result", result("404", "Unknown endpoint " + path)));
                }
                send(out, status, "application/json; charset=utf-8", gson.toJson(answer), null);
            }
        } catch (RuntimeException e) {
            send(out, 500, "text/plain; charset=utf-8", String.valueOf(e), null);
        }
    }

    /** The JSON answer for an endpoint, or null when there is no such endpoint. */
    private Map<String, Object> answer(String path, Map<String, String> p) {
        try {
            if (path.equals("user_passenger/list.json")) return users.passengerList(p);
            if (path.equals("payment/deactivate_card.json")) return payments.deactivateCard(p);
            Map<String, Object> payload = route(path, p);
            if (payload == null) return null;
            Map<String, Object> response = obj("result", result("0", ""));
            response.putAll(payload);
            return obj("response", response);
        } catch (ApiError e) {
            return obj("response", obj("result", result(e.code, e.getMessage())));
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "rail/search.json": return rail.search(p);
            case "rail/train.json": return rail.train(p);
            case "rail/station.json": return rail.stations(p);
            case "rail/car.json": return rail.car(p);
            case "rail/reservation.json": return rail.reserve(p);
            case "rail/bookings_list.json": return rail.bookingList(p);
            case "rail/booking_show.json": return rail.bookingShow(p);
            case "rail/cancel.json": return rail.cancel(p);
            case "rail/booking_pdf.json": return rail.pdf(p);
            case "rail/agent/save.json": return rail.saveBot(p);
            case "rail/agent/trains_propositions.json": return rail.trainsPropositions(p);
            case "rail/minimum_required_app_version.json": return rail.minimumVersion();
            case "user/signin.json": return users.signIn(p);
            case "user/signup.json": return users.signUp(p);
            case "user/exists.json": return users.exists(p);
            case "user/remind.json": return users.remind(p);
            case "user/restore.json": return users.restore(p);
            case "user/password.json": return users.password(p);
            case "user/promote.json": return users.promote(p);
            case "user/bonus_list.json": return users.bonusList(p);
            case "user/by_social.json": return users.bySocial(p);
            case "user/change.json": return users.change(p);
            case "user/card.json": return users.card(p);
            case "user_passenger/create.json": return users.savePassenger(p, false);
            case "user_passenger/update.json": return users.savePassenger(p, true);
            case "user_passenger/destroy.json": return users.destroyPassenger(p);
            case "payment/get_cards.json": return payments.cards(p);
            case "payment/redirect.json": return payments.redirect(p, baseUrl());
            default: return null;
        }
    }

    private static Map<String, Object> result(String code, String description) {
        return obj("code", code, "description", description, "execution_time", "0.001");
    }

    /** Query or form fields, decoded; "passengers" stays raw, since its records are decoded field by field. */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, key.equals("passengers") ? value : decode(value));
        }
        return params;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString("ISO-8859-1");
    }

    private static void send(OutputStream out, int status, String type, String body, String location)
            throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        String reason = status == 200 ? "OK" : status == 302 ? "Found" : status == 404 ? "Not Found" : status == 400 ? "Bad Request" : "Error";
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason).append("\r\n");
        if (location != null) head.append("Location: ").append(location).append("\r\n");
        head.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(bytes.length)
                .append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        out.write(bytes);
    }

    // ---------------------------------------------------------------- helpers for the services

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static ApiError error(String code, String description) {
        return new ApiError(code, description);
    }

    static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static String require(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw error("01001", "The parameter " + key + " is required");
        return v;
    }

    static int number(Map<String, String> p, String key, int fallback) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : fallback;
        } catch (NumberFormatException e) {
            throw error("01001", "The parameter " + key + " must be a number");
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
