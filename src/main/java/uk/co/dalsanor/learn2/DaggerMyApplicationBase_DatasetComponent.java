/*
 * Wires a dataset dependency graph on top of an application-level AppComponent. A DatasetModule
 * and the AppComponent go into initialize, which builds memoizing providers once. Those providers
 * then serve a dataset provider, a user database helper and five typed database tables. Every
 * table provider and the dataset provider draw on one shared user database helper provider, so
 * everything built by this component sees the same helper instance. The context is the exception:
 * it is never cached, and each request goes back to the AppComponent. Construction goes through
 * the nested Builder, which supplies a default DatasetModule but refuses to build without an
 * AppComponent.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.questionsession.data.QuestionState;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;

public final class DaggerMyApplicationBase_DatasetComponent implements MyApplicationBase.DatasetComponent {
  /**
   * The parent component is consulted on every context() call; the context adapter class below
   * holds its own reference to the same object.
   */
  public final MyApplicationBase.AppComponent appComponent;

  /**
   * Each provider field below is assigned once in initialize and wrapped in DoubleCheck. The first
   * get() creates the object, and later calls return that same instance.
   */
  public Provider<IDatasetDBReferencer> provideDatasetDatabaseHelperProvider;

  public Provider<Context> contextProvider;

  public Provider<UserDatabaseHelper> provideUserDatabaseHelperProvider;

  public Provider<DatasetProvider> provideDatasetProvider;

  public Provider<IDbTable<Session>> provideSessionTableProvider;

  public Provider<IDbTable<QuestionProgress>> provideQuestionProgressTableProvider;

  public Provider<IDbTable<ApprenticeTrackingInfo>> provideApprenticeTrackingInfoTableProvider;

  public Provider<IDbTable<LeaderboardScore>> provideLeaderboardScoreTableProvider;

  public Provider<IDbTable<QuestionState>> provideQuestionStateTableProvider;

  public DaggerMyApplicationBase_DatasetComponent(DatasetModule datasetModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // The appComponent field is assigned first, but initialize takes the parameter directly and
    // does not read the field.
    initialize(datasetModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public final void initialize(final DatasetModule datasetModuleParam,
      final MyApplicationBase.AppComponent appComponentParam) {
    // One nested expression builds three providers in dependency order. The context adapter comes
    // first, then the user database helper provider that takes it, then the dataset database
    // helper provider that takes the helper. The assignments inside the arguments store the inner
    // providers in their fields as a side effect, so the lines below can reuse them. Moving any
    // later line above this one would hand null providers to the factories.
    this.provideDatasetDatabaseHelperProvider = DoubleCheck.provider(DatasetModule_ProvideDatasetDatabaseHelperFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider = DoubleCheck.provider(DatasetModule_ProvideUserDatabaseHelperFactory.create(datasetModuleParam, contextProvider = new uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context(appComponentParam)))));
    // The dataset provider depends on the context, the user helper and the dataset database
    // helper, so it must follow the line above.
    this.provideDatasetProvider = DoubleCheck.provider(DatasetModule_ProvideDatasetProviderFactory.create(datasetModuleParam, contextProvider, provideUserDatabaseHelperProvider, provideDatasetDatabaseHelperProvider));
    // All five table providers receive the same memoized user database helper provider. None of
    // them depends on another, so their order among themselves does not matter.
    this.provideSessionTableProvider = DoubleCheck.provider(DatasetModule_ProvideSessionTableFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider));
    this.provideQuestionProgressTableProvider = DoubleCheck.provider(DatasetModule_ProvideQuestionProgressTableFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider));
    this.provideApprenticeTrackingInfoTableProvider = DoubleCheck.provider(DatasetModule_ProvideApprenticeTrackingInfoTableFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider));
    this.provideLeaderboardScoreTableProvider = DoubleCheck.provider(DatasetModule_ProvideLeaderboardScoreTableFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider));
    this.provideQuestionStateTableProvider = DoubleCheck.provider(DatasetModule_ProvideQuestionStateTableFactory.create(datasetModuleParam, provideUserDatabaseHelperProvider));
  }

  @Override
  public DatasetProvider datasetProvider() {
    // The first call creates and caches the dataset provider; later calls return the same
    // instance.
    return provideDatasetProvider.get();
  }

  @Override
  public Context context() {
    // The context is not cached: each call asks the AppComponent. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserDatabaseHelper userDbHelper() {
    return provideUserDatabaseHelperProvider.get();
  }

  @Override
  public IDbTable<Session> sessionTable() {
    return provideSessionTableProvider.get();
  }

  @Override
  public IDbTable<QuestionProgress> questionProgressTable() {
    return provideQuestionProgressTableProvider.get();
  }

  @Override
  public IDbTable<ApprenticeTrackingInfo> apprenticeTrackingInfoTable() {
    return provideApprenticeTrackingInfoTableProvider.get();
  }

  @Override
  public IDbTable<LeaderboardScore> leaderboardScoreTable() {
    return provideLeaderboardScoreTableProvider.get();
  }

  @Override
  public IDbTable<QuestionState> questionStateTable() {
    return provideQuestionStateTableProvider.get();
  }

  /**
   * Each setter throws NullPointerException on null at once, so by the time build() runs a null
   * field can only mean the setter was never called.
   */
  public static final class Builder {
    public DatasetModule datasetModule;

    public MyApplicationBase.AppComponent appComponent;

    public Builder datasetModule(DatasetModule datasetModule) {
      this.datasetModule = Preconditions.checkNotNull(datasetModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MyApplicationBase.DatasetComponent build() {
      // A missing DatasetModule is replaced by a default instance, so callers may skip
      // datasetModule(...).
      if (datasetModule == null) {
        this.datasetModule = new DatasetModule();
      }
      // The AppComponent has no default; build() throws IllegalStateException if appComponent(...)
      // was never called.
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerMyApplicationBase_DatasetComponent(datasetModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent's context() into a Provider so it can be passed to the module
   * factories. It is not wrapped in DoubleCheck, so every get() re-queries the AppComponent and
   * null-checks the result.
   */
  public static class uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context implements Provider<Context> {
    public final MyApplicationBase.AppComponent appComponent;

    public uk_co_dalsanor_learn2_MyApplicationBase_AppComponent_context(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
