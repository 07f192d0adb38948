/*
 * Collects passenger details for the chosen seats, signs the user in through an inline quick-login
 * panel when no token is stored, offers bonuses as a discount, and sends the booking request
 * before handing over to payment. A book click goes to the presenter, which picks the next view
 * callback; sign-in callbacks, bonus loading and validation then run into checkBonuses and book,
 * and the presenter's outcome comes back through onBookSuccess, setFailure or setError.
 * isUserAuthorized, allUserBonuses and usedBonuses carry state between these steps, and a local
 * broadcast from PassengersService refreshes the saved-passenger choices.
 */
package ua.lorvotix.gd.inputpassenger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.mvp.passengerdata.presenter.InputPassengerPresenter;
import com.lorvotix.gd.logic.mvp.passengerdata.presenter.InputPassengerPresenterImpl;
import com.lorvotix.gd.logic.mvp.passengerdata.view.PassengerDataView;
import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.rail.Reservation;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;
import com.lorvotix.railway.api.model.user.BonusPojo;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.authorization.RemindPasswordActivity;
import ua.lorvotix.gd.booking.MyBookingsActivity;
import ua.lorvotix.gd.dialogs.BonusesDialogFragment;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.payment.PaymentActivity;
import ua.lorvotix.gd.payment.TrainDataObject;
import ua.lorvotix.gd.service.PassengersService;
import ua.lorvotix.gd.threads.ScrollToThread;
import ua.lorvotix.gd.utils.AndroidUtils;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.KeyboardHelper;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.utils.TextAppearanceHelper;
import ua.lorvotix.gd.view.passengers.PassengerLinearLayout;
import ua.lorvotix.gd.view.passengers.PassengersContainerLinearLayout;
import ua.lorvotix.gd.view.quicklogin.QuickLoginLinearLayout;

/**
 * Acts as the presenter's view, as the book button's click handler and as the callback target of
 * the quick-login panel.
 */
