/*
 * Dagger Factory that builds the UserDatabaseHelper from a Context through DatasetModule. The
 * other table factories take their helper from the provider this factory backs.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasetModule_ProvideUserDatabaseHelperFactory implements Factory<UserDatabaseHelper> {
  public final DatasetModule module;

  public final Provider<Context> contextProvider;

  public DatasetModule_ProvideUserDatabaseHelperFactory(DatasetModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDatabaseHelper get() {
    // The context is fetched from its provider on every call, so how often a helper is created
    // depends on how this factory is scoped.
    return provideUserDatabaseHelper(module, contextProvider.get());
  }

  public static DatasetModule_ProvideUserDatabaseHelperFactory create(DatasetModule module,
      Provider<Context> contextProvider) {
    return new DatasetModule_ProvideUserDatabaseHelperFactory(module, contextProvider);
  }

  public static UserDatabaseHelper provideUserDatabaseHelper(DatasetModule instance,
      Context context) {
    // A null helper from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideUserDatabaseHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
