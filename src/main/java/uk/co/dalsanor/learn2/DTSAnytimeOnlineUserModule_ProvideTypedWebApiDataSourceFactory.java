/*
 * Supplies a WebApiDataSource<?> for injection by taking the User-typed data source from its
 * provider and handing it to the module's provideTypedWebApiDataSource. Each get() call asks the
 * provider again and calls the module again, so nothing is cached at this level.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User;

/**
 * Provides the user-typed WebApiDataSource as a wildcard-typed WebApiDataSource.
 */
public final class DTSAnytimeOnlineUserModule_ProvideTypedWebApiDataSourceFactory implements Factory<WebApiDataSource<?>> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<WebApiDataSource<User>> webApiDataSourceProvider;

  public DTSAnytimeOnlineUserModule_ProvideTypedWebApiDataSourceFactory(
      DTSAnytimeOnlineUserModule module,
      Provider<WebApiDataSource<User>> webApiDataSourceProvider) {
    this.module = module;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
  }

  @Override
  public WebApiDataSource<?> get() {
    return provideTypedWebApiDataSource(module, webApiDataSourceProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideTypedWebApiDataSourceFactory create(
      DTSAnytimeOnlineUserModule module,
      Provider<WebApiDataSource<User>> webApiDataSourceProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideTypedWebApiDataSourceFactory(module, webApiDataSourceProvider);
  }

  /**
   * Static, so a caller that already holds a WebApiDataSource<User> can skip the provider. A null
   * result from the module throws NullPointerException with the message below instead of being
   * injected.
   */
  public static WebApiDataSource<?> provideTypedWebApiDataSource(DTSAnytimeOnlineUserModule module,
      WebApiDataSource<User> webApiDataSource) {
    return Preconditions.checkNotNull(module.provideTypedWebApiDataSource(webApiDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
