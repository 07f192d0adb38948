/*
 * Declares the app-wide singleton object graph, built from AppModule; each method hands out a
 * fresh child component for one screen, and those children share the graph's singletons.
 */
package ua.lorvotix.gd;

import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenterModule;

import dagger.Component;

import javax.inject.Singleton;

import ua.lorvotix.gd.authorization.SignInActivityComponent;
import ua.lorvotix.gd.inputpassenger.InputPassengerComponent;
import ua.lorvotix.gd.main.MainActivityComponent;
import ua.lorvotix.gd.main.profile.UserProfileComponent;
import ua.lorvotix.gd.main.search.SearchResultComponent;
import ua.lorvotix.gd.payment.PaymentComponent;
import ua.lorvotix.gd.pickplaces.PickPlacesComponent;

@Singleton
@Component(modules = { AppModule.class})
public interface AppComponent {

    MainActivityComponent mainActivity();

    SearchResultComponent searchResult();

    PickPlacesComponent pickPlaces();

    InputPassengerComponent inputPassenger();

    PaymentComponent payment();

    UserProfileComponent userProfile();

    // Sign-in is the only child that needs a module passed in; its SocialLoginPresenterModule
    // supplies the presenter that the child builds.
    SignInActivityComponent signInActivity(SocialLoginPresenterModule module);
}
