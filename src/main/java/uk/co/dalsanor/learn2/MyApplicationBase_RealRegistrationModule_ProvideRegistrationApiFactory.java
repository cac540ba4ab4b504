/*
 * Binds the RegistrationApi returned by a RealRegistrationModule into a Dagger graph. Unlike the
 * navigator factories beside it, this one needs no Context: get simply calls the static
 * provideRegistrationApi with the stored module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.registration.RegistrationApi;

public final class MyApplicationBase_RealRegistrationModule_ProvideRegistrationApiFactory implements Factory<RegistrationApi> {
  public final MyApplicationBase.RealRegistrationModule module;

  public MyApplicationBase_RealRegistrationModule_ProvideRegistrationApiFactory(
      MyApplicationBase.RealRegistrationModule module) {
    this.module = module;
  }

  @Override
  public RegistrationApi get() {
    return provideRegistrationApi(module);
  }

  public static MyApplicationBase_RealRegistrationModule_ProvideRegistrationApiFactory create(
      MyApplicationBase.RealRegistrationModule module) {
    return new MyApplicationBase_RealRegistrationModule_ProvideRegistrationApiFactory(module);
  }

  public static RegistrationApi provideRegistrationApi(
      MyApplicationBase.RealRegistrationModule instance) {
    // Each call asks the module again and fails with a NullPointerException if it returns null.
    return Preconditions.checkNotNull(
        instance.provideRegistrationApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
