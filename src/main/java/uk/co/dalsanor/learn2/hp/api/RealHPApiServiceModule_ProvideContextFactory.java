/*
 * Supplies the module's Context through get() or the static provideContext helper. Both read the
 * module on each call and throw a NullPointerException when it yields null, so a module built with
 * a null context fails here.
 */
package uk.co.dalsanor.learn2.hp.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation"
})
public final class RealHPApiServiceModule_ProvideContextFactory implements Factory<Context> {
  public final RealHPApiServiceModule module;

  public RealHPApiServiceModule_ProvideContextFactory(RealHPApiServiceModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static RealHPApiServiceModule_ProvideContextFactory create(RealHPApiServiceModule module) {
    return new RealHPApiServiceModule_ProvideContextFactory(module);
  }

  public static Context provideContext(RealHPApiServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
