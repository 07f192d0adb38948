/*
 * Drives the profile screen, showing signed-in or signed-out layouts, the bonus balance and entry
 * points to account, bookings, bonuses, passengers, the search bot and support channels.
 * onViewCreated binds views, keeps the root view and host MainActivity, creates a
 * BonusPresenterImpl with this fragment as its BonusView and requests bonuses. onResume re-reads
 * the stored token to toggle layouts and requests bonuses again. Taps arrive in click, which
 * starts activities or runs the chat, SIP call, phone call, email and rating flows. The presenter
 * answers through onBonusListLoaded or onBonusListLoadedError, which cache bonus data for
 * BonusActivity and update the badge.
 */
package ua.lorvotix.gd.main.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.sip.SipManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvotix.gd.logic.domain.chat.ChatConstructor;
import com.lorvotix.gd.logic.mvp.bonus.BonusPresenter;
import com.lorvotix.gd.logic.mvp.bonus.BonusPresenterImpl;
import com.lorvotix.gd.logic.mvp.bonus.BonusView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.BonusPojo;
import com.lorvotix.railway.api.model.user.bonus.BonusItem;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.SipActivity;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.bonuses.BonusActivity;
import ua.lorvotix.gd.booking.BookingsOfflineActivity;
import ua.lorvotix.gd.booking.MyBookingsActivity;
import ua.lorvotix.gd.main.MainActivity;
import ua.lorvotix.gd.main.MainActivityPermissionDispatcher;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.passenger.PassengerActivity;
import ua.lorvotix.gd.searchbot.activities.SearchBotDirectionActivity;
import ua.lorvotix.gd.sip.CallSipActivity;
import ua.lorvotix.gd.utils.Params;

public class ProfileFragment extends Fragment implements BonusView {
    public static final String TAG = "ProfileFragment";

    @Bind(R.id.twoTextLinearLayout)
    LinearLayout authLayout;
    @Bind(R.id.titleTextView)
    TextView userEmailTextView;
    @Bind(R.id.subtitleTextView)
    TextView userPhoneTextView;
    @Bind(R.id.unAuthLayout)
    RelativeLayout unAuthLayout;
    @Bind(R.id.bonusCountTextView)
    TextView bonusCountTextView;
    @Bind(R.id.accountLayout)
    LinearLayout accountLayout;
    @Bind(R.id.searchBotLayout)
    LinearLayout searchBotLayout;

    /**
     * Set only in updateAuthState from whether a user token is stored; click reads it to choose
     * UserProfileActivity or SignInActivity.
     */
    private boolean isAuth;

