/*
 * Dagger factory for UnlockCtaAttemptsTrigger, obtained from
 * FeatureUnlockInAppPurchaseModule.provideUnlockCtaAttemptsTrigger. Each get() asks the stored
 * module again, and the factory holds no instance of its own. The static method can be called
 * directly with a module, and it throws a NullPointerException if that module returns null.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.iap.UnlockCtaAttemptsTrigger;

public final class FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaAttemptsTriggerFactory implements Factory<UnlockCtaAttemptsTrigger> {
  public final FeatureUnlockInAppPurchaseModule module;

  public FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaAttemptsTriggerFactory(
      FeatureUnlockInAppPurchaseModule module) {
    this.module = module;
  }

  @Override
  public UnlockCtaAttemptsTrigger get() {
    return provideUnlockCtaAttemptsTrigger(module);
  }

  public static FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaAttemptsTriggerFactory create(
      FeatureUnlockInAppPurchaseModule module) {
    return new FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaAttemptsTriggerFactory(module);
  }

  public static UnlockCtaAttemptsTrigger provideUnlockCtaAttemptsTrigger(
      FeatureUnlockInAppPurchaseModule instance) {
    return Preconditions.checkNotNull(instance.provideUnlockCtaAttemptsTrigger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
