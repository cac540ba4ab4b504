/*
 * Dagger Factory that builds an IDatasetDBReferencer by passing a UserDatabaseHelper to
 * DatasetModule.provideDatasetDatabaseHelper.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasetModule_ProvideDatasetDatabaseHelperFactory implements Factory<IDatasetDBReferencer> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideDatasetDatabaseHelperFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDatasetDBReferencer get() {
    // Takes the helper from its provider on every get() call, then goes through the static method
    // below.
    return provideDatasetDatabaseHelper(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideDatasetDatabaseHelperFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideDatasetDatabaseHelperFactory(module, userDatabaseHelperProvider);
  }

  public static IDatasetDBReferencer provideDatasetDatabaseHelper(DatasetModule instance,
      UserDatabaseHelper userDatabaseHelper) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideDatasetDatabaseHelper(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
