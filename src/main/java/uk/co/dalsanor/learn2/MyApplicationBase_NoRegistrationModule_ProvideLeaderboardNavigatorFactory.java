/*
 * Supplies the RegistrationNavigator returned by NoRegistrationModule.provideLeaderboardNavigator.
 * The module method takes no arguments, so the factory holds only the module. get() delegates to
 * the static provideLeaderboardNavigator, which turns a null result into a NullPointerException.
 * create builds the factory from a module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.registration.RegistrationNavigator;

public final class MyApplicationBase_NoRegistrationModule_ProvideLeaderboardNavigatorFactory implements Factory<RegistrationNavigator> {
  public final MyApplicationBase.NoRegistrationModule module;

  public MyApplicationBase_NoRegistrationModule_ProvideLeaderboardNavigatorFactory(
      MyApplicationBase.NoRegistrationModule module) {
    this.module = module;
  }

  @Override
  public RegistrationNavigator get() {
    return provideLeaderboardNavigator(module);
  }

  public static MyApplicationBase_NoRegistrationModule_ProvideLeaderboardNavigatorFactory create(
      MyApplicationBase.NoRegistrationModule module) {
    return new MyApplicationBase_NoRegistrationModule_ProvideLeaderboardNavigatorFactory(module);
  }

  public static RegistrationNavigator provideLeaderboardNavigator(
      MyApplicationBase.NoRegistrationModule instance) {
    return Preconditions.checkNotNull(instance.provideLeaderboardNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
