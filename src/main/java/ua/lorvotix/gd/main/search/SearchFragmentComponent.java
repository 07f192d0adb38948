/*
 * Dagger subcomponent whose single method injects a SearchFragment's fields.
 */
package ua.lorvotix.gd.main.search;

import dagger.Subcomponent;

@Subcomponent
public interface SearchFragmentComponent {
    void injectSearchFragment(SearchFragment searchFragment);
}
