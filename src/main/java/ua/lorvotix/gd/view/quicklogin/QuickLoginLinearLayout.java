/*
 * A vertical layout that runs a quick sign-in or sign-up form through a presenter and reports
 * results to a host callback. A valid typed email triggers a presenter existence check. Its
 * answer, via emailExist, switches the form to SIGN_IN, which shows the password and forgot link,
 * or to SIGN_UP, which shows a prefilled phone field; an invalid email returns it to ONLY_EMAIL.
 * The host calls isValidData and then startRequest with the first passenger's name, while Done or
 * Next on the password field signs in directly and marks the flow as login-only. Presenter results
 * come back through the QuickLogin.View methods, which show field errors, toasts or progress and
 * notify the callback.
 */
package ua.lorvotix.gd.view.quicklogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.lorvotix.gd.logic.mvp.quicklogin.QuickLogin;
import com.lorvotix.gd.logic.mvp.quicklogin.QuickLoginPresenter;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.view.CustomTextInputLayout;

public class QuickLoginLinearLayout extends LinearLayout implements QuickLogin.View {

    /**
     * Filled by ButterKnife.bind in initiate; the view-mode, validation and progress methods use
     * them without null checks.
     */
    @Bind(R.id.emailProgressBar) ProgressBar emailProgressBar;
    @Bind(R.id.emailEditText) EditText emailEditText;
    @Bind(R.id.passwordEditText) EditText passwordEditText;
    @Bind(R.id.phoneNumberEditText) EditText phoneNumberEditText;
    @Bind(R.id.passwordInputLayout) CustomTextInputLayout passwordInputLayout;
    @Bind(R.id.phoneNumberRelativeLayout) RelativeLayout phoneNumberRelativeLayout;
    @Bind(R.id.forgotPasswordTextView) TextView forgotPasswordTextView;
    @Bind(R.id.socialLoginDescriptionTextView) TextView socialLoginDescriptionTextView;

    /**
     * Created in initiated with this view as its target; every validation and network call goes
     * through it.
     */
    private QuickLogin.Presenter quickLoginPresenter;
    /**
     * Starts null, so the first setViewMode(ONLY_EMAIL) is not skipped by the same-mode check.
     */
    private QuickLoginViewMode viewMode;
    /**
     * Set by the host. The phone editor action, click, both error handlers and nameError call it
     * without a null check, so it must be set before the user interacts. Only the two request
     * success handlers tolerate null.
     */
    private QuickLoginCallback quickLoginCallback;
    /**
     * Set by Dagger at the start of initiate, before any handler logs to it.
     */
    @Inject FirebaseManager firebase;

    public interface QuickLoginCallback {
        void firstPassengerError();
        void authorizationError();
        void authorizationInputComplete();
        void onRestorePasswordClicked(String email);
        void requestSignInFinished();
        void requestSignUpFinished();
        void localSignInFinished();
    }

    /**
     * Which fields the form shows: email only, email plus password, or email plus phone.
     */
    private enum QuickLoginViewMode {
        ONLY_EMAIL, SIGN_IN, SIGN_UP
    }

    private View inflatedView;
    /**
     * True after a sign-in started from the password keyboard action and false after startRequest;
     * selects which callback requestSignInSucceed fires.
     */
    private boolean isOnlyLogin;

