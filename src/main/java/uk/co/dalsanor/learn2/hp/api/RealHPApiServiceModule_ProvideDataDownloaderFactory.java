/*
 * Produces a DataDownloader from the module and an HPApiService, either as a Provider-backed
 * Factory or through the static helper that DaggerRealHpApiComponent calls directly. A null result
 * from the module raises a NullPointerException.
 */
package uk.co.dalsanor.learn2.hp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.hp.DataDownloader;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation"
})
public final class RealHPApiServiceModule_ProvideDataDownloaderFactory implements Factory<DataDownloader> {
  public final RealHPApiServiceModule module;

  public final Provider<HPApiService> apiServiceProvider;

  public RealHPApiServiceModule_ProvideDataDownloaderFactory(RealHPApiServiceModule module,
      Provider<HPApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataDownloader get() {
    // Pulls a service from the provider on every get(), so with an unscoped provider each
    // downloader receives its own HPApiService.
    return provideDataDownloader(module, apiServiceProvider.get());
  }

  public static RealHPApiServiceModule_ProvideDataDownloaderFactory create(
      RealHPApiServiceModule module, Provider<HPApiService> apiServiceProvider) {
    return new RealHPApiServiceModule_ProvideDataDownloaderFactory(module, apiServiceProvider);
  }

  public static DataDownloader provideDataDownloader(RealHPApiServiceModule instance,
      HPApiService hpApiService) {
    return Preconditions.checkNotNull(instance.provideDataDownloader(hpApiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
