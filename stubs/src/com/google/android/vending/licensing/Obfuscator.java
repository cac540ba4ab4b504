// Stand-in for the Google Play Licensing Library (LVL), which no registry here serves: only the members this app calls.
package com.google.android.vending.licensing;

/**
 * Turns values into strings that can be stored where the user may read them, and back.
 */
public interface Obfuscator {

    /** Obfuscates {@code original}, tying the result to {@code key} (the name it is stored under). */
    String obfuscate(String original, String key);

    /**
     * Reverses {@link #obfuscate}. Returns null when {@code obfuscated} was not made by this
     * obfuscator for the same {@code key}, or has been altered.
     */
    String unobfuscate(String obfuscated, String key);
}
