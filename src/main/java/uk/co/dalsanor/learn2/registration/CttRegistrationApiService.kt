/*
 * Declares the Retrofit endpoints for registration. Both methods POST form-encoded fields to the
 * same path and return a Call of an unparsed ResponseBody, which the caller must execute or
 * enqueue.
 */
package uk.co.dalsanor.learn2.registration

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CttRegistrationApiService {

    @FormUrlEncoded
    @POST("/reg/example-app2021.php")
    fun registration(
        @Field("Device") device: String,
        @Field("Email") email: String,
        @Field("Mailing") mailing: String,
        @Field("Mailing3rd") mailing3rd: String,
        @Field("Name") name: String,
        @Field("ProductName") productname: String,
        @Field("ProductSku") productsku: String,
        @Field("Type") type: String,
        @Field("Version") version: String,
        @Field("IAP_CAR_BIKE") iapCarBike: String,
        @Field("IAP_ADI") iapAdi: String,
        @Field("IAP_LGV_PCV") iapLgvPcv: String,
        @Field("IAP_HAZARD") iapHazard: String,
        @Field("TestDate") testDate: String,
        @Field("PaidSubscriptionActive") paidSubscriptionActive: String,
        @Field("PayModel") payModel: String,
    ): Call<ResponseBody>

    /**
     * Sends only these fields plus Update, which Kotlin callers that omit it send as "Yes".
     */
    @FormUrlEncoded
    @POST("/reg/example-app2021.php")
    fun updateRegistration(
        @Field("Email") email: String,
        @Field("Type") type: String,
        @Field("PayModel") payModel: String,
        @Field("PaidSubscriptionActive") paidSubscriptionActive: String,
        @Field("Update") update: String = "Yes",
        @Field("TestDate") testDate: String
    ): Call<ResponseBody>

}
