/*
 * Dagger Factory that gets the QuestionProgress table from DatasetModule, using the
 * UserDatabaseHelper supplied by its provider.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.mathete.model.QuestionProgress;

public final class DatasetModule_ProvideQuestionProgressTableFactory implements Factory<IDbTable<QuestionProgress>> {
  public final DatasetModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public DatasetModule_ProvideQuestionProgressTableFactory(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
  }

  @Override
  public IDbTable<QuestionProgress> get() {
    // The helper is taken from its provider on every call, so the provider's scope decides whether
    // all tables share one helper.
    return provideQuestionProgressTable(module, userDatabaseHelperProvider.get());
  }

  public static DatasetModule_ProvideQuestionProgressTableFactory create(DatasetModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider) {
    return new DatasetModule_ProvideQuestionProgressTableFactory(module, userDatabaseHelperProvider);
  }

  public static IDbTable<QuestionProgress> provideQuestionProgressTable(DatasetModule instance,
      UserDatabaseHelper userDatabaseHelper) {
    // A null result from the module's method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideQuestionProgressTable(userDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
