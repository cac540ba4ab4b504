/*
 * Supplies the module's base URL either through a Factory whose get() asks the module on each call
 * or through the static provideBaseUrl helper. Both routes throw a NullPointerException stating
 * the non-@Nullable rule when the module returns null.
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
public final class RealHPApiServiceModule_ProvideBaseUrlFactory implements Factory<String> {
  public final RealHPApiServiceModule module;

  public RealHPApiServiceModule_ProvideBaseUrlFactory(RealHPApiServiceModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static RealHPApiServiceModule_ProvideBaseUrlFactory create(RealHPApiServiceModule module) {
    return new RealHPApiServiceModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(RealHPApiServiceModule instance) {
    return Preconditions.checkNotNull(instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
