/*
 * User error that AuthApiManager throws for bad login input or an HTTP 400 reply.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

class InvalidRefreshTokenException : UserException()
