/*
 * Lists the signed-in user's bookings, pages in more as the user scrolls, filters them from the
 * action-bar search, and opens a booking's details. A missing user token sends the user to
 * SignInActivity. The presenter, built with this activity as its view, loads bookings from the
 * server and calls back into showLoader, hideLoader, the footer methods, updateReservationList and
 * updateReservationListError. Paging runs only while the search view is collapsed. Typing a query
 * asks the presenter to search, and clearing it puts back the presenter's full list through
 * onCleared. A RESULT_OK from a child screen reloads the list.
 */
package ua.lorvotix.gd.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.reservation.selectreservation.SelectReservationPresenter;
import com.lorvotix.gd.logic.mvp.reservation.selectreservation.SelectReservationPresenterImpl;
import com.lorvotix.gd.logic.mvp.reservation.selectreservation.SelectReservationView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.rail.Booking;

import java.lang.reflect.Field;
import java.util.List;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.MyBookingsListAdapter;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.network.ConnectivityState;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.view.EditTextClearable;
import ua.lorvotix.gd.view.EndlessScrollListener;

public class MyBookingsActivity extends BaseActivity implements EditTextClearable.OnCleared, SelectReservationView, SearchView.OnQueryTextListener {

    /**
     * Page size for each extra request made while scrolling.
     */
    private static final int DOWNLOAD_BOOKINGS_LIMIT = 10;
    /**
     * Request code for the details screen; onActivityResult checks only the result code.
     */
    public static final int REQUEST_CANCEL = 1;


    @Bind(R.id.reservationListView)
    ListView reservationListView;
    @Bind(R.id.emptyReservationListLayout)
    LinearLayout emptyReservationListLayout;

    private SelectReservationPresenter selectReservationPresenter;
    private MyBookingsListAdapter reservationAdapter;
    private View footerView;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userToken = PrefsUtil.getUserToken(this);
        // finish() only schedules the close, so the layout and presenter setup below still run
        // after the sign-in screen starts.
        if (userToken.isEmpty()) {
            Intent intentSignInActivity = new Intent(this, SignInActivity.class);
            startActivity(intentSignInActivity);
            finish();
        }

        setContentView(R.layout.activity_my_bookings);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.my_reservations);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        selectReservationPresenter = new SelectReservationPresenterImpl(this);
        getReservationList();

        initListView();
        initFooterView();
    }

    private void initListView() {
        reservationAdapter = new MyBookingsListAdapter(this);
        reservationListView.setAdapter(reservationAdapter);

        reservationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading footer row below the bookings opens nothing.
                if (position >= reservationAdapter.getBookingsList().size()) return;
                // The booking is passed to the details screen under the paramBooking key, started
                // for a result so a RESULT_OK can trigger a reload.
                Intent intent = new Intent(MyBookingsActivity.this, BookingsDetailActivity.class);
                intent.putExtra("paramBooking", reservationAdapter.getBookingsList().get(position));
                startActivityForResult(intent, REQUEST_CANCEL);
            }
        });

        reservationListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Requests more only while the search view exists and is collapsed, and the list
                // holds at least the first download's count. For example, with a first count of 10
                // and 7 bookings loaded, nothing is requested. Before onCreateOptionsMenu runs,
                // searchView is null, so no paging happens then.
                if (searchView != null && searchView.isIconified() && reservationAdapter.getBookingsList().size() >=
                        selectReservationPresenter.getFirstDownloadBookingsCount()) {
                    customLoadMoreDataFromApi(totalItemsCount);
                }
                return true;
            }
        });
    }

    private void initFooterView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the list for its layout params but not attached; it stays hidden until
        // the presenter calls showListViewFooterView.
        footerView = inflater.inflate(R.layout.view_list_view_footer_progress_bar, reservationListView, false);
        footerView.setVisibility(View.GONE);
        reservationListView.addFooterView(footerView);
    }

    private void customLoadMoreDataFromApi(final int offset) {
        // Offline, only a snackbar is shown and no page is requested; without a token nothing
        // happens.
        if (ConnectivityState.isConnected(this)) {
            String userToken = PrefsUtil.getUserToken(this);
            if (!userToken.isEmpty()) {
                // The offset is totalItemsCount less the footer row while it is there. For example,
                // a totalItemsCount of 11 with the footer requests limit 10 from offset 10.
                selectReservationPresenter.getBookingListInBackground(Params.getBase(this), userToken, DOWNLOAD_BOOKINGS_LIMIT, offset - reservationListView.getFooterViewsCount());
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK reloads the list from the server.
        if (resultCode == RESULT_OK) {
            getReservationList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // Phone input type gives a digit keypad for the query.
        searchView.setInputType(InputType.TYPE_CLASS_PHONE);
        AutoCompleteTextView searchEditText = searchView.findViewById(R.id.search_src_text);
        try {
            // Reflection sets TextView's private cursor drawable on the search field; any failure
            // is only logged and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchEditText, R.drawable.my_bookings_cursor);
        } catch (Exception e) {
            Log.d("BaseActivity", "set SearchView cursor color error");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCleared() {
        // Restores the list the presenter keeps instead of refetching; a null or empty list shows
        // the empty layout.
        List<Booking> bookingList = selectReservationPresenter.getAllBooking();
        if (bookingList != null && bookingList.size() > 0) {
            setEmptyListStatus(false);
            reservationAdapter.setBookingsList(bookingList);
        } else {
            setEmptyListStatus(true);
        }
    }

    @Override
    public void getReservationList() {
        // Offline shows a snackbar; with a token the presenter fetches the bookings, and their
        // result arrives in updateReservationList.
        if (ConnectivityState.isConnected(this)) {
            String userToken = PrefsUtil.getUserToken(this);
            if (!userToken.isEmpty()) {
                selectReservationPresenter.getBookingList(Params.getBase(this), userToken);
            }
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
        }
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
    public void showListViewFooterView() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideListViewFooterView() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void removeListViewFooterView() {
        // Removing the footer, not just hiding it, drops getFooterViewsCount to zero, so later
        // paging offsets subtract nothing from totalItemsCount.
        reservationListView.removeFooterView(footerView);
    }

    @Override
    public void updateReservationList(List<Booking> bookingArray) {
        // On null or empty input the adapter keeps its old rows; only the visibility switches to
        // the empty layout.
        if (bookingArray != null && bookingArray.size() > 0) {
            reservationAdapter.setBookingsList(bookingArray);
            setEmptyListStatus(false);
        } else {
            setEmptyListStatus(true);
        }
    }

    @Override
    public void updateReservationListError(String errStr){
        // The error text is not shown; the empty layout is displayed instead.
        setEmptyListStatus(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A non-empty query restarts the presenter's search; an empty one restores the full list,
        // so clearing the field undoes the filter.
        if (!newText.equals("")) {
            selectReservationPresenter.restartSearch(newText);
        } else {
            onCleared();
        }
        return false;
    }

    private void setEmptyListStatus(boolean flag) {
        // Exactly one of the list and the empty layout is visible after each call.
        reservationListView.setVisibility(flag ? View.GONE : View.VISIBLE);
        emptyReservationListLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
