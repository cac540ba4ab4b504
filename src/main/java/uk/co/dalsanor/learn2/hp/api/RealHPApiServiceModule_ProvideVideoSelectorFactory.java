/*
 * Produces a VideoSelector from the module plus an HPApiService and a DataDownloader. The Factory
 * form fetches both dependencies from Providers, while DaggerRealHpApiComponent passes ready-made
 * objects to the static helper.
 */
package uk.co.dalsanor.learn2.hp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.hp.DataDownloader;
import uk.co.dalsanor.learn2.hp.VideoSelector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation"
})
public final class RealHPApiServiceModule_ProvideVideoSelectorFactory implements Factory<VideoSelector> {
  public final RealHPApiServiceModule module;

  public final Provider<HPApiService> apiServiceProvider;

  public final Provider<DataDownloader> dataDownloaderProvider;

  public RealHPApiServiceModule_ProvideVideoSelectorFactory(RealHPApiServiceModule module,
      Provider<HPApiService> apiServiceProvider, Provider<DataDownloader> dataDownloaderProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.dataDownloaderProvider = dataDownloaderProvider;
  }

  @Override
  public VideoSelector get() {
    // Calls the service provider before the downloader provider on every get(), so each selector
    // gets freshly provided dependencies when those providers are unscoped.
    return provideVideoSelector(module, apiServiceProvider.get(), dataDownloaderProvider.get());
  }

  public static RealHPApiServiceModule_ProvideVideoSelectorFactory create(
      RealHPApiServiceModule module, Provider<HPApiService> apiServiceProvider,
      Provider<DataDownloader> dataDownloaderProvider) {
    return new RealHPApiServiceModule_ProvideVideoSelectorFactory(module, apiServiceProvider, dataDownloaderProvider);
  }

  public static VideoSelector provideVideoSelector(RealHPApiServiceModule instance,
      HPApiService hpApiService, DataDownloader dataDownloader) {
    // A null from the module throws a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideVideoSelector(hpApiService, dataDownloader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
