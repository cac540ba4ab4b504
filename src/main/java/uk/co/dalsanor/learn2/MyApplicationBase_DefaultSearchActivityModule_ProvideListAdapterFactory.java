/*
 * Supplies a QuestionListAdapterBase from DefaultSearchActivityModule.provideListAdapter, which
 * takes no arguments, so the factory holds only the module. get() delegates to the static
 * provideListAdapter, which throws a NullPointerException with the shown message when the module
 * returns null. create is the static way to build the factory.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory implements Factory<QuestionListAdapterBase<?>> {
  public final MyApplicationBase.DefaultSearchActivityModule module;

  public MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory(
      MyApplicationBase.DefaultSearchActivityModule module) {
    this.module = module;
  }

  @Override
  public QuestionListAdapterBase<?> get() {
    return provideListAdapter(module);
  }

  public static MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory create(
      MyApplicationBase.DefaultSearchActivityModule module) {
    return new MyApplicationBase_DefaultSearchActivityModule_ProvideListAdapterFactory(module);
  }

  public static QuestionListAdapterBase<?> provideListAdapter(
      MyApplicationBase.DefaultSearchActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
