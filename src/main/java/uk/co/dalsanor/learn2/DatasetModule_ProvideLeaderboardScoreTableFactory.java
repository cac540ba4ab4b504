/*
 * Dagger Factory that gets a leaderboard score table from DatasetModule, backed by the
 * UserDatabaseHelper taken from its provider.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;

public final class DatasetModule_ProvideLeaderboardScoreTableFactory implements Factory<IDbTable<LeaderboardScore>> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideLeaderboardScoreTableFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDbTable<LeaderboardScore> get() {
    // Each get() call resolves the helper provider again and then asks the module for the table.
    return provideLeaderboardScoreTable(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideLeaderboardScoreTableFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideLeaderboardScoreTableFactory(module, userDatabaseHelperProvider);
  }

  public static IDbTable<LeaderboardScore> provideLeaderboardScoreTable(DatasetModule instance,
      UserDatabaseHelper userDatabaseHelper) {
    // Throws NullPointerException with this message when the module returns null, so the table
    // injected elsewhere is never null.
    return Preconditions.checkNotNull(instance.provideLeaderboardScoreTable(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
