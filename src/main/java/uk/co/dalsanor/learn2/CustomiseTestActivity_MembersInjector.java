/*
 * Dagger members injector for CustomiseTestActivity. It holds a DatasetProvider provider, and on
 * injectMembers it sets the activity's datasetProvider field to a value obtained from it. The
 * static injectDatasetProvider performs the same assignment with an instance the caller already
 * has.
 */
package uk.co.dalsanor.learn2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomiseTestActivity_MembersInjector implements MembersInjector<CustomiseTestActivity> {
  public final Provider<DatasetProvider> datasetProvider;

  public CustomiseTestActivity_MembersInjector(Provider<DatasetProvider> datasetProvider) {
    this.datasetProvider = datasetProvider;
  }

  public static MembersInjector<CustomiseTestActivity> create(
      Provider<DatasetProvider> datasetProvider) {
    return new CustomiseTestActivity_MembersInjector(datasetProvider);
  }

  @Override
  public void injectMembers(CustomiseTestActivity instance) {
    // Provider.get runs on every injection, so whether activities share one instance depends on
    // how that binding is scoped.
    injectDatasetProvider(instance, datasetProvider.get());
  }

  public static void injectDatasetProvider(CustomiseTestActivity instance,
      DatasetProvider datasetProvider) {
    instance.datasetProvider = datasetProvider;
  }
}
