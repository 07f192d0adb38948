/*
 * Connects SearchBotPickTrainActivity to its layout: it stores the train list and the configure
 * button in the activity's fields and routes button clicks to target.onClick. The click listener
 * drops a second tap that arrives before the first is handled. If the layout lacks either id, bind
 * fails; unbind clears both fields.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class SearchBotPickTrainActivity$$ViewBinder<T extends ua.lorvotix.gd.searchbot.activities.SearchBotPickTrainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.trainsRecyclerView, "field 'trainsRecyclerView'");
        target.trainsRecyclerView = finder.castView(view, R.id.trainsRecyclerView, "field 'trainsRecyclerView'");
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.configureSearchBotButton, "field 'configureSearchBotButton' and method 'onClick'");
        target.configureSearchBotButton = finder.castView(view, R.id.configureSearchBotButton, "field 'configureSearchBotButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.trainsRecyclerView = null;
        target.configureSearchBotButton = null;
    }
}
