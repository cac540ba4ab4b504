/*
 * Injects a CategoryProgressFragment with the dataset provider taken from a parent
 * DatasetComponent; the component holds nothing but that parent reference. It is built through the
 * nested Builder, which requires the parent to be set.
 */
package uk.co.dalsanor.learn2;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerMyApplicationBase_DefaultCategoryProgressComponent implements MyApplicationBase.DefaultCategoryProgressComponent {
  public final MyApplicationBase.DatasetComponent datasetComponent;

  public DaggerMyApplicationBase_DefaultCategoryProgressComponent(
      MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.datasetComponent = datasetComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CategoryProgressFragment fragment) {
    injectCategoryProgressFragment(fragment);
  }

  /**
   * Asks the parent for the dataset provider on every call instead of caching it, and throws
   * NullPointerException if the parent returns null. The instance is returned only so callers can
   * chain.
   */
  @CanIgnoreReturnValue
  public final CategoryProgressFragment injectCategoryProgressFragment(CategoryProgressFragment instance) {
    CategoryProgressFragment_MembersInjector.injectDatasetProvider(instance, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    public MyApplicationBase.DatasetComponent datasetComponent;

    public Builder datasetComponent(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = Preconditions.checkNotNull(datasetComponent);
      return this;
    }

    public MyApplicationBase.DefaultCategoryProgressComponent build() {
      // There is no default parent; build() throws IllegalStateException when
      // datasetComponent(...) was never called.
      Preconditions.checkBuilderRequirement(datasetComponent, MyApplicationBase.DatasetComponent.class);
      return new DaggerMyApplicationBase_DefaultCategoryProgressComponent(datasetComponent);
    }
  }
}
