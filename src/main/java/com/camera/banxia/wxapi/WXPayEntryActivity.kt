/*
 * The activity the payment SDK opens with a pay result. It hands the intent to the SDK, which
 * calls onResp. It closes either after onResp or at once when the SDK does not handle the intent.
 */
package com.camera.banxia.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.media.KeyValueStore
import com.belvovia.common.model.PayResultEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import eventbus.EventBusCore
import eventbus.EventBusProvider

/**
 * 微信支付结果回调页：把结果作为 PayResultEvent 发给支付页，然后关闭
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id was stored by PayHelper.payWithWeChat before the request was sent.
        api = WXAPIFactory.createWXAPI(this, KeyValueStore.get().decodeString("wx_app_id"), true)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest result intent when the activity is
        // reused.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onResp(resp: BaseResp) {
        // The event is keyed by PayResultEvent's class name and carries only errCode.
        EventBusProvider.getViewModel(EventBusCore::class.java)
            .sendEvent(PayResultEvent::class.java.name, PayResultEvent(resp.errCode), 0L)
        finish()
    }
}
