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
