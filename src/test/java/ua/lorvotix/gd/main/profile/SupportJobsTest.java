/*
 * Robolectric tests for the profile tab's support entries: online chat, e-mail, a normal phone
 * call, a call over the internet, and rating the app. Each test opens the launcher on the profile
 * tab, taps an entry through tap, and checks the intent that was started, a dialog, a toast or a
 * snackbar. Permissions and platform features are set on the shadows before the taps, and which of
 * these are granted decides the path the app takes. For internet calls, a platform with
 * FEATURE_SIP leads to CallSipActivity, whose progress is read back from its log. A platform
 * without it leads to the pjsua2 SipActivity and CallActivity.
 */
package ua.lorvotix.gd.main.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.sip.SipAudioCall;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.pjsip.pjsua2.app.CallActivity;
import org.pjsip.pjsua2.app.SipActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ua.lorvotix.gd.AppTestBase;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.sip.CallSipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-30: contact support by chat, e-mail and phone, call it over the internet, rate the app. */
public class SupportJobsTest extends AppTestBase {

    /**
     * An internet call needs both of these. The tests grant them together or not at all.
     */
    private static final String[] SIP = {Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO};

    @Test
    public void contactsSupportByChatEmailAndPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is granted up front, so tapping the call entry starts the call rather than
        // asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = profileTab();
        Intent chat = tap(main, R.id.onlineChatLayout);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("http://chat.railway-booking.example/rooms/uk/tickets", chat.getDataString());
        // The session extra shows the chat link is opened as a custom tab rather than as a plain
        // VIEW.
        assertTrue(chat.hasExtra("android.support.customtabs.extra.SESSION"));
        assertSupportEmail(tap(main, R.id.sendEmailLayout));
        Intent call = tap(main, R.id.usualCallLayout);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+380000000000", call.getDataString());
    }

    @Test
    public void callsSupportOnlyWhenThePhonePermissionIsGranted() throws Exception {
        // No permission is granted here, so the tap is expected to request CALL_PHONE instead of
        // calling.
        Activity main = profileTab();
        tap(main, R.id.usualCallLayout);
        String[] phone = {Manifest.permission.CALL_PHONE};
        assertEquals(Arrays.asList(phone), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Activities queued so far are cleared, so the null check below only covers what the
        // denial starts.
        shadowOf(main).clearNextStartedActivities();
        // The test reports a denial for request code 0 directly. The app should then show a toast
        // and start nothing.
        main.onRequestPermissionsResult(0, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The shadow is granted as well, so the platform state agrees with the granted result
        // passed in next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone);
        main.onRequestPermissionsResult(0, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void callsOverThePlatformSipStack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SIP);
        // Together with the granted permissions, the SIP feature makes the tap open
        // CallSipActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SIP, true);
        Activity main = profileTab();
        Activity sip = start(tap(main, R.id.callViaInternetLayout));
        assertTrue(sip instanceof CallSipActivity);
        // These statuses come from CallSipActivity's log, in order, as collected by statuses().
        assertEquals(Arrays.asList("Registering with SIP Server...", "Ready"), statuses());
        sip.findViewById(R.id.callSipButton).performClick();
        // The progress layout shows right after the click and is expected to be gone once the
        // queued work has run.
        assertEquals(View.VISIBLE, sip.findViewById(R.id.callingProgressLayout).getVisibility());
        idle();
        assertEquals(View.GONE, sip.findViewById(R.id.callingProgressLayout).getVisibility());
        assertEquals(Arrays.asList("Registering with SIP Server...", "Ready", "100", "100@sip.example.com",
                "onCallEstablished"), statuses());
        assertEquals(View.VISIBLE, sip.findViewById(R.id.hangUpSipButton).getVisibility());
        assertEquals(View.GONE, sip.findViewById(R.id.callSipButton).getVisibility());
        // The far end hangs up: the platform stack tells the listener on a thread of its own.
        final SipAudioCall call = ((CallSipActivity) sip).call;
        // The listener is read from a private field of SipAudioCall, so the test can call it the
        // way the stack would.
        Field field = SipAudioCall.class.getDeclaredField("listener");
        field.setAccessible(true);
        final SipAudioCall.Listener listener = (SipAudioCall.Listener) field.get(call);
        // The callback runs on a separate thread, as the platform stack delivers it. get() waits
        // for it to finish and rethrows anything it threw, and the idle() below then runs whatever
        // it posted to the UI.
        ExecutorService stack = Executors.newSingleThreadExecutor();
        stack.submit(new Runnable() {
            public void run() {
                listener.onCallEnded(call);
            }
        }).get();
        stack.shutdown();
        idle();
        assertEquals(View.VISIBLE, sip.findViewById(R.id.callSipButton).getVisibility());
        assertEquals(View.GONE, sip.findViewById(R.id.hangUpSipButton).getVisibility());
    }

    @Test
    public void callsOverPjsua2WhenThePlatformHasNoSip() throws Exception {
        // FEATURE_SIP is left unset here, so the same tap opens SipActivity instead of
        // CallSipActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SIP);
        Activity main = profileTab();
        Activity sip = start(tap(main, R.id.callViaInternetLayout));
        assertTrue(sip instanceof SipActivity);
        // The screen dials at once and shows the call; after hang-up its call button calls again.
        showsTheCallUntilHangUp(shadowOf(sip).getNextStartedActivity());
        sip.findViewById(R.id.callSipButton).performClick();
        showsTheCallUntilHangUp(shadowOf(sip).getNextStartedActivity());
    }

    /**
     * The shown call is expected to be to "sip:100" and CONFIRMED. Hang-up should turn it
     * DISCONNECTED and finish the screen.
     */
    private static void showsTheCallUntilHangUp(Intent shown) throws Exception {
        Activity screen = start(shown);
        assertTrue(screen instanceof CallActivity);
        assertEquals("sip:100", ((TextView) screen.findViewById(R.id.callPeerTextView)).getText());
        assertEquals("CONFIRMED", ((TextView) screen.findViewById(R.id.callStateTextView)).getText());
        screen.findViewById(R.id.hangUpButton).performClick();
        idle();
        assertEquals("DISCONNECTED", ((TextView) screen.findViewById(R.id.callStateTextView)).getText());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void internetCallNeedsAConnectionAndAsksForSipPermissions() throws Exception {
        Activity main = profileTab();
        // Without the SIP permissions, the tap starts nothing and shows a rationale dialog. Its
        // positive button is what asks for the permissions.
        assertNull(tap(main, R.id.callViaInternetLayout));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(SIP), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Cleared so that nothing queued so far is mistaken for a started call.
        shadowOf(main).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SIP);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. With the permissions granted, the tap is expected
        // to stop at a snackbar.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(main, R.id.callViaInternetLayout));
        assertEquals(main.getString(R.string.error_no_internet_short),
                ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void ratesTheAppInTheStoreFromFourStarsElseBySupportEmail() throws Exception {
        Activity main = profileTab();
        // Four stars is expected to open the store page, while three stars opens the support
        // e-mail.
        assertEquals("market://details?id=ua.lorvotix.gd", rate(main, 4).getDataString());
        assertSupportEmail(rate(main, 3));
        // Each rating started exactly one activity, and nothing else is left queued.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the rating dialog, gives the stars and saves; returns what it started. */
    private static Intent rate(Activity main, int stars) {
        // The rate entry itself starts nothing. It only opens the dialog taken next.
        assertNull(tap(main, R.id.rateUsLayout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.new_rate_rb)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Support e-mail goes through a chooser wrapping an ACTION_SEND to the single support address.
     */
    private static void assertSupportEmail(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Arrays.asList("support@example.com"), Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    /** The launcher, switched to the profile tab. */
    private static Activity profileTab() throws Exception {
        // Page 2 of the view pager is the profile tab.
        Activity main = startLauncher();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        return main;
    }

    /** Taps a profile entry; returns the intent it started, if any. */
    private static Intent tap(Activity main, int entry) {
        main.findViewById(entry).performClick();
        idle();
        // Returns only the next started intent. Earlier ones still queued would come first, which
        // is why some tests clear them.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The statuses CallSipActivity has logged, in order. */
    private static List<String> statuses() {
        // Keeps only log messages prefixed "status: " and strips the prefix, so "status: Ready"
        // becomes "Ready".
        List<String> statuses = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallSipActivity")) {
            if (item.msg.startsWith("status: ")) {
                statuses.add(item.msg.substring("status: ".length()));
            }
        }
        return statuses;
    }
}
