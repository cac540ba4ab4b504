package uk.co.dalsanor.learn2

/**
 * Switch for mock mode
 */
const val mockMode = BuildConfig.DEBUG && false

/**
 * Target score ratio used in mock mode
 */
const val mockTargetScoreRatio = 0.9f

/**
 * Target score ratio for the Hp test in mock mode.
 */
const val mockHpTargetScoreRatio = 0.9f
