/*
 * Dagger module that builds the online-user graph. A base URL feeds a Retrofit WebApiService. That
 * service and an AuthApiManager back a WebApiDataSource<User>. The subscription id, login model,
 * usage tracker and remote data sender are all drawn from that data source. Providers marked
 * OnlineUserScope give one shared instance per scope. The WebApiDataSource<*> binding re-exposes
 * the typed instance, so consumers that cast it back to User receive the same object.
 */
package uk.co.dalsanor.learn2

import android.content.Context

import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.MyApplicationBase.OnlineUserScope
import uk.co.dalsanor.learn2.dtsanytime.api.AuthApiManager
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel
import uk.co.dalsanor.learn2.dtsanytime.api.ThreeTenInstantAdapter
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSourceImpl
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiService
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataStorage
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTrackerImpl
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandler
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandlerImpl
import uk.co.dalsanor.learn2.remote.RemoteDataSender
import uk.co.dalsanor.mathete.model.QuestionProgress
import uk.co.dalsanor.mathete.model.Session

@Module
class DTSAnytimeOnlineUserModule {

    /**
     * The wildcard source is cast back to WebApiDataSource<User>. The cast holds because
     * provideTypedWebApiDataSource returns the User-typed instance under the wildcard type.
     */
    @Provides
    @OnlineUserScope
    fun provideRemoteDataSender(
        webProgressDataStorage: WebProgressDataStorage,
        webApiDataSource: WebApiDataSource<*>,
        @Named("baseUrl") baseUrl: String,
        context: Context,
        usageWindowHandler: UsageWindowHandler
    ): RemoteDataSender =
        RemoteDataSenderImpl(
            webProgressDataStorage,
            @Suppress("UNCHECKED_CAST") (webApiDataSource as WebApiDataSource<User>),
            baseUrl,
            context,
            usageWindowHandler
        )

    /**
     * This provider has no scope, so each injection builds a new storage object over the injected
     * session, progress and tracking tables.
     */
    @Provides
    fun provideWebSessionProgressDataStorage(
        sessionTable: IDbTable<Session>,
        questionProgressTable: IDbTable<QuestionProgress>,
        apprenticeTrackingInfoTable: IDbTable<ApprenticeTrackingInfo>,
        webApiDataSource: WebApiDataSource<User>
    ): WebProgressDataStorage =
        WebProgressDataStorage(
            sessionTable,
            questionProgressTable,
            apprenticeTrackingInfoTable,
            webApiDataSource
        )

    @Provides
    @OnlineUserScope
    fun provideWebApiService(
        @Named("baseUrl")
        baseUrl: String
    ): WebApiService {
        // Moshi is built with ThreeTenInstantAdapter registered. asLenient lets the converter
        // accept JSON that strict parsing rejects, such as unquoted names, and the OkHttp client
        // uses default settings.
        val moshi = Moshi.Builder()
            .add(ThreeTenInstantAdapter())
            .build()
        val client = OkHttpClient.Builder()
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()

        return retrofit.create(WebApiService::class.java)
    }

    @Provides
    @OnlineUserScope
    fun provideWebApiDataSource(webApiService: WebApiService, context: Context): WebApiDataSource<User> {
        // The credentials and the service go into AuthApiManager. Passing applicationContext means
        // the scoped data source keeps no reference to a shorter-lived Context.
        val clientCredentials = getClientCredentials()
        val authApiManager = AuthApiManager(clientCredentials, webApiService)
        return WebApiDataSourceImpl(
            webApiService,
            context.applicationContext,
            authApiManager
        )
    }

    /**
     * This provider has no scope, so it reads currentSubscriptionId each time it is injected.
     */
    @Provides
    @Named("subscriptionId")
    fun provideSubscriptionId(webApiDataSource: WebApiDataSource<*>): Long {
        val subId = webApiDataSource.currentSubscriptionId
        return subId
    }

    /**
     * It uses the same unchecked cast back to User as provideRemoteDataSender.
     */
    @Provides
    fun provideLoginModel(webApiDataSource: WebApiDataSource<*>, remoteDataSender: RemoteDataSender) = LoginModel(@Suppress("UNCHECKED_CAST") (webApiDataSource as WebApiDataSource<User>), remoteDataSender = remoteDataSender)

    @Provides
    @Named("baseUrl")
    fun provideBaseUrl(): String {
        // The JVM system property learn2.portalBaseUrl overrides the base URL. When that property
        // is unset, the built-in default is used.
        return System.getProperty("learn2.portalBaseUrl", "https://www.webservice.example")
    }

    @Provides
    @Named("testTypeId")
    fun provideTestTypeId(context: Context) : Int {
        // It returns -1 when the variant has no current test type id. Otherwise it returns the
        // value stored in the user preferences.
        return if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            UserPreferences.getCurrentTestTypeId(context)
        } else {
            -1
        }
    }

    @OnlineUserScope
    @Provides
    fun usageTracker(
        userDatabaseHelper: UserDatabaseHelper,
        context: Context,
        @Named("testTypeId") testTypeId: Int,
        webApiDataSource: WebApiDataSource<*>,
        @Named("subscriptionId") subscriptionId: Long
    ): UsageTracker {
        // The tracking table comes directly from userDatabaseHelper.dbReferencer, and
        // DefaultTimeProvider supplies the clock.
        return UsageTrackerImpl(
            DefaultTimeProvider,
            userDatabaseHelper.dbReferencer.apprenticeTrackingInfoTable,
            subscriptionId,
            context,
            testTypeId = testTypeId,
            webApiDataSource = webApiDataSource)
    }

    @OnlineUserScope
    @Provides
    fun provideUsageWindowHandler(table: IDbTable<ApprenticeTrackingInfo>): UsageWindowHandler {
        return UsageWindowHandlerImpl(table)
    }

    /**
     * This returns the same scoped object, so code that asks for WebApiDataSource<*> and code that
     * asks for WebApiDataSource<User> share one instance.
     */
    @OnlineUserScope
    @Provides
    fun provideTypedWebApiDataSource(webApiDataSource: WebApiDataSource<User>): WebApiDataSource<*> {
        return webApiDataSource
    }
}
