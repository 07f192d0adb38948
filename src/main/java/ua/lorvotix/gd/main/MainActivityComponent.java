/*
 * Dagger subcomponent in @PerController scope that installs no modules and exposes the search and
 * history fragment subcomponents.
 */
package ua.lorvotix.gd.main;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

import ua.lorvotix.gd.main.history.HistoryFragmentComponent;
import ua.lorvotix.gd.main.search.SearchFragmentComponent;

@PerController
@Subcomponent(modules = {})

public interface MainActivityComponent {

    SearchFragmentComponent searchFragment();

    HistoryFragmentComponent historyComponent();

}
