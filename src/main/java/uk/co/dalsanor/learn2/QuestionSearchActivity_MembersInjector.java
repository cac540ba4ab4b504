/*
 * Fills the three injectable fields of a QuestionSearchActivity: the question searcher, the
 * dataset provider and the list adapter. The providers are captured once, at construction or
 * through create. injectMembers asks each provider for a value and writes it straight into the
 * activity's public field through a static setter. The order is searcher, then dataset provider,
 * then adapter. The activity's onCreate uses adapter right after its component's inject call, so
 * these fields must be set by then.
 */
package uk.co.dalsanor.learn2;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class QuestionSearchActivity_MembersInjector
    implements MembersInjector<QuestionSearchActivity> {
  public final Provider<QuestionSearcher> questionSearcherProvider;

  public final Provider<DatasetProvider> datasetProvider;

  public final Provider<QuestionListAdapterBase<?>> adapterProvider;

  public QuestionSearchActivity_MembersInjector(Provider<QuestionSearcher> questionSearcherProvider,
      Provider<DatasetProvider> datasetProvider,
      Provider<QuestionListAdapterBase<?>> adapterProvider) {
    this.questionSearcherProvider = questionSearcherProvider;
    this.datasetProvider = datasetProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<QuestionSearchActivity> create(
      Provider<QuestionSearcher> questionSearcherProvider, Provider<DatasetProvider> datasetProvider,
      Provider<QuestionListAdapterBase<?>> adapterProvider) {
    return new QuestionSearchActivity_MembersInjector(questionSearcherProvider, datasetProvider, adapterProvider);
  }

  @Override
  public void injectMembers(QuestionSearchActivity instance) {
    // Each call to injectMembers fetches values from the providers again, so injecting a second
    // time can replace the instances set earlier.
    injectQuestionSearcher(instance, questionSearcherProvider.get());
    injectDatasetProvider(instance, datasetProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectQuestionSearcher(QuestionSearchActivity instance,
      QuestionSearcher questionSearcher) {
    instance.questionSearcher = questionSearcher;
  }

  public static void injectDatasetProvider(QuestionSearchActivity instance,
      DatasetProvider datasetProvider) {
    instance.datasetProvider = datasetProvider;
  }

  public static void injectAdapter(QuestionSearchActivity instance,
      QuestionListAdapterBase<?> adapter) {
    instance.adapter = adapter;
  }
}
