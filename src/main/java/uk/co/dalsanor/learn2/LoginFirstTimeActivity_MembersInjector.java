/*
 * Performs member injection for LoginFirstTimeActivity, assigning a LoginModel and a
 * RemoteDataSender taken from two providers to the activity's fields.
 */
package uk.co.dalsanor.learn2;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class LoginFirstTimeActivity_MembersInjector implements MembersInjector<LoginFirstTimeActivity> {
  public final Provider<LoginModel> loginModelProvider;

  public final Provider<RemoteDataSender> remoteDataSenderProvider;

  public LoginFirstTimeActivity_MembersInjector(Provider<LoginModel> loginModelProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    this.loginModelProvider = loginModelProvider;
    this.remoteDataSenderProvider = remoteDataSenderProvider;
  }

  public static MembersInjector<LoginFirstTimeActivity> create(
      Provider<LoginModel> loginModelProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    return new LoginFirstTimeActivity_MembersInjector(loginModelProvider, remoteDataSenderProvider);
  }

  /**
   * Injects in a fixed order, login model before remote data sender; each provider is asked for a
   * value only now, once per call.
   */
  @Override
  public void injectMembers(LoginFirstTimeActivity instance) {
    injectLoginModel(instance, loginModelProvider.get());
    injectRemoteDataSender(instance, remoteDataSenderProvider.get());
  }

  /**
   * Plain field assignment, usable on its own to set or replace the dependency; the activity field
   * must be accessible from this package.
   */
  public static void injectLoginModel(LoginFirstTimeActivity instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectRemoteDataSender(LoginFirstTimeActivity instance,
      RemoteDataSender remoteDataSender) {
    instance.remoteDataSender = remoteDataSender;
  }
}
