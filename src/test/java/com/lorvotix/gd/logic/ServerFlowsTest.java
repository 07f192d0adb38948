package com.lorvotix.gd.logic;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.pdf.PdfStorage;
import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequest;
import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequestImpl;
import com.lorvotix.gd.logic.domain.trains.TrainRequestImpl;
import com.lorvotix.gd.logic.domain.trains.TrainsRequest;
import com.lorvotix.gd.logic.mvp.booking.pdf.IPdf;
import com.lorvotix.gd.logic.mvp.booking.pdf.PdfInteractor;
import com.lorvotix.gd.logic.mvp.passenerlist.OnLoadPassengerList;
import com.lorvotix.gd.logic.mvp.passenerlist.PassengerListInteractorImpl;
import com.lorvotix.gd.logic.mvp.passengeradd.PassengerAddInteractorImpl;
import com.lorvotix.gd.logic.mvp.passengerdata.OnBookTicket;
import com.lorvotix.gd.logic.mvp.passengerdata.interactor.PassengerDataInteractorImpl;
import com.lorvotix.gd.logic.mvp.passengers.PassengersInteractorImpl;
import com.lorvotix.gd.logic.mvp.passengerupdate.OnUpdatePassenger;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnLoadPayment;
import com.lorvotix.gd.logic.mvp.paymentactivity.callback.OnPayListener;
import com.lorvotix.gd.logic.mvp.paymentactivity.interactor.PaymentInteractorImpl;
import com.lorvotix.gd.logic.mvp.reservation.selectreservation.OnBookingListLoaded;
import com.lorvotix.gd.logic.mvp.reservation.selectreservation.SelectReservationInteractorImpl;
import com.lorvotix.gd.logic.mvp.selectticket.PickPlaces;
import com.lorvotix.gd.logic.mvp.selectticket.PickPlacesInteractorImpl;
import com.lorvotix.gd.logic.mvp.signin.SignIn;
import com.lorvotix.gd.logic.mvp.signin.SignInInteractorImpl;
import com.lorvotix.gd.logic.mvp.signup.SignUp;
import com.lorvotix.gd.logic.mvp.signup.SignUpInteractorImpl;
import com.lorvotix.gd.logic.types.PaymentService;
import com.lorvotix.gd.logic.types.PaymentType;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.Booking;
import com.lorvotix.railway.api.model.rail.Reservation;
import com.lorvotix.railway.api.model.rail.train.CarDetails;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.user.Passenger;
import com.lorvotix.railway.api.model.user.SignInPojo;
import com.lorvotix.railway.api.model.user.card.Card;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each flow of the local server (stubs/server) through the logic layer's interactors, called with the
 * parameters their presenters build, getting real answers.
 */
public class ServerFlowsTest extends AppTestBase {

    private static final String KYIV = "2200001", LVIV = "2218000";

    private BaseParams base;

