/*
 * Sends config and user-creation requests. Each request model is serialized to JSON with
 * GsonUtils, wrapped by JsonBodies and sent through an ApiService obtained from RetrofitClient,
 * and requestData routes each response into the LiveData reserved for that request kind.
 */
package app.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.media.JsonBodies
import com.blankj.utilcode.util.GsonUtils
import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import com.belvovia.common.model.ConfigModelReq
import com.belvovia.common.model.CreateUserReq
import com.belvovia.common.model.UserInfoModel
import app.base.BaseViewModel
import app.api.ApiService
import app.network.RetrofitClient

class InitViewModel:BaseViewModel(){

    /**
     * Filled only by createUser with the server's user-info response.
     */
    val userInfoLiveData = MutableLiveData<BaseResponse<UserInfoModel>>()
    val configLiveData = MutableLiveData<BaseResponse<ConfigModel>>()
    val groupConfigLiveData = MutableLiveData<BaseResponse<ConfigModel>>()


    /**
     * Hits the same getConfig endpoint as getConfig below but posts into groupConfigLiveData, so
     * group-level and ordinary config responses reach separate observers.
     */
    fun getGroupConfigInfo(configModelReq: ConfigModelReq){
        requestData(
            block = { RetrofitClient.create<ApiService>().getConfig(JsonBodies.toJsonBody(GsonUtils.toJson(configModelReq))) },
            liveData = groupConfigLiveData,
            false)
    }

    fun getConfig(configModelReq: ConfigModelReq){
        requestData(
            block = { RetrofitClient.create<ApiService>().getConfig(JsonBodies.toJsonBody(GsonUtils.toJson(configModelReq))) },
            liveData = configLiveData,
            false)
    }

    fun createUser(createUserReq:CreateUserReq){
        requestData(
            block = { RetrofitClient.create<ApiService>().createUser(
                JsonBodies.toJsonBody(GsonUtils.toJson(createUserReq))
            ) },
            liveData = userInfoLiveData,
            false)
    }

}
