/*
 * Supplies the RegistrationApi returned by NoRegistrationModule.provideRegistrationApi. The module
 * method takes no arguments, so the factory holds only the module. get() delegates to the static
 * provideRegistrationApi, which turns a null result into a NullPointerException with the shown
 * message. create builds the factory from a module.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.registration.RegistrationApi;

public final class MyApplicationBase_NoRegistrationModule_ProvideRegistrationApiFactory implements Factory<RegistrationApi> {
  public final MyApplicationBase.NoRegistrationModule module;

  public MyApplicationBase_NoRegistrationModule_ProvideRegistrationApiFactory(
      MyApplicationBase.NoRegistrationModule module) {
    this.module = module;
  }

  @Override
  public RegistrationApi get() {
    return provideRegistrationApi(module);
  }

  public static MyApplicationBase_NoRegistrationModule_ProvideRegistrationApiFactory create(
      MyApplicationBase.NoRegistrationModule module) {
    return new MyApplicationBase_NoRegistrationModule_ProvideRegistrationApiFactory(module);
  }

  public static RegistrationApi provideRegistrationApi(MyApplicationBase.NoRegistrationModule instance) {
    return Preconditions.checkNotNull(instance.provideRegistrationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
