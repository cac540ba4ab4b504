/*
 * Compile-time flag that code can check for debug-only behaviour; it is set to false.
 */
package uk.co.dalsanor.learn2

const val debugMode = false
