/*
 * Dagger factory that supplies an InAppPurchaseHelper from FeatureUnlockInAppPurchaseModule. Each
 * get() calls the module's provideInAppPurchaseHelper again, with no caching here. The static
 * provider method works without a factory instance. It throws a NullPointerException with the
 * given message if the module returns null, since the binding is not marked @Nullable.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseHelperFactory implements Factory<InAppPurchaseHelper> {
  public final FeatureUnlockInAppPurchaseModule module;

  public FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseHelperFactory(
      FeatureUnlockInAppPurchaseModule module) {
    this.module = module;
  }

  @Override
  public InAppPurchaseHelper get() {
    return provideInAppPurchaseHelper(module);
  }

  public static FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseHelperFactory create(
      FeatureUnlockInAppPurchaseModule module) {
    return new FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseHelperFactory(module);
  }

  public static InAppPurchaseHelper provideInAppPurchaseHelper(
      FeatureUnlockInAppPurchaseModule instance) {
    return Preconditions.checkNotNull(instance.provideInAppPurchaseHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
