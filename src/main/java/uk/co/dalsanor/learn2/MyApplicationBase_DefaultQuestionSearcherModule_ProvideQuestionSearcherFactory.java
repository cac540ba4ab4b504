/*
 * Supplies a QuestionSearcher built by DefaultQuestionSearcherModule.provideQuestionSearcher from
 * a DatasetProvider taken from the injected provider. get() resolves that provider on each call
 * and forwards to the static method, which throws a NullPointerException if the module returns
 * null.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplicationBase_DefaultQuestionSearcherModule_ProvideQuestionSearcherFactory implements Factory<QuestionSearcher> {
  public final MyApplicationBase.DefaultQuestionSearcherModule module;

  public final Provider<DatasetProvider> datasetProvider;

  public MyApplicationBase_DefaultQuestionSearcherModule_ProvideQuestionSearcherFactory(
      MyApplicationBase.DefaultQuestionSearcherModule module,
      Provider<DatasetProvider> datasetProvider) {
    this.module = module;
    this.datasetProvider = datasetProvider;
  }

  @Override
  public QuestionSearcher get() {
    return provideQuestionSearcher(module, datasetProvider.get());
  }

  public static MyApplicationBase_DefaultQuestionSearcherModule_ProvideQuestionSearcherFactory create(
      MyApplicationBase.DefaultQuestionSearcherModule module,
      Provider<DatasetProvider> datasetProvider) {
    return new MyApplicationBase_DefaultQuestionSearcherModule_ProvideQuestionSearcherFactory(module, datasetProvider);
  }

  public static QuestionSearcher provideQuestionSearcher(
      MyApplicationBase.DefaultQuestionSearcherModule instance, DatasetProvider datasetProvider) {
    // The static form lets the module be called directly with a DatasetProvider that has already
    // been resolved.
    return Preconditions.checkNotNull(instance.provideQuestionSearcher(datasetProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
