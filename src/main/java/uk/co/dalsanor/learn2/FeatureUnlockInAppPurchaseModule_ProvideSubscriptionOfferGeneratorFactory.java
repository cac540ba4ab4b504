/*
 * Dagger factory for CountingSubscriptionOfferGenerator, backed by
 * FeatureUnlockInAppPurchaseModule. get() forwards to the static
 * provideSubscriptionOfferGenerator, which calls the module's method of the same name on every
 * request. Because the binding is not marked @Nullable, a null result fails at once with a
 * NullPointerException rather than being injected.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.iap.CountingSubscriptionOfferGenerator;

public final class FeatureUnlockInAppPurchaseModule_ProvideSubscriptionOfferGeneratorFactory implements Factory<CountingSubscriptionOfferGenerator> {
  public final FeatureUnlockInAppPurchaseModule module;

  public FeatureUnlockInAppPurchaseModule_ProvideSubscriptionOfferGeneratorFactory(
      FeatureUnlockInAppPurchaseModule module) {
    this.module = module;
  }

  @Override
  public CountingSubscriptionOfferGenerator get() {
    return provideSubscriptionOfferGenerator(module);
  }

  public static FeatureUnlockInAppPurchaseModule_ProvideSubscriptionOfferGeneratorFactory create(
      FeatureUnlockInAppPurchaseModule module) {
    return new FeatureUnlockInAppPurchaseModule_ProvideSubscriptionOfferGeneratorFactory(module);
  }

  public static CountingSubscriptionOfferGenerator provideSubscriptionOfferGenerator(
      FeatureUnlockInAppPurchaseModule instance) {
    return Preconditions.checkNotNull(instance.provideSubscriptionOfferGenerator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
