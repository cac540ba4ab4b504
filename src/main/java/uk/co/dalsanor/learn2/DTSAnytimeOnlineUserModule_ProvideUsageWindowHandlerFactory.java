/*
 * Builds a UsageWindowHandler for injection from the ApprenticeTrackingInfo table. get() pulls the
 * table from its provider and passes it to the module's provideUsageWindowHandler. Nothing is
 * stored here, so every get() repeats the provider lookup and the module call.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageWindowHandler;

public final class DTSAnytimeOnlineUserModule_ProvideUsageWindowHandlerFactory implements Factory<UsageWindowHandler> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<IDbTable<ApprenticeTrackingInfo>> tableProvider;

  public DTSAnytimeOnlineUserModule_ProvideUsageWindowHandlerFactory(
      DTSAnytimeOnlineUserModule module,
      Provider<IDbTable<ApprenticeTrackingInfo>> tableProvider) {
    this.module = module;
    this.tableProvider = tableProvider;
  }

  @Override
  public UsageWindowHandler get() {
    return provideUsageWindowHandler(module, tableProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_ProvideUsageWindowHandlerFactory create(
      DTSAnytimeOnlineUserModule module,
      Provider<IDbTable<ApprenticeTrackingInfo>> tableProvider) {
    return new DTSAnytimeOnlineUserModule_ProvideUsageWindowHandlerFactory(module, tableProvider);
  }

  public static UsageWindowHandler provideUsageWindowHandler(DTSAnytimeOnlineUserModule module,
      IDbTable<ApprenticeTrackingInfo> table) {
    return Preconditions.checkNotNull(module.provideUsageWindowHandler(table),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
