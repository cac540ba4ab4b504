/*
 * Dagger factory that supplies the test type id as a boxed Integer. The module's provideTestTypeId
 * computes it from a Context resolved on each get call. The static provideTestTypeId returns a
 * primitive int with no null check, since an int can't be null, and get autoboxes the result.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DTSAnytimeOnlineUserModule_ProvideTestTypeIdFactory implements Factory<Integer> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<Context> contextProvider;

  public DTSAnytimeOnlineUserModule_ProvideTestTypeIdFactory(DTSAnytimeOnlineUserModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideTestTypeId(module, contextProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideTestTypeIdFactory create(
      DTSAnytimeOnlineUserModule module, Provider<Context> contextProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideTestTypeIdFactory(module, contextProvider);
  }

  public static int provideTestTypeId(DTSAnytimeOnlineUserModule module, Context context) {
    return module.provideTestTypeId(context);
  }
}
