/*
 * Implements RealHpApiComponent by calling the module's static provide helpers on every request,
 * with no caching, so each accessor call yields new objects. Build it with builder(), then
 * realHPApiServiceModule(module), then build().
 */
package uk.co.dalsanor.learn2.hp.api;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.hp.DataDownloader;
import uk.co.dalsanor.learn2.hp.VideoSelector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast",
    "deprecation"
})
public final class DaggerRealHpApiComponent implements RealHpApiComponent {
  public final RealHPApiServiceModule realHPApiServiceModule;

  private DaggerRealHpApiComponent(RealHPApiServiceModule realHPApiServiceModuleParam) {
    this.realHPApiServiceModule = realHPApiServiceModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public HPApiService apiService() {
    return RealHPApiServiceModule_ProvideHpApiServiceFactory.provideHpApiService(realHPApiServiceModule);
  }

  @Override
  public DataDownloader dataDownloader() {
    // Creates its own HPApiService first, so the downloader never shares the instance returned by
    // apiService().
    return RealHPApiServiceModule_ProvideDataDownloaderFactory.provideDataDownloader(realHPApiServiceModule, RealHPApiServiceModule_ProvideHpApiServiceFactory.provideHpApiService(realHPApiServiceModule));
  }

  @Override
  public VideoSelector videoSelector() {
    // Builds one HPApiService here and another inside dataDownloader(), so a single call creates
    // two separate service instances plus one downloader.
    return RealHPApiServiceModule_ProvideVideoSelectorFactory.provideVideoSelector(realHPApiServiceModule, RealHPApiServiceModule_ProvideHpApiServiceFactory.provideHpApiService(realHPApiServiceModule), dataDownloader());
  }

  @Override
  public String baseUrl() {
    return RealHPApiServiceModule_ProvideBaseUrlFactory.provideBaseUrl(realHPApiServiceModule);
  }

  public static final class Builder {
    public RealHPApiServiceModule realHPApiServiceModule;

    private Builder() {
    }

    public Builder realHPApiServiceModule(RealHPApiServiceModule realHPApiServiceModule) {
      // Rejects null at once with a NullPointerException instead of leaving the failure to
      // build().
      this.realHPApiServiceModule = Preconditions.checkNotNull(realHPApiServiceModule);
      return this;
    }

    public RealHpApiComponent build() {
      // Fails if the setter was never called, since every accessor reads this module.
      Preconditions.checkBuilderRequirement(realHPApiServiceModule, RealHPApiServiceModule.class);
      return new DaggerRealHpApiComponent(realHPApiServiceModule);
    }
  }
}
