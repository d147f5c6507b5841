/*
 * Fills in the presenters of the app's fragments from bindings exposed by an ApplicationComponent.
 * A Builder must receive that component before build(); initialize then wraps its provision
 * methods in Provider objects and chains them into the rules use case and rules presenter
 * factories. The rules presenter is created once per component and shared, while every other
 * presenter is built anew on each inject call. Values read from the application component are
 * null-checked, so a null binding fails at injection time.
 */
package com.ixdatia.hunttable.dependency.component;

import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.domain.interactor.rules.GetGeodataUseCase;
import com.ixdatia.domain.interactor.rules.GetRulesUseCase_Factory;
import com.ixdatia.domain.repository.RulesRepository;
import com.ixdatia.domain.repository.SessionRepository;
import com.ixdatia.hunttable.presenter.AnimalsPresenter;
import com.ixdatia.hunttable.presenter.FavoritesPresenter;
import com.ixdatia.hunttable.presenter.MapWidgetPresenter;
import com.ixdatia.hunttable.presenter.RuleDetailsPresenter;
import com.ixdatia.hunttable.presenter.RulesPresenter;
import com.ixdatia.hunttable.presenter.RulesPresenter_Factory;
import com.ixdatia.hunttable.presenter.SettingsPresenter;
import com.ixdatia.hunttable.presenter.WeatherPresenter;
import com.ixdatia.hunttable.view.fragment.AnimalsFragment;
import com.ixdatia.hunttable.view.fragment.AnimalsFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.FavoriteDetailsFragment;
import com.ixdatia.hunttable.view.fragment.FavoriteDetailsFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.FavoritesFragment;
import com.ixdatia.hunttable.view.fragment.FavoritesFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.MapWidgetFragment;
import com.ixdatia.hunttable.view.fragment.MapWidgetFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.RulesFragment;
import com.ixdatia.hunttable.view.fragment.RulesFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.SettingsFragment;
import com.ixdatia.hunttable.view.fragment.SettingsFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.WeatherFragment;
import com.ixdatia.hunttable.view.fragment.WeatherFragment_MembersInjector;
import com.ixdatia.hunttable.view.fragment.tabs.RuleListTabFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Kept for the helper methods that build presenters directly instead of through a provider.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Each of these provider fields delegates to the application component, reading the binding
   * again on every get().
   */
  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private RulesRepositoryProvider rulesRepositoryProvider;

  /**
   * Combines the three providers above into the use case source for the rules presenter.
   */
  private GetRulesUseCase_Factory getRulesUseCaseProvider;

  private SessionRepositoryProvider sessionRepositoryProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the presenter and every later call, for any
   * RulesFragment injected by this component, returns that same instance.
   */
  private Provider<RulesPresenter> rulesPresenterProvider;

  /**
   * Reachable only through Builder.build(), which has already rejected a missing application
   * component.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter on every call; if the session repository binding returns null, checkNotNull
   * throws NullPointerException with the message shown.
   */
  private MapWidgetPresenter getMapWidgetPresenter() {
    return new MapWidgetPresenter(
        Preconditions.checkNotNull(
            applicationComponent.sessionRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Like the map widget presenter: a fresh instance per injection, built on the session
   * repository.
   */
  private FavoritesPresenter getFavoritesPresenter() {
    return new FavoritesPresenter(
        Preconditions.checkNotNull(
            applicationComponent.sessionRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built fresh for each RuleDetailsPresenter from the executor, post-execution thread and rules
   * repository, in that argument order.
   */
  private GetGeodataUseCase getGetGeodataUseCase() {
    return new GetGeodataUseCase(
        Preconditions.checkNotNull(
            applicationComponent.threadExecutor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.rulesRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Used for both RuleDetailsFragment and FavoriteDetailsFragment; each injection gets its own
   * presenter and its own geodata use case.
   */
  private RuleDetailsPresenter getRuleDetailsPresenter() {
    return new RuleDetailsPresenter(
        getGetGeodataUseCase(),
        Preconditions.checkNotNull(
            applicationComponent.sessionRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters: the three providers must exist before the use case factory is created from
   * them, and that factory and the session provider before the presenter factory.
   */
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;

    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);

    this.postExecutionThreadProvider =
        new PostExecutionThreadProvider(builder.applicationComponent);

    this.rulesRepositoryProvider = new RulesRepositoryProvider(builder.applicationComponent);

    this.getRulesUseCaseProvider =
        GetRulesUseCase_Factory.create(
            threadExecutorProvider, postExecutionThreadProvider, rulesRepositoryProvider);

    this.sessionRepositoryProvider = new SessionRepositoryProvider(builder.applicationComponent);

    this.rulesPresenterProvider =
        DoubleCheck.provider(
            RulesPresenter_Factory.create(getRulesUseCaseProvider, sessionRepositoryProvider));
  }

  /**
   * Each inject override forwards to a private helper that hands the fragment its presenter.
   */
  @Override
  public void inject(MapWidgetFragment mapWidgetFragment) {
    injectMapWidgetFragment(mapWidgetFragment);
  }

  @Override
  public void inject(AnimalsFragment target) {
    injectAnimalsFragment(target);
  }

  @Override
  public void inject(WeatherFragment weatherFragment) {
    injectWeatherFragment(weatherFragment);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    injectFavoritesFragment(favoritesFragment);
  }

  @Override
  public void inject(RulesFragment rulesFragment) {
    injectRulesFragment(rulesFragment);
  }

  @Override
  public void inject(RuleDetailsFragment ruleDetailsFragment) {
    injectRuleDetailsFragment(ruleDetailsFragment);
  }

  @Override
  public void inject(FavoriteDetailsFragment favoriteDetailsFragment) {
    injectFavoriteDetailsFragment(favoriteDetailsFragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(RuleListTabFragment fragment) {
    // this fragment does not need injection
  }

  private MapWidgetFragment injectMapWidgetFragment(MapWidgetFragment instance) {
    MapWidgetFragment_MembersInjector.injectPresenter(instance, getMapWidgetPresenter());
    return instance;
  }

  private AnimalsFragment injectAnimalsFragment(AnimalsFragment instance) {
    // The animals, weather and settings presenters take no dependencies and are constructed
    // directly.
    AnimalsFragment_MembersInjector.injectPresenter(instance, new AnimalsPresenter());
    return instance;
  }

  private WeatherFragment injectWeatherFragment(WeatherFragment instance) {
    WeatherFragment_MembersInjector.injectPresenter(instance, new WeatherPresenter());
    return instance;
  }

  private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectPresenter(instance, getFavoritesPresenter());
    return instance;
  }

  private RulesFragment injectRulesFragment(RulesFragment instance) {
    // Repeated injection hands out the same cached rules presenter.
    RulesFragment_MembersInjector.injectPresenter(instance, rulesPresenterProvider.get());
    return instance;
  }

  private RuleDetailsFragment injectRuleDetailsFragment(RuleDetailsFragment instance) {
    RuleDetailsFragment_MembersInjector.injectPresenter(instance, getRuleDetailsPresenter());
    return instance;
  }

  private FavoriteDetailsFragment injectFavoriteDetailsFragment(FavoriteDetailsFragment instance) {
    // Favorite details reuse the rule details presenter type, as a separate instance.
    FavoriteDetailsFragment_MembersInjector.injectPresenter(instance, getRuleDetailsPresenter());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPresenter(instance, new SettingsPresenter());
    return instance;
  }

  /**
   * Created only through DaggerActivityComponent.builder(); holds the one required dependency.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming ApplicationComponent when applicationComponent(...)
     * was never called.
     */
    public ActivityComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is refused right away with NullPointerException; a second call replaces the first
     * value.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * No caching here: each get() asks the application component again, so the instance returned is
   * whatever that component provides at the time.
   */
  private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
    private final ApplicationComponent applicationComponent;

    ThreadExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
          applicationComponent.threadExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern as ThreadExecutorProvider, for the post-execution thread.
   */
  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final ApplicationComponent applicationComponent;

    PostExecutionThreadProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
          applicationComponent.postExecutionThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern again, for the rules repository.
   */
  private static class RulesRepositoryProvider implements Provider<RulesRepository> {
    private final ApplicationComponent applicationComponent;

    RulesRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RulesRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.rulesRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern, for the session repository the rules presenter factory draws on.
   */
  private static class SessionRepositoryProvider implements Provider<SessionRepository> {
    private final ApplicationComponent applicationComponent;

    SessionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SessionRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.sessionRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
