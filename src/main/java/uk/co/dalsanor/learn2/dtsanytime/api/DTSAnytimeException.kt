package uk.co.dalsanor.learn2.dtsanytime.api

sealed class DTSAnytimeException : RuntimeException {
    /**
     * Subclasses outside this class must pass a message; this constructor is private.
     */
    private constructor() : super()
    constructor(message: String) : super(message)
}
