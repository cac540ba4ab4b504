/*
 * Exchanges login credentials or a refresh token for access and refresh tokens over the web API,
 * with a Basic authorization header built from the client credentials. Both calls run
 * synchronously on the calling thread and pass the reply to one shared handler that maps status
 * codes to a result or an exception.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import retrofit2.Response
import java.util.regex.Pattern

open class AuthApiManager(clientCredentials: String, val webApiService: WebApiService) {

    protected val authorization: String = "Basic $clientCredentials"
    private val emailPattern: Pattern = Pattern.compile(".+@.+")

    @Throws(InvalidRefreshTokenException::class)
    internal open fun getTokenCredentialsByLoginCredentials(username: String, password: String): AuthResponse {
        // Empty input, or a username without at least one character before and after an @ (so
        // "a@b" passes), fails before any network call with the same exception a 400 reply gives.
        if (username.isEmpty() || password.isEmpty() || !emailPattern.matcher(username).matches()) {
            throw InvalidRefreshTokenException()
        }
        val call = this.webApiService.getAuthCredentialsByLoginCredentials(authorization, username, password)
        val response = call.execute()
        return handleAuthResponse(response)
    }

    @Throws(InvalidRefreshTokenException::class)
    internal open fun getTokenCredentialsByRefreshToken(refreshToken: String): AuthResponse {
        val call = this.webApiService.getAuthCredentialsByRefreshToken(authorization, refreshToken)
        val response = call.execute()
        return handleAuthResponse(response)
    }

    protected fun handleAuthResponse(response: Response<AuthResponse>): AuthResponse {
        when(response.code()) {
            // A 200 with a null body skips the let block and reaches the final DataErrorException,
            // as does a body missing either token.
            200 ->
                response.body()?.let {
                    if (it.access_token.isNullOrEmpty() || it.refresh_token.isNullOrEmpty()) {
                        throw DataErrorException(response)
                    }
                    return it
                }
            400 -> throw InvalidRefreshTokenException()
            404 -> throw NoEntityFoundUserException()
        }
        throw DataErrorException(response)
    }
}
