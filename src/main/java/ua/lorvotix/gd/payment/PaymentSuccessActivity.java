/*
 * Fills the payment result layout in onCreate. In the reservation case it builds request
 * parameters and asks a BookingDetailsPresenterImpl for the booking; this activity is its
 * BookingDetailsView, so the loader, success and error callbacks below fill the ticket and cost
 * lines. Those two TextViews are kept as fields because they are filled after onCreate returns.
 * Done and Up both finish with RESULT_OK, whatever was shown.
 */
package ua.lorvotix.gd.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.gd.logic.mvp.paymentresult.presenter.BookingDetailsPresenter;
import com.lorvotix.gd.logic.mvp.paymentresult.presenter.BookingDetailsPresenterImpl;
import com.lorvotix.gd.logic.mvp.paymentresult.view.BookingDetailsView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.rail.Booking;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

/**
 * Outcome of a payment. Started either with "reservationId" (and "usedBonuses") after a paid
 * reservation, in which case the paid booking is loaded and shown, or with "paymentMsg" and
 * "paymentStatus" from the bank's web page, in which case only that message is shown.
 */
public class PaymentSuccessActivity extends BaseActivity implements BookingDetailsView {

    public static final String PARAM_RESERVATION_ID = "reservationId";
    public static final String PARAM_USED_BONUSES = "usedBonuses";
    public static final String PARAM_PAYMENT_MSG = "paymentMsg";
    public static final String PARAM_PAYMENT_STATUS = "paymentStatus";

    private TextView paymentTicketDataTextView;
    private TextView paymentCostTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.payment);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView paymentMessageTextView = findViewById(R.id.paymentMessageTextView);
        TextView paymentBookingNumberTextView = findViewById(R.id.paymentBookingNumberTextView);
        TextView paymentExtraTextView = findViewById(R.id.paymentExtraTextView);
        paymentTicketDataTextView = findViewById(R.id.paymentTicketDataTextView);
        paymentCostTextView = findViewById(R.id.paymentCostTextView);
        findViewById(R.id.paymentDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is RESULT_OK in both start modes and for either message colour.
                setResult(RESULT_OK);
                finish();
            }
        });

        Intent intent = getIntent();
        String reservationId = intent.getStringExtra(PARAM_RESERVATION_ID);
        // With a reservation id the screen counts as paid whatever paymentStatus says; otherwise
        // the status extra decides, defaulting to false. Example: no id and paymentStatus true
        // gives paid_color; no id and no status gives cancel.
        boolean isPaid = reservationId != null || intent.getBooleanExtra(PARAM_PAYMENT_STATUS, false);
        paymentMessageTextView.setTextColor(ContextCompat.getColor(this, isPaid ? R.color.paid_color : R.color.cancel));

        if (reservationId != null) {
            paymentMessageTextView.setText(R.string.msg_payment_success);
            paymentBookingNumberTextView.setText(getString(R.string.booking_num, reservationId));
            paymentBookingNumberTextView.setVisibility(View.VISIBLE);

            // Zero or missing bonuses leave the extra line hidden as the layout has it; 150 shows
            // the used_bonuses text filled with "150".
            int usedBonuses = intent.getIntExtra(PARAM_USED_BONUSES, 0);
            if (usedBonuses > 0) {
                paymentExtraTextView.setText(getString(R.string.used_bonuses, String.valueOf(usedBonuses)));
                paymentExtraTextView.setVisibility(View.VISIBLE);
            }

            // The request starts from the base params of Params.getBase and adds the reservation
            // id and the stored user token as auth_key.
            RequestParams.Builder requestParams = new RequestParams.Builder(Params.getBase(this));
            requestParams.add("reservation_id", reservationId);
            requestParams.add("auth_key", PrefsUtil.getUserToken(this));

            // The presenter is a local and is not kept in a field; this activity is passed to it
            // as the view.
            BookingDetailsPresenter bookingDetailsPresenter = new BookingDetailsPresenterImpl(this);
            bookingDetailsPresenter.getBooking(requestParams.build());
        } else {
            // In the bank-page case no booking is requested, so the ticket and cost lines stay
            // unfilled; a missing message leaves the text empty.
            paymentMessageTextView.setText(intent.getStringExtra(PARAM_PAYMENT_MSG));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoader() {
        // Loader callbacks map onto BaseActivity's progress display.
        showProgress();
    }

    @Override
    public void hideLoader() {
        hideProgress();
    }

    @Override
    public void onBookSuccess(Booking booking) {
        // Departure date, both station names in proper case and the train number become one
        // formatted ticket line; the line only becomes visible once a booking arrives.
        paymentTicketDataTextView.setText(TextAppearanceHelper.getTicketData(this, booking.getDepartureDateCalendar(),
                TextAppearanceHelper.properCase(booking.getPassengerDepartureName()),
                TextAppearanceHelper.properCase(booking.getPassengerArrivalName()),
                booking.getTrainNumber()));
        paymentTicketDataTextView.setVisibility(View.VISIBLE);
        paymentCostTextView.setText(CurrencyHelper.formatAmount(booking.getCost(), booking.getCurrency(), false));
        paymentCostTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setError(String description) {
        // A null or empty description falls back to the generic error string.
        Snackbar.make(findViewById(android.R.id.content),
                description == null || description.isEmpty() ? getString(R.string.error_something_wrong) : description,
                Snackbar.LENGTH_SHORT).show();
    }
}
