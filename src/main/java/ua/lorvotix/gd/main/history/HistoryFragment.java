/*
 * Shows the saved search history as a vertical list and hands a tapped entry back to MainActivity.
 * Dagger fills firebase through setUpDaggerComponent, and onCreate logs the screen view with it.
 * onViewCreated binds the list, attaches its empty-state layout, loads history from PrefsUtil and
 * builds the adapter. updateList reloads history into that same adapter, so it depends on
 * onViewCreated having run.
 */
package ua.lorvotix.gd.main.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.List;

import javax.inject.Inject;

import ua.lorvotix.gd.App;
import ua.lorvotix.gd.BaseFragment;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.adapter.SearchHistoryAdapter;
import ua.lorvotix.gd.analytic.Case;
import ua.lorvotix.gd.analytic.Event;
import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.main.MainActivity;
import ua.lorvotix.gd.view.recycle.EmptyRecyclerView;

public class HistoryFragment extends BaseFragment {

    @Inject
    FirebaseManager firebase;

    @Bind(R.id.historyListView)
    EmptyRecyclerView historyRecyclerView;
    /**
     * Replaced on each load from PrefsUtil and handed to the adapter.
     */
    private List<SearchTrainData> searchTrainData;
    private SearchHistoryAdapter searchHistoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebase.log(Event.SCREEN, Case.HISTORY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Adapter content does not change the list's own size, so the list is not remeasured when
        // items change.
        historyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        historyRecyclerView.setLayoutManager(layoutManager);
        // The empty-state layout is found in this fragment's view and given to the list as its
        // empty view.
        historyRecyclerView.setEmptyView(view.findViewById(R.id.emptyHistoryListLayout));

        searchTrainData = PrefsUtil.getSearchHistory(getActivity());
        searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), searchTrainData, new SearchHistoryAdapter.OnSearchTrainDataClicked() {
            @Override
            public void historyClicked(SearchTrainData searchData) {
                // Logs the selection, then casts the host to MainActivity; any other host throws
                // ClassCastException.
                firebase.log(Event.SELECT, Case.HISTORY);
                ((MainActivity) getActivity()).setSearchData(searchData);
            }
        });
        historyRecyclerView.setAdapter(searchHistoryAdapter);
    }

    /**
     * Uses the adapter made in onViewCreated, so calling this before the view exists throws
     * NullPointerException.
     */
    public void updateList() {
        searchTrainData = PrefsUtil.getSearchHistory(getActivity());
        searchHistoryAdapter.updateData(searchTrainData);
    }

    @Override
    protected void setUpDaggerComponent() {
        // Reaches the history subcomponent through the app and main activity components, then
        // injects firebase.
        App.get().component().mainActivity().historyComponent().injectHistoryFragment(this);
    }

}
