/*
 * Dagger factory that gives the Incrementer bound as the unlock call-to-action counter, by asking
 * FeatureUnlockInAppPurchaseModule.provideUnlockCtaCounter on each get(). Nothing is cached here.
 * A null from the module fails with a NullPointerException, since the binding is not marked
 * @Nullable.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.iap.Incrementer;

public final class FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaCounterFactory implements Factory<Incrementer> {
  public final FeatureUnlockInAppPurchaseModule module;

  public FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaCounterFactory(
      FeatureUnlockInAppPurchaseModule module) {
    this.module = module;
  }

  @Override
  public Incrementer get() {
    return provideUnlockCtaCounter(module);
  }

  public static FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaCounterFactory create(
      FeatureUnlockInAppPurchaseModule module) {
    return new FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaCounterFactory(module);
  }

  public static Incrementer provideUnlockCtaCounter(FeatureUnlockInAppPurchaseModule instance) {
    return Preconditions.checkNotNull(instance.provideUnlockCtaCounter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