    @Before
    public void setUp() {
        base = new BaseParams(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchAnswersTheTrainsOfTheRouteWithASession() throws Exception {
        Answer found = search();
        Train[] trains = found.value(0);
        assertEquals(3, trains.length);
        assertEquals("Kyiv", trains[0].getPassengerDepartureName());
        assertEquals("Lviv", trains[0].getPassengerArrivalName());
        assertTrue(trains[0].getClasses().length > 0);
        assertFalse(found.<String>value(1).isEmpty());
    }

    @Test
    public void trainDetailsAnswerPricedClassesAndANewSession() throws Exception {
        Answer found = search();
        Answer details = details(found.<Train[]>value(0)[1].getNumber(), found.<String>value(1));
        SeatsClass[] classes = details.value(0);
        assertEquals(2, classes.length);
        assertTrue(Float.valueOf(classes[0].getCost()) > 0);
        assertTrue(classes[0].getCars().length > 0);
        assertNotEquals(found.value(1), details.value(1));
    }

    @Test
    public void carAnswersItsSeatMapInTheDetailsSession() throws Exception {
        Answer found = search();
        Answer details = details(found.<Train[]>value(0)[0].getNumber(), found.<String>value(1));
        CarDetails car = car(details.<SeatsClass[]>value(0)[0].getCars()[0].getId(), details.<String>value(1));
        assertEquals("01", car.getNumber());
        assertEquals("first", car.getClassOfCar().getName());
        assertFalse(freeSeats(car, 1).isEmpty());
    }

    @Test
    public void reservationTakesTheSeatsAndCostsTheClassPricePerPassenger() throws Exception {
        Card user = signUp();
        Object[] booked = reserve(user, 2);
        Reservation reservation = (Reservation) booked[0];
        assertEquals(Float.valueOf((String) booked[2]) * 2, Float.valueOf(reservation.getCost()), 0.001);

        // the same seats a second time are refused
        assertTrue(book(user, (String) booked[1], reservation.getSeats(), 2).fails().startsWith("01031"));
    }

    @Test
    public void paymentByCardEndsOnTheSuccessPage() throws Exception {
        Card user = signUp();
        assertEquals("success", pay(user, ((Reservation) reserve(user, 1)[0]).getId()));
    }

    @Test
    public void bookingListAndPdfShowThePaidBooking() throws Exception {
        Card user = signUp();
        String reservationId = ((Reservation) reserve(user, 1)[0]).getId();
        pay(user, reservationId);

        final Answer list = new Answer();
        Map<String, String> params = new RequestParams.Builder(base).add("auth_key", user.getAuthKey())
                .add("limit", "15").add("offset", "0").build();
        new SelectReservationInteractorImpl().getBookingList(params, new OnBookingListLoaded() {
            @Override
            public void onSuccess(List<Booking> bookings) {
                list.ok(bookings);
            }

            @Override
            public void allItemsAlreadyDownloaded() {
            }

            @Override
            public void onFailure(String description) {
                list.onFailure(description);
            }

            @Override
            public void onError(Throwable t) {
                list.onError(t);
            }
        });
        Booking booking = list.<List<Booking>>value(0).get(0);
        assertEquals(reservationId, booking.getReservationId());
        assertEquals("1", booking.getStatus());

        Answer pdf = new Answer();
        PdfExtra extra = new PdfExtra();
        extra.setBookingId(booking.getReservationId());
        new PdfInteractor(new PdfStorage(RuntimeEnvironment.getApplication()),
                new PdfExtraStorage(RuntimeEnvironment.getApplication())).getPdf(base, user.getAuthKey(), extra, pdf);
        String text = FileUtils.readFileToString(pdf.<File>value(0), "US-ASCII");
        assertTrue(text.startsWith("%PDF-"));
        assertTrue(text.contains("reservation " + reservationId));
    }

    @Test
    public void signUpThenSignInWithItsPasswordAndLoadTheCard() throws Exception {
        Card signedUp = signUp();
        assertTrue(signedUp.getPassword().length() >= 6);

        Answer signIn = new Answer();
        new SignInInteractorImpl().signIn(base, signedUp.getEmail(), signedUp.getPassword(), signIn);
        String authKey = signIn.<SignInPojo>value(0).getResponse().getCard().getAuthKey();
        assertEquals(signedUp.getAuthKey(), authKey);

        Answer card = new Answer();
        new SignInInteractorImpl().getUserCard(new RequestParams.Builder(base).add("auth_key", authKey).build(), card);
        assertEquals(signedUp.getEmail(), card.<SignInPojo>value(0).getResponse().getCard().getEmail());
        assertEquals("Ivan Petrenko", card.<SignInPojo>value(0).getResponse().getCard().getName());
    }

    @Test
    public void aCreatedPassengerIsListed() throws Exception {
        Card user = signUp();
        Answer created = new Answer();
        new PassengerAddInteractorImpl().addPassenger(new RequestParams.Builder(base).add("service", "gd")
                .add("token", user.getAuthKey()).add("firstname", "Olena").add("lastname", "Koval")
                .add("doc_student_num", "").add("birth_day", "05-03-1990").add("gender", "F").build(), created);
        assertEquals("success", created.value(0));

        Answer list = new Answer();
        new PassengerListInteractorImpl().loadPassengerList(new RequestParams.Builder(base).add("service", "gd")
                .add("token", user.getAuthKey()).build(), list);
        Passenger passenger = list.<List<Passenger>>value(0).get(0);
        assertEquals("Olena", passenger.getFirstName());
        assertEquals("Koval", passenger.getLastName());
        assertEquals("F", passenger.getGender());
        assertEquals("05-03-1990", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(passenger.getBirthDay() * 1000));
    }

    // ---------------------------------------------------------------- the flows' steps

    /** Kyiv to Lviv in a week: the trains and the session. */
    private Answer search() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        Answer answer = new Answer();
        new TrainRequestImpl(base, KYIV, LVIV, new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()))
                .loadTrains(answer);
        return answer;
    }

    /** The classes of a train and the session the details start. */
    private Answer details(String trainNumber, String session) {
        Answer answer = new Answer();
        new TrainDetailsRequestImpl(base, session).loadDetails(trainNumber, answer);
        return answer;
    }

    private CarDetails car(String carId, String session) throws Exception {
        Answer answer = new Answer();
        new PickPlacesInteractorImpl().loadCar(new RequestParams.Builder(base).add("car_id", carId)
                .add("session_id", session).build(), answer);
        return answer.value(0);
    }

    private static List<String> freeSeats(CarDetails car, int count) {
        List<String> free = new ArrayList<String>();
        for (Map<String, String> coupe : car.getMapGroupSeats().values()) {
            for (Map.Entry<String, String> seat : coupe.entrySet()) {
                if (Integer.parseInt(seat.getValue()) <= 5 && free.size() < count) free.add(seat.getKey());
            }
        }
        return free;
    }

    /** Search, details, the second-class car of the first train and a reservation: reservation, session, class price. */
    private Object[] reserve(Card user, int passengers) throws Exception {
        Answer found = search();
        Answer details = details(found.<Train[]>value(0)[0].getNumber(), found.<String>value(1));
        SeatsClass second = details.<SeatsClass[]>value(0)[1];
        String session = details.value(1);
        List<String> seats = freeSeats(car(second.getCars()[0].getId(), session), passengers);
        Answer booked = book(user, session, new PassengerDataInteractorImpl().range(seats.toArray(new String[0])), passengers);
        return new Object[]{booked.value(0), session, second.getCost()};
    }

