/*
 * Wraps a failed reply, with a message built from the error body text or, if there is none, the
 * HTTP status message.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import retrofit2.Response

class DataErrorException(responseCode: Int, message: String) : UserException("responseCode: $responseCode: $message") {
    constructor(response: Response<*>) : this(response.code(), response.errorBody()?.string()?: response.message())
}
