/*
 * A marker interface with no members that registration update types can share.
 */
package uk.co.dalsanor.learn2.registration

interface IRegistrationUpdateData
