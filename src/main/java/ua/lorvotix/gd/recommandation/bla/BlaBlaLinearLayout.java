/*
 * A vertical, full-width view that shows three figures (found trips, price and duration), with one
 * progress bar standing in for each figure. The constructor inflates the layout into this view and
 * binds the six views. injectRequired must then be called: it builds a BlaCarDetailsPresenter
 * around this view and starts the load. The BlaCarDetails.View callbacks fill in the texts and
 * swap texts with progress bars, clicks go to the presenter, and HowToShow formats each number.
 */
package ua.lorvotix.gd.recommandation.bla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.mvp.blacar.BlaCarDetails;
import com.lorvotix.gd.logic.mvp.blacar.BlaCarDetailsPresenter;
import com.lorvotix.gd.logic.mvp.blacar.IBlaBlaCarResponseState;
import com.lorvotix.railway.api.blacar.request.BlaCarDetailsRequest;

import ua.lorvotix.gd.R;

public class BlaBlaLinearLayout extends LinearLayout implements View.OnClickListener, BlaCarDetails.View {

    /**
     * Null until injectRequired runs. onClick uses it without a check, so the view must be
     * injected before it can be clicked.
     */
    private BlaCarDetails.Presenter detailsPresenter;
    /**
     * Set in injectRequired. Within this class it is only passed on to the presenter.
     */
    private IBlaBlaCarResponseState callback;

    @Bind(R.id.findTextView)
    TextView findTextView;
    @Bind(R.id.priceTextView)
    TextView priceTextView;
    @Bind(R.id.durationTextView)
    TextView durationTextView;
    @Bind(R.id.findProgressBar)
    ProgressBar findProgressBar;
    @Bind(R.id.priceProgressBar)
    ProgressBar priceProgressBar;
    @Bind(R.id.durationProgressBar)
    ProgressBar durationProgressBar;


    public BlaBlaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this view as the root attaches the layout's children to it and returns this
        // view. Binding against blabla therefore binds this view's own children.
        View blabla = LayoutInflater.from(getContext()).inflate(R.layout.ll_blablacar, this);
        ButterKnife.bind(this, blabla);


        // Replaces any layout params from the XML with match-parent width and wrap-content height.
        LinearLayout.LayoutParams viewsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(viewsParams);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(this);
    }


    /**
     * Each call creates a new presenter and starts a load at once. Calling it twice replaces the
     * presenter and starts a second load.
     */
    public void injectRequired(IBlaBlaCarResponseState callback, BlaCarDetailsRequest detailsRequest) {
        this.callback = callback;
        detailsPresenter = new BlaCarDetailsPresenter(this, detailsRequest, callback);
        detailsPresenter.loadBlaCarDetails();
    }

    @Override
    public void onClick(View v) {
        detailsPresenter.viewSelected();
    }

    @Override
    public void loadedDetails(int tripsNumber, int price, int duration) {
        // Values of zero or below do not reach the views as numbers; HowToShow turns them into
        // fallback strings.
        findTextView.setText(HowToShow.proposition(getContext(), tripsNumber));
        priceTextView.setText(HowToShow.price(getContext(), price));
        durationTextView.setText(HowToShow.duration(getContext(), duration));
    }

    @Override
    public void onShowProgress() {
        // Each text is swapped for its progress bar. Using GONE rather than INVISIBLE means the
        // hidden text gives up its space.
        findProgressBar.setVisibility(View.VISIBLE);
        priceProgressBar.setVisibility(View.VISIBLE);
        durationProgressBar.setVisibility(View.VISIBLE);

        findTextView.setVisibility(View.GONE);
        priceTextView.setVisibility(View.GONE);
        durationTextView.setVisibility(View.GONE);
    }

    @Override
    public void onHideProgress() {
        // The reverse of onShowProgress: it shows whatever text loadedDetails last set.
        findProgressBar.setVisibility(View.GONE);
        priceProgressBar.setVisibility(View.GONE);
        durationProgressBar.setVisibility(View.GONE);

        findTextView.setVisibility(View.VISIBLE);
        priceTextView.setVisibility(View.VISIBLE);
        durationTextView.setVisibility(View.VISIBLE);
    }
}
