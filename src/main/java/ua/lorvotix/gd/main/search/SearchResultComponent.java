/*
 * Dagger subcomponent under the PerController scope: it injects SearchResultsActivity and creates
 * a nested SearchFilterComponent.
 */
package ua.lorvotix.gd.main.search;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

@PerController
@Subcomponent
public interface SearchResultComponent {
    SearchFilterComponent searchFilter();
    void injectSearchResult(SearchResultsActivity searchResultsActivity);
}
