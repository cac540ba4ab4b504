/*
 * Dagger factory for LoginModel. get resolves a WebApiDataSource and a RemoteDataSender from their
 * providers, in that order, and passes both to the module's provideLoginModel. The constructor and
 * create only store the module and providers, so nothing is resolved until get. The static
 * provideLoginModel takes already-resolved dependencies, and a null from the module throws
 * NullPointerException rather than being injected.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class DTSAnytimeOnlineUserModule_ProvideLoginModelFactory implements Factory<LoginModel> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<WebApiDataSource<?>> webApiDataSourceProvider;

  public final Provider<RemoteDataSender> remoteDataSenderProvider;

  public DTSAnytimeOnlineUserModule_ProvideLoginModelFactory(DTSAnytimeOnlineUserModule module,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    this.module = module;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
    this.remoteDataSenderProvider = remoteDataSenderProvider;
  }

  @Override
  public LoginModel get() {
    // Both providers are resolved again on each call, so a fresh RemoteDataSender may be built per
    // LoginModel unless its binding is scoped.
    return provideLoginModel(module, webApiDataSourceProvider.get(), remoteDataSenderProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideLoginModelFactory create(
      DTSAnytimeOnlineUserModule module, Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideLoginModelFactory(module, webApiDataSourceProvider, remoteDataSenderProvider);
  }

  public static LoginModel provideLoginModel(DTSAnytimeOnlineUserModule module,
      WebApiDataSource<?> webApiDataSource, RemoteDataSender remoteDataSender) {
    return Preconditions.checkNotNull(module.provideLoginModel(webApiDataSource, remoteDataSender), "Cannot return null from a non-@Nullable @Provides method");
  }
}