public class InputPassengerActivity extends DaggerBaseActivity implements PassengerDataView, View.OnClickListener,
    QuickLoginLinearLayout.QuickLoginCallback {
  public static final String PARAM_TRAIN = "paramTrain";
  public static final String PARAM_SEATS_CLASS = "paramSeatsClass";
  /**
   * Despite the key name, the array holds every seat passed in; getSelectedOnly reduces it to the
   * chosen ones wherever a count or range is needed.
   */
  public static final String PARAM_SELECTED_SEATS = "isSelectedSeat";
  public static final String PARAM_NO_CLOTHES = "no_clothes";
  public static final String PARAM_CLASS = "car_class";
  /**
   * Passed through unchanged as the "services" request parameter.
   */
  public static final String PARAM_SERVICES = "cervices";
  @Bind(R.id.passengerListContainerFrameLayout) FrameLayout passengerListContainerFrameLayout;
  @Bind(R.id.passengersScrollView) ScrollView passengersScrollView;
  @Bind(R.id.quickLoginLinearLayout) QuickLoginLinearLayout quickLoginLL;
  @Inject FirebaseManager firebase;
  private PassengersContainerLinearLayout passengersContainerLinearLayout;
  private SeatsClass currentSeatsClass;
  private boolean isUserAuthorized;
  private String searchSession;
  private String services;
  /**
   * Raw seat array from the intent; selectedSeatsArray is its filtered form, and its length sets
   * the passenger form count and the request's "range".
   */
  private String[] allSeats;
  private String[] selectedSeatsArray;
  private boolean noClothes;
  /**
   * Stays 0 until onBonusListLoaded parses the amount, so checkBonuses sees no bonuses when the
   * list was never loaded or failed.
   */
  private float allUserBonuses = 0;
  /**
   * Set only in the bonus dialog callback: the offered discount when accepted, 0 when declined,
   * and any value above 0 sends use_bonuses "1".
   */
  private float usedBonuses = 0;
  private InputPassengerPresenter inputPassengerPresenter;
  private Button bookButton;
  private String carClassName;
  private String operationType;

  /**
   * Re-reads the stored passengers on every broadcast, so choices filled in after sign-in (when
   * PassengersService has run) appear without rebuilding the forms.
   */
  private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      List<Passenger> passengers = PrefsUtil.getPassengers(InputPassengerActivity.this);
      passengersContainerLinearLayout.updatePassengerSpinner(passengers, carClassName);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firebase.log(Event.SCREEN, Case.PASSENGERS);
    IntentFilter dataIntentFilter = new IntentFilter(PassengersService.BROADCAST_PASSENGERS);
    // Registered here and removed in onDestroy, so the receiver lives exactly as long as this
    // activity.
    LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, dataIntentFilter);

    setContentView(R.layout.activity_input_passengers);
    // Binding must follow setContentView so the ids exist; it fills the three view fields and
    // attaches the book-button click handler.
    ButterKnife.bind(this);
    setProgressCancelable(false);
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayUseLogoEnabled(false);
      actionBar.setDisplayShowTitleEnabled(true);
      actionBar.setTitle(R.string.data_of_passengers);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    inputPassengerPresenter = new InputPassengerPresenterImpl(this);

    Intent intent = getIntent();
    currentSeatsClass = intent.getParcelableExtra(PARAM_SEATS_CLASS);
    Train train = intent.getParcelableExtra(PARAM_TRAIN);
    allSeats = intent.getStringArrayExtra(PARAM_SELECTED_SEATS);
    selectedSeatsArray = inputPassengerPresenter.getSelectedOnly(allSeats);
    searchSession = intent.getStringExtra("searchSession");
    services = intent.getStringExtra(PARAM_SERVICES);
    operationType = intent.getStringExtra("paramOperationType");

    noClothes = intent.getBooleanExtra(PARAM_NO_CLOTHES, false);
    carClassName = intent.getStringExtra(PARAM_CLASS);
    // The train extra is required here; a missing PARAM_TRAIN stops onCreate.
    long departureDateMillis = train.getDepartureDate().getTimeInMillis();

    // The container is told how many seats were selected, the departure time and the car class,
    // and is added into the frame from the layout.
    passengersContainerLinearLayout =
        new PassengersContainerLinearLayout(this, selectedSeatsArray.length, departureDateMillis,
            carClassName);
    passengerListContainerFrameLayout.addView(passengersContainerLinearLayout);

    List<Passenger> passengers = PrefsUtil.getPassengers(this);

    passengersContainerLinearLayout.updatePassengerSpinner(passengers, carClassName);

    // An empty stored token counts as signed out, and only then is the quick-login panel shown and
    // wired to this activity.
    isUserAuthorized = !PrefsUtil.getUserToken(this).isEmpty();
    if (!isUserAuthorized) {
      firebase.log(Event.SCREEN, Case.PASSENGERS_DATA_NOTLOGGEDIN);
      quickLoginLL.setVisibility(View.VISIBLE);
      quickLoginLL.setQuickLoginCallback(this);
    } else {
      firebase.log(Event.SCREEN, Case.PASSENGERS_DATA_LOGGEDIN);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
  }

  @Override
  @OnClick(R.id.bookButton)
  public void onClick(View v) {
    if (ConnectivityState.isConnected(this)) {
      // Requires at least one passenger form, which holds as long as at least one seat was
      // selected.
      PassengerLinearLayout passengerLL = passengersContainerLinearLayout.getChildren().get(0);
      Passenger passenger = passengerLL.getPassenger();
      String firstPassengerString = String.format("%1$s %2$s", passenger.getFirstName(), passenger.getLastName());
      boolean isQLValid = quickLoginLL.isValidData(firstPassengerString);
      inputPassengerPresenter.bookButtonClicked(isUserAuthorized, isQLValid, firstPassengerString);
    } else {
      Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short),
          Snackbar.LENGTH_SHORT).show();
    }
  }

  private boolean isQuickLoginAvailable() {
    return quickLoginLL != null && quickLoginLL.getVisibility() == View.VISIBLE;
  }

  @Override
  public void getBonuses() {
    inputPassengerPresenter.getBonusList(Params.getBase(this), PrefsUtil.getUserToken(this));
  }

  @Override
  public void onBonusListLoaded(BonusPojo.Bonus bonus) {
    // The amount arrives as a string; a value that isn't a number makes Float.valueOf throw.
    allUserBonuses = Float.valueOf(bonus.getAmount());
    validatePassengers();
  }

  @Override
  public void onBonusListLoadedError(String description) {
    Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
    validatePassengers();
  }

  /**
   * Builds the booking request from the stored token, the serialized passengers, the seat range,
   * the search session, services and the operation type. The two flags are "0" or "1": noClothes
   * true gives no_clothes "1", and usedBonuses 12.5 gives use_bonuses "1".
   */
  private void book(List<Passenger> passengerList) {
    String noClothesValue = "0";
    String useBonusesValue = "0";
    if (noClothes) {
      noClothesValue = "1";
    }
    if (usedBonuses > 0) {
      useBonusesValue = "1";
    }

    String token = PrefsUtil.getUserToken(this);
    String passengerParams = inputPassengerPresenter.passengersToString(passengerList);

    RequestParams.Builder requestParams = new RequestParams.Builder(Params.getBase(this));
    requestParams.add(
        "auth_key", token
    );
    requestParams.add(
        "passengers", passengerParams
    );
    requestParams.add(
        "range", inputPassengerPresenter.range(selectedSeatsArray)
    );
    requestParams.add(
        "session_id", searchSession
    );
    requestParams.add(
        "no_clothes", noClothesValue
    );
    requestParams.add(
        "services", services
    );
    requestParams.add(
        "use_bonuses", useBonusesValue
    );
    requestParams.add(
        "operation_type", operationType
    );

    // From here the presenter performs the request; the outcome is handled by onBookSuccess,
    // setFailure or setError below.
    inputPassengerPresenter.handleBookTicket(requestParams.build());
  }

  @Override
  public void onBookSuccess(Reservation reservation) {
    firebase.log(Event.SUCCESS, Case.BOOKING);

    if (!AndroidUtils.isPreKitKat()) {
      String orderId = reservation.getId();
      Intent intent = new Intent(this, PaymentActivity.class);
      intent.putExtra("reservation_id", orderId);
      intent.putExtra("usedBonuses", Math.round(usedBonuses));
      intent.putExtra("paramOperationType", operationType);
      intent.putExtra(
          "paramTicketsAmount",
          String.valueOf(Float.valueOf(reservation.getCost()))
      );
      intent.putExtra("paramTicketsDetails", getTrainData());

      // This request code is what onActivityResult matches to close this screen after payment.
      startActivityForResult(intent, Constants.PAYMENT_REQUEST_CODE);
      // The toast is shown after payment has been started, so it appears over the payment screen.
      Toast toast = Toast.makeText(this, R.string.order_was_created, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else {
      showPreKitKatPaymentWarningDialog();
    }
  }

  /**
   * Confirming sets RESULT_OK, opens the bookings list and closes this screen; since the dialog is
   * cancelable, back only dismisses it and leaves this screen open.
   */
  private void showPreKitKatPaymentWarningDialog() {
    AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(InputPassengerActivity.this, MyBookingsActivity.class));
        finish();
      }
    }).setCancelable(true).setTitle(R.string.pre_kitkat_payment_warning_text_title).setMessage(R.string.pre_kitkat_payment_warning_text)
        .create();
    dialog.show();
    // The positive button exists only once the dialog is shown, so its colour can be set only
    // after show().
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
  }

  /**
   * Rebuilds the payment summary from the intent's train and this screen's state. With 3 selected
   * seats the plural resource gets 3 as both quantity and argument; the two formatted date parts
   * are joined around the localized "at".
   */
  private TrainDataObject getTrainData() {
    Intent intent = getIntent();
    Train train = intent.getParcelableExtra(PARAM_TRAIN);

    int placesCount = inputPassengerPresenter.getSelectedOnly(allSeats).length;
    String[] depDate = DateHelper.getFormattedDate(train.getDepartureDate().getTime());

    return TrainDataObject.newBuilder().setPlacesCount(
        getResources().getQuantityString(R.plurals.places, placesCount, placesCount)
    ).setCarType(TextAppearanceHelper.getClassName(this, currentSeatsClass))
        .setTrainInfo(train.getFullName())
        .setArrivalDate(String.format("%s %s %s", depDate[0], getString(R.string.at), depDate[1])).build();
  }

  @Override
  public void startQuickLoginRequest(String firstPassengerString) {
    quickLoginLL.startRequest(firstPassengerString);
  }

  @Override
  public void requestSignInFinished() {
    isUserAuthorized = true;
    hideQuickLoginView();
    getBonuses();
    PassengersService.startService(this, PrefsUtil.getUserToken(this));
  }

  @Override
  public void localSignInFinished() {
    isUserAuthorized = true;
    hideQuickLoginView();
    PassengersService.startService(this, PrefsUtil.getUserToken(this));
  }

  @Override
  public void requestSignUpFinished() {
    isUserAuthorized = true;
    hideQuickLoginView();
    validatePassengers();
  }

  @Override
  public void authorizationError() {
    hideProgress();
    scrollToQLView();
  }

  @Override
  public void firstPassengerError() {
    passengersContainerLinearLayout.validate();
  }

  @Override
  public void scrollToQLView() {
    // Each call starts a new ScrollToThread to bring the quick-login panel into view.
    new ScrollToThread(passengersScrollView, quickLoginLL).start();
  }

  /**
   * Success moves on to the bonus offer; failure only hides the progress indicator and leaves the
   * user on the form.
   */
  private void validatePassengers() {
    passengersContainerLinearLayout.validate(new PassengersContainerLinearLayout.OnValidatePassengerList() {
      @Override
      public void validationSuccess(List<Passenger> passengerList) {
        checkBonuses(passengerList);
      }

      @Override
      public void validationError() {
        hideProgress();
      }
    });
  }

  private void checkBonuses(final List<Passenger> passengerList) {
    // When bonuses are available, the total is the class price times the selected seat count
    // (price "100" with 3 seats gives 300), the presenter works out the discount from it, and the
    // dialog decides whether to book with or without it. Otherwise booking starts at once and
    // usedBonuses keeps its earlier value.
    if (inputPassengerPresenter.isBonusesAvailable(allUserBonuses)) {
      // Progress is hidden before the dialog so it doesn't sit behind the user's choice.
      hideProgress();
      float ticketCost = Float.valueOf(currentSeatsClass.getCost()) * inputPassengerPresenter.getSelectedOnly(allSeats).length;
      final float bonuses = inputPassengerPresenter.getDiscount(ticketCost, allUserBonuses);

      new BonusesDialogFragment().onCreateDialog(this, ticketCost, allUserBonuses, bonuses,
          new BonusesDialogFragment.OnUseBonusesDialogCallback() {
            @Override
            public void useBonuses(final boolean isUse) {
              usedBonuses = isUse ? bonuses : 0;
              book(passengerList);
            }
          });
    } else {
      book(passengerList);
    }
  }

  @Override
  public void showLoader() {
    showProgress();
  }

  @Override
  public void hideLoader() {
    hideProgress();
  }

  @Override
  public void setFailure(String code, String description) {
    firebase.log(Event.FAILURE, Case.BOOKING);

    Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
    if (code.equals(Constants.API_RESULT_CODE_SESSION_ERROR)) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override
  public void setError() {
    Snackbar.make(findViewById(android.R.id.content), (ConnectivityState.isConnected(this) ?
            getString(R.string.error_something_wrong) : getString(R.string.error_no_internet_short)),
        Snackbar.LENGTH_SHORT
    ).show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean success;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        success = true;
        break;

      default:
        success = super.onOptionsItemSelected(item);
        break;
    }

    return success;
  }

  @Override
  public void onRestorePasswordClicked(String email) {
    Intent intent = new Intent(this, RemindPasswordActivity.class);
    intent.putExtra("email", String.valueOf(email));
    startActivityForResult(intent, Constants.REMIND_PASSWORD_REQUEST_CODE);
  }

  @Override
  public void authorizationInputComplete() {
    // Posting delays the scroll until pending layout has run, so the panel's height is read after
    // it has been measured.
    passengersScrollView.post(new Runnable() {
      @Override
      public void run() {
        passengersScrollView.scrollTo(0, quickLoginLL.getHeight());
      }
    });
  }

  /**
   * Does nothing if the panel is already gone, so repeated sign-in callbacks are harmless.
   */
  private void hideQuickLoginView() {
    if (isQuickLoginAvailable()) {
      quickLoginLL.setVisibility(View.GONE);
      KeyboardHelper.hideKeyboard(this);
    }
  }

  @Override
  protected void setUpDaggerComponent() {
    App.get().component().inputPassenger().injectInputPassenger(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Payment finished successfully: close this screen as well
    if (resultCode == RESULT_OK && requestCode == Constants.PAYMENT_REQUEST_CODE) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
