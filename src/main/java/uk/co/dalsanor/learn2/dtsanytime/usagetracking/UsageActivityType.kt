package uk.co.dalsanor.learn2.dtsanytime.usagetracking

/**
 * The kind of content a usage window is recorded against, passed to
 * [UsageTracker.openWithActivity] as its type together with the item's progress key.
 */
enum class UsageActivityType(val type: String) {
    THEORY_DOCUMENT("theory_document"),
    HIGHWAY_CODE("highway_code"),
}
