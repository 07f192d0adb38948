/*
 * A second CALL_PHONE gate for MainActivity. It follows the same grant, rationale or request steps
 * as MainActivityPermissionDispatcher, but uses request code 1 and its own PermissionRequest
 * class. Its result handler runs only when a caller passes results into it. MainActivity's own
 * onRequestPermissionsResult forwards to MainActivityPermissionDispatcher instead.
 */
package ua.lorvotix.gd.main;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * The result handler below acts only on this code; any other request code is ignored.
     */
    private static final int REQUEST_CALLTOSUPPORT = 1;
    private static final String[] PERMISSION_CALLTOSUPPORT = new String[]{"android.permission.CALL_PHONE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void callToSupportWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLTOSUPPORT)) {
            target.callToSupport();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLTOSUPPORT)) {
            target.showRationaleForCall(new CallToSupportPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLTOSUPPORT, REQUEST_CALLTOSUPPORT);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLTOSUPPORT:
                // When the target SDK is below M, grantResults cannot be relied on, so the real
                // permission state decides; if it is missing, the user sees the denied toast.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLTOSUPPORT)) {
                    target.showDeniedForPhoneCall();
                    break;
                }
                // When the permission is granted, the call is placed. A denial with no rationale
                // to show counts as "never ask again"; any other denial gets the plain denied
                // toast.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callToSupport();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLTOSUPPORT)) {
                    target.showNeverAskForPhoneCall();
                } else {
                    target.showDeniedForPhoneCall();
                }
                break;
        }
    }

    /**
     * Keeps MainActivity only through a WeakReference, so once the activity is gone, proceed and
     * cancel return without doing anything.
     */
    private static final class CallToSupportPermissionRequest implements PermissionRequest {

        private final WeakReference<MainActivity> weakTarget;

        private CallToSupportPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLTOSUPPORT, REQUEST_CALLTOSUPPORT);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForPhoneCall();
        }
    }
}
