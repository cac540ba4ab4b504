/*
 * Dagger factory for InAppPurchaseModel that delegates each get() to
 * FeatureUnlockInAppPurchaseModule.provideInAppPurchaseModel on the module passed to create or the
 * constructor. Nothing is cached, so any scoping must come from elsewhere. A null from the module
 * is rejected with a NullPointerException carrying the message below.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.iap.InAppPurchaseModel;

public final class FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseModelFactory implements Factory<InAppPurchaseModel> {
  public final FeatureUnlockInAppPurchaseModule module;

  public FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseModelFactory(
      FeatureUnlockInAppPurchaseModule module) {
    this.module = module;
  }

  @Override
  public InAppPurchaseModel get() {
    return provideInAppPurchaseModel(module);
  }

  public static FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseModelFactory create(
      FeatureUnlockInAppPurchaseModule module) {
    return new FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseModelFactory(module);
  }

  public static InAppPurchaseModel provideInAppPurchaseModel(
      FeatureUnlockInAppPurchaseModule instance) {
    return Preconditions.checkNotNull(instance.provideInAppPurchaseModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
