/*
 * Supplies an IQuestionVoiceoverPlayer for TheoryQuestion from
 * DefaultAccessibilityModule.provideVoiceoverPlayer, passing it a Context and a MediaUrlGetter
 * taken from two injected providers. get() resolves both providers on every call and forwards them
 * to the static provideVoiceoverPlayer, which rejects a null result. create builds the factory
 * from the module and both providers.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplicationBase_DefaultAccessibilityModule_ProvideVoiceoverPlayerFactory implements Factory<IQuestionVoiceoverPlayer<TheoryQuestion, ?>> {
  public final MyApplicationBase.DefaultAccessibilityModule module;

  public final Provider<Context> contextProvider;

  // Its type matches what the media URL getter factory produces, so that factory can serve as this
  // provider.
  public final Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider;

  public MyApplicationBase_DefaultAccessibilityModule_ProvideVoiceoverPlayerFactory(
      MyApplicationBase.DefaultAccessibilityModule module, Provider<Context> contextProvider,
      Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.urlGetterProvider = urlGetterProvider;
  }

  @Override
  public IQuestionVoiceoverPlayer<TheoryQuestion, ?> get() {
    // The context is fetched before the URL getter, and each call pulls fresh values from both
    // providers.
    return provideVoiceoverPlayer(module, contextProvider.get(), urlGetterProvider.get());
  }

  public static MyApplicationBase_DefaultAccessibilityModule_ProvideVoiceoverPlayerFactory create(
      MyApplicationBase.DefaultAccessibilityModule module, Provider<Context> contextProvider,
      Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider) {
    return new MyApplicationBase_DefaultAccessibilityModule_ProvideVoiceoverPlayerFactory(module, contextProvider, urlGetterProvider);
  }

  public static IQuestionVoiceoverPlayer<TheoryQuestion, ?> provideVoiceoverPlayer(
      MyApplicationBase.DefaultAccessibilityModule instance, Context context,
      MediaUrlGetter<TheoryQuestion, Void, Integer> urlGetter) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideVoiceoverPlayer(context, urlGetter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
