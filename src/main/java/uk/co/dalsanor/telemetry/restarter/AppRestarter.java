/*
 * Restarts the app process through ProcessPhoenix when that library is on the classpath, finding
 * and calling it by reflection so it stays optional. restartApp posts work to a Handler: the
 * listener's onPreRestart first, then after 3000 ms the rebirth call, passing restartIntent when
 * one was set. When the library is absent or the reflective call throws, the listener's
 * onRestartFailed runs instead, also on the Handler.
 */
package uk.co.dalsanor.telemetry.restarter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.UiThread;

import timber.log.Timber;

public class AppRestarter {
    public Intent restartIntent;

    public Listener listener;

    public boolean isRestartApiAvailable() {
        try {
            Class.forName("com.jakewharton.processphoenix.ProcessPhoenix");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRestartIntent(Intent restartIntent) {
        this.restartIntent = restartIntent;
    }

    @UiThread
    public void restartApp(Context context) {

        // new Handler() binds to the calling thread's Looper, which is why this must run on the UI
        // thread; a thread without a Looper throws here.
        Handler handler = new Handler();
        if (isRestartApiAvailable()) {
            if (listener != null) {
                handler.post(() -> listener.onPreRestart());
            }

            handler.postDelayed(() -> {
                try {
                    // ProcessPhoenix is an optional dependency, so it is looked up and invoked by reflection
                    Class<?> aClass = Class.forName("com.jakewharton.processphoenix.ProcessPhoenix");

                    if (restartIntent != null) {
                        aClass.getMethod("triggerRebirth", Context.class, Intent[].class).invoke(AppRestarter.this, context, new Intent[]{
                                restartIntent
                        });
                    } else {
                        aClass.getMethod("triggerRebirth", Context.class).invoke(AppRestarter.this, context);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Couldn't restart app");
                    if (listener != null) {
                        listener.onRestartFailed();
                    }
                }
            }, 3000);
        } else {
            handler.post(() -> {
                if (listener != null) {
                    listener.onRestartFailed();
                }
            });
        }
    }

    public interface Listener {
        @UiThread
        void onPreRestart();

        @UiThread
        void onRestartFailed();
    }
}
