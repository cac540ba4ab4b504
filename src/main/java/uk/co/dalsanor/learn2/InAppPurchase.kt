package uk.co.dalsanor.learn2

import javax.inject.Scope

/**
 * Dagger scope for the in-app purchase component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class InAppPurchase
