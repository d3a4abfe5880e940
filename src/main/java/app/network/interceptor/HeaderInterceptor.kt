/*
 * Tags each outgoing request with a fixed system header, then passes the rebuilt request down the
 * chain.
 */
package app.network.interceptor

import android.annotation.SuppressLint

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

@SuppressLint("MissingPermission")
class HeaderInterceptor() : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // The builder keeps the original URL, body and headers.
        val authorised = oldRequest.newBuilder()
        // 系统标识
        authorised.addHeader("BIRD-SYSTEM", "android")
        return chain.proceed(authorised.build())
    }

}
