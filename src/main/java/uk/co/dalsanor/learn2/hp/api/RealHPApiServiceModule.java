/*
 * A Dagger module that holds the context, purchase helper and base URL passed at construction and
 * hands them out through its @Provides methods. The factory classes and DaggerRealHpApiComponent
 * call these methods directly for every request.
 */
package uk.co.dalsanor.learn2.hp.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Named;

import uk.co.dalsanor.learn2.InAppPurchaseHelper;
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry;
import uk.co.dalsanor.learn2.hp.DataDownloader;
import uk.co.dalsanor.learn2.hp.VideoSelector;
import uk.co.dalsanor.learn2.hp.data.HazardDb;

@Module
public class RealHPApiServiceModule {

    /**
     * Nothing here checks for null, but the context factory rejects a null result, so a null
     * context fails only when it is requested.
     */
    public final Context context;
    @NonNull public final InAppPurchaseHelper inAppPurchaseHelper;
    /**
     * A null URL is accepted here, but the base URL factory throws when baseUrl() is requested.
     */
    public final String baseUrl;

    public RealHPApiServiceModule(Context context, @NonNull InAppPurchaseHelper inAppPurchaseHelper, String baseUrl) {
        this.context = context;
        this.inAppPurchaseHelper = inAppPurchaseHelper;
        this.baseUrl = baseUrl;
    }

    @Provides
    public HPApiService provideHpApiService() {
        return new HPApiService();
    }

    @Provides
    public VideoSelector provideVideoSelector(HPApiService hpApiService, DataDownloader dataDownloader) {
        return new VideoSelector() {
            @Nullable
            @Override
            public ArrayList<AppHazardQuestionEntry> getHptVideoSet(int qsoType, int sessionType) {
                return null;
            }

            @Override
            public ArrayList<AppHazardQuestionEntry> getHptVideoSet(int periodId, String apiQso) {
                return null;
            }
        };
    }

    @Provides
    public DataDownloader provideDataDownloader(HPApiService hpApiService) {
        // Each call builds a new downloader over HazardDb.getInstance(context), with insurer id 0
        // and this module's purchase helper.
        return new DataDownloader(context, hpApiService, HazardDb.getInstance(context), 0, inAppPurchaseHelper);
    }

    @Provides
    @Named("baseUrl")
    public String provideBaseUrl() {
        return baseUrl;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

}
