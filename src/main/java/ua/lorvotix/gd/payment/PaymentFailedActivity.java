/*
 * Shows a fixed failure screen. onCreate fills the payment result layout with the failure text in
 * the cancel colour, the booking number when given, and a hint. Both the Done button and the Up
 * arrow just close the screen without setting a result.
 */
package ua.lorvotix.gd.payment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;

/**
 * Tells that paying for the reservation in "reservationId" failed. The booking stays unpaid and
 * can be paid later from the bookings list.
 */
public class PaymentFailedActivity extends BaseActivity {

    public static final String PARAM_RESERVATION_ID = "reservationId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as PaymentSuccessActivity; the ticket and cost lines are not touched here
        // and keep the visibility the layout gives them.
        setContentView(R.layout.activity_payment_result);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.payment);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView paymentMessageTextView = findViewById(R.id.paymentMessageTextView);
        paymentMessageTextView.setText(R.string.msg_payment_failed);
        paymentMessageTextView.setTextColor(ContextCompat.getColor(this, R.color.cancel));

        String reservationId = getIntent().getStringExtra(PARAM_RESERVATION_ID);
        // When the extra is missing, the booking number line is never made visible, so the screen
        // still works without an id.
        if (reservationId != null) {
            TextView paymentBookingNumberTextView = findViewById(R.id.paymentBookingNumberTextView);
            paymentBookingNumberTextView.setText(getString(R.string.booking_num, reservationId));
            paymentBookingNumberTextView.setVisibility(View.VISIBLE);
        }

        TextView paymentExtraTextView = findViewById(R.id.paymentExtraTextView);
        paymentExtraTextView.setText(R.string.payment_failed_hint);
        paymentExtraTextView.setVisibility(View.VISIBLE);

        findViewById(R.id.paymentDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is a plain finish, not navigation to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
