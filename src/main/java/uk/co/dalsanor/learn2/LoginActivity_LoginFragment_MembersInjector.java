/*
 * Fills the loginModel and remoteDataSender fields of a LoginActivity.LoginFragment from two
 * providers, for Dagger member injection. The static inject methods also let callers set each
 * field directly.
 */
package uk.co.dalsanor.learn2;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class LoginActivity_LoginFragment_MembersInjector implements MembersInjector<LoginActivity.LoginFragment> {
  public final Provider<LoginModel> loginModelProvider;

  public final Provider<RemoteDataSender> remoteDataSenderProvider;

  public LoginActivity_LoginFragment_MembersInjector(
      Provider<LoginModel> loginModelProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    this.loginModelProvider = loginModelProvider;
    this.remoteDataSenderProvider = remoteDataSenderProvider;
  }

  public static MembersInjector<LoginActivity.LoginFragment> create(
      Provider<LoginModel> loginModelProvider,
      Provider<RemoteDataSender> remoteDataSenderProvider) {
    return new LoginActivity_LoginFragment_MembersInjector(loginModelProvider, remoteDataSenderProvider);
  }

  /**
   * Fetches loginModel first, then remoteDataSender, calling get on each provider at the moment of
   * injection rather than when this injector was built.
   */
  @Override
  public void injectMembers(LoginActivity.LoginFragment instance) {
    injectLoginModel(instance, loginModelProvider.get());
    injectRemoteDataSender(instance, remoteDataSenderProvider.get());
  }

  /**
   * Writes the field directly, so the fragment field must be visible from this package.
   */
  public static void injectLoginModel(LoginActivity.LoginFragment instance,
      LoginModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectRemoteDataSender(LoginActivity.LoginFragment instance,
      RemoteDataSender remoteDataSender) {
    instance.remoteDataSender = remoteDataSender;
  }
}
