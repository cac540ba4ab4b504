/*
 * Thrown by LoginModel.performLogin when the fetched user is not active.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

class UserNotActiveException: UserException()
