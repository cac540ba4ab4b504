/*
 * Dagger Factory that builds a DatasetProvider from three dependencies: a Context, a
 * UserDatabaseHelper and an IDatasetDBReferencer.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasetModule_ProvideDatasetProviderFactory implements Factory<DatasetProvider> {
  public final DatasetModule module;

  public final Provider<Context> contextProvider;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  /**
   * Usually backed by DatasetModule_ProvideDatasetDatabaseHelperFactory or a scoped wrapper around
   * it. Which one is used decides whether each DatasetProvider gets its own referencer.
   */
  public final Provider<IDatasetDBReferencer> datasetDatabaseReferencerProvider;

  public DatasetModule_ProvideDatasetProviderFactory(DatasetModule module,
      Provider<Context> contextProvider, Provider<UserDatabaseHelper> userDatabaseHelperProvider,
      Provider<IDatasetDBReferencer> datasetDatabaseReferencerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
    this.datasetDatabaseReferencerProvider = datasetDatabaseReferencerProvider;
  }

  @Override
  public DatasetProvider get() {
    // All three providers are resolved on every call, in argument order, before the module method
    // runs.
    return provideDatasetProvider(module, contextProvider.get(), userDatabaseHelperProvider.get(), datasetDatabaseReferencerProvider.get());
  }

  public static DatasetModule_ProvideDatasetProviderFactory create(DatasetModule module,
      Provider<Context> contextProvider, Provider<UserDatabaseHelper> userDatabaseHelperProvider,
      Provider<IDatasetDBReferencer> datasetDatabaseReferencerProvider) {
    return new DatasetModule_ProvideDatasetProviderFactory(module, contextProvider, userDatabaseHelperProvider, datasetDatabaseReferencerProvider);
  }

  public static DatasetProvider provideDatasetProvider(DatasetModule instance, Context context,
      UserDatabaseHelper userDatabaseHelper,
      IDatasetDBReferencer datasetDatabaseReferencer) {
    // Static entry point that also skips the provider wrapping. Like get(), it turns a null module
    // result into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideDatasetProvider(context, userDatabaseHelper, datasetDatabaseReferencer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
