/*
 * Supplies a RemoteDataSender to Dagger by calling provideRemoteDataSender on a
 * LocalTrackingOnlineUserModule each time get is called.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.remote.RemoteDataSender;

/**
 * Class that generate method call {@code provideRemoteDataSender()} on
 * {@link LocalTrackingOnlineUserModule}.
 */
public final class LocalTrackingOnlineUserModule_ProvideRemoteDataSenderFactory implements Factory<RemoteDataSender> {
  public final LocalTrackingOnlineUserModule module;

  public LocalTrackingOnlineUserModule_ProvideRemoteDataSenderFactory(
      LocalTrackingOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public RemoteDataSender get() {
    // Nothing is cached here: each get asks the module again, so whether the same sender comes
    // back is up to the module.
    return provideRemoteDataSender(module);
  }

  public static LocalTrackingOnlineUserModule_ProvideRemoteDataSenderFactory create(
      LocalTrackingOnlineUserModule module) {
    return new LocalTrackingOnlineUserModule_ProvideRemoteDataSenderFactory(module);
  }

  public static RemoteDataSender provideRemoteDataSender(LocalTrackingOnlineUserModule module) {
    // A null from the module fails at once with a NullPointerException carrying this message
    // instead of being injected.
    return Preconditions.checkNotNull(module.provideRemoteDataSender(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
