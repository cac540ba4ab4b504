/*
 * Exposes a CompositeSubscription that collects Rx subscriptions so they can be released together.
 */
package uk.co.dalsanor.learn2

import rx.subscriptions.CompositeSubscription

interface RxSubscriptionProvider {
    val subscriptions: CompositeSubscription
}
