/*
 * Registration screen: email, phone and name go to SignUp.Presenter when the device is online.
 * Validation callbacks mark the matching field, and on success the returned card is saved to
 * preferences before the screen returns RESULT_OK and closes. SignInActivity closes as well when
 * it gets that result. It also implements ChangePassword.ViewInter, whose passwordChanged returns
 * RESULT_OK the same way. Up returns RESULT_CANCELED.
 */
package ua.lorvotix.gd.authorization;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.changepassword.ChangePassword;
import com.lorvotix.gd.logic.mvp.signup.SignUp;
import com.lorvotix.gd.logic.mvp.signup.SignUpPresenterImpl;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.SignInPojo;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Params;

public class SignUpActivity extends BaseActivity implements SignUp.View, ChangePassword.ViewInter {

    /**
     * Package-private so SignUpActivity$$ViewBinder can assign the fields; they are set by
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.etEmail)
    EditText emailEditText;
    @Bind(R.id.nameEditText)
    EditText nameEditText;
    @Bind(R.id.etPhone)
    EditText phoneEditText;
    private SignUp.Presenter signUpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        // The phone field starts with the phone_code text, and the cursor moves to its end so
        // typed digits follow it; a 4-character prefix puts the cursor at index 4.
        phoneEditText.setText(R.string.phone_code);
        phoneEditText.setSelection(String.valueOf(phoneEditText.getText()).length());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.registration);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        signUpPresenter = new SignUpPresenterImpl(this);
        // Puts focus on email, even though the phone field was set up first.
        emailEditText.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    public void onClickButton(View v) {

        switch (v.getId()) {
            case R.id.btnRegistration:
                if (ConnectivityState.isConnected(this)) {
                    String email = String.valueOf(emailEditText.getText());
                    String phone = String.valueOf(phoneEditText.getText());
                    String name = String.valueOf(nameEditText.getText());
                    // The phone goes with its prefix exactly as shown in the field; nothing is
                    // checked locally.
                    signUpPresenter.signUp(Params.getBase(this), email, phone, name);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    public void passwordChanged() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPasswordDontMatch() {
        // Password callbacks from ChangePassword.ViewInter; the mismatch message appears in a
        // snackbar.
        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_passwords_do_not_match), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setInvalidPassword() {

    }

    @Override
    public void error(String description) {
        Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void emailError() {
        // Each validation callback marks only its own field, so several can be marked at once.
        emailEditText.setError(getString(R.string.fill_data_right));
    }

    @Override
    public void phoneError() {
        phoneEditText.setError(getString(R.string.fill_data_right));
    }

    @Override
    public void nameError() {
        nameEditText.setError(getString(R.string.fill_data_right));
    }

    @Override
    public void signUpSucceed(SignInPojo signInPojo) {
        // The card is saved before the result is set, so the data is stored before SignInActivity
        // gets RESULT_OK.
        PrefsUtil.saveUserData(getBaseContext(), signInPojo.getResponse().getCard());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setApiError(String description) {
        // Shows a fixed generic message instead of the description.
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_something_wrong), Snackbar.LENGTH_SHORT).show();
    }
}
