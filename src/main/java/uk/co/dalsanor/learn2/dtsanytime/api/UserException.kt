/*
 * Abstract base for user errors, forwarding either nothing or a message to DTSAnytimeException.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

abstract class UserException : DTSAnytimeException {
    constructor(): super()
    constructor(message: String): super(message)
}
