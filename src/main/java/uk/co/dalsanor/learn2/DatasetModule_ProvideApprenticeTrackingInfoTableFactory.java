/*
 * Dagger Factory that gets an apprentice tracking info table from DatasetModule. Each call to
 * get() takes a fresh UserDatabaseHelper from its provider and passes it to the module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;

public final class DatasetModule_ProvideApprenticeTrackingInfoTableFactory implements Factory<IDbTable<ApprenticeTrackingInfo>> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideApprenticeTrackingInfoTableFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDbTable<ApprenticeTrackingInfo> get() {
    // Whether this returns a new table or a shared one depends on the module method and on how the
    // provider is scoped.
    return provideApprenticeTrackingInfoTable(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideApprenticeTrackingInfoTableFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideApprenticeTrackingInfoTableFactory(module, userDatabaseHelperProvider);
  }

  public static IDbTable<ApprenticeTrackingInfo> provideApprenticeTrackingInfoTable(
      DatasetModule instance, UserDatabaseHelper userDatabaseHelper) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing null to the object being injected.
    return Preconditions.checkNotNull(instance.provideApprenticeTrackingInfoTable(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
