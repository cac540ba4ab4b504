/*
 * Binds a MediaUrlGetter over TheoryQuestion with Void and Integer type arguments into a Dagger
 * graph, built by a DtsaVoiceoverModule from a Context. create wraps the module and a Context
 * provider. get resolves the Context and passes both to the static helper, which calls the module
 * and throws a NullPointerException on a null result.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;

public final class MyApplication_DtsaVoiceoverModule_ProvideVoiceoverUrlGetterFactory implements Factory<MediaUrlGetter<TheoryQuestion, Void, Integer>> {
  public final MyApplication.DtsaVoiceoverModule module;

  public final Provider<Context> contextProvider;

  public MyApplication_DtsaVoiceoverModule_ProvideVoiceoverUrlGetterFactory(
      MyApplication.DtsaVoiceoverModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaUrlGetter<TheoryQuestion, Void, Integer> get() {
    // No instance is kept, so every call yields whatever the module returns for the current
    // Context.
    return provideVoiceoverUrlGetter(module, contextProvider.get());
  }

  public static MyApplication_DtsaVoiceoverModule_ProvideVoiceoverUrlGetterFactory create(
      MyApplication.DtsaVoiceoverModule module,
      Provider<Context> contextProvider) {
    return new MyApplication_DtsaVoiceoverModule_ProvideVoiceoverUrlGetterFactory(module, contextProvider);
  }

  public static MediaUrlGetter<TheoryQuestion, Void, Integer> provideVoiceoverUrlGetter(
      MyApplication.DtsaVoiceoverModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideVoiceoverUrlGetter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
