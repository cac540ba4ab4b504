/*
 * Builds voiceover objects for TheoryQuestion items from a DtsaVoiceoverModule and an
 * AppComponent. Nothing is cached: each call to voiceoverPlayer() or mediaUrlGetter() goes back to
 * the module's provide methods. voiceoverPlayer() calls mediaUrlGetter() to obtain the URL getter
 * it is built with. Both methods read the Context from the AppComponent at call time and fail with
 * NullPointerException if it is null.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoTimestampGetMicrosInsteadOfGetMillis"
})
public final class DaggerMyApplication_DtsaVoiceoverComponent implements MyApplication.DtsaVoiceoverComponent {
  // Held as plain fields rather than providers and read on every accessor call.
  public final MyApplicationBase.AppComponent appComponent;

  public final MyApplication.DtsaVoiceoverModule dtsaVoiceoverModule;

  public DaggerMyApplication_DtsaVoiceoverComponent(MyApplication.DtsaVoiceoverModule dtsaVoiceoverModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.dtsaVoiceoverModule = dtsaVoiceoverModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public IQuestionVoiceoverPlayer<TheoryQuestion, ?> voiceoverPlayer() {
    // Obtains its URL getter through a fresh mediaUrlGetter() call rather than from a stored
    // instance. The Context is checked for null before the module method runs.
    return MyApplication_DtsaVoiceoverModule_ProvideVoiceoverPlayerFactory.provideVoiceoverPlayer(dtsaVoiceoverModule, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), mediaUrlGetter());
  }

  @Override
  public MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter() {
    // The module method runs on every call, so nothing here keeps the URL getter between calls.
    return MyApplication_DtsaVoiceoverModule_ProvideVoiceoverUrlGetterFactory.provideVoiceoverUrlGetter(dtsaVoiceoverModule, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    public MyApplication.DtsaVoiceoverModule dtsaVoiceoverModule;

    public MyApplicationBase.AppComponent appComponent;

    public Builder dtsaVoiceoverModule(MyApplication.DtsaVoiceoverModule dtsaVoiceoverModule) {
      this.dtsaVoiceoverModule = Preconditions.checkNotNull(dtsaVoiceoverModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both the module and the AppComponent are required. No default module is created, and a
     * missing one throws IllegalStateException.
     */
    public MyApplication.DtsaVoiceoverComponent build() {
      Preconditions.checkBuilderRequirement(dtsaVoiceoverModule, MyApplication.DtsaVoiceoverModule.class);
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerMyApplication_DtsaVoiceoverComponent(dtsaVoiceoverModule, appComponent);
    }
  }
}
