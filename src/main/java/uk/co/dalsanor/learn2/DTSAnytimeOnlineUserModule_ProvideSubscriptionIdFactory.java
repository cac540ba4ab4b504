/*
 * Dagger factory that supplies the subscription id as a boxed Long. get resolves a
 * WebApiDataSource and passes it to the module's provideSubscriptionId. The static method returns
 * a primitive long, which get autoboxes.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;

public final class DTSAnytimeOnlineUserModule_ProvideSubscriptionIdFactory implements Factory<Long> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<WebApiDataSource<?>> webApiDataSourceProvider;

  public DTSAnytimeOnlineUserModule_ProvideSubscriptionIdFactory(DTSAnytimeOnlineUserModule module,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider) {
    this.module = module;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
  }

  @Override
  public Long get() {
    return provideSubscriptionId(module, webApiDataSourceProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideSubscriptionIdFactory create(
      DTSAnytimeOnlineUserModule module,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideSubscriptionIdFactory(module, webApiDataSourceProvider);
  }

  public static long provideSubscriptionId(DTSAnytimeOnlineUserModule module,
      WebApiDataSource<?> webApiDataSource) {
    // There is no null check here, unlike the object-returning factories, because a primitive long
    // can't be null.
    return module.provideSubscriptionId(webApiDataSource);
  }
}
