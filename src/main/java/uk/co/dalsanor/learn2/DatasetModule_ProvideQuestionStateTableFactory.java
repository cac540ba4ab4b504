/*
 * Dagger Factory that gets the QuestionState table from DatasetModule, built on the
 * UserDatabaseHelper from its provider.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.QuestionState;

public final class DatasetModule_ProvideQuestionStateTableFactory implements Factory<IDbTable<QuestionState>> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideQuestionStateTableFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDbTable<QuestionState> get() {
    // Resolves the helper again on each get() call and passes it to the static method below.
    return provideQuestionStateTable(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideQuestionStateTableFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideQuestionStateTableFactory(module, userDatabaseHelperProvider);
  }

  public static IDbTable<QuestionState> provideQuestionStateTable(DatasetModule instance,
      UserDatabaseHelper userDatabaseHelper) {
    // A null result from the module throws NullPointerException here instead of reaching the code
    // that injects the table.
    return Preconditions.checkNotNull(instance.provideQuestionStateTable(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
