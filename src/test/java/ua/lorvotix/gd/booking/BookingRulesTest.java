/*
 * Checks, under Robolectric, how a booking's status code becomes a label on the bookings list row
 * and on the detail screen, and that only code "0" offers the book button and the cancel action.
 * It then checks how saved ticket PDFs and their extras are stored and found by booking id. It
 * writes PDFs through PdfStorage and extras through PdfExtraStorage, then reads them back three
 * ways: one at a time, as a list through PdfOfflineInteractor's callback, and as actions reported
 * by ToolbarNavigationPresenter to a recording view. External storage is marked mounted first and
 * switched to removed only before the last navigation check, so the order of calls matters.
 */
package ua.lorvotix.gd.booking;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.pdf.PdfStorage;
import com.lorvotix.gd.logic.mvp.booking.navigation.IToolbarNavigation;
import com.lorvotix.gd.logic.mvp.booking.navigation.ToolbarNavigationPresenter;
import com.lorvotix.gd.logic.mvp.booking.offline.IPdfOffline;
import com.lorvotix.gd.logic.mvp.booking.offline.PdfOfflineInteractor;
import com.lorvotix.railway.api.model.rail.Booking;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.MyBookingsListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules my bookings rest on: the status shown for each code, and how saved tickets are found. */
public class BookingRulesTest extends AppTestBase {

    /**
     * Gson reads this lenient JSON (unquoted keys, single quotes) into a Booking; only the id and
     * status vary, and the id also feeds booking_id with a 7 in front, so "100500" gives
     * booking_id "7100500".
     */
    private static Booking booking(String id, String status) {
        return new Gson().fromJson("{reservation_id:'" + id + "',booking_id:'7" + id + "',status:'" + status
                + "',passenger_departure_name:'Kyiv',passenger_arrival_name:'Lviv',departure_date:'01-06-2031',"
                + "departure_time:'06:45',travel_time:'300',currency:'UAH',cost:'250.00',train_number:'092K',"
                + "car_number:'03',car_type:'second',operation_type:'3',seats:'5,6'}", Booking.class);
    }

    @Test
    public void eachStatusCodeHasItsLabelAndActions() throws Exception {
        // Each pair is a status code and the label expected for it; "2" and "new" have no label of
        // their own, so the raw code is expected back unchanged.
        String[][] cases = {{"0", "Awaiting payment"}, {"1", "Paid"}, {"3", "Cancelled"}, {"4", "Refunded"},
                {"7", "Expired"}, {"8", "Ticket issued"}, {"10", "Processing"}, {"2", "2"}, {"new", "new"}};
        for (String[] c : cases) {
            Booking booking = booking("100500", c[0]);
            // A fresh adapter for each case, so row 0 is always this case's booking.
            MyBookingsListAdapter adapter = new MyBookingsListAdapter(RuntimeEnvironment.getApplication());
            adapter.setBookingsList(Arrays.asList(booking));
            // A null convertView makes the adapter inflate a new row rather than reuse one.
            View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            assertEquals(c[1], ((TextView) row.findViewById(R.id.statusTextView)).getText().toString());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingsDetailActivity.class)
                    .putExtra(BookingsDetailActivity.PARAM_BOOKING, booking);
            BookingsDetailActivity detail = Robolectric.buildActivity(BookingsDetailActivity.class, intent).setup().get();
            // The detail screen shows the same label with a colon after it, e.g. "Paid:".
            assertEquals(c[1] + ":", ((TextView) detail.findViewById(R.id.bookingStatusTextView)).getText().toString());
            boolean unpaid = c[0].equals("0");
            // The status code is the assertion message, so a failure names the case; the book
            // button must be visible for "0" and for no other code.
            assertEquals(c[0], unpaid, detail.findViewById(R.id.bookButton).isShown());
            // The cancel action is looked up as a view in the built activity, so it must exist for
            // "0" and be absent for every other code.
            assertEquals(c[0], unpaid, detail.findViewById(R.id.action_cancel) != null);
        }
    }

    @Test
    public void savedTicketsAreFoundByBookingId() throws Exception {
        // Storage has to read as mounted before the stores are used, or saving and looking up PDFs
        // is not exercised.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PdfStorage pdfs = new PdfStorage(RuntimeEnvironment.getApplication());
        PdfExtraStorage extras = new PdfExtraStorage(RuntimeEnvironment.getApplication());
        // Three PDFs under ids that share the prefix "10070"; 100702 gets a different content
        // string from the other two.
        pdfs.savePdf("100701", "JVBERi0xLjQK");
        pdfs.savePdf("100702", "");
        pdfs.savePdf("100703", "JVBERi0xLjQK");
        // An extra whose id is a prefix of the others checks that lookups match whole ids:
        // getExtra("100701") must still return the train extra below.
        PdfExtra shorter = new PdfExtra();
        shorter.setBookingId("10070");
        extras.saveExtra(shorter);
        // Two extras under the same id: the later one replaces the earlier, so getExtra answers
        // "002P" and the store holds two extras, the prefix one and one for 100701.
        for (String train : new String[]{"001K", "002P"}) {
            PdfExtra extra = new PdfExtra();
            extra.setBookingId("100701");
            extra.setTrainNumber(train);
            extras.saveExtra(extra);
        }
        assertEquals("002P", extras.getExtra("100701").getTrainNumber());
        // 100703 has a PDF but no extra, so a lookup for it gives null.
        assertNull(extras.getExtra("100703"));
        assertEquals(2, extras.getExtraList().size());

        final List<PdfExtra> listed = new ArrayList<PdfExtra>();
        // The interactor's list is asserted right after this call, so the callback must already
        // have run by the time the call returns.
        new PdfOfflineInteractor(extras, pdfs).getPdfExtraList(new IPdfOffline.Interactor.Callback() {
            @Override
            public void loadedExtras(List<PdfExtra> extraList) {
                listed.addAll(extraList);
            }
        });
        // Three entries are listed, and only those for 100701 carry a train number, the replacing
        // "002P".
        assertEquals(3, listed.size());
        for (PdfExtra extra : listed) {
            assertEquals(extra.getBookingId().equals("100701") ? "002P" : null, extra.getTrainNumber());
        }

        final StringBuilder actions = new StringBuilder();
        // The recording view appends one word per answer, so the final string shows every answer
        // in the order it came.
        IToolbarNavigation.Presenter navigation = new ToolbarNavigationPresenter(new IToolbarNavigation.View() {
            public void canCancelBooking() {
                actions.append("cancel ");
            }

            public void canOpenPdf() {
                actions.append("open ");
            }

            public void canDownloadPdf() {
                actions.append("download ");
            }

            public void unavailablePdf() {
                actions.append("none ");
            }
        }, pdfs);
        // The first three checks give open for saved 100701, download for 100702 and download for
        // 100704, which was never saved; the remaining two calls add "cancel none none", so one of
        // them reports two answers.
        navigation.checkNavigation("1", "100701");
        navigation.checkNavigation("1", "100702");
        navigation.checkNavigation("1", "100704");
        navigation.checkNavigation("0", "100701");
        // Switched only here, so just the last check sees unmounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        navigation.checkNavigation("1", "100701");
        assertEquals("open download download cancel none none ", actions.toString());
        // The saved file for an id is id plus ".pdf" in the app's external files folder
        // "booking_pdf_do_not_edit", and getSavedPdf still names it after storage is marked
        // removed.
        assertEquals(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("booking_pdf_do_not_edit"),
                "100701.pdf"), pdfs.getSavedPdf("100701"));
    }
}
