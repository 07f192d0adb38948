/*
 * Builds the AppComponent object graph. The Builder demands an AppModule, and initialize then
 * wraps the application, FirebaseManager and BaseParams factories in DoubleCheck, so each is
 * created at most once per component and shared. Every accessor returns a new inner child
 * component that reads those outer providers directly. The children that inject a screen or view
 * use only the shared FirebaseManager, except sign-in. That child builds its own chain from
 * BaseParams through BySocialRequest and SocialLogin to a SocialLoginPresenter, which it injects
 * into SignInActivity.
 */
package ua.lorvotix.gd;

import android.app.Application;

import com.lorvotix.gd.logic.domain.social.BySocialRequest;
import com.lorvotix.gd.logic.domain.social.BySocialRequest_Factory;
import com.lorvotix.gd.logic.domain.social.SocialLogin;
import com.lorvotix.gd.logic.domain.social.SocialLogin_Factory;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenter;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenterModule;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenterModule_ProvideSocialLoginPresenterFactory;
import com.lorvotix.gd.logic.domain.user.ProfileStorage;
import com.lorvotix.gd.logic.domain.user.ProfileStorage_Factory;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.BaseParams_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;
import ua.lorvotix.gd.analytic.FirebaseManager_Factory;
import ua.lorvotix.gd.authorization.SignInActivity;
import ua.lorvotix.gd.authorization.SignInActivityComponent;
import ua.lorvotix.gd.authorization.SignInActivity_MembersInjector;
import ua.lorvotix.gd.inputpassenger.InputPassengerActivity;
import ua.lorvotix.gd.inputpassenger.InputPassengerActivity_MembersInjector;
import ua.lorvotix.gd.inputpassenger.InputPassengerComponent;
import ua.lorvotix.gd.main.MainActivityComponent;
import ua.lorvotix.gd.main.history.HistoryFragment;
import ua.lorvotix.gd.main.history.HistoryFragmentComponent;
import ua.lorvotix.gd.main.history.HistoryFragment_MembersInjector;
import ua.lorvotix.gd.main.profile.UserProfileActivity;
import ua.lorvotix.gd.main.profile.UserProfileActivity_MembersInjector;
import ua.lorvotix.gd.main.profile.UserProfileComponent;
import ua.lorvotix.gd.main.search.SearchFilterActivity;
import ua.lorvotix.gd.main.search.SearchFilterActivity_MembersInjector;
import ua.lorvotix.gd.main.search.SearchFilterComponent;
import ua.lorvotix.gd.main.search.SearchFragment;
import ua.lorvotix.gd.main.search.SearchFragmentComponent;
import ua.lorvotix.gd.main.search.SearchFragment_MembersInjector;
import ua.lorvotix.gd.main.search.SearchResultComponent;
import ua.lorvotix.gd.main.search.SearchResultsActivity;
import ua.lorvotix.gd.main.search.SearchResultsActivity_MembersInjector;
import ua.lorvotix.gd.payment.PaymentActivity;
import ua.lorvotix.gd.payment.PaymentActivity_MembersInjector;
import ua.lorvotix.gd.payment.PaymentComponent;
import ua.lorvotix.gd.pickplaces.PickPlacesActivity;
import ua.lorvotix.gd.pickplaces.PickPlacesActivity_MembersInjector;
import ua.lorvotix.gd.pickplaces.PickPlacesComponent;
import ua.lorvotix.gd.view.passengers.PassengerLLComponent;
import ua.lorvotix.gd.view.passengers.PassengerLinearLayout;
import ua.lorvotix.gd.view.passengers.PassengerLinearLayout_MembersInjector;
import ua.lorvotix.gd.view.quicklogin.QuickLoginComponent;
import ua.lorvotix.gd.view.quicklogin.QuickLoginLinearLayout;
import ua.lorvotix.gd.view.quicklogin.QuickLoginLinearLayout_MembersInjector;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by the two providers below, which both take it as their factory input.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Handed to every MembersInjector outside the sign-in branch, so all those screens receive the
   * same FirebaseManager instance.
   */
  private Provider<FirebaseManager> firebaseManagerProvider;

  /**
   * Read only by the sign-in branch, as BySocialRequest's input.
   */
  private Provider<BaseParams> baseParamsProvider;

  private DaggerAppComponent(Builder builder) {
    // The constructor is private and reached only from build, which always passes a non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must be assigned first, because the Firebase and BaseParams factories take it as an
    // argument when created and would otherwise capture null. DoubleCheck creates the object on
    // the first get and returns that same object afterwards, with locking so concurrent first
    // calls still yield one instance.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.firebaseManagerProvider =
        DoubleCheck.provider(
            FirebaseManager_Factory.create(provideApplicationProvider));

    this.baseParamsProvider =
        DoubleCheck.provider(BaseParams_Factory.create(provideApplicationProvider));
  }

  /**
   * Each call builds a new child that holds nothing but its injectors; singletons come from this
   * component's providers, so two children still share one FirebaseManager.
   */
  @Override
  public MainActivityComponent mainActivity() {
    return new MainActivityComponentImpl();
  }

  @Override
  public SearchResultComponent searchResult() {
    return new SearchResultComponentImpl();
  }

  @Override
  public PickPlacesComponent pickPlaces() {
    return new PickPlacesComponentImpl();
  }

  @Override
  public InputPassengerComponent inputPassenger() {
    return new InputPassengerComponentImpl();
  }

  @Override
  public PaymentComponent payment() {
    return new PaymentComponentImpl();
  }

  @Override
  public UserProfileComponent userProfile() {
    return new UserProfileComponentImpl();
  }

  /**
   * A new sign-in child per call, so its ProfileStorage, SocialLogin and presenter are fresh for
   * each module passed, while BaseParams and the application stay shared.
   */
  @Override
  public SignInActivityComponent signInActivity(SocialLoginPresenterModule module) {
    return new SignInActivityComponentImpl(module);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException when appModule was never set, since AppModule supplies the
     * application provider the whole graph depends on.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects null at once with a NullPointerException rather than at build time; a
      // second call replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Holds no providers of its own; it only creates the search and history fragment children, which
   * take FirebaseManager from the outer component.
   */
  private final class MainActivityComponentImpl implements MainActivityComponent {
    private MainActivityComponentImpl() {}

    @Override
    public SearchFragmentComponent searchFragment() {
      return new SearchFragmentComponentImpl();
    }

    @Override
    public HistoryFragmentComponent historyComponent() {
      return new HistoryFragmentComponentImpl();
    }

    private final class SearchFragmentComponentImpl implements SearchFragmentComponent {
      private MembersInjector<SearchFragment> searchFragmentMembersInjector;

      private SearchFragmentComponentImpl() {
        initialize();
      }

      private void initialize() {

        // The injector is made once per child instance, when the constructor calls initialize, and
        // reused for every inject call.
        this.searchFragmentMembersInjector =
            SearchFragment_MembersInjector.create(firebaseManagerProvider);
      }

      @Override
      public void injectSearchFragment(SearchFragment searchFragment) {
        searchFragmentMembersInjector.injectMembers(searchFragment);
      }
    }

    private final class HistoryFragmentComponentImpl implements HistoryFragmentComponent {
      private MembersInjector<HistoryFragment> historyFragmentMembersInjector;

      private HistoryFragmentComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.historyFragmentMembersInjector =
            HistoryFragment_MembersInjector.create(firebaseManagerProvider);
      }

      @Override
      public void injectHistoryFragment(HistoryFragment historyFragment) {
        historyFragmentMembersInjector.injectMembers(historyFragment);
      }
    }
  }

  /**
   * Injects SearchResultsActivity and can spawn a filter child; both use the outer FirebaseManager
   * provider.
   */
  private final class SearchResultComponentImpl implements SearchResultComponent {
    private MembersInjector<SearchResultsActivity> searchResultsActivityMembersInjector;

    private SearchResultComponentImpl() {
      initialize();
    }

    private void initialize() {

      this.searchResultsActivityMembersInjector =
          SearchResultsActivity_MembersInjector.create(firebaseManagerProvider);
    }

    @Override
    public void injectSearchResult(SearchResultsActivity searchResultsActivity) {
      searchResultsActivityMembersInjector.injectMembers(searchResultsActivity);
    }

    @Override
    public SearchFilterComponent searchFilter() {
      return new SearchFilterComponentImpl();
    }

    private final class SearchFilterComponentImpl implements SearchFilterComponent {
      private MembersInjector<SearchFilterActivity> searchFilterActivityMembersInjector;

      private SearchFilterComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.searchFilterActivityMembersInjector =
            SearchFilterActivity_MembersInjector.create(firebaseManagerProvider);
      }

      @Override
      public void injectSearchFilter(SearchFilterActivity searchFilterActivity) {
        searchFilterActivityMembersInjector.injectMembers(searchFilterActivity);
      }
    }
  }

  private final class PickPlacesComponentImpl implements PickPlacesComponent {
    private MembersInjector<PickPlacesActivity> pickPlacesActivityMembersInjector;

    private PickPlacesComponentImpl() {
      initialize();
    }

    private void initialize() {

      this.pickPlacesActivityMembersInjector =
          PickPlacesActivity_MembersInjector.create(firebaseManagerProvider);
    }

    @Override
    public void injectPickPlaces(PickPlacesActivity pickPlacesActivity) {
      pickPlacesActivityMembersInjector.injectMembers(pickPlacesActivity);
    }
  }

  /**
   * Besides injecting InputPassengerActivity, it spawns children for the passenger list view and
   * the quick-login view; each call to passengerLL or quickLogin creates a new child.
   */
  private final class InputPassengerComponentImpl implements InputPassengerComponent {
    private MembersInjector<InputPassengerActivity> inputPassengerActivityMembersInjector;

    private InputPassengerComponentImpl() {
      initialize();
    }

    private void initialize() {

      this.inputPassengerActivityMembersInjector =
          InputPassengerActivity_MembersInjector.create(firebaseManagerProvider);
    }

    @Override
    public void injectInputPassenger(InputPassengerActivity inputPassengerActivity) {
      inputPassengerActivityMembersInjector.injectMembers(inputPassengerActivity);
    }

    @Override
    public PassengerLLComponent passengerLL() {
      return new PassengerLLComponentImpl();
    }

    @Override
    public QuickLoginComponent quickLogin() {
      return new QuickLoginComponentImpl();
    }

    private final class PassengerLLComponentImpl implements PassengerLLComponent {
      private MembersInjector<PassengerLinearLayout> passengerLinearLayoutMembersInjector;

      private PassengerLLComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.passengerLinearLayoutMembersInjector =
            PassengerLinearLayout_MembersInjector.create(firebaseManagerProvider);
      }

      @Override
      public void injectPassengerLL(PassengerLinearLayout passengerLinearLayout) {
        passengerLinearLayoutMembersInjector.injectMembers(passengerLinearLayout);
      }
    }

    private final class QuickLoginComponentImpl implements QuickLoginComponent {
      private MembersInjector<QuickLoginLinearLayout> quickLoginLinearLayoutMembersInjector;

      private QuickLoginComponentImpl() {
        initialize();
      }

      private void initialize() {

        this.quickLoginLinearLayoutMembersInjector =
            QuickLoginLinearLayout_MembersInjector.create(firebaseManagerProvider);
      }

      @Override
      public void injectQuickLogin(QuickLoginLinearLayout quickLoginLinearLayout) {
        quickLoginLinearLayoutMembersInjector.injectMembers(quickLoginLinearLayout);
      }
    }
  }

  private final class PaymentComponentImpl implements PaymentComponent {
    private MembersInjector<PaymentActivity> paymentActivityMembersInjector;

    private PaymentComponentImpl() {
      initialize();
    }

    private void initialize() {

      this.paymentActivityMembersInjector =
          PaymentActivity_MembersInjector.create(firebaseManagerProvider);
    }

    @Override
    public void injectPayment(PaymentActivity paymentActivity) {
      paymentActivityMembersInjector.injectMembers(paymentActivity);
    }
  }

  private final class UserProfileComponentImpl implements UserProfileComponent {
    private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;

    private UserProfileComponentImpl() {
      initialize();
    }

    private void initialize() {

      this.userProfileActivityMembersInjector =
          UserProfileActivity_MembersInjector.create(firebaseManagerProvider);
    }

    @Override
    public void injectUserProfile(UserProfileActivity userProfileActivity) {
      userProfileActivityMembersInjector.injectMembers(userProfileActivity);
    }
  }

  private final class SignInActivityComponentImpl implements SignInActivityComponent {
    /**
     * Kept so the presenter factory below can call into this module when the presenter is first
     * requested.
     */
    private final SocialLoginPresenterModule socialLoginPresenterModule;

    private Provider<ProfileStorage> profileStorageProvider;

    private Provider<BySocialRequest> bySocialRequestProvider;

    private Provider<SocialLogin> socialLoginProvider;

    private Provider<SocialLoginPresenter> provideSocialLoginPresenterProvider;

    private MembersInjector<SignInActivity> signInActivityMembersInjector;

    private SignInActivityComponentImpl(SocialLoginPresenterModule socialLoginPresenterModuleParam) {
      // A null module fails here with NullPointerException, before any provider is wired.
      this.socialLoginPresenterModule = Preconditions.checkNotNull(socialLoginPresenterModuleParam);
      initialize();
    }

    private void initialize() {

      // Not wrapped in DoubleCheck, so this provider creates a new BySocialRequest on each get.
      this.bySocialRequestProvider =
          BySocialRequest_Factory.create(DaggerAppComponent.this.baseParamsProvider);

      // ProfileStorage and the providers after it are cached per sign-in child, shared by that
      // child's SocialLogin and presenter but not across children.
      this.profileStorageProvider =
          DoubleCheck.provider(
              ProfileStorage_Factory.create(DaggerAppComponent.this.provideApplicationProvider));

      // Both inputs are assigned above because the factory captures the provider references when
      // created; reordering would pass null.
      this.socialLoginProvider =
          DoubleCheck.provider(
              SocialLogin_Factory.create(bySocialRequestProvider, profileStorageProvider));

      // The presenter is produced by the module passed to signInActivity and fed with this child's
      // cached SocialLogin. It is then cached too, so repeated inject calls on this child hand out
      // the same presenter.
      this.provideSocialLoginPresenterProvider =
          DoubleCheck.provider(
              SocialLoginPresenterModule_ProvideSocialLoginPresenterFactory.create(
                  socialLoginPresenterModule, socialLoginProvider));

      this.signInActivityMembersInjector =
          SignInActivity_MembersInjector.create(provideSocialLoginPresenterProvider);
    }

    @Override
    public void inject(SignInActivity signInActivity) {
      signInActivityMembersInjector.injectMembers(signInActivity);
    }
  }
}
