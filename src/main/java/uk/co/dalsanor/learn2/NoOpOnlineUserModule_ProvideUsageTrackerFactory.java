/*
 * Binds the UsageTracker from a NoOpOnlineUserModule into a Dagger graph; create wraps the module
 * and get routes through the static provideUsageTracker.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;

public final class NoOpOnlineUserModule_ProvideUsageTrackerFactory implements Factory<UsageTracker> {
  public final NoOpOnlineUserModule module;

  public NoOpOnlineUserModule_ProvideUsageTrackerFactory(NoOpOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public UsageTracker get() {
    return provideUsageTracker(module);
  }

  public static NoOpOnlineUserModule_ProvideUsageTrackerFactory create(
      NoOpOnlineUserModule module) {
    return new NoOpOnlineUserModule_ProvideUsageTrackerFactory(module);
  }

  public static UsageTracker provideUsageTracker(NoOpOnlineUserModule instance) {
    // No caching happens here, so each get returns what the module returns, and a null result
    // throws rather than reaching the injection site.
    return Preconditions.checkNotNull(
        instance.provideUsageTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
