/*
 * Declares the entry point that fills a PickPlacesActivity's injected fields.
 */
package ua.lorvotix.gd.pickplaces;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

@Subcomponent
@PerController
public interface PickPlacesComponent {

    void injectPickPlaces(PickPlacesActivity activity);

}
