/*
 * Shows saved train searches in reverse list order, so the last element of the list appears at the
 * top. Each row shows the source and destination station names and the ticket date. A click
 * travels from the static ViewHolder through its OnViewClicked callback to the adapter. The
 * adapter maps the row position back to a list index and hands that SearchTrainData to
 * OnSearchTrainDataClicked.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.List;

import ua.lorvotix.gd.R;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private Context context;
    private List<SearchTrainData> searchHistory;
    private OnSearchTrainDataClicked onHistoryClicked;

    public SearchHistoryAdapter(Context context, List<SearchTrainData> searchHistoryList, OnSearchTrainDataClicked onHistoryClicked) {
        this.context = context;
        this.searchHistory = searchHistoryList;
        this.onHistoryClicked = onHistoryClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search_history, parent, false);

        // The callback reverses the position the same way onBindViewHolder does, so a click
        // reports the item the row shows.
        return new ViewHolder(view, new ViewHolder.OnViewClicked() {
            @Override
            public void onItemClicked(int position) {
                if (onHistoryClicked != null) {
                    SearchTrainData searchTrainData = searchHistory.get(searchHistory.size() - 1 - position);

                    onHistoryClicked.historyClicked(searchTrainData);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reverse index: with 5 entries, position 0 reads index 4 and position 4 reads index 0.
        SearchTrainData searchTrainData = searchHistory.get(searchHistory.size() - 1 - position);

        holder.cities.setText(String.format("%s - %s",
                searchTrainData.getSrcStation().getName(), searchTrainData.getDstStation().getName()));

        // The date text is whatever getTicketDate().toString() returns.
        holder.ticketDate.setText(searchTrainData.getTicketDate().toString());
    }

    @Override
    public int getItemCount() {
        return searchHistory.size();
    }

    /**
     * Replaces the list reference and redraws every row; the given list is stored as it is, not
     * copied.
     */
    public void updateData(List<SearchTrainData> searchHistory) {
        this.searchHistory = searchHistory;
        notifyDataSetChanged();
    }

    public interface OnSearchTrainDataClicked {
        void historyClicked(SearchTrainData searchTrainData);
    }

    /**
     * Static, so it holds no reference to the adapter; clicks reach the adapter only through the
     * OnViewClicked it is given.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.titleTextView) TextView cities;
        @Bind(R.id.subtitleTextView) TextView ticketDate;
        private OnViewClicked onViewClicked;

        public ViewHolder(View view, OnViewClicked onViewClicked) {
            super(view);
            this.onViewClicked = onViewClicked;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // No position while the list waits for its next layout after a change.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onViewClicked.onItemClicked(getAdapterPosition());
        }

        public interface OnViewClicked {
            void onItemClicked(int position);
        }
    }
}
