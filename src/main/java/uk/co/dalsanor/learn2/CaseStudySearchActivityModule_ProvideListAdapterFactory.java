/*
 * Dagger factory that builds the list adapter on demand, taking a DatasetProvider from its
 * provider and calling the module's provideListAdapter. The static create and provideListAdapter
 * let generated components build the factory or make the call directly.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CaseStudySearchActivityModule_ProvideListAdapterFactory implements Factory<QuestionListAdapterBase<?>> {
  public final CaseStudySearchActivityModule module;

  public final Provider<DatasetProvider> datasetProvider;

  public CaseStudySearchActivityModule_ProvideListAdapterFactory(CaseStudySearchActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    this.module = module;
    this.datasetProvider = datasetProvider;
  }

  @Override
  public QuestionListAdapterBase<?> get() {
    // Each get() goes through the module again, which constructs a new adapter every time.
    return provideListAdapter(module, datasetProvider.get());
  }

  public static CaseStudySearchActivityModule_ProvideListAdapterFactory create(CaseStudySearchActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    return new CaseStudySearchActivityModule_ProvideListAdapterFactory(module, datasetProvider);
  }

  public static QuestionListAdapterBase<?> provideListAdapter(CaseStudySearchActivityModule instance,
      DatasetProvider datasetProvider) {
    // A null adapter from the module fails here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideListAdapter(datasetProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
