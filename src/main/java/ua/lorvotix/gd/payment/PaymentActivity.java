/*
 * Drives the payment screen. It shows the amount, trip details and operation type passed in the
 * launching intent, loads the user's saved cards through a PaymentPresenter, and switches between
 * a saved-card mode (spinner plus CVV) and a new-card mode (full card form). A pay click builds a
 * CardModel, has the presenter validate it and request a payment link. The link then comes back
 * through paymentLinkLoaded to perform the payment. Outcomes return through the PaymentView
 * callbacks, or through a web page result in onActivityResult. Each outcome opens a success or
 * failure screen whose return closes this activity.
 */
package ua.lorvotix.gd.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.mvp.paymentactivity.presenter.PaymentPresenter;
import com.lorvotix.gd.logic.mvp.paymentactivity.presenter.PaymentPresenterImpl;
import com.lorvotix.gd.logic.mvp.paymentactivity.view.PaymentView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.payment.Card;
import com.lorvotix.railway.api.model.payment.CardModel;
import com.lorvotix.railway.api.model.payment.Cards;

import java.util.List;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.CardsSpinnerAdapter;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.main.MainActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.network.PaymentWebViewClient;
import ua.lorvotix.gd.utils.CardTextWatcher;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.CurrencyTypes;
import ua.lorvotix.gd.utils.DateFormatterTextWatcher;
import ua.lorvotix.gd.utils.KeyboardHelper;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.utils.TextAppearanceHelper;
import ua.lorvotix.gd.view.CardSpinner;

