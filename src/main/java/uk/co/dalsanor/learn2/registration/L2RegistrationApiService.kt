/*
 * A Retrofit interface declaring one form-encoded POST that sends eleven registration fields, all
 * as strings. The caller gets back a Call for the raw ResponseBody and must execute or enqueue it.
 * The leading slash resolves the path from the host root of the base URL.
 */
package uk.co.dalsanor.learn2.registration

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface L2RegistrationApiService {

    @FormUrlEncoded
    @POST("/reg/dalsanor-app.php")
    fun registration(
        @Field("age") age: String,
        @Field("device") device: String,
        @Field("email") email: String,
        @Field("gender") gender: String,
        @Field("mailing") mailing: String,
        @Field("mailing3rd") mailing3rd: String,
        @Field("name") name: String,
        @Field("productname") productname: String,
        @Field("productsku") productsku: String,
        @Field("type") type: String,
        @Field("version") version: String,
    ): Call<ResponseBody>
}
