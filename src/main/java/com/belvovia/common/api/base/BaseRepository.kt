/*
 * Base class that repositories extend to get call, which turns each suspending request into a
 * Result. A failed answer without a msg becomes an Error with the message "request failed".
 */
package com.belvovia.common.api.base

open class BaseRepository {

    /** Runs one backend call: a successful answer gives its data, a failed one or an exception an Error. */
    suspend fun <T> call(block: suspend () -> BaseResponse<T>): Result<T> = try {
        val response = block()
        if (response.succ) Result.Success(response.data) else Result.Error(Exception(response.msg ?: "request failed"))
    } catch (e: Exception) {
        Result.Error(e)
    }
}
