/*
 * Shows a list of trains under a header row that holds an 'any train' check box, and lets the user
 * pick trains. Each train row's checked state lives in that Train's selected flag, while the
 * header's state is the adapter-wide isAnyTrain flag. Both click handlers change these flags and
 * then ask the list to rebind the affected rows, and binding reads the flags back. Tapping a train
 * clears isAnyTrain, and tapping the header copies the new header state into every train. Callers
 * read the result through getSelectedTrains and isAnyTrain.
 */
package ua.lorvotix.gd.searchbot.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.searchbot.Train;

import java.util.ArrayList;
import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.CurrencyTypes;
import ua.lorvotix.gd.utils.TextAppearanceHelper;
import ua.lorvotix.gd.view.HFRecyclerView;

public class SingleCheckTrainAdapter extends HFRecyclerView<Train> {

    private Context mContext;

    private List<Train> trainList;

    /**
     * Starts true, so the header check box shows checked on first bind whatever the trains' own
     * selected flags are.
     */
    private boolean isAnyTrain = true;

    public SingleCheckTrainAdapter(Context context, List<Train> listItems) {
        super(listItems, true, false);
        this.mContext = context;
        this.trainList = listItems;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_train_single_check, parent, false);
        return new TrainViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_any_train, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        //nothing
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.anyTrainCheckBox.setChecked(isAnyTrain);

        } else {

            Train item = trainList.get(position - 1); // (-1) because we have Header
            // setTrainInfo may throw. A failure is logged, and the trip time and price it may not
            // have reached are cleared, so a recycled row shows none of another train's.
            try {
                TrainViewHolder trainViewHolder = (TrainViewHolder) holder;

                trainViewHolder.setTrainInfo(item);

            } catch (Exception e) {
                e.printStackTrace();
                ((TrainViewHolder) holder).tripDurationTimeTextView.setText("");
                ((TrainViewHolder) holder).ticketPriceTimeTextView.setText("");
            }
        }
    }

    class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.trainCheckBox)
        CheckBox trainCheckBox;
        @Bind(R.id.trainNumberAndDirectionTextView)
        TextView trainNumberAndDirectionTextView;
        @Bind(R.id.departureTimeTextView)
        TextView departureTimeTextView;
        @Bind(R.id.arrivalTimeTextView)
        TextView arrivalTimeTextView;
        @Bind(R.id.tripDurationTimeTextView)
        TextView tripDurationTimeTextView;
        @Bind(R.id.ticketPriceTimeTextView)
        TextView ticketPriceTimeTextView;

        TrainViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            trainCheckBox.setOnClickListener(this);
        }

        void setTrainInfo(Train train) throws Exception {
            // The check box mirrors the model flag, so a box tapped directly is reset from the
            // model when onClick rebinds its row.
            trainCheckBox.setChecked(train.isSelected());
            trainNumberAndDirectionTextView.setText(train.getFullName());
            departureTimeTextView.setText(train.getFirstStation());
            arrivalTimeTextView.setText(train.getLastStation());
            tripDurationTimeTextView.setText(TextAppearanceHelper.getTripTime(
                    mContext, TextAppearanceHelper.getTimeSpan(train.getTravelTime())));
            // The price text joins the from_ string and the amount, formatted under the UAH
            // currency name, with one space between them.
            ticketPriceTimeTextView.setText(String.format(
                    "%s %s"
                    , mContext.getString(R.string.from_)
                    , CurrencyHelper.formatAmount(
                            train.getPrice()
                            , CurrencyTypes.UAH.getName(), false)));
        }

        @Override
        public void onClick(View v) {
            // Adapter positions count the header, so position 1 is the first train. The row's flag
            // is flipped and only that row is rebound.
            int positionTrain = getAdapterPosition();
            boolean isSelected = !trainList.get(positionTrain - 1).isSelected(); // (-1) - because of header
            trainList.get(positionTrain - 1).setSelected(isSelected);
            notifyItemChanged(positionTrain);

            // Any individual pick ends the 'any train' state, and the header at position 0 is
            // rebound only when the flag actually changes. For example, with the header checked
            // and all trains selected, tapping the second train deselects that train and unchecks
            // the header.
            if (isAnyTrain) {
                isAnyTrain = false;
                notifyItemChanged(0);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.anyTrainCheckBox)
        CheckBox anyTrainCheckBox;
        @Bind(R.id.checkBoxLinearLayout)
        LinearLayout checkBoxLinearLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            checkBoxLinearLayout.setOnClickListener(this);
            anyTrainCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The header state is toggled first because the loop below copies the new value into
            // every train.
            isAnyTrain = !isAnyTrain;

            // A tap on the check box itself already toggles its checked state, so only a tap on
            // the surrounding layout has to set it by hand.
            if (v.getId() == R.id.checkBoxLinearLayout) {
                anyTrainCheckBox.setChecked(isAnyTrain);
            }

            for (Train train : trainList) {
                train.setSelected(isAnyTrain);
            }

            // Rebinds every row after the header so each train check box picks up the flag just
            // copied. The header itself is not rebound here.
            notifyItemRangeChanged(1, getItemCount() - 1);
        }
    }

    /**
     * Collects trains whose selected flag is set, in list order. It returns null rather than an
     * empty list when none are selected, so callers must check for null.
     */
    public List<Train> getSelectedTrains() {
        List<Train> selectedTrains = new ArrayList<>();
        for (Train train : trainList) {
            if (train.isSelected()) {
                selectedTrains.add(train);
            }
        }
        return selectedTrains.size() > 0 ? selectedTrains : null;
    }

    public boolean isAnyTrain() {
        return isAnyTrain;
    }
}
