/*
 * Dagger module that binds RemoteDataSender to LocalTrackingRemoteDataSender, creating a new
 * instance on each injection.
 */
package uk.co.dalsanor.learn2

import dagger.Module
import dagger.Provides
import uk.co.dalsanor.learn2.remote.RemoteDataSender

@Module
class LocalTrackingOnlineUserModule {

    @Provides
    fun provideRemoteDataSender(): RemoteDataSender {
        return LocalTrackingRemoteDataSender()
    }

}
