/*
 * Binds the RemoteDataSender from a NoOpOnlineUserModule into a Dagger graph. It has no
 * dependencies besides the module, and get delegates to the static provideRemoteDataSender.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.remote.RemoteDataSender;

public final class NoOpOnlineUserModule_ProvideRemoteDataSenderFactory implements Factory<RemoteDataSender> {
  public final NoOpOnlineUserModule module;

  public NoOpOnlineUserModule_ProvideRemoteDataSenderFactory(NoOpOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public RemoteDataSender get() {
    return provideRemoteDataSender(module);
  }

  public static NoOpOnlineUserModule_ProvideRemoteDataSenderFactory create(
      NoOpOnlineUserModule module) {
    return new NoOpOnlineUserModule_ProvideRemoteDataSenderFactory(module);
  }

  public static RemoteDataSender provideRemoteDataSender(NoOpOnlineUserModule instance) {
    // Asks the module anew on each call and turns a null result into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideRemoteDataSender(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
