/*
 * Injects a QuestionBookActivity with the dataset provider from the parent DatasetComponent. It
 * also sets a RecyclerView adapter that CpcBookActivityModule builds from that dataset provider.
 * Builder takes the module and the parent component; build() falls back to a new module but
 * requires the parent. Injection sets the dataset provider first, then the adapter.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.menu.book.QuestionBookFragment;

public final class DaggerCpcBookActivityComponent implements CpcBookActivityComponent {
  public final CpcBookActivityModule cpcBookActivityModule;

  public final MyApplicationBase.DatasetComponent datasetComponent;

  public DaggerCpcBookActivityComponent(CpcBookActivityModule cpcBookActivityModuleParam,
      MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.datasetComponent = datasetComponentParam;
    this.cpcBookActivityModule = cpcBookActivityModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(QuestionBookActivity activity) {
    injectQuestionBookActivity(activity);
  }

  @Override
  public void inject(QuestionBookFragment question) {
  }

  @CanIgnoreReturnValue
  public final QuestionBookActivity injectQuestionBookActivity(QuestionBookActivity instance) {
    // A null dataset provider from the parent throws NullPointerException here instead of reaching
    // the activity.
    QuestionBookActivity_MembersInjector.injectDatasetProvider(instance, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
    QuestionBookActivity_MembersInjector.injectResultsAdapter(instance, getAdapterOf());
    return instance;
  }

  /**
   * Asks the parent for the dataset provider on each call and passes it to the module's list
   * adapter method. Each call goes through the module again, and no adapter is stored.
   */
  public final RecyclerView.Adapter<?> getAdapterOf() {
    return CpcBookActivityModule_ProvideListAdapterFactory.provideListAdapter(cpcBookActivityModule, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    public CpcBookActivityModule cpcBookActivityModule;

    public MyApplicationBase.DatasetComponent datasetComponent;

    public Builder cpcBookActivityModule(CpcBookActivityModule cpcBookActivityModule) {
      this.cpcBookActivityModule = Preconditions.checkNotNull(cpcBookActivityModule);
      return this;
    }

    public Builder datasetComponent(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = Preconditions.checkNotNull(datasetComponent);
      return this;
    }

    public CpcBookActivityComponent build() {
      if (cpcBookActivityModule == null) {
        this.cpcBookActivityModule = new CpcBookActivityModule();
      }
      // Without datasetComponent() the build stops with IllegalStateException; setting only the
      // module is not enough.
      Preconditions.checkBuilderRequirement(datasetComponent, MyApplicationBase.DatasetComponent.class);
      return new DaggerCpcBookActivityComponent(cpcBookActivityModule, datasetComponent);
    }
  }
}
