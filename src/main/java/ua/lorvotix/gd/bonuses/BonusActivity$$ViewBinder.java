/*
 * Fills the five view fields of a BonusActivity from its layout and later clears them. bind looks
 * up each view by resource id in the given source through the ButterKnife Finder, then casts it to
 * the field's type. The quoted field name goes into the error ButterKnife raises when a view is
 * missing or has the wrong type. unbind is meant to follow bind and nulls the same five fields, so
 * the activity stops holding its views.
 */
package ua.lorvotix.gd.bonuses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class BonusActivity$$ViewBinder<T extends BonusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bonusListView, "field 'bonusesListView'");
    target.bonusesListView = finder.castView(view, R.id.bonusListView, "field 'bonusesListView'");
    view = finder.findRequiredView(source, R.id.bonusTotalTextView, "field 'bonusTotalTextView'");
    target.bonusTotalTextView = finder.castView(view, R.id.bonusTotalTextView, "field 'bonusTotalTextView'");
    view = finder.findRequiredView(source, R.id.currentBalanceRelativeLayout, "field 'currentBalanceRelativeLayout'");
    target.currentBalanceRelativeLayout = finder.castView(view, R.id.currentBalanceRelativeLayout, "field 'currentBalanceRelativeLayout'");
    view = finder.findRequiredView(source, R.id.bonusListFrameLayout, "field 'bonusListFrameLayout'");
    target.bonusListFrameLayout = finder.castView(view, R.id.bonusListFrameLayout, "field 'bonusListFrameLayout'");
    view = finder.findRequiredView(source, R.id.emptyBonusesListLayout, "field 'emptyBonusesListLayout'");
    target.emptyBonusesListLayout = finder.castView(view, R.id.emptyBonusesListLayout, "field 'emptyBonusesListLayout'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.bonusesListView = null;
    target.bonusTotalTextView = null;
    target.currentBalanceRelativeLayout = null;
    target.bonusListFrameLayout = null;
    target.emptyBonusesListLayout = null;
  }
}
