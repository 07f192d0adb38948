/*
 * Hosts a payment page in a WebView, keeps intercepted navigations inside that view, and reports
 * the outcome to a listener when a loaded URL matches one of two result pages. A blocking loading
 * dialog is shared state. onPageStarted creates it at most once, when a gateway_order page starts.
 * The next intercepted navigation, or a call to dismiss, closes it and clears the field. The
 * result listener is optional, and outcomes are dropped while none is set.
 */
package ua.lorvotix.gd.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ua.lorvotix.gd.R;

public class PaymentWebViewClient extends WebViewClient {

    private static final String TAG = PaymentWebViewClient.class.getSimpleName();

    public interface OnPaymentResult {
        void onPaymentResult(boolean isSuccess);
    }

    private Context context;
    private ProgressDialog loadingDlg;
    private OnPaymentResult onPaymentResult;

    public PaymentWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "Webview loading " + url);
        // A new navigation closes the gateway loading dialog, so the dialog only lasts until the
        // next link or redirect is taken.
        if(loadingDlg != null) {
            loadingDlg.dismiss();
            loadingDlg = null;
        }
        // Loading the URL here and returning true keeps the page inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d(TAG, "Web onPageStarted:" + url);

        // The null check stops a second dialog from stacking over the first when several
        // gateway_order pages start in a row. The dialog cannot be cancelled by touch or Back, so
        // it stays up until code dismisses it.
        if(url.contains("gateway_order") && loadingDlg == null) {
            loadingDlg = new ProgressDialog(context);
            loadingDlg.setMessage(context.getResources().getString(R.string.dlg_loading));
            loadingDlg.setIndeterminate(true);
            loadingDlg.show();
            loadingDlg.setCanceledOnTouchOutside(false);
            loadingDlg.setCancelable(false);
        }

        // The merchant redirects to these pages to report the payment outcome
        if(isPage(url, "http://payments.example/success.php")) {
            if(onPaymentResult != null) {
                onPaymentResult.onPaymentResult(true);
            }
        } else if(isPage(url, "http://payments.example/fail.php")) {
            if(onPaymentResult != null) {
                onPaymentResult.onPaymentResult(false);
            }
        }
    }


    private static boolean isPage(String url, String page) {
        if(url == null) {
            return false;
        }
        Uri loaded = Uri.parse(url);
        Uri expected = Uri.parse(page);
        return expected.getScheme().equalsIgnoreCase(loaded.getScheme())
                && expected.getHost().equalsIgnoreCase(loaded.getHost())
                && expected.getPort() == loaded.getPort()
                && expected.getPath().equals(loaded.getPath());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Lets the host close the loading dialog, for example when leaving the payment screen. When no
     * dialog is open it does nothing.
     */
    public void dismiss() {
        if(loadingDlg != null) {
            loadingDlg.dismiss();
            loadingDlg = null;
        }
    }

    /**
     * Passing null turns result reporting off, since onPageStarted checks for a listener before
     * each call.
     */
    public void setPaymentResultListener(OnPaymentResult onPaymentResult) {
        this.onPaymentResult = onPaymentResult;
    }

}
