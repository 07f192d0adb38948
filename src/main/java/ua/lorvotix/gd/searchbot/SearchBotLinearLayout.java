/*
 * A vertical, full-width, padded view that shows a search bot title and reports taps to a
 * Callback. The constructor inflates the layout into this view and binds the title. injectRequired
 * then supplies the callback and shows a no-results title when there are no train results. Until a
 * callback is injected, clicks are ignored.
 */
package ua.lorvotix.gd.searchbot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchBotLinearLayout extends LinearLayout implements View.OnClickListener {

    @Bind(R.id.botTitleTextView)
    TextView botTitleTextView;

    private Callback callback;

    public SearchBotLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View searchBot = LayoutInflater.from(getContext()).inflate(R.layout.ll_search_bot, this);
        ButterKnife.bind(this, searchBot);

        LinearLayout.LayoutParams viewsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels as a float. The cast truncates it, and the same value pads
        // all four sides.
        int padding = (int) getContext().getResources().getDimension(R.dimen.large_margin);
        setPadding(padding, padding, padding, padding);

        setLayoutParams(viewsParams);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(this);
    }

    /**
     * Saves the callback and shows the "no results" title when there are no train results.
     *
     * @param callback is notified when this view is clicked.
     */
    public void injectRequired(Callback callback, boolean hasTrainResults) {
        this.callback = callback;
        // With train results the title keeps its current text. A no-results title set by an
        // earlier call is therefore not reset here.
        if (!hasTrainResults) {
            String title = getContext().getString(R.string.search_results_no_results);
            botTitleTextView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.searchBotSelected();
        }
    }

    /**
     * Implemented by the owner to react when the user taps this view.
     */
    public interface Callback {
        void searchBotSelected();
    }
}
