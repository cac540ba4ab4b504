/*
 * Combines SubscriptionOfferGenerator and Incrementer into one type with no added members.
 */
package uk.co.dalsanor.learn2.iap

interface CountingSubscriptionOfferGenerator : SubscriptionOfferGenerator, Incrementer
