/*
 * Creates pay orders and reports payment failures. createPayOrder builds a parameter map from the
 * stored user info, the SKU, the channel and the stored order entrance, then queries the order
 * through PayRepository in viewModelScope. On success it publishes the order to
 * payOrderInfoLiveData; on error it shows a toast. sendOrderFailedInfo posts a content string
 * through the inherited request helper.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.base.BaseViewModel
import app.enums.OrderEntrance
import app.media.JsonBodies.toJsonBody
import app.media.KeyValueStore
import app.media.ToastHelper
import app.network.RetrofitClient
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.api.base.Result
import com.belvovia.common.model.PayOrderInfo
import com.belvovia.common.model.UserInfoModel
import kotlinx.coroutines.launch

class PayWebViewViewModel : BaseViewModel() {
    var repository: PayRepository = PayRepository()
    var payOrderInfoLiveData: MutableLiveData<PayOrderInfo> = MutableLiveData()
    var payChannel = ""
    fun createPayOrder(sku: Int, payChannel: String) {
        // If no user_info object is stored, userId goes into the map as null.
        val userInfo = KeyValueStore.get().getObject("user_info", UserInfoModel::class.java)
        val map = HashMap<String, Any?>()
        map["userId"] = userInfo?.userId
        map["sku"] = sku
        map["payChannel"] = payChannel
        val orderEntrance = KeyValueStore.get()
            .getString("tracker_order_entrance", OrderEntrance.NULL.orderEntrance)
        map["orderEntrance"] = orderEntrance
        // Set before the query finishes, so it holds the latest channel even when the query fails.
        this.payChannel = payChannel
        viewModelScope.launch {
            when (val result = repository.queryPayOrderInfo(map)) {
                is Result.Success -> {
                    // The !! throws if a Success carries null data.
                    payOrderInfoLiveData.value = result.data!!
                }

                is Result.Error -> {
                    ToastHelper.showToast(result.exception.message)
                }
            }
        }
    }

    /**
     * 支付失败，上报到后台进行处理
     */
    private val sendOrderFailedLiveData = MutableLiveData<BaseResponse<*>>()
    fun sendOrderFailedInfo(content: String) {
        request({
            // The content is sent as a JSON object with the single key content.
            val map = mapOf("content" to content)
            val json = GsonUtils.toJson(map)
            val toJsonBody = json.toJsonBody()
            RetrofitClient.create(ApiService::class.java).sendOrderFailedInfo(toJsonBody)
        }, sendOrderFailedLiveData, false)
    }
}
