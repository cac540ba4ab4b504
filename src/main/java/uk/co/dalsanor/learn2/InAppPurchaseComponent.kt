/*
 * Dagger component in the InAppPurchase scope. It depends on the application component and
 * installs FeatureUnlockInAppPurchaseModule. It exposes the purchase model, helper, offer
 * generator, unlock-CTA trigger and counter. The @Named qualifier on the counter must match the
 * one on the module's provider, or Dagger cannot bind it.
 */
package uk.co.dalsanor.learn2

import dagger.Component
import javax.inject.Named
import uk.co.dalsanor.learn2.iap.CountingSubscriptionOfferGenerator
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel
import uk.co.dalsanor.learn2.iap.Incrementer
import uk.co.dalsanor.learn2.iap.UnlockCtaAttemptsTrigger

@InAppPurchase
@Component(dependencies = [MyApplicationBase.AppComponent::class], modules = [FeatureUnlockInAppPurchaseModule::class])
interface InAppPurchaseComponent {

    fun inAppPurchaseModel(): InAppPurchaseModel

    fun inAppPurchaseHelper(): InAppPurchaseHelper

    fun subscriptionOfferGenerator(): CountingSubscriptionOfferGenerator

    fun unlockCtaAttemptsTrigger(): UnlockCtaAttemptsTrigger

    @Named("unlock_cta_attempts")
    fun unlockCtaAttemptsCounter(): Incrementer
}
