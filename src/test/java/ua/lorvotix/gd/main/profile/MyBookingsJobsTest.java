/*
 * Robolectric tests that drive the bookings screens reached from the launcher's profile tab, using
 * reservations made on the test server through ServerUser. fromProfileEntry opens a new launcher
 * and follows the bookings entry, and myBookings, open and downloadedTicket build on it to reach
 * the list, a booking's details and a paid ticket on disk. viewedPdf reads the chooser intent that
 * the details or offline screen starts, so a test can check which PDF file is opened. Each test
 * sets the device state before it opens the entry: mounted external storage before a download, and
 * a null active network before the offline screen.
 */
package ua.lorvotix.gd.main.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtraStorage;
import com.lorvotix.railway.api.model.rail.Booking;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.booking.BookingsDetailActivity;
import ua.lorvotix.gd.booking.BookingsOfflineActivity;
import ua.lorvotix.gd.booking.MyBookingsActivity;
import ua.lorvotix.gd.payment.PaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-16: my bookings, reached from the profile tab of the launcher, and the rules they rest on. */
public class MyBookingsJobsTest extends AppTestBase {

    /** Taps the profile tab's bookings entry of a new launcher and follows it. */
    static <T extends Activity> T fromProfileEntry(int entryId) throws Exception {
        Activity main = startLauncher();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Lets the tab switch settle before the entry is looked up, so that isShown below sees the
        // profile page.
        idle();
        View entry = main.findViewById(entryId);
        // Fails here, and not with a vague error later, when the entry is hidden.
        assertTrue(entry.isShown());
        entry.performClick();
        return next(main);
    }

