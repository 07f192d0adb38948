/*
 * Dagger subcomponent whose single method fills HistoryFragment's injected fields.
 */
package ua.lorvotix.gd.main.history;

import dagger.Subcomponent;

@Subcomponent
public interface HistoryFragmentComponent {

    /**
     * Injects HistoryFragment
     */
    void injectHistoryFragment(HistoryFragment historyFragment);
}
