/*
 * Holds the application Context and TelemetryManager passed in once through Factory.create(). Its
 * accessors return those same instances on every call.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import dagger.internal.Preconditions;

import uk.co.dalsanor.telemetry.core.TelemetryManager;

public final class DaggerMyApplicationBase_AppComponent implements MyApplicationBase.AppComponent {
  public final Context context;

  public final TelemetryManager telemetryManager;

  public DaggerMyApplicationBase_AppComponent(Context contextParam,
      TelemetryManager telemetryManagerParam) {
    this.context = contextParam;
    this.telemetryManager = telemetryManagerParam;
  }

  /**
   * Each call returns a new Factory. The factory keeps no state, so one instance can be reused for
   * several components.
   */
  public static MyApplicationBase.AppComponent.Factory factory() {
    return new DaggerMyApplicationBase_AppComponent.Factory();
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public TelemetryManager telemetryManager() {
    return telemetryManager;
  }

  public static final class Factory implements MyApplicationBase.AppComponent.Factory {
    @Override
    public MyApplicationBase.AppComponent create(Context context, TelemetryManager telemetryManager) {
      // Both arguments are checked before construction, so a null Context or TelemetryManager
      // throws NullPointerException here. A component made through this factory never holds a
      // null.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(telemetryManager);
      return new DaggerMyApplicationBase_AppComponent(context, telemetryManager);
    }
  }
}