public class PaymentActivity extends DaggerBaseActivity
		implements PaymentView, PaymentWebViewClient.OnPaymentResult{

	/**
	 * Intent extra keys read in onCreate. The amount and details extras are formatted there
	 * without a default.
	 */
	public static final String PARAM_TICKETS_AMOUNT = "paramTicketsAmount";
	public static final String PARAM_TICKETS_DETAILS = "paramTicketsDetails";
	public static final String PARAM_OPERATION_TYPE = "paramOperationType";
	public static final String PARAM_ORDER_ID = "reservation_id";
	/**
	 * When true, leaving the screen only finishes it. When false, exitMe also brings MainActivity
	 * back to the top.
	 */
	public static final String PARAM_SIMPLE_FINISH = "simple_finish_on_exit";

	@Bind(R.id.amountTextView)
	TextView amountTextView;
	@Bind(R.id.paymentTrainDataTextView)
	TextView paymentTrainDataTextView;
	@Bind(R.id.operationTypeTextView)
	TextView operationTypeTextView;
	@Bind(R.id.cardNumberEditText)
	EditText cardNumberEditText;
	@Bind(R.id.cardValidityEditText)
	EditText cardValidityEditText;
	@Bind(R.id.cardCVVEditText)
	EditText cardCVVEditText;
	@Bind(R.id.cardHolderFullNameEditText)
	EditText cardHolderFullNameEditText;
	@Bind(R.id.validityLinearLayout)
	LinearLayout validityLinearLayout;
	@Bind(R.id.cardHolderFullNameLinearLayout)
	LinearLayout cardHolderFullNameLinearLayout;
	@Bind(R.id.cardNumberSpinner)
	CardSpinner cardNumberSpinner;
	@Bind(R.id.cardNumberRelativeLayout)
	RelativeLayout cardNumberRelativeLayout;
	@Bind(R.id.cancelImageView)
	ImageView cancelImageView;
	@Bind(R.id.operationTypeDescriptionImageView)
	ImageView operationTypeDescriptionImageView;
	@Bind(R.id.saveCardLinearLayout)
	LinearLayout saveCardLinearLayout;
	@Bind(R.id.saveCardCheckBox)
	CheckBox saveCardCheckBox;
	/**
	 * Filled in by setUpDaggerComponent. onCreate logs through it right after binding, so
	 * injection has to be done before that call.
	 */
	@Inject
	FirebaseManager firebase;

	/**
	 * Rebuilt on every pay click and read later by paymentLinkLoaded. It stays null until the
	 * first click that passes the connectivity check.
	 */
	private CardModel cardModel;
	/**
	 * Starts true so the CVV watcher moves focus on to the holder name before cards have loaded.
	 * Only enableNewCardMode and enableChooseCardMode change it, and the pay click uses it to
	 * decide which card fields go into the model.
	 */
	private boolean isNewCardMode = true;
	private PaymentPresenter paymentPresenter;
	private String operationType;
	private String reservationID;
	private boolean simpleFinish = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment);
		// Must come before any view field is used below, since the fields are null until bound.
		ButterKnife.bind(this);
		firebase.log(Event.SCREEN, Case.PAYMENT);
		// The progress indicator shown by showLoader cannot be dismissed by the user while a
		// request runs.
		setProgressCancelable(false);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(R.string.payment);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		Intent intent = getIntent();
		amountTextView.setText(CurrencyHelper.formatAmount(intent.getStringExtra(PARAM_TICKETS_AMOUNT), CurrencyTypes.UAH.getName(), false));
		// The extra must hold a TrainDataObject, because getTrainData reads its getters without a
		// null check.
		paymentTrainDataTextView.setText(getTrainData((TrainDataObject) intent.getSerializableExtra(PARAM_TICKETS_DETAILS)));

		operationType = intent.getStringExtra(PARAM_OPERATION_TYPE);
		operationTypeTextView.setText(TextAppearanceHelper.getOperationTypeName(this, operationType));

		// Hides the info icon when the helper gives no name for operationType, so the description
		// dialog cannot be opened for an unnamed type.
		operationTypeDescriptionImageView.setVisibility(String.valueOf(operationTypeTextView.getText()).isEmpty() ? View.GONE : View.VISIBLE);

		reservationID = intent.getStringExtra(PARAM_ORDER_ID);
		simpleFinish = intent.getBooleanExtra(PARAM_SIMPLE_FINISH, false);

		// The presenter is given this activity as its view, and its results arrive through the
		// PaymentView methods below.
		paymentPresenter = new PaymentPresenterImpl(this);

		// Upper-cases the holder name as it is typed or pasted.
		cardHolderFullNameEditText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		// The card list comes back through userCardsLoaded, which chooses the starting mode.
		paymentPresenter.getUserCards(Params.getBase(this), PrefsUtil.getUserToken(this));

		addListeners();
	}

	@Override
	protected void setUpDaggerComponent() {
		App.get().component().payment().injectPayment(this);
	}

	/**
	 * Builds the text "count type onTrain", a newline, "trainInfo,", a newline, then "whichDeparts
	 * date". Each separator offset adds one for the character that follows a piece. For a
	 * one-character count, a two-character type, onTrain of 5 and trainInfo of 10 characters, and
	 * whichDeparts of 7, the offsets are 1, 2, 5, 11, 22, 30. Colour plus bold then covers [0,1),
	 * [2,5), [11,22) and [30,end), which is count, type, train info and date. Black covers the
	 * gaps between them.
	 */
	private SpannableString getTrainData(TrainDataObject trainDataObject) {
		String onTrain = getString(R.string.payment_train_data_text_on_train);
		String whichDeparts = getString(R.string.payment_train_data_text_which_departs);

		String trainInfo = String.format("%s %s %s\n%s,\n%s %s",
				trainDataObject.getPlacesCount(),
				trainDataObject.getCarType(),
				onTrain,
				trainDataObject.getTrainInfo(),
				whichDeparts,
				trainDataObject.getArrivalDate());

		int color = ContextCompat.getColor(this, R.color.color_primary);
		int colorBlack = ContextCompat.getColor(this, R.color.black);

		SpannableString spannableString = new SpannableString(trainInfo);

		int[] separators = new int[] {
				1,
				trainDataObject.getPlacesCount().length() + 1,
				trainDataObject.getPlacesCount().length() + 1 + trainDataObject.getCarType().length() + 1,
				trainDataObject.getPlacesCount().length() + 1 + trainDataObject.getCarType().length() + 1 + onTrain.length() + 1,
				trainDataObject.getPlacesCount().length() + 1 + trainDataObject.getCarType().length() + 1 + onTrain.length() + 1 + trainDataObject.getTrainInfo().length() + 1,
				trainDataObject.getPlacesCount().length() + 1 + trainDataObject.getCarType().length() + 1 + onTrain.length() + 1 + trainDataObject.getTrainInfo().length() + 1 + whichDeparts.length() + 1};

		spannableString.setSpan(new ForegroundColorSpan(color), 0, separators[0], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, separators[0], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(colorBlack), separators[0], separators[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(color), separators[1], separators[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), separators[1], separators[2], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(colorBlack), separators[2], separators[3], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(color), separators[3], separators[4], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), separators[3], separators[4], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(colorBlack), separators[4], separators[5], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(color), separators[5], spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), separators[5], spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * The three text watchers chain focus from card number to expiry to CVV, and from there to the
	 * holder name or to closing the keyboard.
	 */
	private void addListeners() {
		cardNumberEditText.setTransformationMethod(new NumericKeyBoardTransformationMethod());
		cardValidityEditText.setTransformationMethod(new NumericKeyBoardTransformationMethod());

		// When the watcher reports the number field full, focus and a click move to the expiry
		// field so typing continues there.
		cardNumberEditText.addTextChangedListener(new CardTextWatcher(cardNumberEditText,
				new CardTextWatcher.OnEditTextFull() {
					@Override
					public void fullEditText() {
						cardValidityEditText.requestFocus();
						cardValidityEditText.performClick();
					}
				}, 19));

		cardValidityEditText.addTextChangedListener(new DateFormatterTextWatcher(cardValidityEditText, new CardTextWatcher.OnEditTextFull() {
			@Override
			public void fullEditText() {
				cardCVVEditText.requestFocus();
				cardCVVEditText.performClick();
			}
		}, 5));

		cardCVVEditText.addTextChangedListener(new CardTextWatcher(cardCVVEditText,
				new CardTextWatcher.OnEditTextFull() {
					@Override
					public void fullEditText() {
						// In saved-card mode the holder row is hidden, so the keyboard is closed
						// instead of moving focus to an invisible field.
						if (isNewCardMode) {
							cardHolderFullNameEditText.requestFocus();
							cardHolderFullNameEditText.performClick();
						} else {
							KeyboardHelper.hideKeyboard(PaymentActivity.this);
						}
					}
				}, 3));
	}

	/**
	 * ViewBinder wires these three ids to this method with debounced listeners, and the switch
	 * dispatches on the clicked view's id.
	 */
	@OnClick({R.id.operationTypeDescriptionImageView, R.id.cancelImageView, R.id.payButton})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.operationTypeDescriptionImageView:
				showOperationTypeDescriptionDialog();
				break;
			case R.id.cancelImageView:
				// Returning to saved-card mode only makes sense when the spinner has cards. The
				// CVV is cleared so a value typed for a new card is not sent with a saved card's
				// token.
				if (hasCards()) {
					cardCVVEditText.setText("");
					enableChooseCardMode();
				}
				break;

			case R.id.payButton:
				firebase.log(Event.CLICK, Case.PAYMENT);
				// Without a connection no model is built and the previous cardModel is kept.
				if (ConnectivityState.isConnected(this)) {
					// A fresh model on each click, so fields from an earlier attempt in the other
					// mode never carry over.
					cardModel = new CardModel();

					if (isNewCardMode) {
						cardModel.setCardNumber(String.valueOf(cardNumberEditText.getText()));
						cardModel.setExpDate(String.valueOf(cardValidityEditText.getText()));
						cardModel.setCardCVV(String.valueOf(cardCVVEditText.getText()));
						cardModel.setCardHolder(String.valueOf(cardHolderFullNameEditText.getText()));
						cardModel.setSaveCard(saveCardCheckBox.isChecked());
						cardModel.setIsEditable(true);
					} else {
						// Only the selected card's token and the CVV are sent. getCardToken yields
						// an empty string when nothing is selected.
						cardModel.setCardToken(getCardToken());
						cardModel.setCardCVV(String.valueOf(cardCVVEditText.getText()));
						cardModel.setIsEditable(false);
					}

					// When the check fails nothing more happens here. The error* methods below are
					// the hooks that mark single fields.
					boolean validation = paymentPresenter.checkCard(cardModel);
					if (validation) {

						String token = PrefsUtil.getUserToken(this);

						// The payment link comes back in paymentLinkLoaded, which pays with the
						// cardModel built above.
						paymentPresenter.handlePaymentRedirect(Params.getBase(this),
								reservationID,
								token);
					}

				} else {
					Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private void showOperationTypeDescriptionDialog() {
		// The positive button's empty listener still closes the dialog, because AlertDialog
		// buttons dismiss it by default.
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setPositiveButton(
						getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setCancelable(true)
				.setMessage(TextAppearanceHelper.getOperationTypeDescription(this, operationType))
				.create();
		dialog.show();
		// getButton only returns the button once the dialog has been shown, so the colour is set
		// after show().
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up arrow leaves the same way as the back key.
				exitMe();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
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
	public void paymentLinkLoaded(String paymentLink) {
		// Relies on the cardModel built by the pay click that requested this link.
		paymentPresenter.performPayment(paymentLink, cardModel);
	}

	@Override
	public void setFailure(String code, String description) {
		// code must be non-null. A session error shows a long toast, which stays visible after
		// finish, and closes the screen with RESULT_OK. Any other code shows a snackbar and keeps
		// the form open.
		if (code.equals(Constants.API_RESULT_CODE_SESSION_ERROR)) {
			Toast.makeText(getBaseContext(), description, Toast.LENGTH_LONG).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setError() {
		// Connectivity is checked when the error arrives, so an offline device gets the
		// no-internet text rather than the generic one.
		Snackbar.make(findViewById(android.R.id.content),
				ConnectivityState.isConnected(this) ? getString(R.string.error_something_wrong) : getString(R.string.error_no_internet_short),
				Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
		// Also reached from onActivityResult when the web page reports success.
		firebase.log(Event.SUCCESS, Case.PAYMENT);
		Intent intent = new Intent(this, PaymentSuccessActivity.class);
		intent.putExtra("reservationId", reservationID);
		// The bonus count is forwarded from the launching intent, with 0 when that extra is
		// absent.
		intent.putExtra("usedBonuses", getIntent().getIntExtra("usedBonuses", 0));
		// This request code makes onActivityResult close this screen once the outcome screen returns.
		startActivityForResult(intent, Constants.PAYMENT_RESULT_REQUEST_CODE);

		Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_payment_success), Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void onPaymentFailed(String error) {
		firebase.log(Event.FAILURE, Case.PAYMENT);
		// Uses the same request code as the success screen, so returning from it also closes this
		// activity.
		Intent intent = new Intent(this, PaymentFailedActivity.class);
		intent.putExtra("reservationId", reservationID);
		startActivityForResult(intent, Constants.PAYMENT_RESULT_REQUEST_CODE);

		Snackbar.make(findViewById(android.R.id.content), getString(R.string.msg_payment_failed), Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void startRedirectWebActivity(String url) {
		// startWebActivity below goes through the same helper, so both kinds of page open
		// PaymentWebActivity.
		PaymentWebActivity.startRedirectWebActivityForResult(this, url);
	}

	@Override
	public void logException(String msg) {
	}

	@Override
	public void errorCardNumber() {
		cardNumberEditText.setError(getString(R.string.fill_data_right));
	}

	@Override
	public void errorCardHolder() {
		cardHolderFullNameEditText.setError(getString(R.string.fill_data_right));
	}

	@Override
	public void errorCardExpDate() {
		cardValidityEditText.setError(getString(R.string.fill_data_right));
	}

	@Override
	public void errorCardCVV() {
		cardCVVEditText.setError(getString(R.string.fill_data_right));
	}

	@Override
	public void userCardsLoaded(Cards cards) {
		// getCardList must be non-null. Saved cards fill the spinner and select saved-card mode.
		// An empty list leaves the adapter unset, so hasCards stays false and the cancel icon
		// stays hidden in new-card mode.
		if (cards.getCardList().size() > 0) {
			setUserCards(cards.getCardList());
			enableChooseCardMode();
		} else {
			enableNewCardMode();
		}
	}

	@Override
	public void onPaymentResult(boolean isSuccess) {
		// Opens the success screen for both outcomes, and isSuccess chooses the message and the
		// status flag it gets.
		Intent intent = new Intent(this, PaymentSuccessActivity.class);
		intent.putExtra("paymentMsg", isSuccess
				? getString(R.string.msg_payment_success)
				: getString(R.string.msg_payment_failed)
		);
		intent.putExtra("paymentStatus", isSuccess);
		startActivityForResult(intent, Constants.PAYMENT_RESULT_REQUEST_CODE);
	}

	@Override
	public void startWebActivity(String webPage) {
		PaymentWebActivity.startRedirectWebActivityForResult(this, webPage);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so leaving always goes through exitMe.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitMe();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exitMe() {
		// CLEAR_TOP brings an existing MainActivity to the front and closes the activities above
		// it in the task.
		if (!simpleFinish) {
			Intent intentUp = new Intent(this, MainActivity.class);
			intentUp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentUp);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case Constants.WEB_ACTIVITY_REQUEST_CODE:
				// 801 - пользователь подтвердил оплату
				// 802 - ошибка
				// 803 - отмена
				int resultPayment = data.getIntExtra(PaymentWebActivity.RESULT_PAYMENT, PaymentWebActivity.RESULT_PAYMENT_ERROR);
				// Error and cancel both open the failure screen. A value matching none of the
				// three cases does nothing, and the screen stays open.
				switch (resultPayment) {
					case PaymentWebActivity.RESULT_PAYMENT_SUCCESS:
						onSuccess();
						break;
					case PaymentWebActivity.RESULT_PAYMENT_ERROR:
						// ошибка
						onPaymentFailed(null);
						break;
					case PaymentWebActivity.RESULT_PAYMENT_CANCEL:
						// отмена
						onPaymentFailed(null);
						break;
				}
				break;
		}

		// Any result from the outcome screens closes this one with RESULT_OK, whatever resultCode
		// they return. A web page result only opens such a screen and does not finish here.
		if (requestCode == Constants.PAYMENT_RESULT_REQUEST_CODE) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Returns the text unchanged, so entered digits are shown as typed and never masked.
	 */
	private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			return source;
		}
	}

	/**
	 * Registered through setOnItemSelectedEvenIfUnchangedListener. Choosing position 0 switches to
	 * new-card entry. Any other position keeps saved-card mode, and getCardToken reads the
	 * selected item.
	 */
	private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (position == 0) {
				enableNewCardMode();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	public void setUserCards(List<Card> userCards) {
		// Replaces any earlier adapter, so hasCards and getCardToken then reflect this list.
		CardsSpinnerAdapter cardArrayAdapter = new CardsSpinnerAdapter(this, userCards);
		cardNumberSpinner.setAdapter(cardArrayAdapter);
		cardNumberSpinner.setOnItemSelectedEvenIfUnchangedListener(selectedListener);
	}

	public String getCardToken() {
		// The selected item is cast to Card, and an empty token is returned when nothing is
		// selected.
		Card card = (Card) cardNumberSpinner.getSelectedItem();
		return card != null ? card.getCardToken() : "";
	}

	private boolean hasCards() {
		// False before userCardsLoaded has set an adapter, and also when the adapter is empty.
		return cardNumberSpinner.getAdapter() != null && cardNumberSpinner.getAdapter().getCount() > 0;
	}

	private void enableNewCardMode() {
		cardNumberSpinner.setVisibility(View.GONE);
		cardNumberRelativeLayout.setVisibility(View.VISIBLE);
		validityLinearLayout.setVisibility(View.VISIBLE);
		cardHolderFullNameLinearLayout.setVisibility(View.VISIBLE);
		// The cancel icon only appears when there are saved cards to go back to.
		cancelImageView.setVisibility(hasCards() ? View.VISIBLE : View.GONE);
		saveCardLinearLayout.setVisibility(View.VISIBLE);

		cardNumberEditText.setSelection(cardNumberEditText.getText().length()); //move caret to end of field text
		cardNumberEditText.requestFocus();

		// Set last, after the form is visible, so the CVV watcher and the pay click see new-card
		// mode from here on.
		isNewCardMode = true;
	}

	private void enableChooseCardMode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Closes the keyboard that the card-number field may have opened, before that field is
		// hidden.
		imm.hideSoftInputFromWindow(cardNumberEditText.getWindowToken(), 0);

		cardNumberSpinner.setVisibility(View.VISIBLE);
		cardNumberRelativeLayout.setVisibility(View.GONE);
		validityLinearLayout.setVisibility(View.GONE);
		cardHolderFullNameLinearLayout.setVisibility(View.GONE);
		cancelImageView.setVisibility(View.GONE);
		saveCardLinearLayout.setVisibility(View.GONE);

		// Selecting position 1 rather than 0 keeps selectedListener from switching straight back
		// to new-card mode.
		cardNumberSpinner.setSelection(1);
		cardCVVEditText.setSelection(cardCVVEditText.getText().length()); //move caret to end of field text
		cardCVVEditText.requestFocus();

		isNewCardMode = false;
	}
}
