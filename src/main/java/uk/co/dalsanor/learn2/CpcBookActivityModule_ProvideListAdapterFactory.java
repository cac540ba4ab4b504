/*
 * Supplies the book list adapter to Dagger. Each get call pulls a DatasetProvider from its
 * provider and passes it to CpcBookActivityModule.provideListAdapter. The static create and
 * provideListAdapter methods let callers build the factory or get an adapter without holding an
 * instance.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CpcBookActivityModule_ProvideListAdapterFactory implements Factory<RecyclerView.Adapter<?>> {
  public final CpcBookActivityModule module;

  public final Provider<DatasetProvider> datasetProvider;

  public CpcBookActivityModule_ProvideListAdapterFactory(CpcBookActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    this.module = module;
    this.datasetProvider = datasetProvider;
  }

  @Override
  public RecyclerView.Adapter<?> get() {
    // The dataset is resolved on every call rather than cached, so each get works from the
    // provider's current value.
    return provideListAdapter(module, datasetProvider.get());
  }

  public static CpcBookActivityModule_ProvideListAdapterFactory create(CpcBookActivityModule module,
      Provider<DatasetProvider> datasetProvider) {
    return new CpcBookActivityModule_ProvideListAdapterFactory(module, datasetProvider);
  }

  public static RecyclerView.Adapter<?> provideListAdapter(CpcBookActivityModule instance,
                                                           DatasetProvider datasetProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a null adapter is never handed on.
    return Preconditions.checkNotNull(instance.provideListAdapter(datasetProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
