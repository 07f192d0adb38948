package ua.lorvotix.gd.main.search;

import dagger.Subcomponent;

/**
 * Component to represent {@link SearchFilterActivity} in Dependency Injection
 */
@Subcomponent
public interface SearchFilterComponent {
    void injectSearchFilter(SearchFilterActivity searchFilterActivity);
}
