/*
 * Each public method serializes a request model to JSON with Gson, wraps it as a request body, and
 * passes a Retrofit ApiService call to the inherited request helper. Each call also passes the
 * LiveData that is handed the response: configLiveData for the config query and userInfoLiveData
 * for user creation. No code in this class assigns either LiveData directly.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.base.BaseViewModel
import app.media.JsonBodies.toJsonBody
import app.network.RetrofitClient
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.UserInfoModel

class MainViewModel : BaseViewModel() {
    val userInfoLiveData = MutableLiveData<BaseResponse<UserInfoModel>>()

    val configLiveData = MutableLiveData<BaseResponse<ConfigModel>>()
    fun getConfigInfo(configModelReq: ConfigModelReq){
        request({
            val json = GsonUtils.toJson(configModelReq)
            val toJsonBody = json.toJsonBody()
            // A new ApiService proxy is created inside the lambda on every call instead of being
            // kept in a field.
            RetrofitClient.create(ApiService::class.java).getConfigInfo(toJsonBody)
        },configLiveData, false)
    }

    /**
     * 创建账户
     */
    fun createUserOrQuery(createUserReq: CreateUserReq) {
        request({
            val toJson = GsonUtils.toJson(createUserReq)
            val toJsonBody = toJson.toJsonBody()
            RetrofitClient.create(ApiService::class.java).createUser(toJsonBody)
        }, userInfoLiveData, false)
    }
}
