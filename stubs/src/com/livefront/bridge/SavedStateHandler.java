// Stand-in for Livefront's Bridge library (com.livefront.bridge), which no registry here serves: only the members this app calls.
package com.livefront.bridge;

import android.os.Bundle;

/**
 * Writes an object's state into a Bundle and reads it back, on behalf of {@link Bridge}.
 */
public interface SavedStateHandler {

    void saveInstanceState(Object target, Bundle state);

    /** {@code state} is null when there is nothing saved for {@code target}. */
    void restoreInstanceState(Object target, Bundle state);
}
