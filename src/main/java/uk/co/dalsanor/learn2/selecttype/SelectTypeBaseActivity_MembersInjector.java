/*
 * Dagger members injector that fills SelectTypeBaseActivity's adConsentManager and consentApi
 * fields. create wraps the two providers. Each injectMembers call takes one instance from each
 * provider, manager first, and hands it to the static setters. The setters write the fields
 * directly and need no injector instance, so the fields stay unset until injection has run.
 */
package uk.co.dalsanor.learn2.selecttype;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;

public final class SelectTypeBaseActivity_MembersInjector implements MembersInjector<SelectTypeBaseActivity> {
    public final Provider<AdConsentManager> adConsentManagerProvider;
    public final Provider<ConsentApi> consentApiProvider;

    public SelectTypeBaseActivity_MembersInjector(Provider<AdConsentManager> adConsentManagerProvider, Provider<ConsentApi> consentApiProvider) {
        this.adConsentManagerProvider = adConsentManagerProvider;
        this.consentApiProvider = consentApiProvider;
    }

    public static MembersInjector<SelectTypeBaseActivity> create(Provider<AdConsentManager> adConsentManagerProvider, Provider<ConsentApi> consentApiProvider) {
        return new SelectTypeBaseActivity_MembersInjector(adConsentManagerProvider, consentApiProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SelectTypeBaseActivity instance) {
        // get is called on every injection, so whether activities share instances depends on the
        // providers' scoping.
        injectAdConsentManager(instance, this.adConsentManagerProvider.get());
        injectConsentApi(instance, this.consentApiProvider.get());
    }

    public static void injectAdConsentManager(SelectTypeBaseActivity instance, AdConsentManager adConsentManager) {
        instance.adConsentManager = adConsentManager;
    }

    public static void injectConsentApi(SelectTypeBaseActivity instance, ConsentApi consentApi) {
        instance.consentApi = consentApi;
    }
}
