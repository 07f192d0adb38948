/*
 * Shows the user's bonus items and total, and serves as the view that the bonus presenter calls
 * back. onCreate sends a user with no stored token to sign-in, binds the layout, sets up the
 * action bar and presenter, and then fills the list from extras in the starting intent. The
 * presenter reports results through onBonusListLoaded and the error and loader callbacks, while
 * getBonusList and addBonus pass requests to it along with the stored token. setEmptyListStatus
 * switches between the list-with-total layout and the empty placeholder.
 */
package ua.lorvotix.gd.bonuses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.bonus.BonusPresenter;
import com.lorvotix.gd.logic.mvp.bonus.BonusPresenterImpl;
import com.lorvotix.gd.logic.mvp.bonus.BonusView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.BonusPojo;
import com.lorvotix.railway.api.model.user.bonus.BonusItem;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.BonusListAdapter;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Params;

public class BonusActivity extends BaseActivity implements BonusView {

    public final static String TAG = BonusActivity.class.getSimpleName();

    /**
     * Intent extra keys read by getBonuses: a Parcelable array of BonusItem and the total amount
     * as a String.
     */
    public static final String BONUSES = "bonuses";
    public static final String BONUSES_AMOUNT = "bonusesAmount";

    @Bind(R.id.bonusListView)
    ListView bonusesListView;

    @Bind(R.id.bonusTotalTextView)
    TextView bonusTotalTextView;

    @Bind(R.id.currentBalanceRelativeLayout)
    RelativeLayout currentBalanceRelativeLayout;

    @Bind(R.id.bonusListFrameLayout)
    FrameLayout bonusListFrameLayout;

    @Bind(R.id.emptyBonusesListLayout)
    LinearLayout emptyBonusesListLayout;

    private BonusPresenter bonusPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PrefsUtil.getUserToken(this).isEmpty()) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
        }

        setContentView(R.layout.activity_bonus);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and the setEmptyListStatus calls in getBonuses rely on these fields.
        ButterKnife.bind(this);


        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.label_bonus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bonusPresenter = new BonusPresenterImpl(this);

        getBonuses();
    }

    private void getBonuses() {
        // Without a connection the intent data is not shown: only a short message appears, and the
        // views keep the visibility set in the layout.
        if (ConnectivityState.isConnected(this)) {
            Parcelable[] parcelableArray = getIntent().getExtras().getParcelableArray(BONUSES);
            if (parcelableArray != null) {

                // A Parcelable[] cannot be cast to BonusItem[] as a whole, because the array's
                // runtime type is Parcelable[], so each element is cast separately.
                BonusItem bonusItems[] = new BonusItem[parcelableArray.length];
                for (int i = 0; i < parcelableArray.length; i++) {
                    bonusItems[i] = (BonusItem) parcelableArray[i];
                }
                String bonusAmount = getIntent().getExtras().getString(BONUSES_AMOUNT);
                // A present but empty array ends the same way as a missing one: zero items hide
                // the balance and the list and show emptyBonusesListLayout.
                if (bonusItems.length > 0) {
                    setEmptyListStatus(false);
                    BonusListAdapter bonusAdapter = new BonusListAdapter(this, bonusItems);
                    bonusesListView.setAdapter(bonusAdapter);
                    bonusTotalTextView.setText(getString(R.string.label_bonus_total, bonusAmount));
                } else {
                    setEmptyListStatus(true);
                }
            }
            else {
                setEmptyListStatus(true);
            }
        }
        else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                value = true;
                break;
            default:
                value =  super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    @Override
    public void onBonusListLoaded(BonusPojo.Bonus bonus) {
        // Uses the same display logic as getBonuses, but the items and amount come from the
        // presenter instead of the intent.
        if (bonus.getItems().length > 0) {
            setEmptyListStatus(false);

            BonusListAdapter bonusAdapter = new BonusListAdapter(this, bonus.getItems());
            bonusesListView.setAdapter(bonusAdapter);
            bonusTotalTextView.setText(getString(R.string.label_bonus_total, bonus.getAmount()));
        }
        else {
            setEmptyListStatus(true);
        }
    }

    @Override
    public void getBonusList() {
        String token = PrefsUtil.getUserToken(this);
        // With no stored token the request is dropped with no message to the user, and addBonus
        // below does the same.
        if (!token.isEmpty()) bonusPresenter.getBonusList(Params.getBase(this), token, true);
    }

    @Override
    public void addBonus(String barcode) {
        String token = PrefsUtil.getUserToken(this);
        if (!token.isEmpty()) bonusPresenter.addBonus(Params.getBase(this), barcode, token);
    }

    @Override
    public void onBonusListLoadedError(String errorMessage) {
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
        // A failed load also switches to the empty placeholder, whereas a failed add below leaves
        // the current list on screen.
        setEmptyListStatus(true);
    }

    @Override
    public void onBonusAddedError(String errorMessage) {
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onWrongQRCodeWarning() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.warning_wrong_qrcode), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        showProgress();
    }

    @Override
    public void hideLoader() {
        hideProgress();
    }

    /**
     * Shows exactly one of two states: true shows only the placeholder, and false shows the
     * balance header and list container while hiding the placeholder.
     */
    private void setEmptyListStatus(boolean empty) {
        currentBalanceRelativeLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        bonusListFrameLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyBonusesListLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
