package ua.lorvotix.gd.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.PaymentWebViewClient;
import ua.lorvotix.gd.utils.Constants;

/**
 * Opens the bank's page (3-D Secure or any other page the payment answered with) in a WebView.
 * When the page reaches the payment's success or failure return page, it closes and hands the
 * outcome back as "result_payment": 801 paid, 802 failed, 803 cancelled by the user.
 */
public class PaymentWebActivity extends BaseActivity implements PaymentWebViewClient.OnPaymentResult {

    public static final String PARAM_URL = "url";
    public static final String RESULT_PAYMENT = "result_payment";
    public static final int RESULT_PAYMENT_SUCCESS = 801;
    public static final int RESULT_PAYMENT_ERROR = 802;
    public static final int RESULT_PAYMENT_CANCEL = 803;

    private WebView webView;
    private PaymentWebViewClient paymentWebViewClient;

    public static void startRedirectWebActivityForResult(Activity activity, String url) {
        Intent intent = new Intent(activity, PaymentWebActivity.class);
        intent.putExtra(PARAM_URL, url);
        activity.startActivityForResult(intent, Constants.WEB_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.payment);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Until the page reports an outcome, leaving this screen in any way counts as a cancel.
        setResult(RESULT_CANCELED, new Intent().putExtra(RESULT_PAYMENT, RESULT_PAYMENT_CANCEL));

        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);

        paymentWebViewClient = new PaymentWebViewClient(this);
        paymentWebViewClient.setPaymentResultListener(this);
        webView.setWebViewClient(paymentWebViewClient);

        webView.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    public void onPaymentResult(boolean isSuccess) {
        finishWithResult(isSuccess ? RESULT_PAYMENT_SUCCESS : RESULT_PAYMENT_ERROR);
    }

    /**
     * Always returns data, so the caller can read result_payment without a null check.
     */
    private void finishWithResult(int resultPayment) {
        if (isFinishing()) {
            return;
        }
        webView.stopLoading();
        Intent data = new Intent();
        data.putExtra(RESULT_PAYMENT, resultPayment);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_PAYMENT_CANCEL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult(RESULT_PAYMENT_CANCEL);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        paymentWebViewClient.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
