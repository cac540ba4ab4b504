/*
 * Supplies a MediaUrlGetter for TheoryQuestion by calling
 * DefaultAccessibilityModule.provideMediaUrlGetter with a Context taken from the injected
 * provider. get() fetches the Context on each call and delegates to the static
 * provideMediaUrlGetter, which rejects a null result. create is a static way to build the factory
 * from the module and provider.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.accessibility.MediaUrlGetter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplicationBase_DefaultAccessibilityModule_ProvideMediaUrlGetterFactory implements Factory<MediaUrlGetter<TheoryQuestion, Void, Integer>> {
  public final MyApplicationBase.DefaultAccessibilityModule module;

  public final Provider<Context> contextProvider;

  public MyApplicationBase_DefaultAccessibilityModule_ProvideMediaUrlGetterFactory(MyApplicationBase.DefaultAccessibilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaUrlGetter<TheoryQuestion, Void, Integer> get() {
    // Each call reads the context provider and calls the module again; nothing is cached here.
    return provideMediaUrlGetter(module, contextProvider.get());
  }

  public static MyApplicationBase_DefaultAccessibilityModule_ProvideMediaUrlGetterFactory create(
      MyApplicationBase.DefaultAccessibilityModule module, Provider<Context> contextProvider) {
    return new MyApplicationBase_DefaultAccessibilityModule_ProvideMediaUrlGetterFactory(module, contextProvider);
  }

  public static MediaUrlGetter<TheoryQuestion, Void, Integer> provideMediaUrlGetter(
      MyApplicationBase.DefaultAccessibilityModule instance, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideMediaUrlGetter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
