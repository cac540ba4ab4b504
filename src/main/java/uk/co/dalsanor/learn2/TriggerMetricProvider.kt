/*
 * Exposes one integer metric that can be both read and written.
 */
package uk.co.dalsanor.learn2

interface TriggerMetricProvider {

    var metric: Int
}
