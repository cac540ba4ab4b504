/*
 * Dagger factory for RemoteDataSender. It gathers five dependencies: progress storage, web API
 * data source, base URL string, context and usage window handler. It hands them to the module's
 * provideRemoteDataSender. The constructor and create keep only providers, and get resolves each
 * provider in argument order on every call. The static provideRemoteDataSender does the same step
 * with resolved values and rejects a null from the module with NullPointerException.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataStorage;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandler;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class DTSAnytimeOnlineUserModule_ProvideRemoteDataSenderFactory implements Factory<RemoteDataSender> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<WebProgressDataStorage> webProgressDataStorageProvider;

  public final Provider<WebApiDataSource<?>> webApiDataSourceProvider;

  /**
   * Typed only as String, so any String binding in the graph fits; the provideBaseUrl factory
   * above produces one such value.
   */
  public final Provider<String> baseUrlProvider;

  public final Provider<Context> contextProvider;

  public final Provider<UsageWindowHandler> usageWindowHandlerProvider;

  public DTSAnytimeOnlineUserModule_ProvideRemoteDataSenderFactory(DTSAnytimeOnlineUserModule module,
      Provider<WebProgressDataStorage> webProgressDataStorageProvider,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<String> baseUrlProvider, Provider<Context> contextProvider,
      Provider<UsageWindowHandler> usageWindowHandlerProvider) {
    this.module = module;
    this.webProgressDataStorageProvider = webProgressDataStorageProvider;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.contextProvider = contextProvider;
    this.usageWindowHandlerProvider = usageWindowHandlerProvider;
  }

  @Override
  public RemoteDataSender get() {
    // Providers are resolved left to right on each call, and nothing is cached here.
    return provideRemoteDataSender(module, webProgressDataStorageProvider.get(), webApiDataSourceProvider.get(), baseUrlProvider.get(), contextProvider.get(), usageWindowHandlerProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideRemoteDataSenderFactory create(
      DTSAnytimeOnlineUserModule module,
      Provider<WebProgressDataStorage> webProgressDataStorageProvider,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<String> baseUrlProvider, Provider<Context> contextProvider,
      Provider<UsageWindowHandler> usageWindowHandlerProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideRemoteDataSenderFactory(module, webProgressDataStorageProvider, webApiDataSourceProvider, baseUrlProvider, contextProvider, usageWindowHandlerProvider);
  }

  public static RemoteDataSender provideRemoteDataSender(DTSAnytimeOnlineUserModule module,
      WebProgressDataStorage webProgressDataStorage, WebApiDataSource<?> webApiDataSource,
      String baseUrl, Context context, UsageWindowHandler usageWindowHandler) {
    return Preconditions.checkNotNull(module.provideRemoteDataSender(webProgressDataStorage, webApiDataSource, baseUrl, context, usageWindowHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
