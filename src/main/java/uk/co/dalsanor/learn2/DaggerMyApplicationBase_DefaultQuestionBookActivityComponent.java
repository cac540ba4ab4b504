/*
 * Injects QuestionBookActivity with a dataset provider and a results list adapter, both derived
 * from a parent DatasetComponent. A DefaultQuestionBookActivityModule makes the adapter. Neither
 * value is cached, so each injection asks the parent for the dataset provider and has the module
 * build the adapter anew. The Builder supplies a default module if none is given but requires the
 * parent component.
 */
package uk.co.dalsanor.learn2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.menu.book.QuestionBookFragment;

public final class DaggerMyApplicationBase_DefaultQuestionBookActivityComponent implements MyApplicationBase.DefaultQuestionBookActivityComponent {
  public final MyApplicationBase.DatasetComponent datasetComponent;

  public final MyApplicationBase.DefaultQuestionBookActivityModule defaultQuestionBookActivityModule;

  public DaggerMyApplicationBase_DefaultQuestionBookActivityComponent(
      MyApplicationBase.DefaultQuestionBookActivityModule defaultQuestionBookActivityModuleParam,
      MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.datasetComponent = datasetComponentParam;
    this.defaultQuestionBookActivityModule = defaultQuestionBookActivityModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Passes the module and the parent's dataset provider to the module's provider method on every
   * call. The parent's value is null-checked first, so a null dataset provider fails here rather
   * than inside the module.
   */
  private RecyclerView.Adapter<?> getAdapterOf() {
    return MyApplicationBase_DefaultQuestionBookActivityModule_ProvideListAdapterFactory.provideListAdapter(defaultQuestionBookActivityModule, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(QuestionBookActivity questionBookActivity) {
    injectQuestionBookActivity(questionBookActivity);
  }

  @Override
  public void inject(QuestionBookFragment instance) {
  }

  @CanIgnoreReturnValue
  private QuestionBookActivity injectQuestionBookActivity(QuestionBookActivity instance) {
    // The dataset provider is set before the adapter. getAdapterOf asks the parent for the dataset
    // provider again, so the activity and its adapter share one object only if the parent returns
    // the same one each time.
    QuestionBookActivity_MembersInjector.injectDatasetProvider(instance, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
    QuestionBookActivity_MembersInjector.injectResultsAdapter(instance, getAdapterOf());
    return instance;
  }

  public static final class Builder {
    public MyApplicationBase.DefaultQuestionBookActivityModule defaultQuestionBookActivityModule;

    public MyApplicationBase.DatasetComponent datasetComponent;

    public Builder defaultQuestionBookActivityModule(
        MyApplicationBase.DefaultQuestionBookActivityModule defaultQuestionBookActivityModule) {
      this.defaultQuestionBookActivityModule = Preconditions.checkNotNull(defaultQuestionBookActivityModule);
      return this;
    }

    public Builder datasetComponent(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = Preconditions.checkNotNull(datasetComponent);
      return this;
    }

    public MyApplicationBase.DefaultQuestionBookActivityComponent build() {
      // A missing module is replaced by a default instance, so callers may skip
      // defaultQuestionBookActivityModule(...).
      if (defaultQuestionBookActivityModule == null) {
        this.defaultQuestionBookActivityModule = new MyApplicationBase.DefaultQuestionBookActivityModule();
      }
      // The parent is mandatory; build() throws IllegalStateException if datasetComponent(...) was
      // never called.
      Preconditions.checkBuilderRequirement(datasetComponent, MyApplicationBase.DatasetComponent.class);
      return new DaggerMyApplicationBase_DefaultQuestionBookActivityComponent(defaultQuestionBookActivityModule, datasetComponent);
    }
  }
}