    /** The list of my bookings, once it holds count of them (a laid-out list may already ask for the next page). */
    private static MyBookingsActivity myBookings(final int count) throws Exception {
        // T is inferred from the variable, so a different screen behind the entry fails here with
        // a ClassCastException.
        MyBookingsActivity bookings = fromProfileEntry(R.id.myBookingLayout);
        final ListView list = list(bookings);
        waitUntil(count + " bookings", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) >= count;
            }
        });
        // Gives the list a size so that getChildAt returns rows for open and the tests.
        layout(list);
        return bookings;
    }

    private static ListView list(Activity bookings) {
        return (ListView) bookings.findViewById(R.id.reservationListView);
    }

    private static int rows(ListView list) {
        // Leaves out footer rows such as the loading row below the bookings. For example, 15
        // bookings plus the loading row give a count of 16 and 15 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String id(ListView list, int row) {
        // Valid only for positions below rows(list); a footer row is not a Booking and would fail
        // the cast.
        return ((Booking) list.getItemAtPosition(row)).getReservationId();
    }

    static void layout(View view) {
        // With no real window, views have no size until measured and laid out; a fixed 1080 by
        // 1920 area lets isShown and child lookups work.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row of a booking and follows it to its details. */
    private static BookingsDetailActivity open(MyBookingsActivity bookings, String id) throws Exception {
        ListView list = list(bookings);
        for (int i = 0; i < rows(list); i++) {
            if (id(list, i).equals(id)) {
                // getChildAt(i) serves as the view for position i, which holds while the list
                // shows its first row at the top.
                list.performItemClick(list.getChildAt(i), i, i);
                return next(bookings);
            }
        }
        // Reached when no row holds the id.
        throw new AssertionError("no row for booking " + id);
    }

    /** The file of the ACTION_VIEW application/pdf intent in the chooser the activity started. */
    private static File viewedPdf(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started activity; job15 relies on this to see two choosers.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Only the path of the data URI is kept, and it is compared with the expected file.
        return new File(view.getData().getPath());
    }

    /** A new user's paid booking, whose ticket its details screen downloaded on a device with mounted storage. */
    private static BookingsDetailActivity downloadedTicket() throws Exception {
        // Puts the download on mounted external storage, where the file is later looked for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServerUser user = new ServerUser(server.baseUrl());
        // One reservation, paid at once, so the details screen shows the state of a paid booking.
        String id = user.reserve(1).get(0);
        user.pay(id);
        final BookingsDetailActivity detail = open(myBookings(1), id);
        // A paid booking offers the download and no longer shows the pay button.
        assertTrue(detail.findViewById(R.id.action_download).isShown());
        assertFalse(detail.findViewById(R.id.bookButton).isShown());
        shadowOf(detail).clickMenuItem(R.id.action_download);
        waitUntil("the ticket", new Callable<Boolean>() {
            public Boolean call() {
                // peek, not get, keeps the chooser queued for viewedPdf in the caller.
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        return detail;
    }

    @Test
    public void job12ListsPagesAndFindsBookings() throws Exception {
        Activity bookings = fromProfileEntry(R.id.myBookingLayout);
        assertTrue(bookings instanceof MyBookingsActivity);
        // Before any reservation is made, the bookings screen also starts SignInActivity.
        assertEquals(SignInActivity.class.getName(),
                shadowOf(bookings).getNextStartedActivity().getComponent().getClassName());

        // 17 reservations are more than the 15 rows the list first waits for, so paging is needed
        // to see them all.
        List<String> ids = new ServerUser(server.baseUrl()).reserve(17);
        MyBookingsActivity mine = myBookings(15);
        final ListView list = list(mine);
        // The newest reservation, the last id returned, heads the list.
        assertEquals(ids.get(16), id(list, 0));
        // While the next page loads, a tap on the loading row below the bookings opens nothing.
        list.setSelection(list.getCount() - 1);
        // Lays out again after the jump so that the last child is the loading row.
        layout(list);
        assertTrue(list.getChildAt(list.getChildCount() - 1).isShown());
        // Position getCount() - 1 is the footer, not a booking.
        list.performItemClick(list.getChildAt(list.getChildCount() - 1), list.getCount() - 1, 0);
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Each round scrolls to the end and waits for all 17 rows; once they are there, the later
        // rounds pass at once.
        for (int i = 0; i < 3; i++) {
            list.setSelection(list.getCount() - 1);
            layout(list);
            waitUntil("the next page", new Callable<Boolean>() {
                public Boolean call() {
                    return rows(list) == 17;
                }
            });
        }
        // The oldest reservation ends the list at position 16.
        assertEquals(ids.get(0), id(list, 16));
        // A count of exactly 17 means no loading row is left after the last page.
        assertEquals(17, list.getCount());
    }

    @Test
    public void numberFilterNarrowsByPrefixAndClearingRestores() throws Exception {
        List<String> ids = new ServerUser(server.baseUrl()).reserve(3);
        MyBookingsActivity bookings = myBookings(3);
        ListView list = list(bookings);
        // Opens the search field before the query view is looked up.
        bookings.findViewById(R.id.action_search).performClick();
        idle();
        TextView query = (TextView) bookings.findViewById(R.id.search_src_text);
        // A full reservation id leaves exactly one row.
        query.setText(ids.get(1));
        assertEquals(1, rows(list));
        assertEquals(ids.get(1), id(list, 0));
        // Other ids may share the first five characters of the third one, so the expected count is
        // worked out from all three. For example, if all three begin alike it is 3.
        String prefix = ids.get(2).substring(0, 5);
        query.setText(prefix);
        int expected = 0;
        for (String id : ids) expected += id.startsWith(prefix) ? 1 : 0;
        assertEquals(expected, rows(list));
        // The test takes "9" as a prefix with which no reservation id begins, so the empty layout
        // must replace the list.
        query.setText("9");
        assertTrue(bookings.findViewById(R.id.emptyReservationListLayout).isShown());
        // An empty query brings back all three rows and the list itself.
        query.setText("");
        assertEquals(3, rows(list));
        assertTrue(list.isShown());
    }

    @Test
    public void job13ShowsABookingAndOffersPayment() throws Exception {
        String id = new ServerUser(server.baseUrl()).reserve(1).get(0);
        BookingsDetailActivity detail = open(myBookings(1), id);
        View root = detail.getWindow().getDecorView();
        // Three digits then K, for example "123K Kyiv - Lviv".
        assertTrue(text(root, R.id.scoreTrainFullNameTextView).matches("\\d{3}K Kyiv - Lviv"));
        assertTrue(text(root, R.id.carTypeAndAllPlacesTextView).startsWith("Car 01, "));
        assertTrue(text(root, R.id.coastTextView).endsWith("UAH"));
        assertEquals("Awaiting payment:", text(root, R.id.bookingStatusTextView));
        layout(root);
        RecyclerView tickets = (RecyclerView) detail.findViewById(R.id.ticketsRecyclerView);
        // A one-place reservation has one ticket row.
        assertEquals(1, tickets.getAdapter().getItemCount());

        View pay = detail.findViewById(R.id.bookButton);
        // An unpaid booking shows the pay button.
        assertTrue(pay.isShown());
        pay.performClick();
        PaymentActivity payment = next(detail);
        // The details screen finishes once it hands over to payment.
        assertTrue(detail.isFinishing());
        assertEquals(id, payment.getIntent().getStringExtra("reservation_id"));
        // Home closes payment without starting another screen.
        shadowOf(payment).clickMenuItem(android.R.id.home);
        assertTrue(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void job14CancelsABooking() throws Exception {
        String id = new ServerUser(server.baseUrl()).reserve(1).get(0);
        MyBookingsActivity bookings = myBookings(1);
        final BookingsDetailActivity detail = open(bookings, id);
        assertTrue(detail.findViewById(R.id.action_cancel).isShown());
        shadowOf(detail).clickMenuItem(R.id.action_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The details screen finishes only after the cancel is done, so this waits for it.
        waitUntil("the cancel", new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // The list started the details screen for a result; the details screen's result code is
        // handed back to the list by hand.
        Intent request = shadowOf(bookings).getNextStartedActivityForResult().intent;
        shadowOf(bookings).receiveResult(request, shadowOf(detail).getResultCode(), null);
        final ListView list = list(bookings);
        waitUntil("the new status", new Callable<Boolean>() {
            public Boolean call() {
                // Laid out on each poll because the list rebuilds its rows while it reloads; its
                // first child is the only booking.
                layout(list);
                return "Cancelled".equals(text(list.getChildAt(0), R.id.statusTextView));
            }
        });
    }

    @Test
    public void job15DownloadsAndOpensATicket() throws Exception {
        BookingsDetailActivity detail = downloadedTicket();
        // The reservation id comes from the Booking passed in the details intent.
        String id = detail.getIntent().<Booking>getParcelableExtra(BookingsDetailActivity.PARAM_BOOKING).getReservationId();
        File pdf = viewedPdf(detail);
        // The ticket is stored as <id>.pdf in the app's "booking_pdf_do_not_edit" external files
        // folder.
        assertEquals(new File(detail.getExternalFilesDir("booking_pdf_do_not_edit"), id + ".pdf"), pdf);
        // A PDF file begins with "%PDF".
        assertTrue(FileUtils.readFileToString(pdf, "US-ASCII").startsWith("%PDF"));

        assertTrue(detail.findViewById(R.id.action_open).isShown());
        shadowOf(detail).clickMenuItem(R.id.action_open);
        // Lets the open action start its chooser before it is read.
        idle();
        assertEquals(pdf, viewedPdf(detail));
    }

    @Test
    public void job16OpensSavedTicketsOffline() throws Exception {
        File pdf = viewedPdf(downloadedTicket());
        // The file name gives back the id, for example "123456.pdf" gives "123456".
        String id = pdf.getName().replace(".pdf", "");
        // A null active network means the device is offline, and the same profile entry then leads
        // to BookingsOfflineActivity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        BookingsOfflineActivity offline = fromProfileEntry(R.id.myBookingLayout);
        RecyclerView saved = (RecyclerView) offline.findViewById(R.id.bookingsExtraRecyclerView);
        layout(saved);
        assertEquals(1, saved.getAdapter().getItemCount());
        View row = saved.getChildAt(0);
        // The saved row is labelled "Booking No. " followed by the id.
        assertEquals("Booking No. " + id, text(row, R.id.idTextView));
        assertTrue(text(row, R.id.trainNumberTextView).endsWith("Kyiv - Lviv"));
        row.performClick();
        idle();
        assertEquals(pdf, viewedPdf(offline));
    }

    @Test
    @Config(qualifiers = "h180dp")
    public void job16ShowsEachSavedTicketsTrainAsRowsAreReused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Eight files, ids 300000 to 300007.
        for (int i = 0; i < 8; i++) {
            String id = String.valueOf(300000 + i);
            FileUtils.writeStringToFile(new File(app.getExternalFilesDir("booking_pdf_do_not_edit"), id + ".pdf"), "%PDF", "US-ASCII");
            // every other ticket kept its trip, the rest show their number alone
            if (i % 2 == 0) {
                PdfExtra extra = new PdfExtra();
                extra.setBookingId(id);
                extra.setDepDate("01-06-2030");
                extra.setDepTime("10:00");
                extra.setStationDep("Kyiv");
                extra.setStationArr("Lviv");
                extra.setTrainNumber("008K");
                // Even ids get a saved trip; odd ids have only the file.
                new PdfExtraStorage(app).saveExtra(extra);
            }
        }
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BookingsOfflineActivity offline = fromProfileEntry(R.id.myBookingLayout);
        RecyclerView saved = (RecyclerView) offline.findViewById(R.id.bookingsExtraRecyclerView);
        // With no view cache, rows that scroll off go back to the pool and are bound again for
        // other tickets.
        saved.setItemViewCacheSize(0);
        // Twelve steps of 40 pixels scroll 480 pixels, and the rows on screen are checked after
        // each step.
        for (int step = 0; step < 12; step++) {
            saved.scrollBy(0, 40);
            for (int i = 0; i < saved.getChildCount(); i++) {
                View row = saved.getChildAt(i);
                // Strips non-digits from a label such as "Booking No. 300004" to get 300004; an
                // even id means a saved trip, so its train line must be visible and any other must
                // not be.
                boolean kept = Integer.parseInt(text(row, R.id.idTextView).replaceAll("\\D", "")) % 2 == 0;
                assertEquals(kept, row.findViewById(R.id.trainNumberTextView).getVisibility() == View.VISIBLE);
            }
        }
    }
}
