/*
 * Exposes a question searcher and the dataset provider on top of a parent DatasetComponent, making
 * the searcher with a DefaultQuestionSearcherModule. Nothing is cached here. questionSearcher()
 * has the module produce a searcher from the parent's dataset provider on each call.
 * datasetProvider() passes the parent's value through with a null check. The Builder defaults the
 * module and requires the parent.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Preconditions;

public final class DaggerMyApplicationBase_DefaultQuestionSearcherComponent implements MyApplicationBase.DefaultQuestionSearcherComponent {
  public final MyApplicationBase.DatasetComponent datasetComponent;

  public final MyApplicationBase.DefaultQuestionSearcherModule defaultQuestionSearcherModule;

  public DaggerMyApplicationBase_DefaultQuestionSearcherComponent(
      MyApplicationBase.DefaultQuestionSearcherModule defaultQuestionSearcherModuleParam,
      MyApplicationBase.DatasetComponent datasetComponentParam) {
    this.datasetComponent = datasetComponentParam;
    this.defaultQuestionSearcherModule = defaultQuestionSearcherModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public QuestionSearcher questionSearcher() {
    // This component keeps no copy of the searcher, so whether two calls share one depends
    // entirely on the module's provider method.
    return MyApplicationBase_DefaultQuestionSearcherModule_ProvideQuestionSearcherFactory.provideQuestionSearcher(defaultQuestionSearcherModule, Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public DatasetProvider datasetProvider() {
    // Re-exposes the parent's dataset provider, so code holding only this component can reach it;
    // a null from the parent throws NullPointerException.
    return Preconditions.checkNotNull(datasetComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    public MyApplicationBase.DefaultQuestionSearcherModule defaultQuestionSearcherModule;

    public MyApplicationBase.DatasetComponent datasetComponent;

    public Builder defaultQuestionSearcherModule(
        MyApplicationBase.DefaultQuestionSearcherModule defaultQuestionSearcherModule) {
      this.defaultQuestionSearcherModule = Preconditions.checkNotNull(defaultQuestionSearcherModule);
      return this;
    }

    public Builder datasetComponent(MyApplicationBase.DatasetComponent datasetComponent) {
      this.datasetComponent = Preconditions.checkNotNull(datasetComponent);
      return this;
    }

    public MyApplicationBase.DefaultQuestionSearcherComponent build() {
      // A missing module is replaced by a default instance, so callers may skip
      // defaultQuestionSearcherModule(...).
      if (defaultQuestionSearcherModule == null) {
        this.defaultQuestionSearcherModule = new MyApplicationBase.DefaultQuestionSearcherModule();
      }
      // The parent is mandatory; build() throws IllegalStateException if datasetComponent(...) was
      // never called.
      Preconditions.checkBuilderRequirement(datasetComponent, MyApplicationBase.DatasetComponent.class);
      return new DaggerMyApplicationBase_DefaultQuestionSearcherComponent(defaultQuestionSearcherModule, datasetComponent);
    }
  }
}
