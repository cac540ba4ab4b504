/*
 * Dagger factory that supplies the base URL string by calling the held module's provideBaseUrl
 * each time get runs. The static provideBaseUrl does the same without a factory instance. Through
 * Dagger's Preconditions, a null from the module throws NullPointerException with the given
 * message instead of being injected.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory implements Factory<String> {
  public final DTSAnytimeOnlineUserModule module;

  public DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory(DTSAnytimeOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory create(
      DTSAnytimeOnlineUserModule module) {
    return new DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(DTSAnytimeOnlineUserModule module) {
    return Preconditions.checkNotNull(module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
