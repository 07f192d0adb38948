// Stands in for the rail side of the rail-booking API server (rail/*.json) and for BlaBlaCar's public
// trips API (/api/v2/trips): stations, a timetable worked out from the stations' places, seat maps,
// search sessions, reservations, bookings with PDF tickets and search bots, all in memory.
package stubserver;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.UserService.User;

import static stubserver.LocalServer.error;
import static stubserver.LocalServer.money;
import static stubserver.LocalServer.obj;
import static stubserver.LocalServer.require;
import static stubserver.LocalServer.value;

class RailService {

    static final String SESSION_ERROR = "012023";
    static final long SESSION_TTL = 30 * 60 * 1000L;
    static final int FREE = 1, TAKEN = 9;

    /** code, name, latitude, longitude. */
    static final Object[][] STATIONS = {
            {"2200001", "Kyiv", 50.44, 30.49}, {"2218000", "Lviv", 49.84, 23.99},
            {"2208001", "Odesa", 46.47, 30.74}, {"2204001", "Kharkiv", 49.99, 36.21},
            {"2210700", "Dnipro", 48.48, 35.01}, {"2200200", "Vinnytsia", 49.22, 28.44},
            {"2218300", "Ternopil", 49.55, 25.59}, {"2218200", "Ivano-Frankivsk", 48.92, 24.71},
            {"2210800", "Zaporizhzhia", 47.83, 35.17}, {"2204580", "Poltava", 49.57, 34.57},
            {"2218400", "Uzhhorod", 48.62, 22.29}
    };
    /** Per train of a route: class name, subclass, seats per coupe, coupes, cars, price per km, services. */
    static final Object[][][] TRAIN_CLASSES = {
            {{"first", "", 2, 9, 1, 1.9, "2,3"}, {"second", "", 4, 9, 2, 1.2, "2,3"}},
            {{"second", "", 4, 9, 2, 1.1, "2,3"}, {"third", "", 6, 9, 2, 0.7, "2"}},
            {{"third", "", 6, 9, 2, 0.65, "2"}, {"reserved", "2", 4, 12, 1, 0.5, ""}}
    };
    static final int[] DEPARTURE_MINUTES = {6 * 60 + 40, 14 * 60 + 25, 21 * 60 + 50};
    static final int[] SPEEDS = {95, 65, 55};
    static final String[] SUFFIXES = {"K", "P", "L"};

    static class Train {
        String number, date, time, model;
        Object[] from, to;
        int minutes;
        final List<SeatClass> classes = new ArrayList<SeatClass>();
    }

    static class SeatClass {
        String name, subclass, services;
        int perCoupe, coupes;
        double cost;
        final List<Car> cars = new ArrayList<Car>();
    }

    static class Car {
        String id, number, operationTypes;
        Train train;
        SeatClass seatClass;
        int[] status;
    }

    static class Session {
        String id, date;
        Object[] from, to;
        List<Train> trains;
        Train train;
        Car car;
        long expires;
    }

    static class Booking {
        String id, bookingId, status = "0", operationType, bedclothes;
        User user;
        Car car;
        int[] seats;
        List<String> passengers;
        double cost, bonusUsed;
    }

    private final UserService users;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, int[]> seatStates = new HashMap<String, int[]>();
    private final Map<String, Booking> bookings = new LinkedHashMap<String, Booking>();
    private final Set<String> bots = new HashSet<String>();
    private int nextReservation = 100000;
    String minimumAppVersion = "0";

    RailService(UserService users) {
        this.users = users;
    }

    // ---------------------------------------------------------------- stations and timetable

