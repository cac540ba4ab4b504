/*
 * Binds the AdConsentManager from a SelectTypeNoAdsModule into a Dagger graph. The manager is
 * built from a ConsentApi taken from the held provider at each get, so this factory depends on
 * whatever ConsentApi binding the graph supplies. The static helper forwards to the module and
 * rejects a null result.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;

public final class MyApplicationBase_SelectTypeNoAdsModule_ProvideAdConsentManagerFactory implements Factory<AdConsentManager> {
  public final MyApplicationBase.SelectTypeNoAdsModule module;

  public final Provider<ConsentApi> consentApiProvider;

  public MyApplicationBase_SelectTypeNoAdsModule_ProvideAdConsentManagerFactory(
      MyApplicationBase.SelectTypeNoAdsModule module,
      Provider<ConsentApi> consentApiProvider) {
    this.module = module;
    this.consentApiProvider = consentApiProvider;
  }

  @Override
  public AdConsentManager get() {
    // The ConsentApi is resolved before the module is called, so a failure in that binding
    // surfaces here before any manager is made.
    return provideAdConsentManager(module, consentApiProvider.get());
  }

  public static MyApplicationBase_SelectTypeNoAdsModule_ProvideAdConsentManagerFactory create(
      MyApplicationBase.SelectTypeNoAdsModule module,
      Provider<ConsentApi> consentApiProvider) {
    return new MyApplicationBase_SelectTypeNoAdsModule_ProvideAdConsentManagerFactory(module, consentApiProvider);
  }

  public static AdConsentManager provideAdConsentManager(
      MyApplicationBase.SelectTypeNoAdsModule instance, ConsentApi consentApi) {
    return Preconditions.checkNotNull(
        instance.provideAdConsentManager(consentApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
