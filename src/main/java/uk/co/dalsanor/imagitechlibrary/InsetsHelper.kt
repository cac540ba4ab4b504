package uk.co.dalsanor.imagitechlibrary

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Helpers for handling system window insets.
 *
 * Note, the term 'insets' in the code below refers to system bar and display cutout insets.
 */

/**
 * Check [ViewGroup.clipToPadding] and set if necessary.
 */
fun prepareViewForInsets(view: View?) {
    // Views that are not a ViewGroup are left unchanged.
    if (view is ViewGroup) {
        // Use inside insets
        if (view.clipToPadding) {
            // Children of scrolling containers can then draw into the inset padding instead of
            // being clipped at its edge.
            view.clipToPadding = false
        }
    }
}

// Tag IDs for storing original padding values
val originalTopTagId = R.id.padding_before_insets_top
val originalLeftTagId = R.id.padding_before_insets_left
val originalBottomTagId = R.id.padding_before_insets_bottom
val originalRightTagId = R.id.padding_before_insets_right
val appliedFlagTagId = R.id.window_insets_applied

/**
 * Adds the provided inset values to the padding of the view.
 *
 * This method stores the original padding and adds the given insets (top, left, bottom, right)
 * to it. It can be used for any View that has padding. An alias to [View.applyPaddingFromInsets]
 * to allow passing values in from [WindowInsetsCompat] directly.
 */
fun View.applyPaddingFromWindowInsetsCompat(
    insetLeft: Int,
    insetTop: Int,
    insetRight: Int,
    insetBottom: Int,
    fullyReplace: Boolean = false
) {
    // The argument order is left, top, right, bottom, the same order setPadding uses.
    applyPaddingFromInsets(insetLeft, insetTop, insetRight, insetBottom, fullyReplace)
}

/**
 * Adds the provided inset values to the padding of the view.
 *
 * This method stores the original padding and adds the given insets (top, left, bottom, right)
 * to it. It can be used for any View that has padding.
 *
 * Note: The listener in [setInsetListenerApplyPaddingForView] uses this method after
 * processing the insets with [WindowInsetsCompat.getInsets].
 *
 * @param left The left inset to add.
 * @param top The top inset to add.
 * @param right The right inset to add.
 * @param bottom The bottom inset to add.
 * @param fullyReplace True to store the current padding as the new original and always apply it.
 */
