/*
 * Wires a QuestionSearchActivity with a question searcher and a dataset provider taken from the
 * parent QuestionSearcherComponent. It also sets a list adapter that CaseStudySearchActivityModule
 * builds from that same dataset provider. Builder collects the module and the parent component;
 * build() supplies a default module when none was set and requires the parent. inject() sets the
 * three members in order, and searchAdapter() exposes the adapter path on its own.
 */
package uk.co.dalsanor.learn2;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.Preconditions;

public final class DaggerCaseStudySearchActivityComponent implements CaseStudySearchActivityComponent {
  public final CaseStudySearchActivityModule caseStudySearchActivityModule;

  public final MyApplicationBase.QuestionSearcherComponent questionSearcherComponent;

  public DaggerCaseStudySearchActivityComponent(
      CaseStudySearchActivityModule caseStudySearchActivityModuleParam,
      MyApplicationBase.QuestionSearcherComponent questionSearcherComponentParam) {
    this.questionSearcherComponent = questionSearcherComponentParam;
    this.caseStudySearchActivityModule = caseStudySearchActivityModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(QuestionSearchActivity mainActivity) {
    injectQuestionSearchActivity(mainActivity);
  }

  @CanIgnoreReturnValue
  public final QuestionSearchActivity injectQuestionSearchActivity(
      QuestionSearchActivity instance) {
    // Every value read from the parent component is null-checked here. A parent returning null
    // fails with NullPointerException instead of leaving a null field on the activity.
    QuestionSearchActivity_MembersInjector.injectQuestionSearcher(instance, Preconditions.checkNotNull(questionSearcherComponent.questionSearcher(), "Cannot return null from a non-@Nullable component method"));
    QuestionSearchActivity_MembersInjector.injectDatasetProvider(instance, Preconditions.checkNotNull(questionSearcherComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
    // searchAdapter() calls datasetProvider() on the parent again, so the adapter gets its own
    // lookup rather than reusing the value injected on the line above.
    QuestionSearchActivity_MembersInjector.injectAdapter(instance, searchAdapter());
    return instance;
  }

  @Override
  public QuestionListAdapterBase<?> searchAdapter() {
    return CaseStudySearchActivityModule_ProvideListAdapterFactory.provideListAdapter(caseStudySearchActivityModule, Preconditions.checkNotNull(questionSearcherComponent.datasetProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    public CaseStudySearchActivityModule caseStudySearchActivityModule;

    public MyApplicationBase.QuestionSearcherComponent questionSearcherComponent;

    public Builder caseStudySearchActivityModule(
        CaseStudySearchActivityModule caseStudySearchActivityModule) {
      this.caseStudySearchActivityModule = Preconditions.checkNotNull(caseStudySearchActivityModule);
      return this;
    }

    public Builder questionSearcherComponent(
        MyApplicationBase.QuestionSearcherComponent questionSearcherComponent) {
      this.questionSearcherComponent = Preconditions.checkNotNull(questionSearcherComponent);
      return this;
    }

    public CaseStudySearchActivityComponent build() {
      // The module has a no-argument constructor, so setting it is optional. The parent component
      // has no default and must be set.
      if (caseStudySearchActivityModule == null) {
        this.caseStudySearchActivityModule = new CaseStudySearchActivityModule();
      }
      // Throws IllegalStateException naming QuestionSearcherComponent when
      // questionSearcherComponent() was never called on this builder.
      Preconditions.checkBuilderRequirement(questionSearcherComponent, MyApplicationBase.QuestionSearcherComponent.class);
      return new DaggerCaseStudySearchActivityComponent(caseStudySearchActivityModule, questionSearcherComponent);
    }
  }
}
