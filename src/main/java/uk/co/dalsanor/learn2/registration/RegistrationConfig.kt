/*
 * Fixed product name and SKU sent with each registration request.
 */
package uk.co.dalsanor.learn2.registration

const val registrationProductName = "LGV/PCV"
const val registrationProductSku = "APPIMG002G"
