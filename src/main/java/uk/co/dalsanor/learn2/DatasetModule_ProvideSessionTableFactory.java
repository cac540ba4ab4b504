/*
 * Dagger Factory that gets the Session table from DatasetModule, backed by the UserDatabaseHelper
 * taken from its provider.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.mathete.model.Session;

public final class DatasetModule_ProvideSessionTableFactory implements Factory<IDbTable<Session>> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideSessionTableFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDbTable<Session> get() {
    // Each call fetches the helper from the provider before asking the module for the table.
    return provideSessionTable(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideSessionTableFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideSessionTableFactory(module, userDatabaseHelperProvider);
  }

  public static IDbTable<Session> provideSessionTable(DatasetModule instance,
      UserDatabaseHelper userDatabaseHelper) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSessionTable(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
