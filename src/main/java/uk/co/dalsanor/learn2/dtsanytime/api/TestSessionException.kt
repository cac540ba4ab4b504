/*
 * Abstract base for test-session errors, itself a DTSAnytimeException.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

abstract class TestSessionException: DTSAnytimeException()
