/*
 * Produces HPApiService objects from the module, through get() on a Factory made by create() or
 * through the static helper that the component uses. The module constructs a new service each
 * time, and a null return would raise a NullPointerException.
 */
package uk.co.dalsanor.learn2.hp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation"
})
public final class RealHPApiServiceModule_ProvideHpApiServiceFactory implements Factory<HPApiService> {
  public final RealHPApiServiceModule module;

  public RealHPApiServiceModule_ProvideHpApiServiceFactory(RealHPApiServiceModule module) {
    this.module = module;
  }

  @Override
  public HPApiService get() {
    return provideHpApiService(module);
  }

  public static RealHPApiServiceModule_ProvideHpApiServiceFactory create(
      RealHPApiServiceModule module) {
    return new RealHPApiServiceModule_ProvideHpApiServiceFactory(module);
  }

  public static HPApiService provideHpApiService(RealHPApiServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideHpApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
