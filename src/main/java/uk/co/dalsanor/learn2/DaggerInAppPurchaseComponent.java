/*
 * Exposes five in-app purchase objects: a purchase helper, a subscription offer generator, a
 * purchase model, an unlock call-to-action trigger and its attempt counter. Each accessor passes
 * the single FeatureUnlockInAppPurchaseModule to that object's module method and returns the
 * result. Nothing is cached here, so repeated calls go back to the module. Builder defaults the
 * module when it is unset and requires an AppComponent before build() succeeds.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.iap.CountingSubscriptionOfferGenerator;
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel;
import uk.co.dalsanor.learn2.iap.Incrementer;
import uk.co.dalsanor.learn2.iap.UnlockCtaAttemptsTrigger;

public final class DaggerInAppPurchaseComponent implements InAppPurchaseComponent {
  public final FeatureUnlockInAppPurchaseModule featureUnlockInAppPurchaseModule;

  public DaggerInAppPurchaseComponent(
      FeatureUnlockInAppPurchaseModule featureUnlockInAppPurchaseModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {
    this.featureUnlockInAppPurchaseModule = featureUnlockInAppPurchaseModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InAppPurchaseHelper inAppPurchaseHelper() {
    return FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseHelperFactory.provideInAppPurchaseHelper(featureUnlockInAppPurchaseModule);
  }

  @Override
  public CountingSubscriptionOfferGenerator subscriptionOfferGenerator() {
    return FeatureUnlockInAppPurchaseModule_ProvideSubscriptionOfferGeneratorFactory.provideSubscriptionOfferGenerator(featureUnlockInAppPurchaseModule);
  }

  @Override
  public InAppPurchaseModel inAppPurchaseModel() {
    return FeatureUnlockInAppPurchaseModule_ProvideInAppPurchaseModelFactory.provideInAppPurchaseModel(featureUnlockInAppPurchaseModule);
  }

  @Override
  public UnlockCtaAttemptsTrigger unlockCtaAttemptsTrigger() {
    return FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaAttemptsTriggerFactory.provideUnlockCtaAttemptsTrigger(featureUnlockInAppPurchaseModule);
  }

  /**
   * The counter comes from the module's unlock CTA counter method and is returned through the
   * Incrementer type.
   */
  @Override
  public Incrementer unlockCtaAttemptsCounter() {
    return FeatureUnlockInAppPurchaseModule_ProvideUnlockCtaCounterFactory.provideUnlockCtaCounter(featureUnlockInAppPurchaseModule);
  }

  public static final class Builder {
    public FeatureUnlockInAppPurchaseModule featureUnlockInAppPurchaseModule;

    public MyApplicationBase.AppComponent appComponent;

    /**
     * Both setters reject null at once with NullPointerException. A missing value therefore only
     * surfaces in build() when the setter was never called.
     */
    public Builder featureUnlockInAppPurchaseModule(
        FeatureUnlockInAppPurchaseModule featureUnlockInAppPurchaseModule) {
      this.featureUnlockInAppPurchaseModule = Preconditions.checkNotNull(featureUnlockInAppPurchaseModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public InAppPurchaseComponent build() {
      if (featureUnlockInAppPurchaseModule == null) {
        this.featureUnlockInAppPurchaseModule = new FeatureUnlockInAppPurchaseModule();
      }
      // An unset AppComponent makes build() throw IllegalStateException, whereas a missing module
      // gets a default instance above.
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerInAppPurchaseComponent(featureUnlockInAppPurchaseModule, appComponent);
    }
  }
}
