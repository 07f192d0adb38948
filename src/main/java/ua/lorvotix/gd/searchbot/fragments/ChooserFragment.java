/*
 * Shows a list of options for one setting and reports the user's choice to the hosting activity.
 * The arguments give the setting key, single or multiple choice, and the current positions. The
 * key selects both the option string array and the action bar title. In single mode each pick goes
 * to the host at once through setNewData(key, position). In multiple mode nothing is sent until
 * the save menu item is tapped, which either passes all selected positions or shows a Snackbar
 * when none are selected. The host is captured in onAttach and must implement OnChooserFragment.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.searchbot.adapters.SettingsMultipleChooserAdapter;
import ua.lorvotix.gd.searchbot.adapters.SettingsSingleChooserAdapter;

public class ChooserFragment extends Fragment {

    public static final String PARAM_INPUT_KEY = "inputKey";
    public static final String PARAM_IS_MULTIPLE = "isMultiple";
    public static final String PARAM_CURRENT_POSITION = "currentPosition";

    private OnChooserFragment onChooserFragment;

    @Bind(R.id.chooserRecyclerView)
    RecyclerView chooserRecyclerView;

    private SettingsSingleChooserAdapter singleChooserAdapter;
    private SettingsMultipleChooserAdapter multipleChooserAdapter;

    private int[]   currentPosition;
    private boolean isMultiple;
    private String  key;
    private View    view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Kept as the anchor for the Snackbar shown from onOptionsItemSelected.
        this.view = view;

        key = getArguments().getString(PARAM_INPUT_KEY);
        isMultiple = getArguments().getBoolean(PARAM_IS_MULTIPLE);
        // In single mode only the first element is used, as the preselected position. In multiple
        // mode the whole array is handed to the adapter.
        currentPosition = getArguments().getIntArray(PARAM_CURRENT_POSITION);

        chooserRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Single choose
        if (!isMultiple) {
            singleChooserAdapter = new SettingsSingleChooserAdapter(
                    getActivity()
                    , getVariantsArray()
                    , currentPosition[0]
                    , new OnChooseItem() {
                @Override
                public void choosePosition(int position) {
                    // Forwards each pick straight to the host together with the setting key, with
                    // no save step.
                    onChooserFragment.setNewData(key, position);
                }
            });
            chooserRecyclerView.setAdapter(singleChooserAdapter);
        }
        // Multi select
        else {
            multipleChooserAdapter = new SettingsMultipleChooserAdapter(
                    getActivity()
                    , getVariantsArray()
                    , currentPosition);
            chooserRecyclerView.setAdapter(multipleChooserAdapter);
        }
    }

    /**
     * Maps the setting key to its option strings. A key that matches none of the three cases
     * yields an empty array, so the adapter receives no options.
     */
    private String[] getVariantsArray() {
        String[] variantsArray = new String[0];
        switch (key) {
            case "trainPriority":
                variantsArray = getResources().getStringArray(R.array.train_priority);
                break;
            case "carPriority":
                variantsArray = getResources().getStringArray(R.array.car_priority);
                break;
            case "carTypes":
                variantsArray = getResources().getStringArray(R.array.car_types);
                break;
        }
        return variantsArray;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * Sets the action bar title from the same three keys and clears the subtitle. Nothing happens
     * if the host is not an AppCompatActivity or has no support action bar, and a key that matches
     * no case leaves the title unchanged.
     */
    private void updateActionBar() {
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {

                switch (key) {
                    case "trainPriority":
                        actionBar.setTitle(getString(R.string.settings_title_time_priority));
                        break;
                    case "carPriority":
                        actionBar.setTitle(getString(R.string.settings_title_price_priority));
                        break;
                    case "carTypes":
                        actionBar.setTitle(getString(R.string.settings_title_car_type));
                        break;
                }
                actionBar.setSubtitle("");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The save item exists only in multiple mode, because single mode reports each pick
        // immediately.
        if (isMultiple) inflater.inflate(R.menu.save_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.saveAction:
                // In single mode this adapter is never created, so the save action is consumed
                // without effect.
                if (multipleChooserAdapter != null) {
                    int[] selectedPositions = multipleChooserAdapter.getSelectedPositions();
                    // An empty selection is never sent to the host. A Snackbar prompts the user to
                    // pick a car type instead.
                    if (selectedPositions.length > 0)
                        onChooserFragment.setNewData(key, selectedPositions);
                    else
                        Snackbar.make(view, getString(R.string.select_car_type)
                                , Snackbar.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement OnChooserFragment. Otherwise the cast fails and is
        // rethrown with a message naming that context, so attaching the fragment fails.
        try {
            onChooserFragment = (OnChooserFragment) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChooserFragment");
        }
    }

    /**
     * Interface to communication with the hosting activity
     */
    public interface OnChooserFragment {
        void setNewData(String key, int position);

        /**
         * Receives all positions chosen in multiple mode. This fragment calls it only with a
         * non-empty array.
         */
        void setNewData(String key, int[] position);
    }

    /**
     * Interface to communication with SettingsSingleChooser Adapter
     */
    public interface OnChooseItem {
        void choosePosition(int position);
    }
}
