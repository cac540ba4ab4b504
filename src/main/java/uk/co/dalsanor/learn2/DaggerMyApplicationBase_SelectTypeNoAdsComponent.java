/*
 * Supplies the select-type activity and its fragment with an AdConsentManager and a ConsentApi
 * built from a SelectTypeNoAdsModule. initialize creates the ConsentApi provider first and passes
 * that same cached provider to the AdConsentManager factory. Both providers are wrapped in
 * DoubleCheck, so the inject methods and the two accessors hand out one instance of each per
 * component. The Builder creates a default module when none is given but requires an AppComponent.
 */
package uk.co.dalsanor.learn2;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity_MembersInjector;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity_SelectTypeFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoTimestampGetMicrosInsteadOfGetMillis"
})
public final class DaggerMyApplicationBase_SelectTypeNoAdsComponent implements MyApplicationBase.SelectTypeNoAdsComponent {
  // Wrapped in DoubleCheck, so the activity, the fragment and consentApi() all receive the same
  // object.
  public Provider<ConsentApi> provideConsentApiProvider;

  // Also cached, so every injected activity and fragment in this component shares one manager.
  public Provider<AdConsentManager> provideAdConsentManagerProvider;

  public DaggerMyApplicationBase_SelectTypeNoAdsComponent(
      MyApplicationBase.SelectTypeNoAdsModule selectTypeNoAdsModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {

    initialize(selectTypeNoAdsModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("ProviderAssignmentToField")
  public final void initialize(
      final MyApplicationBase.SelectTypeNoAdsModule selectTypeNoAdsModuleParam,
      final MyApplicationBase.AppComponent appComponentParam) {
    this.provideConsentApiProvider = DoubleCheck.provider(MyApplicationBase_SelectTypeNoAdsModule_ProvideConsentApiFactory.create(selectTypeNoAdsModuleParam));
    // Must run after the ConsentApi provider above is assigned, because the factory captures that
    // field's current value. Swapping the two lines would pass it null.
    this.provideAdConsentManagerProvider = DoubleCheck.provider(MyApplicationBase_SelectTypeNoAdsModule_ProvideAdConsentManagerFactory.create(selectTypeNoAdsModuleParam, provideConsentApiProvider));
  }

  // Delegates to injectSelectTypeBaseActivity, which writes both fields through the members
  // injector.
  @Override
  public void inject(SelectTypeBaseActivity selectTypeBaseActivity) {
    injectSelectTypeBaseActivity(selectTypeBaseActivity);
  }

  @Override
  public void inject(SelectTypeBaseActivity.SelectTypeFragment fragment) {
    injectSelectTypeFragment(fragment);
  }

  @Override
  public AdConsentManager adConsentManager() {
    return provideAdConsentManagerProvider.get();
  }

  @Override
  public ConsentApi consentApi() {
    return provideConsentApiProvider.get();
  }

  @CanIgnoreReturnValue
  public final SelectTypeBaseActivity injectSelectTypeBaseActivity(
      SelectTypeBaseActivity instance) {
    // Each get() returns the component-wide cached object, so injecting several activities gives
    // them the same manager and API instances.
    SelectTypeBaseActivity_MembersInjector.injectAdConsentManager(instance, provideAdConsentManagerProvider.get());
    SelectTypeBaseActivity_MembersInjector.injectConsentApi(instance, provideConsentApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  public final SelectTypeBaseActivity.SelectTypeFragment injectSelectTypeFragment(SelectTypeBaseActivity.SelectTypeFragment instance) {
    // Receives the same two cached instances as the activity, so the activity and fragment share
    // them.
    SelectTypeBaseActivity_SelectTypeFragment_MembersInjector.injectAdConsentManager(instance, provideAdConsentManagerProvider.get());
    SelectTypeBaseActivity_SelectTypeFragment_MembersInjector.injectConsentApi(instance, provideConsentApiProvider.get());
    return instance;
  }

  public static final class Builder {
    public MyApplicationBase.SelectTypeNoAdsModule selectTypeNoAdsModule;

    public MyApplicationBase.AppComponent appComponent;

    public Builder selectTypeNoAdsModule(MyApplicationBase.SelectTypeNoAdsModule selectTypeNoAdsModule) {
      this.selectTypeNoAdsModule = Preconditions.checkNotNull(selectTypeNoAdsModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MyApplicationBase.SelectTypeNoAdsComponent build() {
      // A missing module is replaced by a new no-argument SelectTypeNoAdsModule, so calling
      // selectTypeNoAdsModule(...) is optional. Only appComponent is enforced.
      if (selectTypeNoAdsModule == null) {
        this.selectTypeNoAdsModule = new MyApplicationBase.SelectTypeNoAdsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerMyApplicationBase_SelectTypeNoAdsComponent(selectTypeNoAdsModule, appComponent);
    }
  }
}
