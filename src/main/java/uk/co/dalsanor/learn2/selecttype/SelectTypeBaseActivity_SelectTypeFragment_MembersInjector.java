/*
 * Dagger members injector for SelectTypeFragment that sets its adConsentManager and consentApi
 * fields from two providers. injectMembers takes one instance from each provider per call, manager
 * first, and writes them through the static setters. The fragment's consentApi is what the tap
 * listener calls, so injection must happen before a tap can arrive.
 */
package uk.co.dalsanor.learn2.selecttype;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;

public final class SelectTypeBaseActivity_SelectTypeFragment_MembersInjector implements MembersInjector<SelectTypeBaseActivity.SelectTypeFragment> {
    public final Provider<AdConsentManager> adConsentManagerProvider;
    public final Provider<ConsentApi> consentApiProvider;

    public SelectTypeBaseActivity_SelectTypeFragment_MembersInjector(Provider<AdConsentManager> adConsentManagerProvider, Provider<ConsentApi> consentApiProvider) {
        this.adConsentManagerProvider = adConsentManagerProvider;
        this.consentApiProvider = consentApiProvider;
    }

    public static MembersInjector<SelectTypeBaseActivity.SelectTypeFragment> create(Provider<AdConsentManager> adConsentManagerProvider, Provider<ConsentApi> consentApiProvider) {
        return new SelectTypeBaseActivity_SelectTypeFragment_MembersInjector(adConsentManagerProvider, consentApiProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SelectTypeBaseActivity.SelectTypeFragment instance) {
        injectAdConsentManager(instance, this.adConsentManagerProvider.get());
        // Each call asks the provider again, so a fragment recreated and injected anew may receive
        // a different instance unless the provider is scoped.
        injectConsentApi(instance, this.consentApiProvider.get());
    }

    public static void injectAdConsentManager(SelectTypeBaseActivity.SelectTypeFragment instance, AdConsentManager adConsentManager) {
        instance.adConsentManager = adConsentManager;
    }

    public static void injectConsentApi(SelectTypeBaseActivity.SelectTypeFragment instance, ConsentApi consentApi) {
        instance.consentApi = consentApi;
    }
}