    /**
     * Root view from onViewCreated, kept as the anchor for the no-internet Snackbar in
     * startSipActivity.
     */
    private View view;
    private BonusPresenter bonusPresenter;
    /**
     * Null until a load reports a positive count; it is passed unchanged to BonusActivity, so that
     * screen may receive null.
     */
    private BonusItem[] bonuses;
    /**
     * Text form of the loaded bonus amount, shown in bonusCountTextView and sent to BonusActivity;
     * null before the first successful load.
     */
    private String bonusesAmount;
    /**
     * Host activity cached in onViewCreated; every Snackbar path checks it for null before use.
     */
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before anything below runs, since presenter callbacks write to
        // bonusCountTextView.
        ButterKnife.bind(this, view);
        this.view = view;
        mainActivity = (MainActivity) getActivity();
        // The presenter reports back to this fragment, so it is created after binding and before
        // the first getBonusList.
        bonusPresenter = new BonusPresenterImpl(this);
        getBonusList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a token stored or cleared while another screen
        // was on top changes both the layouts and the bonus request.
        updateAuthState();
        getBonusList();
    }

    @OnClick({R.id.fromCardView, R.id.myBookingLayout, R.id.myBonusesLayout, R.id.myPassengersLayout,
            R.id.searchBotLayout, R.id.onlineChatLayout, R.id.sendEmailLayout,
            R.id.callViaInternetLayout, R.id.usualCallLayout, R.id.rateUsLayout})
    public void click(View v) {
        // Each case matches one id in the OnClick list; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.fromCardView:
                // isAuth holds the state read at the last onResume.
                startActivity(new Intent(getActivity(), isAuth ? UserProfileActivity.class : SignInActivity.class));
                break;
            case R.id.myBookingLayout:
                // Without a connection the offline bookings screen opens instead.
                if (ConnectivityState.isConnected(getContext()))
                    startActivity(new Intent(getActivity(), MyBookingsActivity.class));
                else startActivity(new Intent(getActivity(), BookingsOfflineActivity.class));
                break;
            case R.id.myBonusesLayout:
                Intent bonusIntent = new Intent(getActivity(), BonusActivity.class);
                // The extras carry whatever the last load left: bonuses is null when the count was
                // zero or no load succeeded, and bonusesAmount is null before any load.
                bonusIntent.putExtra("bonuses", bonuses);
                bonusIntent.putExtra("bonusesAmount", bonusesAmount);
                startActivity(bonusIntent);
                break;
            case R.id.searchBotLayout:
                startActivity(new Intent(getActivity(), SearchBotDirectionActivity.class));
                break;
            case R.id.myPassengersLayout:
                startActivity(new Intent(getActivity(), PassengerActivity.class));
                break;
            case R.id.onlineChatLayout:
                startChatSupport();
                break;
            case R.id.callViaInternetLayout:
                startSipActivity();
                break;
            case R.id.usualCallLayout:
                // The host is cast to MainActivity and passed to MainActivityPermissionDispatcher,
                // which handles the ordinary phone call.
                MainActivityPermissionDispatcher.callToSupportWithCheck((MainActivity) getActivity());
                break;
            case R.id.sendEmailLayout:
                sendEmailSupport();
                break;
            case R.id.rateUsLayout:
                showRateAppDialog();
                break;
            default:
                break;
        }
    }

    private void updateAuthState() {
        // Signed in means a non-empty stored token; isEmpty needs getUserToken to return a
        // non-null string.
        isAuth = !PrefsUtil.getUserToken(getActivity()).isEmpty();

        // The account layout, auth layout and search bot entry show only when signed in, and
        // unAuthLayout shows only when signed out.
        accountLayout.findViewById(R.id.accountLayout).setVisibility(isAuth ? View.VISIBLE : View.GONE);
        authLayout.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        unAuthLayout.setVisibility(isAuth ? View.GONE : View.VISIBLE);

        searchBotLayout.setVisibility(isAuth ? View.VISIBLE : View.GONE);

        // Email and phone are refreshed only when signed in; when signed out the auth layout is
        // hidden, so its old text stays but is not visible.
        if (isAuth) {
            userEmailTextView.setText(PrefsUtil.getUserEmail(getActivity()));
            String phone = PrefsUtil.getUserPhone(getActivity());
            // A stored "123" is shown as "+123". A null or empty phone clears the view, so no
            // earlier user's phone stays.
            if (phone != null && !phone.equals("")) {
                userPhoneTextView.setText(String.format("+%s", phone));
            } else {
                userPhoneTextView.setText("");
            }
        }
    }

    private void startChatSupport() {
        // ChatConstructor builds the chat address from the activity, and it opens in a Custom Tab
        // with the primary toolbar color and slide animations.
        String chatUrl = new ChatConstructor(getActivity()).get();

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
        CustomTabsIntent intent = builder.build();
        intent.launchUrl(getActivity(), Uri.parse(chatUrl));
    }

    @SuppressWarnings("all")
    void startSipActivity() {
        // Offline, only a short Snackbar on the stored root view is shown and nothing is
        // requested.
        if (ConnectivityState.isConnected(getActivity())) {

            final List<String> permissionsList = new ArrayList<>();
            final List<String> permissionsNeeded = new ArrayList<>();
            // Each missing permission goes into permissionsList; when addPermission returns false,
            // a label is also added to permissionsNeeded.
            if (!addPermission(permissionsList, Manifest.permission.USE_SIP))
                permissionsNeeded.add("phone");
            if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
                permissionsNeeded.add("microphone");

            // While anything is missing, no call starts. If permissionsNeeded has an entry, a
            // dialog comes first and its OK button requests every missing permission with request
            // code 1; otherwise the request goes out at once.
            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Cancel matches no case and does nothing.
                                case Dialog.BUTTON_POSITIVE:
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.permission_phone_rationale)
                            .setNegativeButton(R.string.cancel, dialogClickListener)
                            .setPositiveButton(R.string.ok, dialogClickListener).create();
                    // Button colors are set after show because getButton returns the buttons only
                    // once the dialog is shown.
                    AlertDialog dialog = builder.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));

                } else {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1);
                }
            } else {
                Intent intent;
                // Platform SIP support picks CallSipActivity; otherwise the org.pjsip SipActivity
                // is used.
                if (SipManager.isApiSupported(getActivity()))
                    intent = new Intent(getActivity(), CallSipActivity.class);
                else
                    intent = new Intent(getActivity(), SipActivity.class);
                startActivity(intent);
            }
        } else {
            Snackbar.make(view, getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
        }
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
        // A granted permission returns true and is not listed; a missing one is listed, and the
        // platform's rationale flag for it is returned.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    private void sendEmailSupport() {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email; the recipient and
        // subject come from string resources.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        try {
            startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
            if (mainActivity != null)
                mainActivity.showSnackBar(getString(R.string.no_email_clients));
        }
    }

    private void showRateAppDialog() {
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the dialog supplies its own container via setView.
        final View view = factory.inflate(R.layout.dialog_app_rate, null);
        final RatingBar mNewRate = view.findViewById(R.id.new_rate_rb);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Example: 4.0 or 4.5 stars opens the store page, while 3.5 opens the
                        // support email instead; Cancel does nothing.
                        if (mNewRate.getRating() >= 4.0f)
                            launchPlayMarket();
                        else {
                            sendEmailSupport();
                        }
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.rate_title)).setView(view)
                .setNegativeButton(R.string.cancel, dialogClickListener)
                .setPositiveButton(R.string.btn_save, dialogClickListener).create();
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
    }

    private void launchPlayMarket() {
        // The market URI targets this app's package; the flags start the store in a new task and
        // clear that task first.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            // Without a store app, a no_google_play Snackbar is shown if the host was cached.
            getActivity().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            if (mainActivity != null)
                mainActivity.showSnackBar(getString(R.string.no_google_play));
        }
    }

    @Override
    public void onBonusListLoaded(BonusPojo.Bonus bonus) {
        // Example: a count of 0 leaves bonuses null, while a count of 3 keeps the item array; the
        // count goes through Integer.valueOf before the comparison.
        bonuses = Integer.valueOf(bonus.getCount()) > 0 ? bonus.getItems() : null;
        bonusesAmount = String.valueOf(bonus.getAmount());

        // Visibility is restored here because an earlier error may have hidden the badge.
        bonusCountTextView.setVisibility(View.VISIBLE);
        bonusCountTextView.setText(bonusesAmount);
    }

    @Override
    public void getBonusList() {
        String token = PrefsUtil.getUserToken(getActivity());
        // The request is made only when signed in and online; otherwise no callback follows and
        // the badge keeps its last state.
        if (!token.isEmpty() && ConnectivityState.isConnected(getActivity())) {
            bonusPresenter.getBonusList(Params.getBase(getContext()), token, false);
        }
    }

    /**
     * This and the remaining BonusView callbacks are empty, because this screen adds no bonuses,
     * checks no QR codes and shows no loader.
     */
    @Override
    public void addBonus(String promoCode) {
    }

    @Override
    public void onBonusListLoadedError(String description) {
        // An error hides the balance badge and shows the description, if the host was cached.
        bonusCountTextView.setVisibility(View.GONE);
        if (mainActivity != null)
            mainActivity.showSnackBar(description);
    }

    @Override
    public void onBonusAddedError(String description) {
    }

    @Override
    public void onWrongQRCodeWarning() {
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }
}