    Map<String, Object> stations(Map<String, String> p) {
        String prefix = value(p, "name").trim().toLowerCase(Locale.US);
        int limit = LocalServer.number(p, "limit", 10);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object[] s : STATIONS) {
            if (list.size() < limit && ((String) s[1]).toLowerCase(Locale.US).startsWith(prefix)) {
                list.add(obj("code", s[0], "name", s[1]));
            }
        }
        return obj("stations", list);
    }

    private Object[] station(String code) {
        for (Object[] s : STATIONS) if (s[0].equals(code)) return s;
        throw error("01010", "Unknown station " + code);
    }

    private static Object[] stationByName(String name) {
        for (Object[] s : STATIONS) if (((String) s[1]).equalsIgnoreCase(name.trim())) return s;
        return null;
    }

    /** Great-circle distance, lengthened by a fifth for the winding of roads and rails, in km. */
    private static double distance(Object[] a, Object[] b) {
        double la1 = Math.toRadians((Double) a[2]), la2 = Math.toRadians((Double) b[2]);
        double dLon = Math.toRadians((Double) b[3] - (Double) a[3]);
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.min(1, c)) * 1.2;
    }

    private static Date date(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            throw error("01001", "The date must be " + pattern);
        }
    }

    /** The three trains of a route on a date; each car's seats are kept across searches. */
    private List<Train> trains(Object[] from, Object[] to, String date) {
        if (from == to) throw error("01010", "Departure and arrival stations are the same");
        int i = Arrays.asList(STATIONS).indexOf(from), j = Arrays.asList(STATIONS).indexOf(to);
        double km = distance(from, to);
        List<Train> list = new ArrayList<Train>();
        for (int k = 0; k < 3; k++) {
            Train t = new Train();
            t.number = String.format(Locale.US, "%03d%s", k * 300 + 1 + (i * 17 + j * 7) % 97, SUFFIXES[k]);
            t.from = from;
            t.to = to;
            t.date = date;
            t.model = k == 0 ? "1" : "0";
            t.minutes = (int) Math.round(km / SPEEDS[k] * 60);
            int departure = DEPARTURE_MINUTES[k] + (i + j) * 5 % 30;
            t.time = String.format(Locale.US, "%02d:%02d", departure / 60, departure % 60);
            int carNumber = 1;
            for (Object[] c : TRAIN_CLASSES[k]) {
                SeatClass sc = new SeatClass();
                sc.name = (String) c[0];
                sc.subclass = (String) c[1];
                sc.perCoupe = (Integer) c[2];
                sc.coupes = (Integer) c[3];
                sc.cost = Math.max(40, Math.round(km * (Double) c[5] * 100) / 100.0);
                sc.services = (String) c[6];
                for (int n = 0; n < (Integer) c[4]; n++, carNumber++) {
                    Car car = new Car();
                    car.number = String.format(Locale.US, "%02d", carNumber);
                    car.id = t.number + "-" + car.number;
                    car.operationTypes = carNumber % 2 == 1 ? "1,2,3" : "2,3";
                    car.train = t;
                    car.seatClass = sc;
                    car.status = seatState(t, car.number, sc.perCoupe * sc.coupes);
                    sc.cars.add(car);
                }
                t.classes.add(sc);
            }
            list.add(t);
        }
        return list;
    }

    private int[] seatState(Train t, String carNumber, int seats) {
        String key = t.date + "|" + t.from[0] + "|" + t.to[0] + "|" + t.number + "|" + carNumber;
        int[] state = seatStates.get(key);
        if (state == null) {
            state = new int[seats];
            int seed = Math.abs((t.date + t.number).hashCode()) % 5;
            for (int s = 1; s <= seats; s++) {
                state[s - 1] = (s * 7 + Integer.parseInt(carNumber) * 13 + seed) % 5 == 0 ? TAKEN : FREE;
            }
            seatStates.put(key, state);
        }
        return state;
    }

    /** Seat numbers of a coupe; six-seat coupes take two side seats numbered from the car's end. */
    private static List<Integer> coupeSeats(SeatClass sc, int coupe) {
        List<Integer> seats = new ArrayList<Integer>();
        int inner = sc.perCoupe == 6 ? 4 : sc.perCoupe;
        for (int s = inner * (coupe - 1) + 1; s <= inner * coupe; s++) seats.add(s);
        if (sc.perCoupe == 6) {
            seats.add(4 * sc.coupes + 2 * (sc.coupes - coupe) + 1);
            seats.add(4 * sc.coupes + 2 * (sc.coupes - coupe) + 2);
        }
        return seats;
    }

    private static Map<String, Object> seatCounts(List<Car> cars) {
        int all = 0, lower = 0, upper = 0, sideLower = 0, sideUpper = 0;
        for (Car car : cars) {
            SeatClass sc = car.seatClass;
            for (int s = 1; s <= car.status.length; s++) {
                if (car.status[s - 1] > 5) continue;
                all++;
                boolean side = sc.perCoupe == 6 && s > 4 * sc.coupes;
                if (side && s % 2 == 1) sideLower++;
                else if (side) sideUpper++;
                else if (s % 2 == 1 || sc.perCoupe == 2) lower++;
                else upper++;
            }
        }
        return obj("all", all, "lower", lower, "upper", upper, "side_lower", sideLower, "side_upper", sideUpper);
    }

    private static Map<String, Object> trainJson(Train t) {
        List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
        for (SeatClass sc : t.classes) {
            List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
            for (Car car : sc.cars) {
                cars.add(obj("id", car.id, "number", car.number, "seats", seatCounts(Arrays.asList(car)),
                        "operation_types", car.operationTypes));
            }
            classes.add(obj("name", sc.name, "subclass", sc.subclass, "seats", seatCounts(sc.cars),
                    "cost", money(sc.cost), "cars", cars));
        }
        return obj("number", t.number, "train_departure_code", t.from[0], "train_arrival_code", t.to[0],
                "train_departure_name", t.from[1], "train_arrival_name", t.to[1],
                "passenger_departure_code", t.from[0], "passenger_arrival_code", t.to[0],
                "passenger_departure_name", t.from[1], "passenger_arrival_name", t.to[1],
                "travel_time", t.minutes, "departure_time", t.time, "departure_date", t.date, "classes", classes);
    }

    // ---------------------------------------------------------------- search, train, car

    private Session newSession(Object[] from, Object[] to, String date, List<Train> trains) {
        Session s = new Session();
        s.id = LocalServer.token();
        s.from = from;
        s.to = to;
        s.date = date;
        s.trains = trains;
        s.expires = System.currentTimeMillis() + SESSION_TTL;
        sessions.put(s.id, s);
        return s;
    }

    private Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null || s.expires < System.currentTimeMillis()) {
            sessions.remove(id);
            throw error(SESSION_ERROR, "The search session has expired, please search again");
        }
        s.expires = System.currentTimeMillis() + SESSION_TTL;
        return s;
    }

    Map<String, Object> search(Map<String, String> p) {
        Object[] from = station(require(p, "from"));
        Object[] to = station(require(p, "to"));
        String date = require(p, "date");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<Train> trains = date(date, "dd-MM-yyyy").before(today.getTime())
                ? new ArrayList<Train>() : trains(from, to, date);
        Session s = newSession(from, to, date, trains);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Train t : trains) list.add(trainJson(t));
        return obj("session", obj("id", s.id), "trains", list);
    }

    Map<String, Object> train(Map<String, String> p) {
        Session s = session(p.get("session_id"));
        String number = require(p, "train_number");
        for (Train t : s.trains) {
            if (t.number.equals(number)) {
                Session details = newSession(s.from, s.to, s.date, s.trains);
                details.train = t;
                return obj("train", trainJson(t), "session", obj("id", details.id));
            }
        }
        throw error("01020", "No train " + number + " on this route");
    }

    Map<String, Object> car(Map<String, String> p) {
        Session s = session(p.get("session_id"));
        String id = require(p, "car_id");
        for (Train t : s.train != null ? Arrays.asList(s.train) : s.trains) {
            for (SeatClass sc : t.classes) {
                for (Car car : sc.cars) {
                    if (car.id.equals(id)) {
                        s.car = car;
                        s.train = t;
                        return obj("car", carJson(car), "session", obj("id", s.id));
                    }
                }
            }
        }
        throw error("01021", "No car " + id + " in this train");
    }

    private static Map<String, Object> carJson(Car car) {
        SeatClass sc = car.seatClass;
        Map<String, Object> coupes = new LinkedHashMap<String, Object>();
        for (int c = 1; c <= sc.coupes; c++) {
            Map<String, Object> seats = new LinkedHashMap<String, Object>();
            for (int s : coupeSeats(sc, c)) seats.put(String.valueOf(s), String.valueOf(car.status[s - 1]));
            coupes.put(String.valueOf(c), seats);
        }
        return obj("number", car.number,
                "class", obj("name", sc.name, "nutrition", sc.services.contains("2") ? "1" : "0", "not_firm_car", "0"),
                "subclass", sc.subclass, "seats_count", String.valueOf(seatCounts(Arrays.asList(car)).get("all")),
                "seats", coupes, "train_model", car.train.model, "services", sc.services);
    }

    // ---------------------------------------------------------------- reservation and bookings

    Map<String, Object> reserve(Map<String, String> p) {
        User user = users.user(p.get("auth_key"));
        Session s = session(p.get("session_id"));
        Car car = s.car;
        if (car == null) throw error("01030", "Choose a car first");
        List<String> passengers = passengers(require(p, "passengers"));
        TreeSet<Integer> seats = new TreeSet<Integer>();
        for (String seat : require(p, "range").split(",")) {
            if (seat.trim().isEmpty() || seat.trim().equals("null")) continue;
            int n;
            try {
                n = Integer.parseInt(seat.trim());
            } catch (NumberFormatException e) {
                throw error("01031", "Wrong seat " + seat);
            }
            if (n < 1 || n > car.status.length) throw error("01031", "Car " + car.number + " has no seat " + n);
            if (car.status[n - 1] > 5 || !seats.add(n)) throw error("01031", "Seat " + n + " is already taken");
        }
        if (seats.size() != passengers.size()) {
            throw error("01032", "The number of seats and of passengers differ");
        }
        Booking b = new Booking();
        b.id = String.valueOf(++nextReservation);
        b.bookingId = "7" + b.id;
        b.user = user;
        b.car = car;
        b.passengers = passengers;
        b.operationType = p.containsKey("operation_type") ? p.get("operation_type") : "3";
        b.bedclothes = "1".equals(p.get("no_clothes")) ? "0" : "1";
        b.seats = new int[seats.size()];
        int i = 0;
        for (int n : seats) {
            car.status[n - 1] = TAKEN;
            b.seats[i++] = n;
        }
        b.cost = car.seatClass.cost * passengers.size();
        if ("1".equals(p.get("use_bonuses"))) {
            // Bonuses pay at most half the price, as the app offers them (BonusInteractorImpl.getDiscount).
            b.bonusUsed = users.useBonuses(user, b.cost / 2, b.id, b.bookingId);
            b.cost -= b.bonusUsed;
        }
        bookings.put(b.id, b);
        Train t = car.train;
        String expiration = LocalServer.time(System.currentTimeMillis() + 20 * 60 * 1000L);
        return obj("reservation", obj("id", b.id, "train_number", t.number, "departure", t.date + " " + t.time,
                "arrival", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(arrival(t)),
                "expiration_time", expiration, "car_type", car.seatClass.name, "seats", seatList(b),
                "cost", money(b.cost), "currency", "UAH", "car_number", car.number,
                "operation_type", b.operationType, "buyout_time", expiration), "session", obj("id", s.id));
    }

    private static Date arrival(Train t) {
        Calendar arrival = Calendar.getInstance();
        arrival.setTime(date(t.date + " " + t.time, "dd-MM-yyyy HH:mm"));
        arrival.add(Calendar.MINUTE, t.minutes);
        return arrival.getTime();
    }

    /** Records joined by '|', ten ':'-separated URL-encoded fields each; answers "first last" per record. */
    private static List<String> passengers(String raw) {
        String s = raw;
        String upper = s.toUpperCase(Locale.US);
        if ((s.indexOf(':') < 0 && upper.contains("%3A")) || (s.indexOf('|') < 0 && upper.contains("%7C"))) {
            s = LocalServer.decode(s);
        }
        List<String> names = new ArrayList<String>();
        for (String record : s.split("\\|")) {
            String[] fields = record.split(":", -1);
            if (fields.length != 10) throw error("01033", "Each passenger needs 10 fields");
            String first = LocalServer.decode(fields[0]).trim(), last = LocalServer.decode(fields[1]).trim();
            if (first.isEmpty() || last.isEmpty()) throw error("01033", "Each passenger needs a first and last name");
            names.add(first + " " + last);
        }
        return names;
    }

    private static String seatList(Booking b) {
        StringBuilder sb = new StringBuilder();
        for (int n : b.seats) sb.append(sb.length() == 0 ? "" : ",").append(n);
        return sb.toString();
    }

    Booking booking(User user, String id) {
        Booking b = id == null ? null : bookings.get(id);
        if (b == null || b.user != user) throw error("01040", "No booking " + id);
        return b;
    }

    private static Map<String, Object> bookingJson(Booking b) {
        Train t = b.car.train;
        return obj("reservation_id", b.id, "booking_id", b.bookingId,
                "passenger_departure_code", t.from[0], "passenger_arrival_code", t.to[0],
                "passenger_departure_name", t.from[1], "passenger_arrival_name", t.to[1],
                "departure_date", t.date, "departure_time", t.time, "currency", "UAH", "cost", money(b.cost),
                "status", b.status, "train_number", t.number, "car_number", b.car.number,
                "car_type", b.car.seatClass.name, "bedclothes", b.bedclothes, "operation_type", b.operationType,
                "train_speed", t.model.equals("1") ? "fast" : "passenger", "train_class", b.car.seatClass.name,
                "travel_time", String.valueOf(t.minutes), "seats", seatList(b));
    }

    Map<String, Object> bookingList(Map<String, String> p) {
        User user = users.user(p.get("auth_key"));
        int limit = LocalServer.number(p, "limit", 15), offset = LocalServer.number(p, "offset", 0);
        List<Booking> mine = new ArrayList<Booking>();
        for (Booking b : bookings.values()) if (b.user == user) mine.add(0, b);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = Math.max(0, offset); i < mine.size() && list.size() < limit; i++) list.add(bookingJson(mine.get(i)));
        return obj("bookings", list);
    }

    Map<String, Object> bookingShow(Map<String, String> p) {
        return obj("booking", bookingJson(booking(users.user(p.get("auth_key")), p.get("reservation_id"))));
    }

    Map<String, Object> cancel(Map<String, String> p) {
        Booking b = booking(users.user(p.get("auth_key")), p.get("reservation_id"));
        if (!b.status.equals("0") && !b.status.equals("1")) throw error("01041", "The booking is already cancelled");
        b.status = "3";
        for (int n : b.seats) b.car.status[n - 1] = FREE;
        users.refundBonuses(b.user, b.bonusUsed, b.id, b.bookingId);
        return obj();
    }

    Map<String, Object> pdf(Map<String, String> p) {
        Booking b = booking(users.user(p.get("auth_key")), p.get("reservation_id"));
        if (!b.status.equals("1")) throw error("01042", "The ticket is not paid");
        Train t = b.car.train;
        String[] lines = {
                "Railway ticket, booking " + b.bookingId + " (reservation " + b.id + ")",
                "Train " + t.number + ": " + t.from[1] + " - " + t.to[1],
                "Departure " + t.date + " " + t.time + ", travel time " + t.minutes + " min",
                "Car " + b.car.number + " (" + b.car.seatClass.name + "), seats " + seatList(b),
                "Passengers: " + String.join(", ", b.passengers),
                "Paid " + money(b.cost) + " UAH"
        };
        byte[] pdf = pdfBytes(lines);
        return obj("pdf", obj("base64_string", Base64.getEncoder().encodeToString(pdf)));
    }

    /** A one-page PDF with the given lines in Helvetica; xref offsets counted as it is written. */
    static byte[] pdfBytes(String[] lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder safe = new StringBuilder();
            for (char c : line.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') safe.append('\\').append(c);
                else safe.append(c >= 32 && c < 127 ? c : '?');
            }
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                        + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + (text.length() - 1) + " >>\nstream\n" + text + "endstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(Charset.forName("US-ASCII"));
    }

    // ---------------------------------------------------------------- search bot, versions, BlaBlaCar

    Map<String, Object> trainsPropositions(Map<String, String> p) {
        Object[] from = station(require(p, "from")), to = station(require(p, "to"));
        String date = require(p, "date");
        date(date, "dd-MM-yyyy");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Train t : trains(from, to, date)) {
            double price = Double.MAX_VALUE;
            for (SeatClass sc : t.classes) price = Math.min(price, sc.cost);
            list.add(obj("number", t.number, "full_name", t.number + " " + t.from[1] + " - " + t.to[1],
                    "first_station", t.time + " " + t.from[1],
                    "last_station", new SimpleDateFormat("HH:mm ", Locale.US).format(arrival(t)) + t.to[1],
                    "travel_time", t.minutes / 60 + ":" + String.format(Locale.US, "%02d", t.minutes % 60),
                    "price", money(price)));
        }
        return obj("trains_propositions", obj("trains", list));
    }

    Map<String, Object> saveBot(Map<String, String> p) {
        Object[] from = station(require(p, "from")), to = station(require(p, "to"));
        String date = require(p, "date");
        date(date, "dd-MM-yyyy");
        String email = require(p, "email").trim().toLowerCase(Locale.US);
        String trains = value(p, "train_number") + "|" + value(p, "car_types");
        if (!bots.add(from[0] + "|" + to[0] + "|" + date + "|" + email + "|" + trains)) {
            throw error("01501", "A search bot with these settings already exists");
        }
        return obj();
    }

    Map<String, Object> minimumVersion() {
        return obj("minimum_required_app_version", minimumAppVersion);
    }

    /** BlaBlaCar trips, not enveloped; known cities use their distance, others one worked out from the names. */
    Map<String, Object> trips(Map<String, String> p) {
        String fn = value(p, "fn"), tn = value(p, "tn");
        Calendar day = Calendar.getInstance();
        day.setTime(date(require(p, "db"), "dd/MM/yyyy"));
        Object[] a = stationByName(fn), b = stationByName(tn);
        int km = a != null && b != null ? (int) Math.round(distance(a, b))
                : 60 + Math.abs((fn.toLowerCase(Locale.US) + "|" + tn.toLowerCase(Locale.US)).hashCode()) % 700;
        int total = fn.trim().equalsIgnoreCase(tn.trim()) ? 0 : 1 + (km / 40 + day.get(Calendar.DAY_OF_WEEK) * 3) % 12;
        int recommended = Math.max(50, (int) Math.round(km * 0.9));
        int lowest = recommended * 8 / 10;
        return obj("pager", obj("total", total), "distance", km, "duration", km * 48 / 60 * 60,
                "recommended_price", recommended, "lowest_price", lowest, "savings", recommended - lowest);
    }
}
