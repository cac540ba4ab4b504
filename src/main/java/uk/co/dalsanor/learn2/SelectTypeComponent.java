/*
 * Injection component for the select-type activity and its fragment, which also exposes the ad
 * consent manager and consent API it provides.
 */
package uk.co.dalsanor.learn2;

import uk.co.dalsanor.learn2.ads.AdConsentManager;
import uk.co.dalsanor.learn2.ads.ConsentApi;
import uk.co.dalsanor.learn2.selecttype.SelectTypeBaseActivity;

public interface SelectTypeComponent {
    void inject(SelectTypeBaseActivity.SelectTypeFragment obj);
    void inject(SelectTypeBaseActivity obj);
    AdConsentManager adConsentManager();
    ConsentApi consentApi();
}