fun View.applyPaddingFromInsets(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    fullyReplace: Boolean = false
) {
    // Check if insets have been applied before and if there are any insets to apply.
    val hasInsets = (left != 0 ||
            top != 0 ||
            right != 0 ||
            bottom != 0)
    // Skip only when insets were never applied and all four are zero. After a first application,
    // zero insets must still run so the padding drops back to the stored original (16 + 24 = 40,
    // then later 0 gives 16 again).
    if (!fullyReplace &&
        getTag(appliedFlagTagId) == null &&
        !hasInsets) {
        // If we have never applied any insets and there are no new ones, do nothing.
        // This prevents overwriting the initial padding unnecessarily.
        // But if 'fullyReplace' is true, we still need to apply the new empty insets.
        Timber.d("No insets to apply and never applied before. Skipping.")
        return
    }

    // Ensure the ViewGroup doesn't clip its children, allowing padding to be drawn in.
    prepareViewForInsets(this)

    // retrieve the stashed original padding from the tags. If they don't exist yet,
    // store the current padding as the new original.
    var originalTop = getTag(originalTopTagId) as? Int
    // A missing tag, or one that is not an Int, reads as null and is replaced with the current
    // padding.
    var originalLeft = getTag(originalLeftTagId) as? Int
    var originalBottom = getTag(originalBottomTagId) as? Int
    var originalRight = getTag(originalRightTagId) as? Int

    // With fullyReplace the current padding, including any insets already added, becomes the new
    // base. Padding 40 (16 + 24) replaced with zero insets stays 40, and later insets add to 40.
    if (originalTop == null || fullyReplace) {
        originalTop = paddingTop
        setTag(originalTopTagId, originalTop)
    }
    if (originalLeft == null || fullyReplace) {
        originalLeft = paddingLeft
        setTag(originalLeftTagId, originalLeft)
    }
    if (originalBottom == null || fullyReplace) {
        originalBottom = paddingBottom
        setTag(originalBottomTagId, originalBottom)
    }
    if (originalRight == null || fullyReplace) {
        originalRight = paddingRight
        setTag(originalRightTagId, originalRight)
    }

    // Calculate the target padding based on original padding plus the new insets
    val newTop = originalTop + top
    val newLeft = originalLeft + left
    val newBottom = originalBottom + bottom
    val newRight = originalRight + right

    // Check if the current padding already matches the target to avoid unnecessary updates.
    val currentPaddingMatchesTarget = !fullyReplace &&
        paddingTop == newTop &&
        paddingLeft == newLeft &&
        paddingBottom == newBottom &&
        paddingRight == newRight

    // An unchanged target skips setPadding, avoiding a redundant update on repeated dispatches
    // with the same insets.
    if (currentPaddingMatchesTarget) {
        Timber.d("Padding already matches target. Skipping setPadding.")
    } else {
        Timber.d(
            "Setting padding. Base: T%d,L%d,B%d,R%d + Insets: T%d,L%d,B%d,R%d -> " +
                    "New: T%d,L%d,B%d,R%d",
            // Original Padding
            originalTop, originalLeft, originalBottom, originalRight,
            // Insets
            top, left, bottom, right,
            // New Padding
            newTop, newLeft, newBottom, newRight
        )
        setPadding(newLeft, newTop, newRight, newBottom)
    }

    // Set a tag to indicate that insets have been applied at least once.
    setTag(appliedFlagTagId, Any())
}


/**
 * Sets an insets listener on the view to adjust its padding based on system insets.
 *
 * This listener processes [WindowInsetsCompat] and adds the system bar and display cutout
 * insets to the view's padding, skipping the sides that are flagged. You can optionally pass in
 * a function to be run as part of the listener, to get hold of the insets.
 *
 * @param skipTop True to ignore the top inset (default).
 * @param skipLeft True to ignore the left inset.
 * @param skipBottom True to ignore the bottom inset.
 * @param skipRight True to ignore the right inset.
 * @param action An optional action to perform on the view and insets.
 */
@JvmOverloads
fun View.setInsetListenerApplyPaddingForView(
    skipTop: Boolean = true,
    skipLeft: Boolean = false,
    skipBottom: Boolean = false,
    skipRight: Boolean = false,
    action: ((view: View, windowInsets: WindowInsetsCompat) -> Unit)? = null
) {
    // The receiver is the view the listener is set on. Java callers pass it as the first argument.
    val view = this
    // Set an OnApplyWindowInsetsListener to handle incoming insets.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        // Get the system bar and display cutout insets.
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )

        // Determine the padding values to apply, respecting the skip flags.
        val top = if (skipTop) 0 else insets.top
        // A skipped side adds 0, so its padding stays at its stored original value.
        val left = if (skipLeft) 0 else insets.left
        val bottom = if (skipBottom) 0 else insets.bottom
        val right = if (skipRight) 0 else insets.right

        Timber.d("insets for %s: %s", view::class.simpleName, insets)

        // The action runs before the padding changes and gets the full windowInsets, unaffected by
        // the skip flags.
        action?.invoke(v, windowInsets)

        // Apply the calculated insets as padding to the view.
        v.applyPaddingFromInsets(left, top, right, bottom, fullyReplace = false)

        // Return the insets to allow them to be dispatched to other children.
        windowInsets
    }
    ViewCompat.requestApplyInsets(view) // Request insets on 'view'
}

/**
 * Sets an insets listener on the view to adjust its padding based on system insets, using the
 * default skip options of [setInsetListenerApplyPaddingForView] and running [block] each time.
 */
fun setInsetListenerApplyPaddingForViewDefaultWithAction(
    v: View,
    block: ((view: View, windowInsets: WindowInsetsCompat) -> Unit)
) = v.setInsetListenerApplyPaddingForView(true, false, false, false, block)