    /** The reservation as InputPassengerActivity asks for it. */
    private Answer book(Card user, String session, String range, int count) {
        List<Passenger> passengers = new ArrayList<Passenger>();
        for (String name : Arrays.asList("Ivan", "Maria").subList(0, count)) {
            Passenger p = new Passenger();
            p.setFirstName(name);
            p.setLastName("Petrenko");
            p.setPatronymic("");
            p.setDocStudentNum("");
            p.setDocType("");
            passengers.add(p);
        }
        Answer answer = new Answer();
        new PassengerDataInteractorImpl().bookTicket(new RequestParams.Builder(base).add("auth_key", user.getAuthKey())
                .add("passengers", new PassengersInteractorImpl().passengersToString(passengers)).add("range", range)
                .add("session_id", session).add("no_clothes", "0").add("services", "").add("use_bonuses", "0")
                .add("operation_type", "1").build(), answer);
        return answer;
    }

    /** The payment link, then a new card posted to it, as PaymentPresenterImpl does; answers the outcome. */
    private String pay(Card user, String reservationId) throws Exception {
        Answer link = new Answer();
        new PaymentInteractorImpl().loadPaymentRedirectLink(new RequestParams.Builder(base)
                .add("auth_key", user.getAuthKey()).add("order_id", reservationId)
                .add("service", PaymentService.GD.toString()).add("payment_type", PaymentType.CARD.toString())
                .add("success_url", "http://payments.example/success.php")
                .add("failure_url", "http://payments.example/fail.php").build(), link);
        Map<String, String> card = new LinkedHashMap<String, String>();
        card.put("card_number", "4111111111111111");
        card.put("exp_date", "12/30");
        card.put("cvv", "123");
        card.put("cardholder_name", "IVAN PETRENKO");
        card.put("savecard", "false");
        card.put("card_token", "");
        Answer page = new Answer();
        new PaymentInteractorImpl().performPayment(link.<String>value(0), card, page);
        return page.value(0);
    }

    /** A new user, signed up as SignUpPresenterImpl asks. */
    private Card signUp() throws Exception {
        Answer answer = new Answer();
        new SignUpInteractorImpl().signUp(new RequestParams.Builder(base).add("email", "ivan" + System.nanoTime() + "@mail.com")
                .add("phone", "+380501234567").add("name", "Ivan Petrenko").build(), answer);
        return answer.<SignInPojo>value(0).getResponse().getCard();
    }

    /** Stands as each interactor's callback: keeps what it delivered, or the failure it reported. */
    private static class Answer implements TrainsRequest.Callback, TrainDetailsRequest.Callback, PickPlaces.OnLoadCar,
            OnBookTicket, OnLoadPayment, OnPayListener, SignUp.OnLoadSignUp, SignIn.OnLoadSignIn, OnUpdatePassenger,
            OnLoadPassengerList, IPdf.Interactor.Callback {
        private Object[] values;
        private String failure;

        void ok(Object... values) {
            this.values = values;
        }

        @Override public void trainsLoaded(Train[] trains, String sessionId) { ok(trains, sessionId); }
        @Override public void loadedDetails(SeatsClass[] seatsClasses, String sessionId) { ok(seatsClasses, sessionId); }
        @Override public void onSuccess(CarDetails carDetails) { ok(carDetails); }
        @Override public void onSuccess(Reservation reservation) { ok(reservation); }
        @Override public void onSuccess(String url) { ok(url); }
        @Override public void onSuccess(SignInPojo signInPojo) { ok(signInPojo); }
        @Override public void onSuccess(List<Passenger> passengers) { ok(passengers); }
        @Override public void onSuccess() { ok("success"); }
        @Override public void onPaymentFailed(String errorCode) { ok("failed"); }
        @Override public void startRedirectWebActivity(String url) { ok(url); }
        @Override public void startWebActivity(String webPage) { ok(webPage); }
        @Override public void logException(String error) { ok(error); }
        @Override public void loadedFile(File file) { ok(file); }
        @Override public void error(String code, String description) { failure = code + " " + description; }
        @Override public void error(String description) { failure = String.valueOf(description); }
        @Override public void onFailure(String code, String description) { failure = code + " " + description; }
        @Override public void onFailure(String description) { failure = String.valueOf(description); }
        @Override public void onFailure(int code, String description) { failure = code + " " + description; }
        @Override public void onError() { failure = "error"; }
        @Override public void onError(Throwable t) { failure = String.valueOf(t); }

        private void arrived() throws Exception {
            waitUntil("the server's answer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return values != null || failure != null;
                }
            });
        }

        @SuppressWarnings("unchecked")
        <T> T value(int i) throws Exception {
            arrived();
            assertNull(failure);
            return (T) values[i];
        }

        String fails() throws Exception {
            arrived();
            assertNull(values);
            return failure;
        }
    }
}
