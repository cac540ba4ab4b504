/*
 * Hands a Dagger graph its RegistrationNavigator by asking a RealRegistrationModule for the
 * leaderboard navigator. The graph obtains this factory through create. Each get call then
 * resolves a Context from the held provider and passes it, with the module, to the static
 * provideLeaderboardNavigator, which rejects a null result.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.registration.RegistrationNavigator;

public final class MyApplicationBase_RealRegistrationModule_ProvideLeaderboardNavigatorFactory
    implements Factory<RegistrationNavigator> {
  public final MyApplicationBase.RealRegistrationModule module;

  public final Provider<Context> contextProvider;

  public MyApplicationBase_RealRegistrationModule_ProvideLeaderboardNavigatorFactory(
      MyApplicationBase.RealRegistrationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationNavigator get() {
    // Nothing is cached here: the module is asked again on every call, so any sharing of one
    // navigator depends on the module or a scoping wrapper.
    return provideLeaderboardNavigator(module, contextProvider.get());
  }

  public static MyApplicationBase_RealRegistrationModule_ProvideLeaderboardNavigatorFactory create(
      MyApplicationBase.RealRegistrationModule module,
      Provider<Context> contextProvider) {
    return new MyApplicationBase_RealRegistrationModule_ProvideLeaderboardNavigatorFactory(module, contextProvider);
  }

  public static RegistrationNavigator provideLeaderboardNavigator(
      MyApplicationBase.RealRegistrationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideLeaderboardNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
