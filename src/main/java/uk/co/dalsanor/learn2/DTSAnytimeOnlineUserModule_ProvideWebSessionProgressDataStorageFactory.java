/*
 * Assembles the WebProgressDataStorage from three local tables and the User-typed web API data
 * source. The tables hold sessions, question progress and apprentice tracking info. get() resolves
 * all four providers in argument order and passes the values to the module's
 * provideWebSessionProgressDataStorage. No instance is kept, so each get() resolves every
 * dependency anew and calls the module again. create() only wraps the constructor, so the two can
 * be used interchangeably.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.api.WebProgressDataStorage;
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;

public final class DTSAnytimeOnlineUserModule_ProvideWebSessionProgressDataStorageFactory implements Factory<WebProgressDataStorage> {
  public final DTSAnytimeOnlineUserModule module;

  /**
   * Each IDbTable provider is typed by its row model, so the three table providers cannot be
   * swapped between slots without a compile error.
   */
  public final Provider<IDbTable<Session>> sessionTableProvider;

  public final Provider<IDbTable<QuestionProgress>> questionProgressTableProvider;

  public final Provider<IDbTable<ApprenticeTrackingInfo>> apprenticeTrackingInfoTableProvider;

  public final Provider<WebApiDataSource<User>> webApiDataSourceProvider;

  public DTSAnytimeOnlineUserModule_ProvideWebSessionProgressDataStorageFactory(
      DTSAnytimeOnlineUserModule module, Provider<IDbTable<Session>> sessionTableProvider,
      Provider<IDbTable<QuestionProgress>> questionProgressTableProvider,
      Provider<IDbTable<ApprenticeTrackingInfo>> apprenticeTrackingInfoTableProvider,
      Provider<WebApiDataSource<User>> webApiDataSourceProvider) {
    this.module = module;
    this.sessionTableProvider = sessionTableProvider;
    this.questionProgressTableProvider = questionProgressTableProvider;
    this.apprenticeTrackingInfoTableProvider = apprenticeTrackingInfoTableProvider;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
  }

  @Override
  public WebProgressDataStorage get() {
    // Arguments are evaluated left to right before the call. If any provider's get() throws, the
    // providers after it are not asked and the module is not called.
    return provideWebSessionProgressDataStorage(module, sessionTableProvider.get(), questionProgressTableProvider.get(), apprenticeTrackingInfoTableProvider.get(), webApiDataSourceProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideWebSessionProgressDataStorageFactory create(
      DTSAnytimeOnlineUserModule module, Provider<IDbTable<Session>> sessionTableProvider,
      Provider<IDbTable<QuestionProgress>> questionProgressTableProvider,
      Provider<IDbTable<ApprenticeTrackingInfo>> apprenticeTrackingInfoTableProvider,
      Provider<WebApiDataSource<User>> webApiDataSourceProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideWebSessionProgressDataStorageFactory(module, sessionTableProvider, questionProgressTableProvider, apprenticeTrackingInfoTableProvider, webApiDataSourceProvider);
  }

  public static WebProgressDataStorage provideWebSessionProgressDataStorage(
      DTSAnytimeOnlineUserModule module, IDbTable<Session> sessionTable,
      IDbTable<QuestionProgress> questionProgressTable,
      IDbTable<ApprenticeTrackingInfo> apprenticeTrackingInfoTable,
      WebApiDataSource<User> webApiDataSource) {
    return Preconditions.checkNotNull(module.provideWebSessionProgressDataStorage(sessionTable, questionProgressTable, apprenticeTrackingInfoTable, webApiDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
