/*
 * Dagger subcomponent, scoped per controller, that injects UserProfileActivity.
 */
package ua.lorvotix.gd.main.profile;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

@Subcomponent
@PerController
public interface UserProfileComponent {

    void injectUserProfile(UserProfileActivity userProfileActivity);
}
