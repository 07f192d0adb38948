/*
 * Runs BookingsDetailActivity.savePDF only once write access to external storage is held, asking
 * for that access if needed. savePDFWithCheck either calls savePDF directly, shows the activity's
 * rationale dialog, or requests the permission. The system's answer comes back through the
 * activity into onRequestPermissionsResult, matched by REQUEST_SAVEPDF.
 */
package ua.lorvotix.gd.booking;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BookingsDetailActivityPermissionsDispatcher {
  private static final int REQUEST_SAVEPDF = 0;

  private static final String[] PERMISSION_SAVEPDF = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private BookingsDetailActivityPermissionsDispatcher() {
  }

  static void savePDFWithCheck(BookingsDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEPDF)) {
      target.savePDF();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPDF)) {
        target.showRationaleForExternalStorage(new SavePDFPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SAVEPDF, REQUEST_SAVEPDF);
      }
    }
  }

  static void onRequestPermissionsResult(BookingsDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVEPDF:
        // For apps targeting below Android M, the real permission state is checked instead of
        // trusting grantResults; savePDF runs only if the results verify as granted.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEPDF)) {
          break;
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.savePDF();
          }
        }
        break;
    }
  }

  private static final class SavePDFPermissionRequest implements PermissionRequest {
    /**
     * A weak reference lets a pending rationale dialog hold this request without keeping a
     * destroyed activity alive; proceed does nothing once the activity is gone.
     */
    private final WeakReference<BookingsDetailActivity> weakTarget;

    private SavePDFPermissionRequest(BookingsDetailActivity target) {
      this.weakTarget = new WeakReference<BookingsDetailActivity>(target);
    }

    @Override
    public void proceed() {
      BookingsDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SAVEPDF, REQUEST_SAVEPDF);
    }

    @Override
    public void cancel() {
    }
  }
}
