/*
 * Compile-time string constants for telemetry keys, so callers share one spelling instead of
 * repeating literals.
 */
package uk.co.dalsanor.learn2.telemetry

const val keyActivity = "activity"
const val keyExtraAdditionalInfo = "additionalInfo"
const val keyHome = "home"
const val keyOverTimeGraph = "over_time_graph"
const val keyRevise = "revise"
const val keySettings = "settings"
const val keyTest = "test"
