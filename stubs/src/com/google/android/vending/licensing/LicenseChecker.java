// Stand-in for the Google Play Licensing Library (LVL), which no registry here serves: only the members this app calls.
package com.google.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the licence through a {@link Policy}. When the policy does not already allow access it
 * tries to bind the Play licensing service. This stand-in has no licence server: a failed bind, or
 * one that brings no service to ask, answers {@link Policy#RETRY}, and a service that does connect
 * is taken to refuse, answering {@link Policy#NOT_LICENSED}. Results go to the policy, then to the callbacks on the main thread.
 */
public class LicenseChecker {

    private static final String SERVICE_ACTION = "com.android.vending.licensing.ILicensingService";
    private static final String SERVICE_PACKAGE = "com.android.vending";

    private final Context context;
    private final Policy policy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LicenseCheckerCallback> pending = new ArrayList<>();
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onServiceAnswered(service == null ? Policy.RETRY : Policy.NOT_LICENSED);
        }

        @Override
        public void onNullBinding(ComponentName name) {
            onServiceAnswered(Policy.RETRY);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private boolean bound;

    /**
     * @param encodedPublicKey the key that would verify signed server responses; this stand-in
     *                         receives none, so it is not used.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
        this.policy = policy;
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        if (policy.allowAccess()) {
            deliver(callback, Policy.LICENSED);
            return;
        }
        pending.add(callback);
        if (bound) {
            // A bind is already under way; its answer goes to every pending callback.
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        boolean bindStarted;
        try {
            bindStarted = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bindStarted = false;
        }
        if (bindStarted) {
            bound = true;
        } else {
            answerPending(Policy.RETRY);
        }
    }

    /** Releases the service binding; checks still waiting on it get no answer. */
    public synchronized void onDestroy() {
        pending.clear();
        unbind();
    }

    private synchronized void onServiceAnswered(int response) {
        if (!bound) {
            // Arrived after onDestroy.
            return;
        }
        unbind();
        answerPending(response);
    }

    private void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // Already unbound by the system.
        }
    }

    private void answerPending(int response) {
        policy.processServerResponse(response);
        for (LicenseCheckerCallback callback : pending) {
            deliver(callback, response);
        }
        pending.clear();
    }

    private void deliver(final LicenseCheckerCallback callback, final int response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response == Policy.LICENSED) {
                    callback.allow(response);
                } else {
                    callback.dontAllow(response);
                }
            }
        });
    }
}
