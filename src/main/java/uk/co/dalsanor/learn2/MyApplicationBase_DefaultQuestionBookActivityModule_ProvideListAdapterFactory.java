/*
 * Supplies a RecyclerView adapter by passing a DatasetProvider from the injected provider to
 * DefaultQuestionBookActivityModule.provideListAdapter. get() and the static provideListAdapter
 * share the same path, and a null result from the module becomes a NullPointerException. create
 * builds the factory from the module and the provider.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplicationBase_DefaultQuestionBookActivityModule_ProvideListAdapterFactory implements Factory<RecyclerView.Adapter<?>> {
  public final MyApplicationBase.DefaultQuestionBookActivityModule module;

  public final Provider<DatasetProvider> datasetProvider;

  public MyApplicationBase_DefaultQuestionBookActivityModule_ProvideListAdapterFactory(
      MyApplicationBase.DefaultQuestionBookActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    this.module = module;
    this.datasetProvider = datasetProvider;
  }

  @Override
  public RecyclerView.Adapter<?> get() {
    // A DatasetProvider is fetched from the provider on every call, and the module builds the
    // adapter from it.
    return provideListAdapter(module, datasetProvider.get());
  }

  public static MyApplicationBase_DefaultQuestionBookActivityModule_ProvideListAdapterFactory create(
      MyApplicationBase.DefaultQuestionBookActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    return new MyApplicationBase_DefaultQuestionBookActivityModule_ProvideListAdapterFactory(module, datasetProvider);
  }

  public static RecyclerView.Adapter<?> provideListAdapter(
      MyApplicationBase.DefaultQuestionBookActivityModule instance, DatasetProvider datasetProvider) {
    // The static form lets callers use an already resolved DatasetProvider without going through a
    // provider.
    return Preconditions.checkNotNull(instance.provideListAdapter(datasetProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
