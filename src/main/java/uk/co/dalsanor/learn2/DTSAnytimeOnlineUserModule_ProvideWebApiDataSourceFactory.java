/*
 * Creates the User-typed WebApiDataSource from a WebApiService and an Android Context, both read
 * from their providers on each get() call. Its result type matches the
 * Provider<WebApiDataSource<User>> that the typed-data-source and session-progress factories take.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiService;
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User;

public final class DTSAnytimeOnlineUserModule_ProvideWebApiDataSourceFactory implements Factory<WebApiDataSource<User>> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<WebApiService> webApiServiceProvider;

  public final Provider<Context> contextProvider;

  public DTSAnytimeOnlineUserModule_ProvideWebApiDataSourceFactory(DTSAnytimeOnlineUserModule module,
      Provider<WebApiService> webApiServiceProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.webApiServiceProvider = webApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebApiDataSource<User> get() {
    // Java evaluates these arguments left to right, so the service provider is read before the
    // context provider. If the service lookup throws, the context is never requested.
    return provideWebApiDataSource(module, webApiServiceProvider.get(), contextProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideWebApiDataSourceFactory create(
      DTSAnytimeOnlineUserModule module, Provider<WebApiService> webApiServiceProvider,
      Provider<Context> contextProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideWebApiDataSourceFactory(module, webApiServiceProvider, contextProvider);
  }

  /**
   * The service and context go to the module unchanged. This method only checks the module's
   * result and throws NullPointerException if it is null.
   */
  public static WebApiDataSource<User> provideWebApiDataSource(DTSAnytimeOnlineUserModule module,
      WebApiService webApiService, Context context) {
    return Preconditions.checkNotNull(module.provideWebApiDataSource(webApiService, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
