/*
 * Sign-in screen with email and password login, Facebook and Google login, and links to
 * registration and password reset. Email sign-in runs in two steps through SignIn.Presenter.
 * signInSucceed sends the card's auth key back to load the user card, and userCardLoaded saves the
 * card, starts PassengersService with that key and closes. Social login goes through the injected
 * SocialLoginPresenter; on success it starts the same service with the stored token. A successful
 * registration also closes this screen.
 */
package ua.lorvotix.gd.authorization;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenter;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenterModule;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginView;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;
import com.lorvotix.gd.logic.domain.social.strategy.facebook.FacebookTokenStrategy;
import com.lorvotix.gd.logic.domain.social.strategy.google.GoogleTokenStrategy;
import com.lorvotix.gd.logic.mvp.signin.SignIn;
import com.lorvotix.gd.logic.mvp.signin.SignInPresenterImpl;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.SignInPojo;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.DaggerBaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.service.PassengersService;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.KeyboardHelper;
import ua.lorvotix.gd.utils.Params;

public class SignInActivity extends DaggerBaseActivity implements SignIn.View, SocialLoginView {

    @Bind(R.id.authorizationMainLayout)
    LinearLayout authorizationMainLayout;
    /**
     * Package-private so SignInActivity_MembersInjector can assign it. It is null until
     * setUpDaggerComponent has run.
     */
    @Inject SocialLoginPresenter socialLoginPresenter;
    @Bind(R.id.emailEditText)
    EditText emailEditText;
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    /**
     * Set to true and false by the sConn callbacks below.
     */
    boolean bound = false;
    ServiceConnection sConn;
    private SignIn.Presenter signInPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        showLogo();

        sConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
            }
        };

        // The presenter calls back into onShowProgress, onHideProgress, the error methods,
        // signInSucceed and userCardLoaded.
        signInPresenter = new SignInPresenterImpl(this);
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    public void onClickButton(View v) {

        switch (v.getId()) {
            case R.id.tvRemindPass:
                Intent intent = new Intent(this, RemindPasswordActivity.class);
                // Sends the current email text so the reset screen opens already filled in.
                intent.putExtra(RemindPasswordActivity.PARAM_EMAIL, String.valueOf(emailEditText.getText()));
                // onActivityResult acts only on SIGN_UP_REQUEST_CODE, so returning from the reset
                // flow never closes this screen.
                startActivityForResult(intent, Constants.REMIND_PASSWORD_REQUEST_CODE);
                break;
            case R.id.btnEnter:
                if (ConnectivityState.isConnected(this)) {
                    String email = emailEditText.getText().toString();
                    String password = passwordEditText.getText().toString();

                    signInPresenter.signIn(Params.getBase(this), email, password);
                    // The keyboard is hidden only on the online path, after the request has been
                    // sent.
                    KeyboardHelper.hideKeyboard(this);

                } else {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.signUpLayout:
                // SIGN_UP_REQUEST_CODE matches onActivityResult: a successful registration also
                // closes sign-in.
                startActivityForResult(new Intent(this, SignUpActivity.class), Constants.SIGN_UP_REQUEST_CODE);
                break;
        }

    }

    /**
     * Reached through the debouncing listeners that SignInActivity$$ViewBinder sets.
     */
    @OnClick({R.id.facebookImageButton, R.id.plusImageButton})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.facebookImageButton: {
                AccessTokenStrategy facebookStrategy = new FacebookTokenStrategy(this);
                // Each button builds a new token strategy tied to this activity and passes it with
                // the provider name; the third argument is null.
                socialLoginPresenter.login("facebook", facebookStrategy, null);
                break;
            }
            case R.id.plusImageButton: {
                AccessTokenStrategy googleStrategy = new GoogleTokenStrategy(this);
                socialLoginPresenter.login("google", googleStrategy, null);
                break;
            }
        }
    }

    @Override
    public void loginBySocialSucceed() {
        // The social callback carries no token, so it is read from preferences.
        PassengersService.startService(this, PrefsUtil.getUserToken(App.get()));
        finish();
    }

    @Override
    public void error(String message) {
        // Snackbars here attach to the bound main layout, not to the window content view.
        Snackbar.make(authorizationMainLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void setUpDaggerComponent() {
        // Builds the subcomponent with a module tied to this activity as SocialLoginView, then
        // fills socialLoginPresenter. This must happen before any social button is clicked.
        App.get().component()
                .signInActivity(new SocialLoginPresenterModule(this))
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration (SIGN_UP_REQUEST_CODE) closes this screen. Cancelled or
        // other results keep it open.
        if (resultCode == RESULT_OK && requestCode == Constants.SIGN_UP_REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void emailError() {
        // The email and password errors show the same generic message.
        Snackbar.make(authorizationMainLayout, getResources().getString(R.string.fill_data_right), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void passwordError() {
        Snackbar.make(authorizationMainLayout, getResources().getString(R.string.fill_data_right), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void signInSucceed(SignInPojo signInPojo) {
        // The auth key from the sign-in response is what the second request needs.
        signInPresenter.getUserCard(Params.getBase(this), signInPojo.getResponse().getCard().getAuthKey());
    }

    @Override
    public void userCardLoaded(SignInPojo signInPojo) {
        PrefsUtil.saveUserData(getBaseContext(), signInPojo.getResponse().getCard());
        // Starts the service with the same key that loaded the card; the card is saved first.
        PassengersService.startService(this, signInPojo.getResponse().getCard().getAuthKey());
        finish();
    }

    @Override
    public void setUserCardError() {

    }

    @Override
    public void setUserCardFailure(String code, String description) {
        // Only the description is shown; the code does not change the message.
        Snackbar.make(authorizationMainLayout, description, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setApiError(String description) {
        // Shows a fixed generic message in place of the description.
        Snackbar.make(authorizationMainLayout, getString(R.string.error_something_wrong), Snackbar.LENGTH_SHORT).show();
    }
}
