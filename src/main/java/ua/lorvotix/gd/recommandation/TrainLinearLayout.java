/*
 * Shows one train as an expandable card with its name, departure and arrival times, trip duration
 * and seat-class rows; the rows and a divider are visible only when the card is expanded. The
 * expanded or collapsed state is kept in the TrainItem, so it is reapplied when the view is bound
 * to that item again. A click toggles the state and asks a TrainDetailsPresenter for the train's
 * details. The answer arrives in loadedDetails, and seat-class clicks and expansions go up through
 * the Callback.
 */
package ua.lorvotix.gd.recommandation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequest;
import com.lorvotix.gd.logic.mvp.traindetails.TrainDetails;
import com.lorvotix.gd.logic.mvp.traindetails.TrainDetailsPresenter;
import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.recommandation.adapter.TrainItem;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class TrainLinearLayout extends LinearLayout implements View.OnClickListener, TrainDetails.View, ClassLinearLayout.Callback {
    @Bind(R.id.trainFullNameTextView) TextView trainFullNameTextView;
    @Bind(R.id.departureDateTextView) TextView departureDateTextView;
    @Bind(R.id.arrivalDateTextView) TextView arrivalDateTextView;
    @Bind(R.id.timeInTrainTextView) TextView timeInTrainTextView;
    @Bind(R.id.classLinearLayout) LinearLayout classLinearLayout;
    @Bind(R.id.dividerView) View dividerView;
    private TrainDetails.Presenter presenter;
    private Callback callback;
    private TrainItem trainItem;
    private int trainPosition;
    private Train loadingTrain;

    public TrainLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ll_train, this);
        ButterKnife.bind(this, view);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);

        setOnClickListener(this);
    }

    /**
     * This must run before a click can load details; calling it again replaces both the callback
     * and the presenter.
     */
    public void injectRequired(TrainDetailsRequest detailsRequest, Callback callback) {
        this.callback = callback;
        presenter = new TrainDetailsPresenter(this, detailsRequest);
    }

    public void updateTrain(TrainItem trainItem, int trainPosition) {
        this.trainItem = trainItem;
        this.trainPosition = trainPosition;
        // The saved state is applied first, so a reused view does not keep the previous item's
        // expanded or collapsed look.
        restoreDetailsState(trainItem.getState());

        Train train = trainItem.getTrain();
        trainFullNameTextView.setText(train.getFullName());

        String[] depDate = DateHelper.getFormattedDate(train.getDepartureDate().getTime());
        String[] arrDate = DateHelper.getFormattedDate(train.getArrivalDate().getTime());
        // The first and second elements of each date array are joined with the localized
        // R.string.at text between them.
        departureDateTextView.setText(String.format("%s %s %s", depDate[0], getContext().getString(R.string.at), depDate[1]));
        arrivalDateTextView.setText(String.format("%s %s %s", arrDate[0], getContext().getString(R.string.at), arrDate[1]));
        timeInTrainTextView.setText(TextAppearanceHelper.getTripTime(getContext(), train.getTimeInTrain()));

        // The rows are built from the classes the Train holds now, including any stored by an
        // earlier loadedDetails.
        updateClasses(train);
    }

    @Override public void onClick(View view) {
        // The state is switched before loading, and a load is requested on every click once
        // presenter and item are set, whether the card was expanded or collapsed.
        toggleDetailsState(trainItem.getState());
        if (isReadyToLoad()) {
            loadingTrain = trainItem.getTrain();
            presenter.loadDetails(loadingTrain.getNumber());
        }
    }

    //region presenter.view
    @Override public void loadedDetails(SeatsClass[] seatsClasses, String id) {
        // The classes and session id are stored on the Train they were asked for, so a later
        // updateTrain for that item shows them too. They are shown now only if this view still
        // shows that train.
        Train train = loadingTrain;
        train.setClasses(seatsClasses);
        train.setServerSessionId(id);

        if (train == trainItem.getTrain()) updateClasses(train);
    }
    //endregion

    //region classView.callback
    @Override public void seatClassSelected(SeatsClass seatsClass, int position) {
        if (callback != null) callback.trainSelected(trainItem.getTrain(), seatsClass, position);
    }
    //endregion

    private void updateClasses(Train train) {
        // Old rows are removed first so repeated calls do not stack them; each new row gets its
        // array index as its position and this view as its callback.
        classLinearLayout.removeAllViews();

        SeatsClass[] classes = train.getClasses();
        for (int i = 0; i < classes.length; i++) {
            SeatsClass clazz = classes[i];

            ClassLinearLayout classView = new ClassLinearLayout(getContext(), clazz, i);
            classView.setCallback(this);
            classLinearLayout.addView(classView);
        }
    }

    private boolean isReadyToLoad() {
        return presenter != null && trainItem != null;
    }

    private void restoreDetailsState(TrainItem.State savedState) {
        switch (savedState) {
            case EXPENDED: expandDetails(); break;
            case COLLAPSED: collapseDetails(); break;
        }
    }

    private void toggleDetailsState(TrainItem.State actualState) {
        switch (actualState) {
            case EXPENDED: collapseDetails(); break;
            // Only a change from collapsed to expanded is reported upward; collapsing tells the
            // callback nothing.
            case COLLAPSED:
                expandDetails();
                if (callback != null) callback.expandedTrain(trainPosition);
                break;
        }
    }

    private void expandDetails() {
        dividerView.setVisibility(VISIBLE);
        classLinearLayout.setVisibility(VISIBLE);
        trainItem.saveState(TrainItem.State.EXPENDED);
    }

    private void collapseDetails() {
        dividerView.setVisibility(GONE);
        classLinearLayout.setVisibility(GONE);
        trainItem.saveState(TrainItem.State.COLLAPSED);
    }

    public interface Callback {
        void trainSelected(Train train, SeatsClass seatClass, int position);
        void expandedTrain(int position);
    }
}