/**
 * Extension to ensure the view requests insets only when it's attached to the window.
 * If not yet attached, the request is deferred until it is.
 * If provided with a [Fragment] instance, the deferred request is made through a
 * [ResumedLifecycleObserver] on the fragment's view lifecycle.
 */
@JvmOverloads
fun View.requestApplyInsetsWhenAttached(fragment: Fragment? = null) {
    Timber.d("requestApplyInsetsWhenAttached")
    // An attached view can request insets at once. Otherwise the request is deferred until attach.
    if (isAttachedToWindow) {
        Timber.d("requestApplyInsetsWhenAttached attached! Requesting")
        ViewCompat.requestApplyInsets(this)
    } else {
        // If not attached, add a listener that will request insets once it is.
        Timber.d("requestApplyInsetsWhenAttached not attached")
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself, so one deferred call makes at most one request.
                v.removeOnAttachStateChangeListener(this) // Clean up the listener.
                Timber.d("requestApplyInsetsWhenAttached deferred request attached! Requesting now")
                fragment?.also {
                    // With a fragment, the request waits until the fragment's view lifecycle
                    // reaches resumed, rather than firing straight on attach.
                    it.viewLifecycleOwner.lifecycle.addObserver(ResumedLifecycleObserver {
                        ViewCompat.requestApplyInsets(v)
                    })
                } ?: ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) {
            } // Not needed for this purpose.
        })
    }
}

/**
 * Clears the padding set by [setInsetListenerApplyPaddingForView] and restores the original
 * padding values that were stored, then removes the stored tags.
 */
fun clearInsetPaddingForView(view: View) {
    // Lambda to simplify retrieving stored padding or defaulting to 0.
    val get = { key: Int -> (view.getTag(key) ?: 0) as Int }

    // Restore padding from stored original values or 0 if none were stored.
    view.setPadding(get(originalLeftTagId),
        get(originalTopTagId),
        get(originalRightTagId),
        get(originalBottomTagId)
    )

    // Clear the stored tags.
    listOf(
        originalTopTagId, originalLeftTagId, originalBottomTagId, originalRightTagId,
            appliedFlagTagId
    ).forEach {
        // Setting null removes the flag and originals. The next call then skips zero insets again,
        // and non-zero insets capture the current padding as the new original.
        view.setTag(it, null)
    }
}

/**
 * Draws an activity edge to edge and applies the insets to its root view, the content view
 * (android.R.id.content).
 *
 * Create it as a field, call [preCreateActivity] before super.onCreate, then one of the apply
 * methods once the content view is set. The constructor only keeps the activity, because the
 * window does not exist yet when fields are initialised.
 */
class InsetsHelper(private val activity: Activity) {

    private val rootView: View
        get() = ActivityCompat.requireViewById(activity, android.R.id.content)

    /**
     * Lets the window lay out behind the system bars, so the insets reach the views instead of
     * being applied by the decor view.
     */
    fun preCreateActivity() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    /**
     * The root gets no inset padding and draws behind the system bars. The insets pass on
     * unchanged to children that set their own listener, e.g. with
     * [setInsetListenerApplyPaddingForView].
     */
    fun applyNoInsetsToRoot() {
        rootView.requestApplyInsetsWhenAttached()
    }

    /**
     * The root gets only the top inset as padding. All insets are passed on to the children, so
     * a list can add the bottom and side insets with [setInsetListenerApplyPaddingForView].
     */
    fun applyTopInsetToRootAndPropagate() {
        rootView.setInsetListenerApplyPaddingForView(
            skipTop = false,
            skipLeft = true,
            skipBottom = true,
            skipRight = true
        )
    }

    /**
     * The root gets every inset as padding and consumes them, so no child adds them again.
     */
    fun applyInsetsToRootOnly() {
        val root = rootView
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            v.applyPaddingFromInsets(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        root.requestApplyInsetsWhenAttached()
    }
}
