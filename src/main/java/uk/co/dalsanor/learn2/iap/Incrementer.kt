/*
 * Declares a one-method contract for types that support an increment() call.
 */
package uk.co.dalsanor.learn2.iap

interface Incrementer {
    fun increment()
}
