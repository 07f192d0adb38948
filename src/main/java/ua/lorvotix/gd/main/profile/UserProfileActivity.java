/*
 * Profile screen where a signed-in user edits name and phone, changes the password and removes
 * saved payment cards. onCreate sends a user with no stored token to sign-in; otherwise it binds
 * views, fills them from PrefsUtil and asks the profile presenter for the card list. The save menu
 * action decides which of two presenters to call. Both report back through the view callbacks
 * below, which update fields, preferences or the card adapter, or show a Snackbar or Toast. Every
 * request carries the base from Params and the stored user token.
 */
package ua.lorvotix.gd.main.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.mvp.changepassword.ChangePassword;
import com.lorvotix.gd.logic.mvp.changepassword.ChangePasswordModel;
import com.lorvotix.gd.logic.mvp.changepassword.ChangePasswordPresenterImpl;
import com.lorvotix.gd.logic.mvp.profile.ProfilePresenter;
import com.lorvotix.gd.logic.mvp.profile.ProfilePresenterImpl;
import com.lorvotix.gd.logic.mvp.profile.ProfileView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.payment.Cards;
import com.lorvotix.railway.api.model.user.card.Card;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.UserCardsAdapter;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Params;

public class UserProfileActivity extends DaggerBaseActivity implements ProfileView,
        ChangePassword.ViewInter, SignOutDialogFragment.OnSignOutDialogCallback {

    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they are still null before it
     * runs or after the early return for a missing token.
     */
    @Bind(R.id.userNameEditText)
    EditText userNameEditText;

    @Bind(R.id.userPhoneNumberEditText)
    EditText userPhoneNumberEditText;

    @Bind(R.id.newPasswordEditText)
    EditText newPasswordEditText;

    @Bind(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;

    @Bind(R.id.oldPasswordEditText)
    EditText oldPasswordEditText;

    @Bind(R.id.minCharactersTextView)
    TextView minCharactersTextView;

    @Bind(R.id.cardsRecyclerView)
    RecyclerView cardsRecyclerView;

    @Bind(R.id.cardsLinearLayout)
    LinearLayout cardsLinearLayout;

    /**
     * Injected through setUpDaggerComponent; onCreate uses it right after super.onCreate to log
     * the screen view, before the token check.
     */
    @Inject
    FirebaseManager firebase;

    /**
     * Both presenters are created in onCreate with this activity as their view, so their results
     * arrive in the callback methods below.
     */
    private ChangePassword.Presenter changePasswordPresenter;
    private ProfilePresenter profilePresenter;

    /**
     * Stays null until userCardsLoaded receives a nonzero total; userCardDeactivated relies on it
     * having been created.
     */
    private UserCardsAdapter userCardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebase.log(Event.SCREEN, Case.PROFILE);

        // An empty token means no signed-in user. The activity opens sign-in, finishes itself and
        // returns before setContentView, so no views are bound and no presenter is created.
        String token = PrefsUtil.getUserToken(this);
        if (token.isEmpty()) {
            startActivity(new Intent(this, SignInActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.my_profile);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs after ButterKnife.bind because it writes into the bound fields.
        setUserData();

        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the minimum-length hint while the new password is shorter than six
                // characters: five characters keep it visible, and six hide it.
                minCharactersTextView.setVisibility(s.length() >= 6 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        changePasswordPresenter = new ChangePasswordPresenterImpl(this);
        profilePresenter = new ProfilePresenterImpl(this);

        // Card loading starts at once, and the list arrives through userCardsLoaded.
        profilePresenter.getUserCards(Params.getBase(this), PrefsUtil.getUserToken(this));
    }

    private void setUserData() {
        userNameEditText.setText(PrefsUtil.getUserName(this));
        userPhoneNumberEditText.setText(PrefsUtil.getUserPhone(this));
        // Moves the cursor to the end of the prefilled phone number so typing continues after the
        // existing text.
        userPhoneNumberEditText.setSelection(String.valueOf(userPhoneNumberEditText.getText()).length());
    }

    @OnClick(R.id.logOutButton)
    public void click(View view) {
        // Only the log-out button is bound to this handler. It asks for confirmation in
        // SignOutDialogFragment, and onSignOutClicked is the callback this activity implements for
        // that dialog.
        switch (view.getId()) {
            case R.id.logOutButton:
                new SignOutDialogFragment().show(getSupportFragmentManager(), "SignOut");
                break;
        }
    }

    private void editProfile() {
        // Keeps digits only before sending, so "+1 (23) 45" becomes "12345".
        String phoneNumber = String.valueOf(userPhoneNumberEditText.getText()).replaceAll("[^0-9]","");
        profilePresenter.changeProfile(
                Params.getBase(this),
                String.valueOf(userNameEditText.getText()),
                phoneNumber,
                PrefsUtil.getUserToken(this));
    }

    private void changePassword() {
        String token = PrefsUtil.getUserToken(this);
        String oldPassword = String.valueOf(oldPasswordEditText.getText());
        String newPassword = String.valueOf(newPasswordEditText.getText());
        String newPasswordAgain = String.valueOf(confirmPasswordEditText.getText());

        // This method checks none of the three values; the hint in onCreate only changes
        // visibility and blocks nothing.
        ChangePasswordModel changePasswordModel = new ChangePasswordModel(oldPassword, newPassword, newPasswordAgain);
        changePasswordPresenter.handleChangePassword(Params.getBase(this), token, changePasswordModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Save sends a profile edit when the name or phone differs from the stored values, and
            // a password change when the new-password field is non-empty; both can go out
            // together. The screen closes at once only when neither applies; otherwise it stays
            // open so the presenter callbacks can report results. When offline, nothing is sent
            // and a Snackbar appears instead.
            case R.id.saveAction:
                if (ConnectivityState.isConnected(this)) {
                    boolean finish = true;

                    if (!String.valueOf(userNameEditText.getText()).equals(PrefsUtil.getUserName(this)) ||
                            !String.valueOf(userPhoneNumberEditText.getText()).equals(PrefsUtil.getUserPhone(this))) {
                        finish = false;
                        editProfile();
                    }
                    if (String.valueOf(newPasswordEditText.getText()).length() > 0) {
                        finish = false;
                        changePassword();
                    }

                    if (finish) {
                        finish();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
                }
                result = true;
                break;
            // The action bar's up arrow just closes the screen without saving.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void setUpDaggerComponent() {
        // Fills the firebase field through the profile subcomponent.
        App.get().component().userProfile().injectUserProfile(this);
    }

    @Override
    public void onProfileChanged(Card card) {
        // Storing the returned card data updates the values the save action compares against, so
        // saving again without edits does not resend the profile.
        PrefsUtil.saveUserData(getBaseContext(), card);
        Toast.makeText(this, getString(R.string.user_data_changed), Toast.LENGTH_SHORT).show();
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
    public void passwordChanged() {
        // Clearing the new-password field also stops the next save from sending another password
        // change, because that check tests for a non-empty field.
        oldPasswordEditText.setText("");
        newPasswordEditText.setText("");
        confirmPasswordEditText.setText("");
        Toast.makeText(this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPasswordDontMatch() {
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_passwords_do_not_match), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setInvalidPassword() {
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_short_password), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onProfileChangeError(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void nameValidationError() {
        // Marks the name field itself with the message, unlike the Snackbar used for server
        // errors.
        userNameEditText.setError(getResources().getString(R.string.fill_data_right));
    }

    @Override
    public void phoneValidationError() {
        userPhoneNumberEditText.setError(getResources().getString(R.string.fill_data_right));
    }

    @Override
    public void userCardDeactivated() {
        // Removes the row at the position the adapter recorded for the pending deletion; the
        // activity passes no position of its own.
        userCardsAdapter.removeFromList(userCardsAdapter.getDeletedPosition());
    }

    @Override
    public void userCardDeactivatedError(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void userCardsLoaded(Cards cards) {
        // With a total of zero the whole cards section is hidden. Otherwise a new vertical list
        // manager and adapter are built each time this is called.
        if (cards.getTotal() > 0) {
            cardsLinearLayout.setVisibility(View.VISIBLE);
            cardsRecyclerView.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            cardsRecyclerView.setLayoutManager(linearLayoutManager);

            // The delete listener receives the payment-model Card, not the user-model Card that
            // onProfileChanged takes.
            userCardsAdapter = new UserCardsAdapter(this, cards.getCardList(), new UserCardsAdapter.OnDeleteCardListener() {
                @Override
                public void onDeleteCard(com.lorvotix.railway.api.model.payment.Card card) {
                    deleteCard(card);
                }
            });
            cardsRecyclerView.setAdapter(userCardsAdapter);
        } else {
            cardsLinearLayout.setVisibility(View.GONE);
        }
    }

    private void deleteCard(com.lorvotix.railway.api.model.payment.Card card) {
        // The confirmation message masks the card as the first six digits split four and two, then
        // stars, then the last four: pan6 "123456" and pan4 "7890" give "1234 56** **** 7890".
        // substring(4, 6) needs pan6 to hold at least six characters.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked when OK is pressed, not when the dialog opens.
                        if (ConnectivityState.isConnected(UserProfileActivity.this)) {
                            profilePresenter.deactivateCard(Params.getBase(UserProfileActivity.this), PrefsUtil.getUserToken(UserProfileActivity.this),
                                    card.getId());
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), R.string.error_no_internet_short, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .setMessage(getString(R.string.delete_card_from_profile,
                        String.format("%s %s** **** %s", card.getPan6().substring(0, 4), card.getPan6().substring(4, 6),
                                card.getPan4())))
                .create();
        dialog.show();
        // The buttons are fetched after show because the dialog creates them then; both are tinted
        // with the primary color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_primary));
    }

    @Override
    public void error(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setApiError() {
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_something_wrong), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSignOutClicked() {
        // Signing out wipes the stored user preferences and saved passengers, then closes the
        // screen.
        PrefsUtil.clearUserPrefs(this);
        PrefsUtil.removePassengers(this);
        finish();
    }
}
