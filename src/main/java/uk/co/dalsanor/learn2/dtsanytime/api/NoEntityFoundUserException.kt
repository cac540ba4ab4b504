/*
 * Bodyless UserException subtype, identified purely by its type.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

class NoEntityFoundUserException : UserException()
