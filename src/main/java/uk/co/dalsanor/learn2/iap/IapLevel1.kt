/*
 * Singleton purchase level numbered 1, equal to any IapLevel whose level is 1.
 */
package uk.co.dalsanor.learn2.iap

object IapLevel1 : IapLevel(1)
