/*
 * Runtime permission gate for phone calls from MainActivity and for external storage from
 * BookingsDetailActivity. Each *WithCheck method runs the action at once if the permission is
 * granted. If the system says a rationale should be shown, it hands the activity a
 * PermissionRequest instead; otherwise it asks the system, tagged with a request code. The
 * activity must pass its onRequestPermissionsResult to the matching overload here, which then runs
 * the action or a denial callback. Request codes 0 and 1 keep the two flows apart.
 */
package ua.lorvotix.gd.main;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import ua.lorvotix.gd.booking.BookingsDetailActivity;

public final class MainActivityPermissionDispatcher {

	/**
	 * Only these codes are recognised by the result handlers below; any other code is ignored.
	 */
	private static final int REQUEST_CALL_PHONE = 0;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	private static final String[] PERMISSION_CALL_PHONE = new String[]{"android.permission.CALL_PHONE"};
	/**
	 * Both storage permissions are requested together, and the save runs only if all of them are
	 * granted.
	 */
	private static final String[] PERMISSION_EXTERNAL_STORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

	private MainActivityPermissionDispatcher() {
	}

	public static void callToSupportWithCheck(MainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL_PHONE)) {
			target.callToSupport();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL_PHONE)) {
			target.showRationaleForCall(new CallPhonePermissionRequest(target));
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_CALL_PHONE, REQUEST_CALL_PHONE);
		}
	}

	static void accessExternalStorageFileWithCheck(BookingsDetailActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_EXTERNAL_STORAGE)) {
			target.savePDF();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTERNAL_STORAGE)) {
			target.showRationaleForExternalStorage(new WriteReadFilePermissionRequest(target));
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CALL_PHONE:
				// When the target SDK is below M, grantResults cannot be relied on, so the real
				// permission state is checked instead; if it is missing, the user sees the denied
				// toast.
				if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL_PHONE)) {
					target.showDeniedForPhoneCall();
					break;
				}
				// A denial with no rationale to show means the user chose "never ask again", which
				// gets its own callback; any other denial is a plain refusal.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.callToSupport();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL_PHONE)) {
					target.showNeverAskForPhoneCall();
				} else {
					target.showDeniedForPhoneCall();
				}
				break;
		}
	}

	public static void onRequestPermissionsResult(BookingsDetailActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_EXTERNAL_STORAGE:
				if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_EXTERNAL_STORAGE)) {
					target.showDeniedForWriteExternalStorage();
					break;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.savePDF();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTERNAL_STORAGE)) {
					target.showNeverAskForWriteExternalStorage();
				} else {
					target.showDeniedForWriteExternalStorage();
				}
				break;
		}
	}

	/**
	 * Holds the activity weakly, so a pending rationale dialog does not keep a destroyed activity
	 * alive. Once the reference is cleared, proceed and cancel do nothing.
	 */
	private static final class CallPhonePermissionRequest implements PermissionRequest {

		private final WeakReference<MainActivity> weakTarget;

		private CallPhonePermissionRequest(MainActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			MainActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_CALL_PHONE, REQUEST_CALL_PHONE);
		}

		@Override
		public void cancel() {
			MainActivity target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForPhoneCall();
		}
	}

	/**
	 * Same weak-reference pattern as CallPhonePermissionRequest, used for the storage flow of
	 * BookingsDetailActivity.
	 */
	private static final class WriteReadFilePermissionRequest implements PermissionRequest {

		private final WeakReference<BookingsDetailActivity> weakTarget;

		private WriteReadFilePermissionRequest(BookingsDetailActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			BookingsDetailActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_EXTERNAL_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}

		@Override
		public void cancel() {
			BookingsDetailActivity target = weakTarget.get();
			if (target == null) return;
			target.showDeniedForWriteExternalStorage();
		}
	}
}