    /**
     * Inflation constructor; setup runs here, so the view is ready as soon as XML creates it.
     */
    public QuickLoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate();
    }

    public void setQuickLoginCallback(QuickLoginCallback quickLoginCallback) {
        this.quickLoginCallback = quickLoginCallback;
    }

    /**
     * Order matters: injection fills firebase, inflation must come before ButterKnife.bind so the
     * bound ids exist, and binding must come before initiated because setViewMode touches the
     * bound views.
     */
    private void initiate() {
        App.get().component().inputPassenger().quickLogin().injectQuickLogin(this);
        setOrientation(LinearLayout.VERTICAL);
        inflatedView = inflate(getContext(), R.layout.view_quick_login, this);
        ButterKnife.bind(this);
        initiated();
    }

    /**
     * Returns false in every case, so the IME still applies its default handling after this runs.
     * Only NEXT and DONE react: the password field starts a login-only sign-in, and the phone
     * field moves its cursor to the start and tells the host input is complete.
     */
    @OnEditorAction({R.id.passwordEditText, R.id.phoneNumberEditText})
    protected boolean onEditorAction(TextView v, int actionId) {
        switch (v.getId()) {
            case R.id.passwordEditText:
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    isOnlyLogin = true;
                    startSignIn();
                }
                break;
            case R.id.phoneNumberEditText:
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    phoneNumberEditText.setSelection(0);
                    quickLoginCallback.authorizationInputComplete();
                }
                break;
        }
        return false;
    }

    /**
     * Runs on every edit, so each keystroke that leaves a valid address sends a new existence
     * check. An invalid address resets the form to ONLY_EMAIL, which clears password and phone
     * when the mode changes.
     */
    @OnTextChanged(R.id.emailEditText)
    protected void onTextChanged(CharSequence text) {
        String email = text.toString();
        if (ValidationUtil.isValidEmail(email)) {
            BaseParams baseParams = Params.getBase(getContext());
            quickLoginPresenter.emailExist(baseParams, email);
        } else {
            setViewMode(QuickLoginViewMode.ONLY_EMAIL);
        }
    }

    /**
     * ONLY_EMAIL is the start state; because viewMode is still null, this call always applies its
     * layout.
     */
    private void initiated() {
        quickLoginPresenter = new QuickLoginPresenter(this);
        setViewMode(QuickLoginViewMode.ONLY_EMAIL);
    }

    /**
     * Hands the current email text to the host for the password-restore flow.
     */
    @OnClick({R.id.forgotPasswordTextView})
    void click(View view) {
        switch (view.getId()) {
            case R.id.forgotPasswordTextView:
                quickLoginCallback.onRestorePasswordClicked(String.valueOf(emailEditText.getText()));
                break;
        }
    }

    /**
     * Does nothing when the mode is unchanged, so repeated answers for the same mode keep what the
     * user typed. Switching to ONLY_EMAIL or SIGN_IN clears password and phone. SIGN_UP instead
     * prefills the phone with R.string.phone_code, and the password text is hidden but not
     * cleared.
     */
    private void setViewMode(QuickLoginViewMode viewMode) {
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode;
            switch (viewMode) {
                case ONLY_EMAIL:
                    phoneNumberRelativeLayout.setVisibility(GONE);
                    passwordInputLayout.setVisibility(GONE);
                    forgotPasswordTextView.setVisibility(GONE);
                    phoneNumberEditText.setText("");
                    phoneNumberEditText.setSelection(0);
                    passwordEditText.setText("");
                    break;
                case SIGN_IN:
                    phoneNumberRelativeLayout.setVisibility(GONE);
                    passwordInputLayout.setVisibility(VISIBLE);
                    forgotPasswordTextView.setVisibility(VISIBLE);
                    phoneNumberEditText.setText("");
                    phoneNumberEditText.setSelection(0);
                    passwordEditText.setText("");
                    break;
                case SIGN_UP:
                    phoneNumberRelativeLayout.setVisibility(VISIBLE);
                    phoneNumberEditText.setText(R.string.phone_code);
                    // Puts the cursor after the prefilled code, e.g. a four-character code gives
                    // selection 4, so typing continues after it.
                    int selection = String.valueOf(phoneNumberEditText.getText()).length();
                    phoneNumberEditText.setSelection(selection);
                    passwordInputLayout.setVisibility(GONE);
                    forgotPasswordTextView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public void setApiError(String description) {
        Toast.makeText(getContext(), description, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks only the current mode's fields. In ONLY_EMAIL it flags the email and returns false,
     * since neither request can run yet; firstPassengerName is used only in SIGN_UP.
     */
    @Override
    public boolean isValidData(String firstPassengerName) {
        boolean isValid = false;
        String email = emailEditText.getText().toString();
        switch (viewMode) {
            case ONLY_EMAIL:
                emailError();
                break;
            case SIGN_IN:
                String password = passwordEditText.getText().toString();
                if (quickLoginPresenter.isValidSignIn(email, password)) {
                    isValid = true;
                }
                break;
            case SIGN_UP:
                String phone = phoneNumberEditText.getText().toString();
                if (quickLoginPresenter.isValidSignUpData(email, phone, firstPassengerName)) {
                    isValid = true;
                }
                break;
        }
        return isValid;
    }

    /**
     * Clears isOnlyLogin so a later sign-in success reports requestSignInFinished. In ONLY_EMAIL
     * nothing is sent, though the click is still logged, and no validation happens here.
     */
    @Override
    public void startRequest(String firstPassengerName) {
        firebase.log(Event.CLICK, Case.QUICK_LOGIN);
        isOnlyLogin = false;
        BaseParams baseParams = Params.getBase(getContext());
        String email = emailEditText.getText().toString();
        switch (viewMode) {
            case SIGN_IN:
                String password = passwordEditText.getText().toString();
                quickLoginPresenter.signIn(baseParams, email, password);
                break;
            case SIGN_UP:
                String phone = phoneNumberEditText.getText().toString();
                quickLoginPresenter.signUp(baseParams, email, phone, firstPassengerName);
                break;
        }
    }

    /**
     * Signs in with the current email and password whatever the viewMode; it leaves isOnlyLogin
     * unchanged, so the caller sets it.
     */
    public void startSignIn() {
        BaseParams baseParams = Params.getBase(getContext());
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        quickLoginPresenter.signIn(baseParams, email, password);
    }

    @Override
    public void setUserCardError() {}

    /**
     * Stores the card from the sign-up response, whereas signInSucceed only logs.
     */
    @Override
    public void signUpSucceed(SignInPojo signInPojo) {
        firebase.log(Event.SUCCESS, Case.QUICK_LOGIN);
        PrefsUtil.saveUserData(getContext(), signInPojo.getResponse().getCard());
    }

    @Override
    public void signInSucceed(SignInPojo signInPojo) {
        firebase.log(Event.SUCCESS, Case.QUICK_LOGIN);
    }

    @Override
    public void userCardLoaded(SignInPojo signInPojo) {
        PrefsUtil.saveUserData(getContext(), signInPojo.getResponse().getCard());
    }

    @Override
    public void setUserCardFailure(String code, String description) {}

    /**
     * Presenter answer to the check started in onTextChanged: a known address switches to sign-in,
     * an unknown one to sign-up.
     */
    @Override
    public void emailExist(boolean exist) {
        if (exist) {
            setViewMode(QuickLoginViewMode.SIGN_IN);
        } else {
            setViewMode(QuickLoginViewMode.SIGN_UP);
        }
    }

    /**
     * Marks both email and password, since the error does not say which one was wrong.
     */
    @Override
    public void setSignInError() {
        quickLoginCallback.authorizationError();
        showInputLayoutError(R.id.emailInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
        showInputLayoutError(R.id.passwordInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
    }

    @Override
    public void setSignUpError() {
        quickLoginCallback.authorizationError();
        showInputLayoutError(R.id.emailInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
        showInputLayoutError(R.id.phoneNumberInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
    }

    /**
     * isOnlyLogin picks the callback: keyboard-started sign-ins report localSignInFinished, and
     * ones from startRequest report requestSignInFinished.
     */
    @Override
    public void requestSignInSucceed() {
        firebase.log(Event.SUCCESS, Case.QUICK_LOGIN);
        if (quickLoginCallback != null) {
            if (isOnlyLogin) {
                quickLoginCallback.localSignInFinished();
            } else {
                quickLoginCallback.requestSignInFinished();
            }
        }
    }

    @Override
    public void requestSignUpSucceed() {
        firebase.log(Event.SUCCESS, Case.QUICK_LOGIN);
        if (quickLoginCallback != null) {
            quickLoginCallback.requestSignUpFinished();
        }
    }

    @Override
    public void emailError() {
        showInputLayoutError(R.id.emailInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
    }

    @Override
    public void phoneError() {
        showInputLayoutError(R.id.phoneNumberInputLayout,
                getContext().getString(R.string.base_check_data_correctness));
    }

    /**
     * The passenger name is entered outside this layout, so its error goes to the host.
     */
    @Override
    public void nameError() {
        quickLoginCallback.firstPassengerError();
    }

    @Override
    public void passwordError() {
        showInputLayoutError(R.id.passwordInputLayout,
                getContext().getString(R.string.error_msg_check_password));
    }

    @Override
    public void onShowProgress() {
        emailProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onHideProgress() {
        emailProgressBar.setVisibility(GONE);
    }

    /**
     * Looks the input layout up by id in the inflated view, which also reaches emailInputLayout
     * and phoneNumberInputLayout, neither of them a bound field. Error display is enabled before
     * the message is set.
     */
    private void showInputLayoutError(int id, String error) {
        ButterKnife.<CustomTextInputLayout>findById(inflatedView, id).setErrorEnabled(true);
        ButterKnife.<CustomTextInputLayout>findById(inflatedView, id).setError(error);
    }

}
