/*
 * Creates the UsageTracker from five values: a UserDatabaseHelper, a Context, the current test
 * type id, a web API data source of any type and a subscription id. get() reads all five providers
 * and forwards them to the module's usageTracker method, whose result must be non-null. The data
 * source is taken as WebApiDataSource<?>, so this factory takes the widened binding rather than
 * the User-typed one.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;

public final class DTSAnytimeOnlineUserModule_UsageTrackerFactory implements Factory<UsageTracker> {
  public final DTSAnytimeOnlineUserModule module;

  public final Provider<UserDatabaseHelper> userDatabaseHelperProvider;

  public final Provider<Context> contextProvider;

  /**
   * Boxed Integer because Provider needs a reference type. get() unboxes it into the int
   * parameter, so a null from this provider throws NullPointerException before the module is
   * called.
   */
  public final Provider<Integer> currentTestTypeIdProvider;

  public final Provider<WebApiDataSource<?>> webApiDataSourceProvider;

  /**
   * Same unboxing rule as the test type id: a null Long fails inside get() when it is converted to
   * the long parameter.
   */
  public final Provider<Long> subscriptionIdProvider;

  public DTSAnytimeOnlineUserModule_UsageTrackerFactory(DTSAnytimeOnlineUserModule module,
      Provider<UserDatabaseHelper> userDatabaseHelperProvider, Provider<Context> contextProvider,
      Provider<Integer> currentTestTypeIdProvider,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<Long> subscriptionIdProvider) {
    this.module = module;
    this.userDatabaseHelperProvider = userDatabaseHelperProvider;
    this.contextProvider = contextProvider;
    this.currentTestTypeIdProvider = currentTestTypeIdProvider;
    this.webApiDataSourceProvider = webApiDataSourceProvider;
    this.subscriptionIdProvider = subscriptionIdProvider;
  }

  @Override
  public UsageTracker get() {
    return usageTracker(module, userDatabaseHelperProvider.get(), contextProvider.get(), currentTestTypeIdProvider.get(), webApiDataSourceProvider.get(), subscriptionIdProvider.get());
  }

  public static DTSAnytimeOnlineUserModule_UsageTrackerFactory create(
      DTSAnytimeOnlineUserModule module, Provider<UserDatabaseHelper> userDatabaseHelperProvider,
      Provider<Context> contextProvider, Provider<Integer> currentTestTypeIdProvider,
      Provider<WebApiDataSource<?>> webApiDataSourceProvider,
      Provider<Long> subscriptionIdProvider) {
    return new DTSAnytimeOnlineUserModule_UsageTrackerFactory(module, userDatabaseHelperProvider, contextProvider, currentTestTypeIdProvider, webApiDataSourceProvider, subscriptionIdProvider);
  }

  public static UsageTracker usageTracker(DTSAnytimeOnlineUserModule module,
      UserDatabaseHelper userDatabaseHelper, Context context, int currentTestTypeId,
      WebApiDataSource<?> webApiDataSource, long subscriptionId) {
    // The unboxed int and long arrive as plain values, so the module never sees a null id. A null
    // tracker from the module throws NullPointerException.
    return Preconditions.checkNotNull(module.usageTracker(userDatabaseHelper, context, currentTestTypeId, webApiDataSource, subscriptionId),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
