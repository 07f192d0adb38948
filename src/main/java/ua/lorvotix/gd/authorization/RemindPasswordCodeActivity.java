/*
 * Finishes a password reset: the user enters the reset code and a new password twice. When the two
 * passwords match, they go with the code to the presenter, which answers through the
 * RemindPasswordCodeView callbacks. A text watcher on the new password shows or hides a
 * minimum-length hint as the user types. On success it shows a toast, returns RESULT_OK and
 * closes, and RemindPasswordActivity passes that result on. Up returns RESULT_CANCELED.
 */
package ua.lorvotix.gd.authorization;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.gd.logic.mvp.remindpassword.code.RemindPasswordCodePresenter;
import com.lorvotix.gd.logic.mvp.remindpassword.code.RemindPasswordCodePresenterImpl;
import com.lorvotix.gd.logic.mvp.remindpassword.code.RemindPasswordCodeView;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Params;

public class RemindPasswordCodeActivity extends BaseActivity implements RemindPasswordCodeView {

    private RemindPasswordCodePresenter remindPasswordCodePresenter;

    private EditText etCode;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    /**
     * Hint that shows while the new password is shorter than six characters.
     */
    private TextView minCharactersTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_password_code);

        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.tv_restore_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etCode = findViewById(R.id.etCode);
        newPasswordEditText = findViewById(R.id.newPasswordEditText);
        confirmPasswordEditText = findViewById(R.id.confirmPasswordEditText);
        minCharactersTextView = findViewById(R.id.minCharactersTextView);

        // The presenter holds this activity as its view and calls the loader, validation, error
        // and success methods below.
        remindPasswordCodePresenter = new RemindPasswordCodePresenterImpl(this);

        // Only the new-password field is watched; the confirm field has no effect on the hint.
        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit includes six: 5 characters keep the hint visible and 6 hide it. Only
                // the hint reacts, so a short password can still be submitted.
                boolean more6symbols = s.length() >= 6;
                minCharactersTextView.setVisibility(more6symbols ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClickButton(View v) {

        switch (v.getId()) {
            case R.id.btnAcceptCode:
                if (ConnectivityState.isConnected(this)) {
                    String password = String.valueOf(newPasswordEditText.getText());
                    String confirmPassword = String.valueOf(confirmPasswordEditText.getText());
                    // Exact, case-sensitive comparison. Two empty fields count as equal, so they
                    // still reach the presenter.
                    if (password.equals(confirmPassword)) {
                        String code = String.valueOf(etCode.getText());
                        // Argument order is base, password, code. The code is read only after the
                        // passwords match.
                        remindPasswordCodePresenter.remindConfirm(Params.getBase(this), password, code);
                    } else {
                        // On a mismatch both password fields are marked and no request is sent.
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.dlg_passwords_do_not_match), Snackbar.LENGTH_SHORT).show();
                        newPasswordEditText.setError(getResources().getString(R.string.fill_data_right));
                        confirmPasswordEditText.setError(getResources().getString(R.string.fill_data_right));
                    }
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
    public void onRestorePasswordError(String description) {
        // The server's description when there is one, else the generic message.
        Snackbar.make(findViewById(android.R.id.content), description == null || description.isEmpty()
                ? getResources().getString(R.string.fill_data_right) : description, Snackbar.LENGTH_SHORT).show();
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
    public void validationCodeError() {
        etCode.setError(getResources().getString(R.string.fill_data_right));
    }

    @Override
    public void validationPasswordError() {
        // A password rejected by the presenter marks both fields, the same as a local mismatch.
        newPasswordEditText.setError(getResources().getString(R.string.fill_data_right));
        confirmPasswordEditText.setError(getResources().getString(R.string.fill_data_right));
    }

    @Override
    public void onRestoredPassword() {
        // A toast stays on screen after the activity closes, which happens on the next lines.
        Toast.makeText(RemindPasswordCodeActivity.this,
                getString(R.string.restore_request_succeed),
                Toast.LENGTH_SHORT).show();
        // RemindPasswordActivity.onActivityResult checks for this result and then closes itself
        // too.
        setResult(RESULT_OK);
        finish();
    }
}
