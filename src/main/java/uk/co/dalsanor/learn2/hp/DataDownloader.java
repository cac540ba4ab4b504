/*
 * Implements DataDownloadTrigger. RealHPApiServiceModule constructs it with a context, an
 * HPApiService, the database from HazardDb.getInstance, an insurer id and the purchase helper, for
 * both the component and video selector provisioning.
 */
package uk.co.dalsanor.learn2.hp;

import android.content.Context;

import uk.co.dalsanor.learn2.InAppPurchaseHelper;
import uk.co.dalsanor.learn2.hp.api.HPApiService;
import uk.co.dalsanor.learn2.hp.data.HazardDatabase;

public class DataDownloader implements DataDownloadTrigger {
    public DataDownloader(Context context,
                             HPApiService hpApiService,
                             HazardDatabase hazardDatabase,
                             int insurerId,
                             InAppPurchaseHelper inAppPurchaseHelper) {}

    @Override
    public boolean needsDataDownloading() { return false; }
}
