/*
 * Wraps the pay-order query. The parameter map is serialized to a JSON body, and the API call runs
 * inside the inherited call helper, which yields the Result returned here.
 */
package app.viewmodel

import app.api.ApiService
import app.media.JsonBodies.toJsonBody
import app.network.RetrofitClient
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseRepository
import com.belvovia.common.api.base.Result
import com.belvovia.common.model.PayOrderInfo

class PayRepository : BaseRepository() {
    /**
     * Created once per repository and reused for every query.
     */
    val api: ApiService = RetrofitClient.create(ApiService::class.java)

    suspend fun queryPayOrderInfo(map: Map<String, Any?>): Result<PayOrderInfo> {
        val json = GsonUtils.toJson(map)
        val body = json.toJsonBody()
        return call {
            api.queryPayOrderInfo(body)
        }
    }
}
