/*
 * Shows a list of train results mixed with one BlaBlaCar row and one search-bot row, and passes
 * row actions on to a parent callback. The constructor turns the trains into items;
 * getItemViewType reads each item's type, and onCreateViewHolder uses that type to pick the layout
 * and holder. Train and search-bot rows get the adapter itself as their callback, so their actions
 * come back through trainSelected, expandedTrain and searchBotSelected. The item list is shared
 * state: each train's expand state lives in its item, and expandedTrain collapses all other trains
 * and rebinds.
 */
package ua.lorvotix.gd.recommandation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.domain.traindetails.TrainDetailsRequest;
import com.lorvotix.gd.logic.mvp.blacar.IBlaBlaCarResponseState;
import com.lorvotix.railway.api.blacar.request.BlaCarDetailsRequest;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.Train;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.recommandation.TrainLinearLayout;
import ua.lorvotix.gd.recommandation.bla.BlaBlaLinearLayout;
import ua.lorvotix.gd.searchbot.SearchBotLinearLayout;

/**
 * Train recommendations adapter
 *
 * Only one train item stays expanded
 */
public class RecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TrainLinearLayout.Callback, SearchBotLinearLayout.Callback {

    /**
     * Set only in the constructor; indexes here are the adapter positions used by every lookup
     * below.
     */
    private List<Item> itemList;
    private Context context;
    private LayoutInflater inflater;
    private Callback adapterCallback;
    private TrainDetailsRequest trainDetailsRequest;
    private BlaCarDetailsRequest blaCarDetailsRequest;

    /**
     * Parent fragment callback.
     */
    public interface Callback extends IBlaBlaCarResponseState {
        void trainSelected(Train train, SeatsClass seatsClass, int classPosition);

        void searchBotSelected();
    }

    public RecommendationsAdapter(Context ctx,
                                  @NonNull List<Train> trainList,
                                  TrainDetailsRequest trainDetailsRequest,
                                  BlaCarDetailsRequest blaCarDetailsRequest,
                                  Callback callback) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        // Sorter wraps each train in a collapsed TrainItem, inserts the BlaItem at index 2, or at
        // the end if there are fewer than two trains, and then appends the SearchBotItem. For
        // example, three trains give train, train, bla, train, search bot.
        this.itemList = Sorter.sort(trainList, new BlaItem(), new SearchBotItem());
        this.trainDetailsRequest = trainDetailsRequest;
        this.blaCarDetailsRequest = blaCarDetailsRequest;
        this.adapterCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than train or bla falls into the search-bot branch.
        if (viewType == Item.TRAIN_TYPE) {
            View view = inflater.inflate(R.layout.list_item_train, parent, false);
            viewHolder = new TrainHolder(view, trainDetailsRequest, this);
        } else if (viewType == Item.BLA_TYPE) {
            View view = inflater.inflate(R.layout.list_item_bla, parent, false);
            viewHolder = new BlaHolder(view, adapterCallback, blaCarDetailsRequest);
        } else {
            View view = inflater.inflate(R.layout.list_item_search_bot, parent, false);
            // Worked out when the holder is created and true if at least one train row exists;
            // with no trains the list is only bla and search bot, so it is false.
            boolean hasTicketsResults = ItemHelper.hasTrainResults(itemList);
            viewHolder = new SearchBotHolder(view, this, hasTicketsResults);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Only train and bla rows are rebound here; the search-bot row keeps what it was given
        // when it was created.
        if (viewType == Item.TRAIN_TYPE) {
            TrainItem trainItem = (TrainItem) itemList.get(position);
            TrainHolder trainHolder = (TrainHolder) holder;
            // Passes the whole item, which holds the train and its saved expand state, together
            // with its adapter position.
            trainHolder.trainLinearLayout.updateTrain(trainItem, position);

            // left stroke color is set from the adapter
            int leftStrokeColor = ContextCompat.getColor(context, R.color.color_primary_opacity80);
            trainHolder.leftStrokeImageView.setBackgroundColor(leftStrokeColor);
        } else if (viewType == Item.BLA_TYPE) {
            BlaHolder blaHolder = (BlaHolder) holder;
            // Bla rows get a different stroke colour from train rows on the same leftStroke view.
            int leftStrokeColor = ContextCompat.getColor(context, R.color.ocean_blue);
            blaHolder.leftStrokeImageView.setBackgroundColor(leftStrokeColor);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Asks the item for its type, so the value is one of Item's train, bla or search-bot
        // constants.
        return itemList.get(position).getViewType();
    }

    //holder's answers
    @Override
    public void trainSelected(Train train, SeatsClass seatsClass, int classPosition) {
        // The parent callback may be null, and the selection is then dropped.
        if (adapterCallback != null) {
            adapterCallback.trainSelected(train, seatsClass, classPosition);
        }
    }

    @Override
    public void expandedTrain(int position) {
        // Walks every row, not only trains, so that the index matches the adapter position; the
        // row at position keeps its state. Example: with train, train, bla, train, search bot and
        // position 3, items 0 and 1 are collapsed.
        for (int index = 0; index < itemList.size(); index++) {
            Item trainItem = itemList.get(index);

            if (trainItem.getViewType() == Item.TRAIN_TYPE && index != position) {
                TrainItem train = (TrainItem) trainItem;
                train.saveState(TrainItem.State.COLLAPSED);
            }
        }

        // Rebinds the whole list because any number of other train rows may have changed state.
        notifyDataSetChanged();
    }

    @Override
    public void searchBotSelected() {
        if (adapterCallback != null) {
            adapterCallback.searchBotSelected();
        }
    }

    //               ViewHolders

    /**
     * Sets appropriate views to train
     */
    static class TrainHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.leftStroke)
        ImageView leftStrokeImageView;
        @Bind(R.id.trainLinearLayout)
        TrainLinearLayout trainLinearLayout;


        private TrainHolder(View itemView,
                            TrainDetailsRequest detailsRequest,
                            TrainLinearLayout.Callback trainLayoutCallback) {
            super(itemView);
            // Fields must be bound before the next line, which calls injectRequired on the bound
            // trainLinearLayout.
            ButterKnife.bind(this, itemView);
            trainLinearLayout.injectRequired(detailsRequest, trainLayoutCallback);
        }
    }

    static class BlaHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.leftStroke)
        ImageView leftStrokeImageView;
        @Bind(R.id.blaLinearLayout)
        BlaBlaLinearLayout blaLinearLayout;

        private BlaHolder(View itemView,
                          Callback callback, BlaCarDetailsRequest blaCarDetailsRequest) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The BlaBlaCar layout gets the parent callback directly, not the adapter.
            blaLinearLayout.injectRequired(callback, blaCarDetailsRequest);
        }
    }

    static class SearchBotHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.searchBotLinearLayout)
        SearchBotLinearLayout searchBotLinearLayout;

        private SearchBotHolder(View itemView,
                                SearchBotLinearLayout.Callback callback,
                                boolean hasTicketResults) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            searchBotLinearLayout.injectRequired(callback, hasTicketResults);
        }
    }
}
