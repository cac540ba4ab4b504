/*
 * User error signalling a rejected access token, with no message.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

class InvalidAccessTokenException : UserException()
