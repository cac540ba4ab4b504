/*
 * Declares the Retrofit calls to the web portal: two form-encoded requests to the OAuth token
 * endpoint, plus calls for the user, subscriptions, device registration, server time and uploads
 * of theory tests and apprentice tracking. Every method takes the whole Authorization header value
 * as a string, so the caller must include the scheme prefix itself. Each method returns a Call
 * that sends nothing until the caller executes or enqueues it.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingInformation
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.ApprenticeTrackingResponse
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.CurrentDateTime
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.Subscription
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryTest
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.UserDevice

interface WebApiService {

    /**
     * Both token methods post to the same path and differ only in their form fields; the default
     * grantType "password" selects the login flow, so callers normally leave it out.
     */
    @Headers("accept: */*")
    @FormUrlEncoded
    @POST("/OAuth/Tokens")
    fun getAuthCredentialsByLoginCredentials(
            @Header("Authorization") basic: String,
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("grant_type") grantType: String = "password"
    ): Call<AuthResponse>

    /**
     * Exchanges a refresh token for new credentials; the default grant_type "refresh_token" must
     * stay paired with the refresh_token field.
     */
    @Headers("accept: */*")
    @FormUrlEncoded
    @POST("/OAuth/Tokens")
    fun getAuthCredentialsByRefreshToken(
            @Header("Authorization") basic: String,
            @Field("refresh_token") refreshToken: String,
            @Field("grant_type") grantType: String = "refresh_token"
    ): Call<AuthResponse>

    @Headers("accept: */*")
    @GET("/api/users")
    fun getUser(@Header("Authorization") bearerAccessToken: String): Call<User>

    @Headers("accept: */*")
    @GET("/api/subscriptions")
    fun getSubscriptions(@Header("Authorization") bearerAccessToken: String): Call<List<Subscription>>

    /**
     * Sends a POST with no request body, so only the Authorization header identifies the user.
     */
    @Headers("accept: */*")
    @POST("/api/userdevices")
    fun userDevices(@Header("Authorization") bearerAccessToken: String): Call<UserDevice>

    /**
     * subscriptionId is placed into the URL path and the TheoryTest goes in the request body; the
     * server's TheoryTest is returned.
     */
    @Headers("accept: */*")
    @POST("/api/subscriptions/{subscriptionId}/theory-tests")
    fun recordSession(
            @Header("Authorization") bearerAccessToken: String,
            @Path("subscriptionId") subscriptionId: Long,
            @Body theoryTest: TheoryTest
    ): Call<TheoryTest>

    /**
     * Uploads many tracking records in one request and expects a list of responses back.
     */
    @Headers("accept: */*")
    @POST("/api/subscriptions/{subscriptionId}/apprentice-tracking")
    fun recordApprenticeTracking(
            @Header("Authorization") bearerAccessToken: String,
            @Path("subscriptionId") subscriptionId: Long,
            @Body apprenticeTrackingInformation: List<ApprenticeTrackingInformation>
    ): Call<List<ApprenticeTrackingResponse>>

    @Headers("accept: */*")
    @GET("/api/currentdatetime")
    fun getCurrentDateTime(@Header("Authorization") bearerAccessToken: String): Call<CurrentDateTime>

}
