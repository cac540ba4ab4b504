/*
 * Produces the WebApiService by passing a base URL string, read from its provider on every get(),
 * to the module's provideWebApiService.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiService;

public final class DTSAnytimeOnlineUserModule_ProvideWebApiServiceFactory implements Factory<WebApiService> {
  public final DTSAnytimeOnlineUserModule module;

  /**
   * Supplies the String base URL. Nothing is kept here, so whatever this provider returns is used
   * on the next get().
   */
  public final Provider<String> baseUrlProvider;

  public DTSAnytimeOnlineUserModule_ProvideWebApiServiceFactory(DTSAnytimeOnlineUserModule module,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public WebApiService get() {
    return provideWebApiService(module, baseUrlProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideWebApiServiceFactory create(
      DTSAnytimeOnlineUserModule module, Provider<String> baseUrlProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideWebApiServiceFactory(module, baseUrlProvider);
  }

  /**
   * The base URL is passed on as given. Only the module's result is checked, and a null result
   * throws NullPointerException.
   */
  public static WebApiService provideWebApiService(DTSAnytimeOnlineUserModule module,
      String baseUrl) {
    return Preconditions.checkNotNull(module.provideWebApiService(baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
