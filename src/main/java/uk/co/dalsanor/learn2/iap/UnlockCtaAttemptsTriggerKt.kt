/*
 * Band width that UnlockCtaAttemptsTrigger uses to space out unlock prompts.
 */
package uk.co.dalsanor.learn2.iap

const val unlockCtaThreshold = 5
