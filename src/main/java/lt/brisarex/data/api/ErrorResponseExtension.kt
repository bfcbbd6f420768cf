package lt.brisarex.data.api

import com.squareup.moshi.Moshi
import lt.brisarex.data.model.response.ErrorResponse
import retrofit2.HttpException

/**
 * What the API said of a failed call; any other failure gives its own message.
 */
fun Throwable.errorResponse(): ErrorResponse = (this as? HttpException)?.response()?.errorBody()?.string()
    ?.let { runCatching { Moshi.Builder().build().adapter(ErrorResponse::class.java).fromJson(it) }.getOrNull() }
    ?: ErrorResponse(message)
