/*
 * Joins connectivity queries and observables with Rx subscription handling in one contract.
 */
package uk.co.dalsanor.learn2.connectivity

import uk.co.dalsanor.learn2.RxSubscriptionProvider

interface RxConnectivityProvider : ConnectivityProvider, RxSubscriptionProvider
