/*
 * Provides the in-app purchase bindings for Dagger. The model and the helper are the always-bought
 * implementations, and the subscription offer generator ignores increments. The unlock-CTA trigger
 * and the counter named unlock_cta_attempts are built from anonymous objects. None of the
 * providers has a scope annotation, so Dagger calls each one every time it is asked for a value.
 */
package uk.co.dalsanor.learn2

import dagger.Module
import dagger.Provides
import javax.inject.Named
import uk.co.dalsanor.learn2.iap.CountingSubscriptionOfferGenerator
import uk.co.dalsanor.learn2.iap.InAppPurchaseModel
import uk.co.dalsanor.learn2.iap.Incrementer
import uk.co.dalsanor.learn2.iap.UnlockCtaAttemptsTrigger

@Module
class FeatureUnlockInAppPurchaseModule {

    @Provides
    fun provideInAppPurchaseModel(): InAppPurchaseModel = AlwaysBoughtInAppPurchaseModel()

    @Provides
    fun provideInAppPurchaseHelper(): InAppPurchaseHelper = AlwaysBoughtInAppPurchaseHelper()

    @Provides
    fun provideSubscriptionOfferGenerator(): CountingSubscriptionOfferGenerator = object : CountingSubscriptionOfferGenerator {
        override fun increment() = Unit
        override fun getCurrentOfferId(): String = ""
    }

    @Provides
    fun provideUnlockCtaAttemptsTrigger(): UnlockCtaAttemptsTrigger {
        return UnlockCtaAttemptsTrigger(object : TriggerMetricProvider {
            override var metric: Int
                get() = TODO("Not yet implemented")
                set(value) = Unit
        })
    }

    @Named("unlock_cta_attempts")
    @Provides
    fun provideUnlockCtaCounter(): Incrementer {
        return object : Incrementer {
            override fun increment() {
                TODO("Not yet implemented")
            }
        }
    }
}
