/*
 * Wires the online-user services from a DTSAnytimeOnlineUserModule and a DatasetComponent. The
 * base URL feeds the web API service, which together with the Context feeds the web API data
 * source. The typed data source, progress storage and usage window handler then feed the
 * RemoteDataSender and the UsageTracker. The DatasetComponent supplies the Context, three tables
 * and the user database helper through small Provider adapters that call it on every get().
 * initialize must assign providers in dependency order, because each factory captures the provider
 * fields as they are at that moment.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiService;
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataStorage;
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandler;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity_MembersInjector;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoTimestampGetMicrosInsteadOfGetMillis"
})
public final class DaggerOnlineUserComponent implements OnlineUserComponent {
  // Kept for the bindings that are not held as cached providers: getLoginModel() and baseUrl()
  // pass it straight to the module's provide methods.
  public final DTSAnytimeOnlineUserModule dTSAnytimeOnlineUserModule;

  // Not wrapped in DoubleCheck, so each get() asks the module again. baseUrl() does not use this
  // provider.
  public Provider<String> provideBaseUrlProvider;

  public Provider<IDbTable<Session>> sessionTableProvider;

  public Provider<IDbTable<QuestionProgress>> questionProgressTableProvider;

  public Provider<IDbTable<ApprenticeTrackingInfo>> apprenticeTrackingInfoTableProvider;

  // Uncached, so each get() goes back to the factory with the three tables and the User data
  // source. The cached RemoteDataSender is the consumer that keeps one result.
  public Provider<WebProgressDataStorage> provideWebSessionProgressDataStorageProvider;

  public Provider<UsageWindowHandler> provideUsageWindowHandlerProvider;

  public Provider<WebApiService> provideWebApiServiceProvider;

  public Provider<RemoteDataSender> provideRemoteDataSenderProvider;

  public Provider<WebApiDataSource<User>> provideWebApiDataSourceProvider;

  // Built on top of the User-typed data source provider. Both are cached, so webApiDataSource(),
  // the LoginModel and the sender all use one typed source.
  public Provider<WebApiDataSource<?>> provideTypedWebApiDataSourceProvider;

  public Provider<Context> contextProvider;

  public Provider<UserDatabaseHelper> userDbHelperProvider;

  // Neither the test type id nor the subscription id is cached. Each get() goes back to the
  // module, using the Context or the typed data source respectively.
  public Provider<Integer> provideTestTypeIdProvider;

  public Provider<UsageTracker> usageTrackerProvider;

  public Provider<Long> provideSubscriptionIdProvider;

  public DaggerOnlineUserComponent(DTSAnytimeOnlineUserModule dTSAnytimeOnlineUserModuleParam,
      MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.dTSAnytimeOnlineUserModule = dTSAnytimeOnlineUserModuleParam;
    initialize(dTSAnytimeOnlineUserModuleParam, datasetComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // The module's provideLoginModel runs on every call, so nothing here keeps a LoginModel between
  // injections. Its two dependencies are the cached typed data source and the cached
  // RemoteDataSender.
  public final LoginModel getLoginModel() {
    return DTSAnytimeOnlineUserModule_ProvideLoginModelFactory.provideLoginModel(dTSAnytimeOnlineUserModule, provideTypedWebApiDataSourceProvider.get(), provideRemoteDataSenderProvider.get());
  }

  @SuppressWarnings("ProviderAssignmentToField")
  public final void initialize(final DTSAnytimeOnlineUserModule dTSAnytimeOnlineUserModuleParam,
      final MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.provideBaseUrlProvider = DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory.create(dTSAnytimeOnlineUserModuleParam);
    // Captures provideBaseUrlProvider, so the base URL provider must be assigned on the line above
    // first.
    this.provideWebApiServiceProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_ProvideWebApiServiceFactory.create(dTSAnytimeOnlineUserModuleParam, provideBaseUrlProvider));
    // Must come before the data source factory on the next line captures contextProvider. The
    // remaining uses of contextProvider further down depend on it as well.
    this.contextProvider = new uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_context(datasetComponentParam);
    this.provideWebApiDataSourceProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_ProvideWebApiDataSourceFactory.create(dTSAnytimeOnlineUserModuleParam, provideWebApiServiceProvider, contextProvider));
    this.provideTypedWebApiDataSourceProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_ProvideTypedWebApiDataSourceFactory.create(dTSAnytimeOnlineUserModuleParam, provideWebApiDataSourceProvider));
    // The three table adapters must exist before the progress storage and usage window handler
    // factories below capture them.
    this.sessionTableProvider = new uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_sessionTable(datasetComponentParam);
    this.questionProgressTableProvider = new uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_questionProgressTable(datasetComponentParam);
    this.apprenticeTrackingInfoTableProvider = new uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_apprenticeTrackingInfoTable(datasetComponentParam);
    this.provideWebSessionProgressDataStorageProvider = DTSAnytimeOnlineUserModule_ProvideWebSessionProgressDataStorageFactory.create(dTSAnytimeOnlineUserModuleParam, sessionTableProvider, questionProgressTableProvider, apprenticeTrackingInfoTableProvider, provideWebApiDataSourceProvider);
    this.provideUsageWindowHandlerProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_ProvideUsageWindowHandlerFactory.create(dTSAnytimeOnlineUserModuleParam, apprenticeTrackingInfoTableProvider));
    // Takes six providers: the module, progress storage, typed data source, base URL, Context and
    // usage window handler. All of them must already be assigned above.
    this.provideRemoteDataSenderProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_ProvideRemoteDataSenderFactory.create(dTSAnytimeOnlineUserModuleParam, provideWebSessionProgressDataStorageProvider, provideTypedWebApiDataSourceProvider, provideBaseUrlProvider, contextProvider, provideUsageWindowHandlerProvider));
    this.userDbHelperProvider = new uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_userDbHelper(datasetComponentParam);
    this.provideTestTypeIdProvider = DTSAnytimeOnlineUserModule_ProvideTestTypeIdFactory.create(dTSAnytimeOnlineUserModuleParam, contextProvider);
    this.provideSubscriptionIdProvider = DTSAnytimeOnlineUserModule_ProvideSubscriptionIdFactory.create(dTSAnytimeOnlineUserModuleParam, provideTypedWebApiDataSourceProvider);
    // Placed last because it needs the user database helper, test type id and subscription id
    // providers assigned just above, plus the typed data source.
    this.usageTrackerProvider = DoubleCheck.provider(DTSAnytimeOnlineUserModule_UsageTrackerFactory.create(dTSAnytimeOnlineUserModuleParam, userDbHelperProvider, contextProvider, provideTestTypeIdProvider, provideTypedWebApiDataSourceProvider, provideSubscriptionIdProvider));
  }

  @Override
  public WebApiDataSource<?> webApiDataSource() {
    // Returns the cached typed source, the same object given to the LoginModel factory and the
    // sender.
    return provideTypedWebApiDataSourceProvider.get();
  }

  @Override
  public RemoteDataSender remoteDataSender() {
    return provideRemoteDataSenderProvider.get();
  }

  @Override
  public UsageTracker usageTracker() {
    return usageTrackerProvider.get();
  }

  @Override
  public void inject(LoginActivity.LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  @Override
  public void inject(LoginFirstTimeActivity loginFirstTimeActivity) {
    injectLoginFirstTimeActivity(loginFirstTimeActivity);
  }

  @Override
  public void inject(QuestionSessionActivity questionSessionActivity) {
    injectQuestionSessionActivity(questionSessionActivity);
  }

  @Override
  public String baseUrl() {
    // Asks the module directly instead of going through provideBaseUrlProvider. Neither path
    // caches the value.
    return DTSAnytimeOnlineUserModule_ProvideBaseUrlFactory.provideBaseUrl(dTSAnytimeOnlineUserModule);
  }

  @CanIgnoreReturnValue
  public final LoginActivity.LoginFragment injectLoginFragment(LoginActivity.LoginFragment instance) {
    // Each login fragment gets a LoginModel from a fresh getLoginModel() call, while sharing the
    // component-wide RemoteDataSender.
    LoginActivity_LoginFragment_MembersInjector.injectLoginModel(instance, getLoginModel());
    LoginActivity_LoginFragment_MembersInjector.injectRemoteDataSender(instance, provideRemoteDataSenderProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  public final LoginFirstTimeActivity injectLoginFirstTimeActivity(LoginFirstTimeActivity instance) {
    // Same pair of injections as the login fragment: a LoginModel from getLoginModel() and the
    // shared sender.
    LoginFirstTimeActivity_MembersInjector.injectLoginModel(instance, getLoginModel());
    LoginFirstTimeActivity_MembersInjector.injectRemoteDataSender(instance, provideRemoteDataSenderProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  public final QuestionSessionActivity injectQuestionSessionActivity(QuestionSessionActivity instance) {
    // Only the sender is injected, and it is the same instance the login screens receive.
    QuestionSessionActivity_MembersInjector.injectRemoteDataSender(instance, provideRemoteDataSenderProvider.get());
    return instance;
  }

  // Each adapter forwards get() to the matching DatasetComponent method every time, with no
  // caching. A null result becomes a NullPointerException with this message.
  public static class uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_sessionTable implements Provider<IDbTable<Session>> {
    public final MyApplicationBase.DatasetComponent datasetComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_sessionTable(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = datasetComponent;
    }

    @Override
    public IDbTable<Session> get() {
      return Preconditions.checkNotNull(datasetComponent.sessionTable(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_questionProgressTable implements Provider<IDbTable<QuestionProgress>> {
    public final MyApplicationBase.DatasetComponent datasetComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_questionProgressTable(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = datasetComponent;
    }

    @Override
    public IDbTable<QuestionProgress> get() {
      return Preconditions.checkNotNull(datasetComponent.questionProgressTable(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_apprenticeTrackingInfoTable implements Provider<IDbTable<ApprenticeTrackingInfo>> {
    public final MyApplicationBase.DatasetComponent datasetComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_apprenticeTrackingInfoTable(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = datasetComponent;
    }

    @Override
    public IDbTable<ApprenticeTrackingInfo> get() {
      return Preconditions.checkNotNull(datasetComponent.apprenticeTrackingInfoTable(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Used by the web API data source, RemoteDataSender, test type id and UsageTracker factories.
  // Each of their reads reaches datasetComponent.context().
  public static class uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_context implements Provider<Context> {
    public final MyApplicationBase.DatasetComponent datasetComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_context(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = datasetComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(datasetComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Only the UsageTracker factory receives this helper.
  public static class uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_userDbHelper implements Provider<UserDatabaseHelper> {
    public final MyApplicationBase.DatasetComponent datasetComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_DatasetComponent_userDbHelper(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = datasetComponent;
    }

    @Override
    public UserDatabaseHelper get() {
      return Preconditions.checkNotNull(datasetComponent.userDbHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    public DTSAnytimeOnlineUserModule dTSAnytimeOnlineUserModule;

    public MyApplicationBase.DatasetComponent datasetComponent;

    public Builder dTSAnytimeOnlineUserModule(
        DTSAnytimeOnlineUserModule dTSAnytimeOnlineUserModule) {
      // Both setters reject null with NullPointerException.
      this.dTSAnytimeOnlineUserModule = Preconditions.checkNotNull(dTSAnytimeOnlineUserModule);
      return this;
    }

    public Builder datasetComponent(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = Preconditions.checkNotNull(datasetComponent);
      return this;
    }

    /**
     * The module is optional: a missing one is replaced by a new DTSAnytimeOnlineUserModule. A
     * missing datasetComponent throws IllegalStateException naming its class.
     */
    public OnlineUserComponent build() {
      if (dTSAnytimeOnlineUserModule == null) {
        this.dTSAnytimeOnlineUserModule = new DTSAnytimeOnlineUserModule();
      }
      Preconditions.checkBuilderRequirement(datasetComponent, MyApplicationBase.DatasetComponent.class);
      return new DaggerOnlineUserComponent(dTSAnytimeOnlineUserModule, datasetComponent);
    }
  }
}
