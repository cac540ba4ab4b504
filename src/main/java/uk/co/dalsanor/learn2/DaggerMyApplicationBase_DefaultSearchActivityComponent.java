/*
 * Injects QuestionSearchActivity with a question searcher, a dataset provider and a list adapter.
 * The searcher and dataset provider come from a parent QuestionSearcherComponent, and a
 * DefaultSearchActivityModule builds the adapter. searchAdapter() exposes the same adapter factory
 * for other callers. Nothing is stored beyond the parent and the module, so each call reaches back
 * to them. The Builder defaults the module and requires the parent.
 */
package uk.co.dalsanor.learn2;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerMyApplicationBase_DefaultSearchActivityComponent implements MyApplicationBase.DefaultSearchActivityComponent {
  public final MyApplicationBase.QuestionSearcherComponent questionSearcherComponent;

  public final MyApplicationBase.DefaultSearchActivityModule defaultSearchActivityModule;

  public DaggerMyApplicationBase_DefaultSearchActivityComponent(
      MyApplicationBase.DefaultSearchActivityModule defaultSearchActivityModuleParam,
      MyApplicationBase.QuestionSearcherComponent questionSearcherComponentParam) {
    this.questionSearcherComponent = questionSearcherComponentParam;
    this.defaultSearchActivityModule = defaultSearchActivityModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(QuestionSearchActivity questionSearchActivity) {
    injectQuestionSearchActivity(questionSearchActivity);
  }

  @Override
  public QuestionListAdapterBase<?> searchAdapter() {
    // Builds the adapter from the module alone, without the searcher or dataset provider. Each
    // call asks the module anew, so the adapter returned here and the one set on an activity come
    // from separate calls.
    return MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory.provideListAdapter(defaultSearchActivityModule);
  }

  @CanIgnoreReturnValue
  private QuestionSearchActivity injectQuestionSearchActivity(QuestionSearchActivity instance) {
    // The searcher and the dataset provider each come from the parent and are null-checked. A null
    // searcher throws NullPointerException before the activity receives any member.
    QuestionSearchActivity_MembersInjector.injectQuestionSearcher(instance, Preconditions.checkNotNull(questionSearcherComponent.questionSearcher(), "Cannot return null from a non-@Nullable component method"));
    QuestionSearchActivity_MembersInjector.injectDatasetProvider(instance, Preconditions.checkNotNull(questionSearcherComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
    // The adapter comes from a direct module call instead of through searchAdapter(), but both
    // paths call the same factory method with the same module.
    QuestionSearchActivity_MembersInjector.injectAdapter(instance, MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory.provideListAdapter(defaultSearchActivityModule));
    return instance;
  }

  public static final class Builder {
    public MyApplicationBase.DefaultSearchActivityModule defaultSearchActivityModule;

    public MyApplicationBase.QuestionSearcherComponent questionSearcherComponent;

    public Builder defaultSearchActivityModule(
        MyApplicationBase.DefaultSearchActivityModule defaultSearchActivityModule) {
      this.defaultSearchActivityModule = Preconditions.checkNotNull(defaultSearchActivityModule);
      return this;
    }

    public Builder questionSearcherComponent(
        MyApplicationBase.QuestionSearcherComponent questionSearcherComponent) {
      this.questionSearcherComponent = Preconditions.checkNotNull(questionSearcherComponent);
      return this;
    }

    public MyApplicationBase.DefaultSearchActivityComponent build() {
      // A missing module is replaced by a default instance, so callers may skip
      // defaultSearchActivityModule(...).
      if (defaultSearchActivityModule == null) {
        this.defaultSearchActivityModule = new MyApplicationBase.DefaultSearchActivityModule();
      }
      // The parent is mandatory; build() throws IllegalStateException if
      // questionSearcherComponent(...) was never called.
      Preconditions.checkBuilderRequirement(questionSearcherComponent, MyApplicationBase.QuestionSearcherComponent.class);
      return new DaggerMyApplicationBase_DefaultSearchActivityComponent(defaultSearchActivityModule, questionSearcherComponent);
    }
  }
}
