/*
 * Sets the two injectable fields of a QuestionBookActivity from providers. The constructor, or
 * create, keeps one Provider for the dataset provider and one for the results adapter.
 * injectMembers calls get on each and passes the values to static setters that write the
 * activity's fields directly. Those setters can also be called on their own to set a single field
 * without a provider.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class QuestionBookActivity_MembersInjector
    implements MembersInjector<QuestionBookActivity> {
  public final Provider<DatasetProvider> datasetProvider;

  public final Provider<RecyclerView.Adapter<?>> resultsAdapterProvider;

  @SuppressWarnings("KotlinInternalInJava")
  public QuestionBookActivity_MembersInjector(Provider<DatasetProvider> datasetProvider,
      Provider<RecyclerView.Adapter<?>> resultsAdapterProvider) {
    this.datasetProvider = datasetProvider;
    this.resultsAdapterProvider = resultsAdapterProvider;
  }

  public static MembersInjector<QuestionBookActivity> create(
      Provider<DatasetProvider> datasetProvider, Provider<RecyclerView.Adapter<?>> resultsAdapterProvider) {
    return new QuestionBookActivity_MembersInjector(datasetProvider, resultsAdapterProvider);
  }

  @Override
  public void injectMembers(QuestionBookActivity instance) {
    // The dataset provider is set before the results adapter, and each provider is asked for a
    // value on every call, so injecting again fetches values afresh.
    injectDatasetProvider(instance, datasetProvider.get());
    injectResultsAdapter(instance, resultsAdapterProvider.get());
  }

  public static void injectDatasetProvider(QuestionBookActivity instance,
      DatasetProvider datasetProvider) {
    instance.datasetProvider = datasetProvider;
  }

  public static void injectResultsAdapter(QuestionBookActivity instance,
      RecyclerView.Adapter<?> resultsAdapter) {
    instance.resultsAdapter = resultsAdapter;
  }
}
