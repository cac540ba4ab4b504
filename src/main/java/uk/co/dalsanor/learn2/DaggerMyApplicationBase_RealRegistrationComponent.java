/*
 * Builds the registration services from a RealRegistrationModule and an AppComponent. The Builder
 * checks that both are set and passes them to the constructor, which calls initialize to create
 * one provider per binding. Each accessor only calls get() on its provider. The API provider and
 * the three navigator providers are wrapped in DoubleCheck, so each accessor returns the same
 * instance for the life of this component. The three navigator factories share contextProvider,
 * which reads the Context from the AppComponent whenever it is asked.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.registration.RegistrationApi;
import uk.co.dalsanor.learn2.registration.RegistrationNavigator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoTimestampGetMicrosInsteadOfGetMillis"
})
public final class DaggerMyApplicationBase_RealRegistrationComponent implements MyApplicationBase.RealRegistrationComponent {
  // Wrapped in DoubleCheck by initialize, so every registrationApi() call returns one shared
  // instance. Unlike the navigators, its factory takes only the module and not the Context.
  public Provider<RegistrationApi> provideRegistrationApiProvider;

  // Not cached. Each get() calls appComponent.context() again.
  public Provider<Context> contextProvider;

  // Three fields hold the same RegistrationNavigator type and differ only in which module factory
  // feeds them. Mixing them up in initialize would still compile but would hand the wrong
  // navigator to an accessor.
  public Provider<RegistrationNavigator> provideRegistrationNavigatorProvider;

  public Provider<RegistrationNavigator> providePassGuaranteeNavigatorProvider;

  public Provider<RegistrationNavigator> provideLeaderboardNavigatorProvider;

  public DaggerMyApplicationBase_RealRegistrationComponent(
      MyApplicationBase.RealRegistrationModule realRegistrationModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {

    // Fills every provider field before the object is returned, so no accessor can see a null
    // provider. Only the Builder path checks that both arguments are non-null.
    initialize(realRegistrationModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("ProviderAssignmentToField")
  public final void initialize(final MyApplicationBase.RealRegistrationModule realRegistrationModuleParam,
      final MyApplicationBase.AppComponent appComponentParam) {
    this.provideRegistrationApiProvider = DoubleCheck.provider(MyApplicationBase_RealRegistrationModule_ProvideRegistrationApiFactory.create(realRegistrationModuleParam));
    this.contextProvider = new uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context(appComponentParam);
    // The context provider must be assigned on the line above before this and the next two
    // factories capture it. Moving this line earlier would give them null.
    this.provideRegistrationNavigatorProvider = DoubleCheck.provider(MyApplicationBase_RealRegistrationModule_ProvideRegistrationNavigatorFactory.create(realRegistrationModuleParam, contextProvider));
    this.providePassGuaranteeNavigatorProvider = DoubleCheck.provider(MyApplicationBase_RealRegistrationModule_ProvidePassGuaranteeNavigatorFactory.create(realRegistrationModuleParam, contextProvider));
    this.provideLeaderboardNavigatorProvider = DoubleCheck.provider(MyApplicationBase_RealRegistrationModule_ProvideLeaderboardNavigatorFactory.create(realRegistrationModuleParam, contextProvider));
  }

  @Override
  public RegistrationApi registrationApi() {
    return provideRegistrationApiProvider.get();
  }

  @Override
  public RegistrationNavigator newsletterNavigator() {
    // The navigator returned by newsletterNavigator comes from the ProvideRegistrationNavigator
    // binding.
    return provideRegistrationNavigatorProvider.get();
  }

  @Override
  public RegistrationNavigator passGuaranteeNavigator() {
    return providePassGuaranteeNavigatorProvider.get();
  }

  @Override
  public RegistrationNavigator leaderboardNavigator() {
    return provideLeaderboardNavigatorProvider.get();
  }

  // Adapts the AppComponent's context() method to a Provider so it can be handed to the module
  // factories.
  public static class uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context implements Provider<Context> {
    public final MyApplicationBase.AppComponent appComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null Context from the AppComponent becomes a NullPointerException with this message,
      // thrown where the Context is first needed.
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    public MyApplicationBase.RealRegistrationModule realRegistrationModule;

    public MyApplicationBase.AppComponent appComponent;

    public Builder realRegistrationModule(
        MyApplicationBase.RealRegistrationModule realRegistrationModule) {
      // Both setters reject a null argument with NullPointerException, so a field stays null only
      // if its setter was never called.
      this.realRegistrationModule = Preconditions.checkNotNull(realRegistrationModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both inputs are required. checkBuilderRequirement throws IllegalStateException naming the
     * missing class if either setter was skipped.
     */
    public MyApplicationBase.RealRegistrationComponent build() {
      Preconditions.checkBuilderRequirement(realRegistrationModule, MyApplicationBase.RealRegistrationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerMyApplicationBase_RealRegistrationComponent(realRegistrationModule, appComponent);
    }
  }
}
