/*
 * Declares a top-level tag string, "unlock", usable across the package.
 */
package uk.co.dalsanor.learn2.iap

const val tagUnlock = "unlock"
