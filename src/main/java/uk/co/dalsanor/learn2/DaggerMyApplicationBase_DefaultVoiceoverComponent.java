/*
 * Supplies a voiceover player and a media URL getter for TheoryQuestion. A
 * DefaultAccessibilityModule builds both from the context of a parent AppComponent.
 * voiceoverPlayer() calls mediaUrlGetter() to get the getter it needs, so each player request also
 * builds a new getter. Neither value is cached here. The Builder gives no default for either
 * input: both the module and the AppComponent must be set.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;

public final class DaggerMyApplicationBase_DefaultVoiceoverComponent implements MyApplicationBase.DefaultVoiceoverComponent {
  public final MyApplicationBase.AppComponent appComponent;

  public final MyApplicationBase.DefaultAccessibilityModule defaultAccessibilityModule;

  public DaggerMyApplicationBase_DefaultVoiceoverComponent(
      MyApplicationBase.DefaultAccessibilityModule defaultAccessibilityModuleParam,
      MyApplicationBase.AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.defaultAccessibilityModule = defaultAccessibilityModuleParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public IQuestionVoiceoverPlayer<TheoryQuestion, ?> voiceoverPlayer() {
    // The context is fetched and null-checked here and again inside mediaUrlGetter(), because each
    // call goes back to the AppComponent.
    return MyApplicationBase_DefaultAccessibilityModule_ProvideVoiceoverPlayerFactory.provideVoiceoverPlayer(defaultAccessibilityModule, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), mediaUrlGetter());
  }

  @Override
  public MediaUrlGetter<TheoryQuestion, Void, Integer> mediaUrlGetter() {
    // Each call asks the module for a new getter from the current context; a null context throws
    // NullPointerException before the module is reached.
    return MyApplicationBase_DefaultAccessibilityModule_ProvideMediaUrlGetterFactory.provideMediaUrlGetter(defaultAccessibilityModule, Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    public MyApplicationBase.DefaultAccessibilityModule defaultAccessibilityModule;

    public MyApplicationBase.AppComponent appComponent;

    public Builder defaultAccessibilityModule(
        MyApplicationBase.DefaultAccessibilityModule defaultAccessibilityModule) {
      this.defaultAccessibilityModule = Preconditions.checkNotNull(defaultAccessibilityModule);
      return this;
    }

    public Builder appComponent(MyApplicationBase.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MyApplicationBase.DefaultVoiceoverComponent build() {
      // The accessibility module must be supplied explicitly. build() throws IllegalStateException
      // if it was not set, and likewise if the AppComponent was not set.
      Preconditions.checkBuilderRequirement(defaultAccessibilityModule, MyApplicationBase.DefaultAccessibilityModule.class);
      Preconditions.checkBuilderRequirement(appComponent, MyApplicationBase.AppComponent.class);
      return new DaggerMyApplicationBase_DefaultVoiceoverComponent(defaultAccessibilityModule, appComponent);
    }
  }
}
