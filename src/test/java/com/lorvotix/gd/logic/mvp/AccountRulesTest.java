/*
 * Drives each account presenter with a recording proxy for its view and compares the exact,
 * ordered callbacks. Input refused locally is checked at once with assertCalls, because nothing is
 * sent. Server round trips are awaited with awaitCalls, which keeps running the main looper
 * through AppTestBase.waitUntil. Both recording lists are shared state: calls holds each callback
 * as text and answers holds its other arguments, and only assertCalls clears answers.
 * signUpOnServer registers a fresh user on the local server for the steps that need a real
 * account.
 */
package com.lorvotix.gd.logic.mvp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvotix.gd.logic.mvp.changepassword.ChangePassword;
import com.lorvotix.gd.logic.mvp.changepassword.ChangePasswordModel;
import com.lorvotix.gd.logic.mvp.changepassword.ChangePasswordPresenterImpl;
import com.lorvotix.gd.logic.mvp.profile.ProfilePresenterImpl;
import com.lorvotix.gd.logic.mvp.profile.ProfileView;
import com.lorvotix.gd.logic.mvp.quicklogin.QuickLogin;
import com.lorvotix.gd.logic.mvp.quicklogin.QuickLoginPresenter;
import com.lorvotix.gd.logic.mvp.remindpassword.code.RemindPasswordCodePresenterImpl;
import com.lorvotix.gd.logic.mvp.remindpassword.code.RemindPasswordCodeView;
import com.lorvotix.gd.logic.mvp.remindpassword.email.RemindPasswordPresenterImpl;
import com.lorvotix.gd.logic.mvp.remindpassword.email.RemindPasswordView;
import com.lorvotix.gd.logic.mvp.signin.SignIn;
import com.lorvotix.gd.logic.mvp.signin.SignInPresenterImpl;
import com.lorvotix.gd.logic.mvp.signup.SignUp;
import com.lorvotix.gd.logic.mvp.signup.SignUpPresenterImpl;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.utils.Params;

import static org.junit.Assert.assertEquals;

/**
 * The account's rules as its presenters apply them for the screens: which input is refused before
 * anything is sent, the two steps of the e-mail sign-in, and the server's refusals.
 */
public class AccountRulesTest extends AppTestBase {

    /**
     * Each entry is the method name followed by each String argument, space-separated, so
     * setApiError with "No user has this e-mail" is recorded as "setApiError No user has this
     * e-mail".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every non-String argument, null included, in arrival order; the last entry belongs to the
     * latest callback that carried one.
     */
    private final List<Object> answers = new ArrayList<>();
    private BaseParams base;

