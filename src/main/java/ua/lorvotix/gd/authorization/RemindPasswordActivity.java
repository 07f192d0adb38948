/*
 * Runs the first step of a password reset: the user enters an email, prefilled from the intent,
 * and it goes to the presenter when the device is online. Results come back through the
 * RemindPasswordView callbacks. A success dialog opens RemindPasswordCodeActivity, which the user
 * can also open directly. When that screen returns RESULT_OK, this activity also returns RESULT_OK
 * and closes, so the caller sees the whole reset as done. The Up button returns RESULT_CANCELED
 * instead.
 */
package ua.lorvotix.gd.authorization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvotix.gd.logic.mvp.remindpassword.email.RemindPasswordPresenter;
import com.lorvotix.gd.logic.mvp.remindpassword.email.RemindPasswordPresenterImpl;
import com.lorvotix.gd.logic.mvp.remindpassword.email.RemindPasswordView;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Constants;
import ua.lorvotix.gd.utils.Params;

public class RemindPasswordActivity extends BaseActivity implements RemindPasswordView {

    /**
     * Intent extra key for the email that prefills the field in onCreate; SignInActivity puts the
     * text of its own email field here.
     */
    public static final String PARAM_EMAIL = "email";

    /**
     * Created in onCreate with this activity as its view. It reports back through showLoader,
     * hideLoader, validationError, onRemindPasswordError and onRemindedPassword.
     */
    private RemindPasswordPresenter remindPasswordPresenter;

    private EditText emailEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_password);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.tv_restore_password);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        emailEditText = findViewById(R.id.emailEditText);
        // A missing extra gives null, and TextView shows null as empty text.
        emailEditText.setText(getIntent().getStringExtra(PARAM_EMAIL));
        // Puts the cursor after the prefilled text: a 12-character address puts it at index 12.
        emailEditText.setSelection(emailEditText.getText().length());

        // Forces the soft keyboard open so the email can be edited at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        remindPasswordPresenter = new RemindPasswordPresenterImpl(this);
    }

    /**
     * Acts on the clicked view's id; ids not listed fall through and do nothing.
     */
    public void onClickButton(View v) {

        switch (v.getId()) {
            case R.id.input2CodeTextView:
                Intent intent = new Intent(this, RemindPasswordCodeActivity.class);
                // REMIND_PASSWORD_CODE_REQUEST_CODE must match the check in onActivityResult. The
                // success dialog below uses the same code.
                startActivityForResult(intent, Constants.REMIND_PASSWORD_CODE_REQUEST_CODE);
                break;
            case R.id.btnRemindPass:
                // The connectivity check comes first, so an offline tap shows a snackbar and sends
                // no request.
                if (ConnectivityState.isConnected(this)) {
                    String email = emailEditText.getText().toString();

                    // The email goes as typed, without trimming, and is not checked here; the
                    // presenter reports bad input through validationError.
                    remindPasswordPresenter.remindPassword(Params.getBase(this), email);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {

            case android.R.id.home:
                // RESULT_CANCELED lets the caller tell Up navigation apart from a finished reset.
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

    @Override
    public void onRemindPasswordError(String description) {
        // Shows the presenter's text exactly as given.
        Snackbar.make(findViewById(android.R.id.content), description, Snackbar.LENGTH_SHORT).show();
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
    public void validationError() {
        // The error icon and message go on the email field itself, not in a snackbar.
        emailEditText.setError(getResources().getString(R.string.fill_data_right));
    }

    @Override
    public void onRemindedPassword() {
        // Only the OK button opens the code screen, using the same request code as the direct
        // path, so onActivityResult treats both paths alike.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.tv_remind_request_succeed))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent newIntent = new Intent(RemindPasswordActivity.this, RemindPasswordCodeActivity.class);
                        startActivityForResult(newIntent, Constants.REMIND_PASSWORD_CODE_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. A cancelled code screen leaves this one open so the user can
        // send the request again.
        if (resultCode == RESULT_OK && requestCode == Constants.REMIND_PASSWORD_CODE_REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
