/*
 * Shows the PDF extras kept on the device as a vertical list and opens the chosen one in a PDF
 * viewer. onCreate binds the views, builds the presenter over the extra and PDF storages, sets up
 * the list and asks for the extras. The presenter answers through loadedExtras, which installs the
 * adapter. A row tap comes back through pdfExtraClicked and goes to the presenter with the server
 * base and user token. The presenter then answers with loadedPdf or error.
 */
package ua.lorvotix.gd.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;
import com.lorvotix.gd.logic.domain.repo.extras.PdfExtraStorage;
import com.lorvotix.gd.logic.domain.repo.pdf.PdfStorage;
import com.lorvotix.gd.logic.mvp.booking.offline.IPdfOffline;
import com.lorvotix.gd.logic.mvp.booking.offline.PdfOfflinePresenter;
import com.lorvotix.gd.logic.utils.PrefsUtil;

import java.io.File;
import java.util.List;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.Params;
import ua.lorvotix.gd.view.recycle.EmptyRecyclerView;

public class BookingsOfflineActivity extends BaseActivity implements IPdfOffline.View,
        BookingsOfflineAdapter.Callback {

    @Bind(R.id.bookingsExtraRecyclerView)
    EmptyRecyclerView bookingsExtraRecyclerView;
    @Bind(R.id.emptyBonusesListLayout)
    LinearLayout emptyBonusesListLayout;
    private IPdfOffline.Presenter pdfOfflinePresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings_offline);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        // The activity is passed as the presenter's view, so the results land in loadedExtras,
        // loadedPdf and error.
        pdfOfflinePresenter = new PdfOfflinePresenter(BookingsOfflineActivity.this, new PdfExtraStorage(this),
                new PdfStorage(this));

        bookingsExtraRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BookingsOfflineActivity.this,
                LinearLayoutManager.VERTICAL, false);
        bookingsExtraRecyclerView.setLayoutManager(linearLayoutManager);
        bookingsExtraRecyclerView.setEmptyView(emptyBonusesListLayout);

        // Requested last so the layout manager and empty view are already set if the presenter
        // answers at once.
        pdfOfflinePresenter.loadedExtras();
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
    public void loadedExtras(List<PdfExtra> pdfExtraList) {
        // Each load builds a fresh adapter that replaces any earlier one; the activity is its
        // click callback.
        final BookingsOfflineAdapter bookingsOfflineAdapter = new BookingsOfflineAdapter(BookingsOfflineActivity.this,
                pdfExtraList, this);
        bookingsExtraRecyclerView.setAdapter(bookingsOfflineAdapter);
    }

    @Override
    public void pdfExtraClicked(PdfExtra pdfExtra) {
        pdfOfflinePresenter.getPdf(Params.getBase(this), PrefsUtil.getUserToken(this), pdfExtra);
    }

    @Override
    public void loadedPdf(File pdf) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.fromFile(pdf), "application/pdf");
        // With NO_HISTORY the viewer does not stay in the back stack once the user leaves it.
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent openPDFIntent = Intent.createChooser(target, getString(R.string.open_file));

        try {
            startActivity(openPDFIntent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(findViewById(android.R.id.content), R.string.pdf_open_error_need_pdf_reader, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(String message) {
        // Shows the presenter's message text as given.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
