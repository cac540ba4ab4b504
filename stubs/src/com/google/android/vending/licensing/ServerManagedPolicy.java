// Stand-in for the Google Play Licensing Library (LVL), which no registry here serves: only the members this app calls.
package com.google.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last licence response, obfuscated, in SharedPreferences and allows access only when
 * that response was {@link Policy#LICENSED}. Until a response is recorded it holds
 * {@link Policy#RETRY}.
 */
public class ServerManagedPolicy implements Policy {

    private static final String PREFS_NAME =
            "com.google.android.vending.licensing.ServerManagedPolicy";
    private static final String PREF_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences preferences;
    private final Obfuscator obfuscator;
    private int lastResponse;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        this.lastResponse = readLastResponse();
    }

    @Override
    public synchronized void processServerResponse(int response) {
        lastResponse = response;
        preferences.edit()
                .putString(PREF_LAST_RESPONSE,
                        obfuscator.obfuscate(Integer.toString(response), PREF_LAST_RESPONSE))
                .apply();
    }

    @Override
    public synchronized boolean allowAccess() {
        return lastResponse == LICENSED;
    }

    private int readLastResponse() {
        String stored = obfuscator.unobfuscate(
                preferences.getString(PREF_LAST_RESPONSE, null), PREF_LAST_RESPONSE);
        if (stored == null) {
            return RETRY;
        }
        try {
            return Integer.parseInt(stored);
        } catch (NumberFormatException e) {
            return RETRY;
        }
    }
}
