/*
 * Binds the base URL String that a NoOpOnlineUserModule provides into a Dagger graph; get passes
 * the stored module to the static provideBaseUrl.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoOpOnlineUserModule_ProvideBaseUrlFactory implements Factory<String> {
  public final NoOpOnlineUserModule module;

  public NoOpOnlineUserModule_ProvideBaseUrlFactory(NoOpOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static NoOpOnlineUserModule_ProvideBaseUrlFactory create(NoOpOnlineUserModule module) {
    return new NoOpOnlineUserModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(NoOpOnlineUserModule instance) {
    // A null URL from the module throws instead of being injected as a binding.
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
