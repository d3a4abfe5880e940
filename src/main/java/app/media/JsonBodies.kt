/*
 * Wraps a string as an OkHttp request body with the application/json media type. The extension
 * form delegates to the plain function.
 */
package app.media

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object JsonBodies {

    fun toJsonBody(value: String): RequestBody =
        RequestBody.create("application/json".toMediaTypeOrNull(), value)

    @JvmName("toJsonBodyExtension")
    fun String.toJsonBody(): RequestBody = toJsonBody(this)
}
