/*
 * Binds the ConsentApi from a SelectTypeNoAdsModule into a Dagger graph and takes no other
 * dependencies; get calls the static provideConsentApi with the stored module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.ads.ConsentApi;

public final class MyApplicationBase_SelectTypeNoAdsModule_ProvideConsentApiFactory implements Factory<ConsentApi> {
  public final MyApplicationBase.SelectTypeNoAdsModule module;

  public MyApplicationBase_SelectTypeNoAdsModule_ProvideConsentApiFactory(
      MyApplicationBase.SelectTypeNoAdsModule module) {
    this.module = module;
  }

  @Override
  public ConsentApi get() {
    return provideConsentApi(module);
  }

  public static MyApplicationBase_SelectTypeNoAdsModule_ProvideConsentApiFactory create(
      MyApplicationBase.SelectTypeNoAdsModule module) {
    return new MyApplicationBase_SelectTypeNoAdsModule_ProvideConsentApiFactory(module);
  }

  public static ConsentApi provideConsentApi(
      MyApplicationBase.SelectTypeNoAdsModule instance) {
    // The module is asked on each call; a null answer throws a NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideConsentApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
