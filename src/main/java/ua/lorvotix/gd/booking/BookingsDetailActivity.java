/*
 * Shows one booking passed in through the launching intent and offers the actions that fit its
 * state: paying, cancelling, and fetching or opening its ticket PDF. onCreate binds the views,
 * builds three presenters with this activity as their view and fills the screen from the booking.
 * Menu items exist only after onCreateOptionsMenu, which then asks the navigation presenter which
 * items to reveal through the can and unavailable callbacks. Menu taps feed the cancel presenter
 * or the PDF presenter, whose results come back through the onCancelBooking callbacks and
 * loadedPdf. Permission results are handed to the generated dispatcher, which may call savePDF.
 */
package ua.lorvotix.gd.booking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.pdf.PdfStorage;
import com.lorvotix.gd.logic.mvp.booking.navigation.IToolbarNavigation;
import com.lorvotix.gd.logic.mvp.booking.navigation.ToolbarNavigationPresenter;
import com.lorvotix.gd.logic.mvp.booking.pdf.IPdf;
import com.lorvotix.gd.logic.mvp.booking.pdf.PdfPresenter;
import com.lorvotix.gd.logic.mvp.reservation.reservationitem.ReservationItemPresenter;
import com.lorvotix.gd.logic.mvp.reservation.reservationitem.ReservationItemPresenterImpl;
import com.lorvotix.gd.logic.mvp.reservation.reservationitem.ReservationItemView;
import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.rail.Booking;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.TicketsDetailAdapter;
import ua.lorvotix.gd.payment.PaymentActivity;
import ua.lorvotix.gd.payment.TrainDataObject;
import ua.lorvotix.gd.utils.AndroidUtils;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class BookingsDetailActivity extends BaseActivity implements ReservationItemView, IToolbarNavigation.View,
    IPdf.View {

  /**
   * Intent extra key under which callers must put a parcelable Booking; onCreate reads it, and
   * every later method uses booking without a null check.
   */
  public static final String PARAM_BOOKING = "paramBooking";

  /**
   * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, so none of these may
   * be touched before that call.
   */
  @Bind(R.id.ticketsRecyclerView) RecyclerView ticketsRecyclerView;
  @Bind(R.id.scoreTrainFullNameTextView) TextView scoreTrainFullNameTextView;
  @Bind(R.id.carTypeAndAllPlacesTextView) TextView carTypeAndAllPlacesTextView;
  @Bind(R.id.bookingStatusTextView) TextView bookingStatusTextView;
  @Bind(R.id.coastTextView) TextView coastTextView;
  @Bind(R.id.operationTypeTextView) TextView operationTypeTextView;
  @Bind(R.id.operationTypeDescriptionImageView) ImageView operationTypeDescriptionImageView;
  @Bind(R.id.bookButton) Button bookButton;

  private IToolbarNavigation.Presenter navigationPresenter;
  private IPdf.Presenter pdfPresenter;
  private Booking booking;
  /**
   * Copy of the booking's reservation id, set in setBookingData and sent with the payment intent
   * and the cancel request.
   */
  private String reservation;

  /**
   * Null until onCreateOptionsMenu assigns them, so the canCancelBooking, canOpenPdf,
   * canDownloadPdf and unavailablePdf callbacks must not arrive earlier.
   */
  private MenuItem cancelMenuItem;
  private MenuItem downloadMenuItem;
  private MenuItem openMenuItem;
  private ReservationItemPresenter reservationItemPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bookings_detail);
    // Must come right after setContentView, because binding looks up views in the layout just set,
    // and setBookingData below relies on the bound fields.
    ButterKnife.bind(this);
    booking = getIntent().getParcelableExtra(PARAM_BOOKING);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayUseLogoEnabled(false);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setTitle(getString(R.string.num, booking.getReservationId()));
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // Each presenter gets this activity as its view; the navigation and PDF presenters each get
    // their own PdfStorage instance.
    reservationItemPresenter = new ReservationItemPresenterImpl(this);
    navigationPresenter = new ToolbarNavigationPresenter(this, new PdfStorage(this));
    pdfPresenter = new PdfPresenter(this, new PdfStorage(this), new PdfExtraStorage(this));
    setBookingData();
  }

  private void setBookingData() {
    operationTypeTextView.setText(TextAppearanceHelper.getOperationTypeName(this, booking.getOperationType()));
    // The info icon that opens the description dialog is shown only when a non-empty operation
    // type name was resolved.
    operationTypeDescriptionImageView.setVisibility(String.valueOf(operationTypeTextView.getText()).isEmpty() ? View.GONE : View.VISIBLE);
    reservation = booking.getReservationId();

    ticketsRecyclerView.setHasFixedSize(true);
    // Returning false stops the ticket list from scrolling by itself, so it does not consume
    // vertical drags.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    ticketsRecyclerView.setLayoutManager(linearLayoutManager);

    TicketsDetailAdapter ticketsDetailAdapter = new TicketsDetailAdapter(this, booking);
    ticketsRecyclerView.setAdapter(ticketsDetailAdapter);

    scoreTrainFullNameTextView.setText(String.format("%s %s - %s", booking.getTrainNumber(),
        TextAppearanceHelper.properCase(booking.getPassengerDepartureName()), TextAppearanceHelper.properCase(booking.getPassengerArrivalName())));
    // The seat count is the number of comma-separated entries in getSeats, e.g. "12,13,14" gives
    // 3, and that count picks both the plural form and the number shown.
    carTypeAndAllPlacesTextView.setText(getString(R.string.car_type_all_places,
        booking.getCarNumber(),
        TextAppearanceHelper.getClassName(this, booking.getCarType()),
        getResources().getQuantityString(R.plurals.places, booking.getSeats().split(",").length, booking.getSeats().split(",").length)));
    coastTextView.setText(CurrencyHelper.formatAmount(booking.getCost(), booking.getCurrency(), false));

    // The label comes from getStatus, so a known code shows its text and anything else shows the
    // raw value, followed by a colon.
    bookingStatusTextView.setText(String.format("%s:", getStatus(booking.getStatus())));

    // The pay button is made visible only when the raw status is exactly "0"; canOpenPdf and
    // canDownloadPdf hide it again.
    if (booking.getStatus().contentEquals("0")) {
      bookButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void canCancelBooking() {
    cancelMenuItem.setVisible(true);
    VectorDrawableCompat cancelIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_delete, null);
    cancelMenuItem.setIcon(cancelIcon);
  }

  @Override
  public void canOpenPdf() {
    bookButton.setVisibility(View.GONE);
    downloadMenuItem.setVisible(false);
    openMenuItem.setVisible(true);
    VectorDrawableCompat readIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_read, null);
    openMenuItem.setIcon(readIcon);
  }

  @Override
  public void canDownloadPdf() {
    bookButton.setVisibility(View.GONE);
    openMenuItem.setVisible(false);
    downloadMenuItem.setVisible(true);
    VectorDrawableCompat downloadIcon = VectorDrawableCompat.create(getResources(), R.drawable.vector_drawable_download, null);
    downloadMenuItem.setIcon(downloadIcon);
  }

  @Override
  public void unavailablePdf() {
    downloadMenuItem.setVisible(false);
    openMenuItem.setVisible(false);
  }

  @OnClick({R.id.operationTypeDescriptionImageView, R.id.bookButton})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.operationTypeDescriptionImageView:
        showOperationTypeDescriptionDialog();
        break;
      case R.id.bookButton:
        // Payment opens only on KitKat or newer; older devices get a warning dialog and stay on
        // this screen.
        if (!AndroidUtils.isPreKitKat()) {
          Intent intent = new Intent(this, PaymentActivity.class);
          intent.putExtra("reservation_id", reservation);
          intent.putExtra("simple_finish_on_exit", true);
          intent.putExtra("paramTicketsAmount", booking.getCost());
          intent.putExtra("paramTicketsDetails", getTrainData());
          intent.putExtra("paramOperationType", booking.getOperationType());
          startActivity(intent);
          // This screen finishes once the payment screen starts, so it is no longer on the back
          // stack behind payment.
          finish();
        } else {
          showPreKitKatPaymentWarningDialog();
        }
        break;
    }
  }

  /**
   * Information-only dialog: the OK listener does nothing, and the dialog can also be dismissed
   * with back.
   */
  private void showPreKitKatPaymentWarningDialog() {
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).setCancelable(true)
        .setTitle(R.string.pre_kitkat_payment_warning_text_title)
        .setMessage(R.string.pre_kitkat_payment_warning_text).create();
    dialog.show();
    // getButton is read after show because the dialog's buttons exist only once it has been shown;
    // the positive text is tinted with the primary color.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
  }

  private void showOperationTypeDescriptionDialog() {
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        }).setCancelable(true)
        .setMessage(TextAppearanceHelper.getOperationTypeDescription(this, booking.getOperationType())).create();
    dialog.show();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
  }

  /**
   * Packs the summary that the payment screen shows, reusing the same train line and places text
   * built in setBookingData.
   */
  private TrainDataObject getTrainData() {
    // DateHelper must return at least two parts, used below as date and time, e.g. parts A and B
    // become "A at B" with the localized word.
    String[] depDate = DateHelper.getFormattedDate(booking.getDepartureDateCalendar().getTime());
    return TrainDataObject.newBuilder()
        .setPlacesCount(getResources().getQuantityString(R.plurals.places,
            booking.getSeats().split(",").length, booking.getSeats().split(",").length))
        .setCarType(TextAppearanceHelper.getClassName(this, booking.getCarType()))
        .setTrainInfo(String.format("%s %s - %s", booking.getTrainNumber(),
            TextAppearanceHelper.properCase(booking.getPassengerDepartureName()), TextAppearanceHelper.properCase(booking.getPassengerArrivalName())))
        .setArrivalDate(String.format("%s %s %s", depDate[0], getString(R.string.at), depDate[1]))
        .build();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.book_detail_menu, menu);
    // Items are taken by position, so the menu resource must list cancel, download and open in
    // that order.
    cancelMenuItem = menu.getItem(0);
    downloadMenuItem = menu.getItem(1);
    openMenuItem = menu.getItem(2);
    // Runs only now because its callbacks change the three items just assigned.
    navigationPresenter.checkNavigation(booking.getStatus(), booking.getReservationId());
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handled items return true; anything unmatched is passed to the superclass.
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_cancel:
        // Cancellation needs confirmation: Back only dismisses, and the confirm button sends the
        // stored token, base params and reservation id to the reservation presenter, which answers
        // through the onCancelBooking callbacks.
        AlertDialog dialog = new AlertDialog.Builder(BookingsDetailActivity.this).setMessage(R.string.dialog_message_cancel)
            .setNegativeButton(R.string.dialog_back, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setPositiveButton(R.string.dialog_confirm_cancel,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    String token = PrefsUtil.getUserToken(BookingsDetailActivity.this);
                    reservationItemPresenter.cancelBooking(Params.getBase(BookingsDetailActivity.this), token, reservation);
                  }
                }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        break;
      // Download and open share one path: both build the same PdfExtra from the user token and
      // booking details and ask the PDF presenter for the file, which is delivered to loadedPdf.
      case R.id.action_download:
      case R.id.action_open:
        String userToken = PrefsUtil.getUserToken(this);
        PdfExtra pdfExtra = new PdfExtra();
        pdfExtra.setUserId(userToken);
        pdfExtra.setBookingId(booking.getReservationId());
        pdfExtra.setDepDate(booking.getDepartureDate());
        pdfExtra.setDepTime(booking.getDepartureTime());
        pdfExtra.setStationDep(booking.getPassengerDepartureName());
        pdfExtra.setStationArr(booking.getPassengerArrivalName());
        pdfExtra.setTrainNumber(booking.getTrainNumber());
        pdfPresenter.getPdf(Params.getBase(this), userToken, pdfExtra);
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }


  @Override
  public void loadedPdf(File pdfFile) {
    // Opens the file in an external viewer picked through a chooser; FLAG_ACTIVITY_NO_HISTORY
    // keeps that viewer out of the back stack once the user leaves it.
    Intent target = new Intent(Intent.ACTION_VIEW);
    target.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

    Intent openPDFIntent = Intent.createChooser(target, getString(R.string.open_file));
    try {
      startActivity(openPDFIntent);
    } catch (ActivityNotFoundException e) {
      Snackbar.make(findViewById(android.R.id.content),
          R.string.pdf_open_error_need_pdf_reader,
          Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public void error(String message) {
  }

  // Maps a numeric status code to its label; unknown codes are returned unchanged
  private String getStatus(String status) {
    // The value -1 stays when parsing fails and matches none of the codes below, so the raw string
    // is returned; e.g. "3" becomes the status_type_three text, while "5" or "x" come back
    // unchanged.
    int intStatus = -1;
    try {
      intStatus = Integer.valueOf(status);
    } catch (final NumberFormatException nfe) {
      Log.d(BaseActivity.class.getSimpleName(), "String status cannot be parsed as an integer value");
    }
    // Each line compares the same parsed value, so at most one of them replaces status and the
    // rest keep it.
    status = intStatus == 0 ? getResources().getString(R.string.status_type_zero) : status;
    status = intStatus == 1 ? getResources().getString(R.string.status_type_one) : status;
    status = intStatus == 3 ? getResources().getString(R.string.status_type_three) : status;
    status = intStatus == 4 ? getResources().getString(R.string.status_type_four) : status;
    status = intStatus == 7 ? getResources().getString(R.string.status_type_seven) : status;
    status = intStatus == 8 ? getResources().getString(R.string.status_type_eight) : status;
    status = intStatus == 10 ? getResources().getString(R.string.status_type_ten) : status;
    return status;
  }

  @Override
  public void onCancelBookingSuccess() {
    // RESULT_OK is reported to the caller and the screen closes.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onCancelBookingFailure(String code, String description) {
    // A session error is reported with a long toast and closes the screen with the same RESULT_OK
    // as success; any other code only shows its description and leaves the screen open. code must
    // not be null here.
    if (code.equals(Constants.API_RESULT_CODE_SESSION_ERROR)) {
      Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
      setResult(Activity.RESULT_OK);
      finish();
    } else {
      Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
    }

  }

  @Override
  public void onCancelBookingError() {
    // Shows a generic message and, unlike a session error, keeps the screen open.
    Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_something_wrong),
        Snackbar.LENGTH_SHORT).show();
  }

  public void savePDF() {

  }

  /**
   * Called by the dispatcher when a rationale is due: OK re-issues the permission request through
   * PermissionRequest.proceed, and Cancel drops it.
   */
  public void showRationaleForExternalStorage(final PermissionRequest request) {
    new AlertDialog.Builder(this)
        .setMessage(getString(R.string.permission_ex_storage_rationale))
        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            request.cancel();
          }
        })
        .show();
  }

  public void showDeniedForWriteExternalStorage() {
    Toast.makeText(this, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
  }

  public void showNeverAskForWriteExternalStorage() {
    Toast.makeText(this, getString(R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // The superclass sees the result first, then the dispatcher, which may call savePDF for its
    // request code.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    BookingsDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }
}
