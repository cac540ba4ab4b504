/*
 * Binds a WebApiDataSource with an unspecified type argument from a NoOpOnlineUserModule into a
 * Dagger graph; the wildcard lets the module choose the concrete type.
 */
package uk.co.dalsanor.learn2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource;

public final class NoOpOnlineUserModule_ProvideWebApiDataSourceFactory implements Factory<WebApiDataSource<?>> {
  public final NoOpOnlineUserModule module;

  public NoOpOnlineUserModule_ProvideWebApiDataSourceFactory(NoOpOnlineUserModule module) {
    this.module = module;
  }

  @Override
  public WebApiDataSource<?> get() {
    return provideWebApiDataSource(module);
  }

  public static NoOpOnlineUserModule_ProvideWebApiDataSourceFactory create(
      NoOpOnlineUserModule module) {
    return new NoOpOnlineUserModule_ProvideWebApiDataSourceFactory(module);
  }

  public static WebApiDataSource<?> provideWebApiDataSource(NoOpOnlineUserModule instance) {
    // Each call delegates to the module afresh; a null return throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideWebApiDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
