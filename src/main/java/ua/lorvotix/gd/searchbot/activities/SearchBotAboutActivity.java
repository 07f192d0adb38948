/*
 * Shows the entries of a string-array resource as a vertical list, titles the action bar and maps
 * its up button to back navigation. onCreate sets the layout, binds the RecyclerView field, sets
 * up the action bar and then fills the list.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.lorvotix.gd.BaseActivity;
import ua.lorvotix.gd.R;
import ua.lorvotix.gd.searchbot.adapters.AboutSearchBotAdapter;

/**
 * Every time when user asks 'How search bot works?' he sees this activity, where are some
 * practical explanations for it
 */
public class SearchBotAboutActivity extends BaseActivity {

    @Bind(R.id.aboutSearchBotRecyclerView)
    RecyclerView aboutSearchBotRecyclerView;

    private AboutSearchBotAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bot_about);
        // Must follow setContentView, because binding searches the content that was just set.
        // initViews then relies on the bound RecyclerView.
        ButterKnife.bind(this);
        setActionBarState();
        initViews();
    }

    private void initViews() {
        aboutSearchBotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The about_search_bot array is read once here and passed to the adapter. Its strings keep
        // their resource order.
        mAdapter = new AboutSearchBotAdapter(this, getResources().getStringArray(R.array.about_search_bot));
        aboutSearchBotRecyclerView.setAdapter(mAdapter);
    }

    private void setActionBarState() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar; the title and up
        // button are then skipped.
        if (actionBar != null) {
            // Add action bar title
            actionBar.setTitle(R.string.how_search_bot_works);

            // Show title
            actionBar.setDisplayShowTitleEnabled(true);

            // Show up navigation button on top
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is treated as back and reported as handled. Any other id returns whatever
        // the base class reports.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