    /** After the device id is set: Params keeps the first BaseParams it makes. */
    @Before
    public void takeBaseParams() {
        base = Params.getBase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInChecksBothFieldsThenTakesTheCardInASecondStep() throws Exception {
        SignIn.Presenter presenter = new SignInPresenterImpl(recorder(SignIn.View.class));
        // "ivan@mail" has no top-level part and "12345" is one short of six characters, so both
        // errors come back, e-mail first, and no progress is shown because no request starts.
        presenter.signIn(base, "ivan@mail", "12345");
        assertCalls("emailError", "passwordError");

        JsonObject card = signUpOnServer();
        presenter.signIn(base, card.get("email").getAsString(), card.get("password").getAsString());
        awaitCalls("onShowProgress", "signInSucceed");
        // The SignInPojo is the last non-String argument recorded, from signInSucceed, because
        // awaitCalls did not clear answers.
        String key = ((SignInPojo) answers.get(answers.size() - 1)).getResponse().getCard().getAuthKey();
        assertEquals(card.get("auth_key").getAsString(), key);

        presenter.getUserCard(base, key + "-stale");
        // The server refuses the altered key and its message reaches the view through setApiError
        // after progress is hidden; no onShowProgress is expected for this request.
        awaitCalls("onHideProgress", "setApiError Unknown auth_key: please sign in again");
        presenter.getUserCard(base, key);
        awaitCalls("onHideProgress", "userCardLoaded");
        // The name comes from signUpOnServer's query, where "+" stands for a space.
        assertEquals("Ivan Petrenko", ((SignInPojo) answers.get(answers.size() - 1)).getResponse().getCard().getName());
    }

    @Test
    public void quickLoginTakesARefusedCardAsASignInError() throws Exception {
        new QuickLoginPresenter(recorder(QuickLogin.View.class)).getUserCard(base, "stale-key");
        // On a refused card the quick-login presenter passes on the server's code and text, then
        // also raises a sign-in error.
        awaitCalls("onHideProgress", "setUserCardFailure 01002 Unknown auth_key: please sign in again", "setSignInError");
    }

    @Test
    public void signUpAndProfileRefuseBadNamesAndPhonesAsTheScreensSendThem() throws Exception {
        SignUp.Presenter signUp = new SignUpPresenterImpl(recorder(SignUp.View.class));
        // The sign-up phone field starts with the country code; a dotted name is a user name.
        signUp.signUp(base, "ivan@mail.com", "+380", "Ivan P.");
        // Only phoneError comes back, because "+380" holds three digits while the e-mail and name
        // pass, and nothing is sent.
        assertCalls("phoneError");
        JsonObject card = signUpOnServer();
        // Reuses the address just registered, so the server refuses it as a duplicate.
        signUp.signUp(base, card.get("email").getAsString(), "+380501234567", "Ivan");
        awaitCalls("onShowProgress", "onHideProgress", "setApiError A user with this e-mail already exists");

        ProfilePresenterImpl profile = new ProfilePresenterImpl(recorder(ProfileView.class));
        // The profile screen sends the phone's digits only: "050 123 45" has too few.
        profile.changeProfile(base, "I", "05012345", card.get("auth_key").getAsString());
        // "I" is one letter, below the two the name rule needs, and both errors are reported, name
        // first, without a request.
        assertCalls("nameValidationError", "phoneValidationError");
        // Name and twelve-digit phone pass, so the request goes out and only the unknown key is
        // refused.
        profile.changeProfile(base, "Ivan P.", "380501234567", "stale-key");
        awaitCalls("showLoader", "hideLoader", "onProfileChangeError Unknown auth_key: please sign in again");
    }

    @Test
    public void newPasswordsAreCheckedForLengthBeforeTheyAreCompared() throws Exception {
        ChangePassword.Presenter presenter = new ChangePasswordPresenterImpl(recorder(ChangePassword.ViewInter.class));
        // A five-character first value gives only setInvalidPassword, though the other two also
        // differ, so the length check comes first and stops there.
        presenter.handleChangePassword(base, "key", new ChangePasswordModel("12345", "secret1", "secret2"));
        assertCalls("setInvalidPassword");
        presenter.handleChangePassword(base, "key", new ChangePasswordModel("123456", "secret", "secreT"));
        // Both are six characters long and differ only in case, which counts as a mismatch.
        assertCalls("setPasswordDontMatch");
        presenter.handleChangePassword(base, "key", new ChangePasswordModel("123456", "short", "short"));
        assertCalls("setInvalidPassword");
    }

    @Test
    public void restoreChecksTheEmailTheCodeAndTheNewPassword() throws Exception {
        RemindPasswordPresenterImpl remind = new RemindPasswordPresenterImpl(recorder(RemindPasswordView.class));
        remind.remindPassword(base, "ivan@mail");
        assertCalls("validationError");
        remind.remindPassword(base, "nobody." + System.nanoTime() + "@mail.com");
        awaitCalls("showLoader", "hideLoader", "onRemindPasswordError No user has this e-mail");

        RemindPasswordCodePresenterImpl code = new RemindPasswordCodePresenterImpl(recorder(RemindPasswordCodeView.class));
        // "12 34" holds a space, which the code rule refuses, and "12345" is too short for a
        // password; the code error is reported first.
        code.remindConfirm(base, "12345", "12 34");
        assertCalls("validationCodeError", "validationPasswordError");
        // Both values pass the local rules, so only the server can refuse the code.
        code.remindConfirm(base, "restored1", "not-a-key");
        awaitCalls("showLoader", "hideLoader", "onRestorePasswordError The restoration key is wrong or has expired");
    }

    /** A view that records the callbacks it gets, with a String argument, and keeps other arguments. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Every view method is answered with null, so a view method with a primitive return type
        // would throw NullPointerException when the proxy returns.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String call = method.getName();
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof String) {
                        call += " " + arg;
                    } else {
                        answers.add(arg);
                    }
                }
                calls.add(call);
                return null;
            }
        });
    }

    /**
     * Compares without running the looper, so it sees only callbacks made synchronously during the
     * call.
     */
    private void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
        answers.clear();
    }

    private void awaitCalls(final String... expected) throws Exception {
        waitUntil(Arrays.toString(expected), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Using >= lets an unexpected extra callback fail the list comparison below
                // instead of waiting out the ten seconds.
                return calls.size() >= expected.length;
            }
        });
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    private static JsonObject signUpOnServer() throws Exception {
        // A unique address makes each call register a new account.
        String email = URLEncoder.encode("rules." + System.nanoTime() + "@mail.com", "UTF-8");
        try (Reader in = new InputStreamReader(new URL(server.baseUrl() + "user/signup.json?name=Ivan+Petrenko&email="
                + email).openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("response").getAsJsonObject("card");
        }
    }
}
