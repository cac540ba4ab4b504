/*
 * Sealed unchecked base for this API's errors, with an optional message.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

sealed class DTSAnytimeException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
}
