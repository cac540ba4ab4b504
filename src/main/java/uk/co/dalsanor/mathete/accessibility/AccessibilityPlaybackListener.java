/*
 * Callbacks for an accessibility action starting on an item, and for a reset.
 */
package uk.co.dalsanor.mathete.accessibility;

import androidx.annotation.NonNull;

public interface AccessibilityPlaybackListener<What> {
    void onAccessibilityActionStart(@NonNull What what);

    void onAccessibilityActionReset();
}
