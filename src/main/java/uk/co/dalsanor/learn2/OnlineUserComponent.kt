/*
 * Builds the online-user graph from DTSAnytimeOnlineUserModule plus what DatasetComponent exposes.
 * It injects two login screens and the question session screen, and exposes the tracker, base URL
 * and sender.
 */
package uk.co.dalsanor.learn2

import dagger.Component
import javax.inject.Named
import uk.co.dalsanor.learn2.MyApplicationBase.DatasetComponent
import uk.co.dalsanor.learn2.MyApplicationBase.OnlineUserScope
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity
import uk.co.dalsanor.learn2.remote.RemoteDataSender

@OnlineUserScope
@Component(
    dependencies = [DatasetComponent::class],
    modules = [
        DTSAnytimeOnlineUserModule::class
    ]
)
interface OnlineUserComponent : IOnlineUserComponent {

    fun inject(loginFirstTimeActivity: LoginFirstTimeActivity)

    fun inject(loginFragment: LoginActivity.LoginFragment)

    fun inject(questionSessionActivity: QuestionSessionActivity)

    fun usageTracker(): UsageTracker

    /**
     * Returns the String bound under the "baseUrl" qualifier, not an unqualified String binding.
     */
    @Named("baseUrl")
    fun baseUrl(): String

    fun remoteDataSender(): RemoteDataSender
}
