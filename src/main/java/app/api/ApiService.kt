/*
 * Declares the backend calls as Retrofit suspend functions. Each sends a POST with a caller-built
 * request body and returns the decoded BaseResponse wrapper. Paths are relative to the Retrofit
 * instance's base URL.
 */
package app.api

import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.PayOrderInfo
import com.belvovia.common.model.UserInfoModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's backend; every body is JSON. */
interface ApiService {

    /**
     * getConfig and getConfigInfo both return a ConfigModel and differ only in their path.
     */
    @POST("api/config/get")
    suspend fun getConfig(@Body body: RequestBody): BaseResponse<ConfigModel>

    @POST("api/config/info")
    suspend fun getConfigInfo(@Body body: RequestBody): BaseResponse<ConfigModel>

    @POST("api/user/create")
    suspend fun createUser(@Body body: RequestBody): BaseResponse<UserInfoModel>

    @POST("api/pay/order")
    suspend fun queryPayOrderInfo(@Body body: RequestBody): BaseResponse<PayOrderInfo>

    /**
     * Its payload is untyped, so callers can only rely on the wrapper fields.
     */
    @POST("api/pay/failed")
    suspend fun sendOrderFailedInfo(@Body body: RequestBody): BaseResponse<Any?>
}
