/*
 * Dagger members injector that fills the datasetProvider field of a CategoryProgressFragment.
 * injectMembers takes a value from the provider on each run, and the static injectDatasetProvider
 * writes it straight into the field, so the field must not be private.
 */
package uk.co.dalsanor.learn2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryProgressFragment_MembersInjector implements MembersInjector<CategoryProgressFragment> {
  public final Provider<DatasetProvider> datasetProvider;

  public CategoryProgressFragment_MembersInjector(Provider<DatasetProvider> datasetProvider) {
    this.datasetProvider = datasetProvider;
  }

  public static MembersInjector<CategoryProgressFragment> create(
      Provider<DatasetProvider> datasetProvider) {
    return new CategoryProgressFragment_MembersInjector(datasetProvider);
  }

  @Override
  public void injectMembers(CategoryProgressFragment instance) {
    injectDatasetProvider(instance, datasetProvider.get());
  }

  public static void injectDatasetProvider(CategoryProgressFragment instance,
      DatasetProvider datasetProvider) {
    instance.datasetProvider = datasetProvider;
  }
}
