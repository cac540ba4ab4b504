package uk.co.dalsanor.learn2

/**
 * Matches strategyCode case-insensitively, not the enum name. Null input or no match gives null,
 * and the first match wins.
 */
fun findFromName(name: String?): SessionStrategyType? {
    return name?.let {
        SessionStrategyType.values().firstOrNull {
            it.strategyCode.equals(name, ignoreCase = true)
        }
    }
}

/**
 * How the questions of a session were chosen. strategyCode is what the sessions table stores and
 * what is sent to the web API as the selection strategy, so existing codes must not change.
 * fullName is shown to the user in past results and progress reports. loadResults marks the
 * strategies that open a stored session with its results, already marked.
 */
enum class SessionStrategyType(
    val strategyCode: String,
    val fullName: String,
    val loadResults: Boolean = false
) {
    QUICK("quick", "Quick Test"),
    EXAM("exam", "Mock Test"),
    EXAM_LEAST_SEEN("exam_least_seen", "Mock Test (Least Seen)"),
    CATEGORY("category", "Category"),
    SIGNS("signs", "Road Signs"),
    FLAGGED("flagged", "Flagged Questions"),
    SEARCH("search", "Search"),
    PROBLEM("problem", "Problem Questions"),
    LEAST_SEEN("least_seen", "Least Seen Questions"),
    UNSEEN_EXPLANATIONS("unseen_explanations", "Unseen Explanations"),
    HAZARD_PERCEPTION_ONLY("hazard_perception_only", "Hazard Perception"),
    PAST_RESULTS("past_results", "Past Results", loadResults = true),
    OTHER("other", "Other")
}
