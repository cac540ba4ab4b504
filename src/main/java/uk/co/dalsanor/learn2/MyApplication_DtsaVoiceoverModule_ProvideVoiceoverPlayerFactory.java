/*
 * Binds a question voiceover player for TheoryQuestion into a Dagger graph by asking a
 * DtsaVoiceoverModule for one. The player is built from a Context and a MediaUrlGetter keyed on
 * TheoryQuestion, both taken from providers at each get. The static helper forwards them to the
 * module and rejects a null result. The wildcard in the bound type leaves the player's second type
 * argument to the module.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;
import uk.co.dalsanor.mathete.voiceoverplayer.question.IQuestionVoiceoverPlayer;

public final class MyApplication_DtsaVoiceoverModule_ProvideVoiceoverPlayerFactory implements Factory<IQuestionVoiceoverPlayer<TheoryQuestion, ?>> {
  public final MyApplication.DtsaVoiceoverModule module;

  public final Provider<Context> contextProvider;

  /**
   * Its type must match the MediaUrlGetter binding exactly, Void and Integer included, for the
   * graph to supply it.
   */
  public final Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider;

  public MyApplication_DtsaVoiceoverModule_ProvideVoiceoverPlayerFactory(
      MyApplication.DtsaVoiceoverModule module,
      Provider<Context> contextProvider,
      Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.urlGetterProvider = urlGetterProvider;
  }

  @Override
  public IQuestionVoiceoverPlayer<TheoryQuestion, ?> get() {
    // The Context is resolved before the url getter, in argument order, and both are fetched
    // afresh on every call.
    return provideVoiceoverPlayer(module, contextProvider.get(), urlGetterProvider.get());
  }

  public static MyApplication_DtsaVoiceoverModule_ProvideVoiceoverPlayerFactory create(
      MyApplication.DtsaVoiceoverModule module,
      Provider<Context> contextProvider,
      Provider<MediaUrlGetter<TheoryQuestion, Void, Integer>> urlGetterProvider) {
    return new MyApplication_DtsaVoiceoverModule_ProvideVoiceoverPlayerFactory(module, contextProvider, urlGetterProvider);
  }

  public static IQuestionVoiceoverPlayer<TheoryQuestion, ?> provideVoiceoverPlayer(
      MyApplication.DtsaVoiceoverModule instance, Context context,
      MediaUrlGetter<TheoryQuestion, Void, Integer> urlGetter) {
    return Preconditions.checkNotNull(
        instance.provideVoiceoverPlayer(context, urlGetter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
