/*
 * Supplies the app's shared OkHttp client and Retrofit services made from one lazily built
 * Retrofit instance, whose base URL comes from AppServices.serverUrlConfig. Nothing is built until
 * first use, so that config must be readable before the first create call. Every service from
 * either create overload shares the same client, timeouts and interceptors.
 */
package app.network

import app.config.ServerUrlConfig
import app.media.AppServices
import app.network.interceptor.HeaderInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * The one HTTP client of the app. The JVM system property "banxia.server" (for example
     * http://127.0.0.1:18080) is a setting that sends every request to that server instead, with the
     * same path and query and the original host in the X-Original-Host header.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor { chain ->
                val server = System.getProperty("banxia.server")
                val request = chain.request()
                // The property is read on every request, so setting or clearing it takes effect
                // without rebuilding the client. HeaderInterceptor was added earlier and has
                // already run on the request.
                if (server.isNullOrEmpty()) {
                    chain.proceed(request)
                } else {
                    // A value that is not a well-formed URL makes toHttpUrl throw
                    // IllegalArgumentException, so the call fails.
                    val target = server.toHttpUrl()
                    // Only the scheme, host and port are replaced. A property with no port gets
                    // its scheme's default, 80 for http or 443 for https, and any path in it is
                    // ignored.
                    val url = request.url.newBuilder()
                        .scheme(target.scheme).host(target.host).port(target.port).build()
                    chain.proceed(
                        request.newBuilder().url(url).header("X-Original-Host", request.url.host).build()
                    )
                }
            }
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppServices.serverUrlConfig.getUrl(ServerUrlConfig.BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    inline fun <reified T> create(): T = create(T::class.java)
}
