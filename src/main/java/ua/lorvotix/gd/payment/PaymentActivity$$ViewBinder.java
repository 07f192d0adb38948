/*
 * Connects the payment screen's layout views to the fields of a PaymentActivity and routes three
 * views' clicks to its single onClick handler. bind looks up each view by id in the given source,
 * casts it to the field's declared type and stores it on the target. unbind clears the same fields
 * afterwards. bind must run after the layout is set, because every lookup here is for a required
 * view.
 */
package ua.lorvotix.gd.payment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.view.CardSpinner;

/**
 * The type parameter lets the same binder serve PaymentActivity or any subclass of it, since only
 * fields declared on PaymentActivity are touched.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is read into the shared local and then immediately cast and stored, so the order of
   * the pairs does not matter. The description strings only feed the error message that
   * ButterKnife raises when a required view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amountTextView, "field 'amountTextView'");
    target.amountTextView = finder.castView(view, R.id.amountTextView, "field 'amountTextView'");
    view = finder.findRequiredView(source, R.id.paymentTrainDataTextView, "field 'paymentTrainDataTextView'");
    target.paymentTrainDataTextView = finder.castView(view, R.id.paymentTrainDataTextView, "field 'paymentTrainDataTextView'");
    view = finder.findRequiredView(source, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    target.operationTypeTextView = finder.castView(view, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    view = finder.findRequiredView(source, R.id.cardNumberEditText, "field 'cardNumberEditText'");
    target.cardNumberEditText = finder.castView(view, R.id.cardNumberEditText, "field 'cardNumberEditText'");
    view = finder.findRequiredView(source, R.id.cardValidityEditText, "field 'cardValidityEditText'");
    target.cardValidityEditText = finder.castView(view, R.id.cardValidityEditText, "field 'cardValidityEditText'");
    view = finder.findRequiredView(source, R.id.cardCVVEditText, "field 'cardCVVEditText'");
    target.cardCVVEditText = finder.castView(view, R.id.cardCVVEditText, "field 'cardCVVEditText'");
    view = finder.findRequiredView(source, R.id.cardHolderFullNameEditText, "field 'cardHolderFullNameEditText'");
    target.cardHolderFullNameEditText = finder.castView(view, R.id.cardHolderFullNameEditText, "field 'cardHolderFullNameEditText'");
    view = finder.findRequiredView(source, R.id.validityLinearLayout, "field 'validityLinearLayout'");
    target.validityLinearLayout = finder.castView(view, R.id.validityLinearLayout, "field 'validityLinearLayout'");
    view = finder.findRequiredView(source, R.id.cardHolderFullNameLinearLayout, "field 'cardHolderFullNameLinearLayout'");
    target.cardHolderFullNameLinearLayout = finder.castView(view, R.id.cardHolderFullNameLinearLayout, "field 'cardHolderFullNameLinearLayout'");
    view = finder.findRequiredView(source, R.id.cardNumberSpinner, "field 'cardNumberSpinner'");
    target.cardNumberSpinner = finder.castView(view, R.id.cardNumberSpinner, "field 'cardNumberSpinner'");
    view = finder.findRequiredView(source, R.id.cardNumberRelativeLayout, "field 'cardNumberRelativeLayout'");
    target.cardNumberRelativeLayout = finder.castView(view, R.id.cardNumberRelativeLayout, "field 'cardNumberRelativeLayout'");
    // The description names both the field and the method, so a missing cancel view reports that
    // both bindings failed.
    view = finder.findRequiredView(source, R.id.cancelImageView, "field 'cancelImageView' and method 'onClick'");
    target.cancelImageView = finder.castView(view, R.id.cancelImageView, "field 'cancelImageView'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled on the main thread, which keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through so that PaymentActivity.onClick can switch on its
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView' and method 'onClick'");
    target.operationTypeDescriptionImageView = finder.castView(view, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.saveCardLinearLayout, "field 'saveCardLinearLayout'");
    target.saveCardLinearLayout = finder.castView(view, R.id.saveCardLinearLayout, "field 'saveCardLinearLayout'");
    view = finder.findRequiredView(source, R.id.saveCardCheckBox, "field 'saveCardCheckBox'");
    target.saveCardCheckBox = finder.castView(view, R.id.saveCardCheckBox, "field 'saveCardCheckBox'");
    // The pay button only gets a click listener and is never stored in a field, so there is
    // nothing for unbind to clear for it.
    view = finder.findRequiredView(source, R.id.payButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fifteen view fields that bind filled. The click listeners set on the views are left
   * in place.
   */
  @Override public void unbind(T target) {
    target.amountTextView = null;
    target.paymentTrainDataTextView = null;
    target.operationTypeTextView = null;
    target.cardNumberEditText = null;
    target.cardValidityEditText = null;
    target.cardCVVEditText = null;
    target.cardHolderFullNameEditText = null;
    target.validityLinearLayout = null;
    target.cardHolderFullNameLinearLayout = null;
    target.cardNumberSpinner = null;
    target.cardNumberRelativeLayout = null;
    target.cancelImageView = null;
    target.operationTypeDescriptionImageView = null;
    target.saveCardLinearLayout = null;
    target.saveCardCheckBox = null;
  }
}
