/*
 * Top-level package constant leastSeenMinimumCount, set to 100.
 */
package uk.co.dalsanor.learn2

const val leastSeenMinimumCount = 100
