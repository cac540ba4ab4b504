/*
 * Provides a registration API and three registration navigators, all made by a
 * NoRegistrationModule. initialize, called from the constructor, wraps each module factory in
 * DoubleCheck, so every accessor returns one instance per component. The component has no parent
 * and needs no inputs: create() builds it with a default module. The Builder only lets a caller
 * substitute their own module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.registration.RegistrationApi;
import uk.co.dalsanor.learn2.registration.RegistrationNavigator;

public final class DaggerMyApplicationBase_NoRegistrationComponent implements MyApplicationBase.NoRegistrationComponent {
  public Provider<RegistrationApi> provideRegistrationApiProvider;

  public Provider<RegistrationNavigator> provideRegistrationNavigatorProvider;

  /**
   * The three navigator providers share the RegistrationNavigator type but come from separate
   * module factories. They are cached separately, so the three navigator accessors need not return
   * the same object.
   */
  public Provider<RegistrationNavigator> providePassGuaranteeNavigatorProvider;

  public Provider<RegistrationNavigator> provideLeaderboardNavigatorProvider;

  public DaggerMyApplicationBase_NoRegistrationComponent(
      MyApplicationBase.NoRegistrationModule noRegistrationModuleParam) {
    initialize(noRegistrationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build(); since the Builder fills in a default module, this needs no
   * arguments.
   */
  public static MyApplicationBase.NoRegistrationComponent create() {
    return new Builder().build();
  }

  public final void initialize(final MyApplicationBase.NoRegistrationModule noRegistrationModuleParam) {
    // None of the four providers depends on another, so their order here does not matter; all four
    // share the one module instance.
    this.provideRegistrationApiProvider = DoubleCheck.provider(MyApplicationBase_NoRegistrationModule_ProvideRegistrationApiFactory.create(noRegistrationModuleParam));
    this.provideRegistrationNavigatorProvider = DoubleCheck.provider(MyApplicationBase_NoRegistrationModule_ProvideRegistrationNavigatorFactory.create(noRegistrationModuleParam));
    this.providePassGuaranteeNavigatorProvider = DoubleCheck.provider(MyApplicationBase_NoRegistrationModule_ProvidePassGuaranteeNavigatorFactory.create(noRegistrationModuleParam));
    this.provideLeaderboardNavigatorProvider = DoubleCheck.provider(MyApplicationBase_NoRegistrationModule_ProvideLeaderboardNavigatorFactory.create(noRegistrationModuleParam));
  }

  @Override
  public RegistrationApi registrationApi() {
    // The first call creates and caches the API object; later calls on this component return it.
    return provideRegistrationApiProvider.get();
  }

  @Override
  public RegistrationNavigator newsletterNavigator() {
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

  public static final class Builder {
    public MyApplicationBase.NoRegistrationModule noRegistrationModule;

    public Builder noRegistrationModule(MyApplicationBase.NoRegistrationModule noRegistrationModule) {
      this.noRegistrationModule = Preconditions.checkNotNull(noRegistrationModule);
      return this;
    }

    /**
     * A missing module is replaced by a default instance, and no other input is checked, so
     * build() needs no setter to have been called.
     */
    public MyApplicationBase.NoRegistrationComponent build() {
      if (noRegistrationModule == null) {
        this.noRegistrationModule = new MyApplicationBase.NoRegistrationModule();
      }
      return new DaggerMyApplicationBase_NoRegistrationComponent(noRegistrationModule);
    }
  }
}
