/*
 * Starts payments through the Alipay SDK, the WeChat open SDK or a web view. The Alipay path runs
 * off the main thread through payAsync. The WeChat path registers the app id, checks that the
 * client is installed and sends a PayReq. The web view URL is chosen by a stored strategy flag.
 */
package app.pay

import android.app.Activity
import app.media.KeyValueStore
import app.media.ToastHelper
import com.alipay.sdk.app.PayTask
import com.belvovia.app_real.activity.PayWebViewActivity
import com.belvovia.common.model.WeChatPay
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayHelper {

    /**
     * 支付宝支付
     */
    private fun payOrder(activity: Activity, orderInfo: String, success: (Map<String, String>) -> Unit) {
        val aliPay = PayTask(activity)
        // payV2 blocks until the payment finishes, so this must stay off the main thread, and
        // success is called on that same thread.
        val result = aliPay.payV2(orderInfo, true)

        success(result)
    }


    // 注册微信
    fun registerWxApp(activity: Activity, appId: String) {
        WXAPIFactory.createWXAPI(activity, appId,true).run { registerApp(appId) }
    }

    /**
     * 支付宝支付（在子线程中执行）
     */
    fun payAsync(activity: Activity, orderInfo: String, success: (Map<String, String>) -> Unit) {
        Thread { payOrder(activity, orderInfo, success) }.start()
    }

    /**
     * 打开支付WebView
     */
    fun openPayWebView() {
        // The "isStrategyA" flag selects which stored URL is opened, either "isPayUrlA" or
        // "isPayUrlB".
        if (KeyValueStore.get().decodeBool("isStrategyA")) {
            PayWebViewActivity.start(KeyValueStore.get().decodeString("isPayUrlA"),"AI_PAINTING_ACTIVITY")
        } else {
            PayWebViewActivity.start(KeyValueStore.get().decodeString("isPayUrlB"),"AI_PAINTING_ACTIVITY")
        }
    }

    fun payWithWeChat(activity: Activity, payInfo: WeChatPay) {
        registerWxApp(activity, payInfo.appId)
        // The app id is stored under "wx_app_id" before the install check, so it is saved even
        // when the payment stops there.
        KeyValueStore.get().encode("wx_app_id", payInfo.appId)
        val iwxapi: IWXAPI =  WXAPIFactory.createWXAPI(activity, payInfo.appId,true)

        if (!iwxapi.isWXAppInstalled){
            ToastHelper.showToast("\u62b1\u6b49\uff0c\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1")
            return
        }

        val payReq = PayReq().apply {
            // 应用ID
            appId = payInfo.appId
            // 商家ID
            partnerId = payInfo.partnerid
            // 预支付订单
            prepayId = payInfo.prepayid
            packageValue = payInfo.`package`
            // 随机字符串
            nonceStr = payInfo.nonceStr
            // 时间戳
            timeStamp = payInfo.timeStamp
            // 签名
            sign = payInfo.sign
        }
        iwxapi.sendReq(payReq)
    }

}
