/*
 * Shows a payment web page and carries the in-app purchase it starts through to the end. initView
 * takes a pooled RobustWebView, loads the URL from the intent and wires page callbacks, the order
 * observer and the payment-result event. Buying from the page asks the view model for an order,
 * and the delivered order is paid through the alipay helper or WeChat. Results come back from the
 * alipay callback or from a PayResultEvent for WeChat, and both end in onPaySuccess. The close
 * callback leaves through navigateTo, and onDestroy prepares the WebView pool and unregisters the
 * event.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.media.AppServices
import app.media.KeyValueStore
import app.media.PreviewLogger
import app.media.ToastHelper
import app.pay.PayHelper
import stats.AdStatsReporter
import util.ThreadHelper
import app.viewmodel.PayWebViewViewModel
import ads.RewardAdManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.databinding.ActivityPayWebviewBinding
import com.belvovia.common.model.AlipayResultInfo
import com.belvovia.common.model.PayResultEvent
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.common.webView.RobustWebView
import com.belvovia.common.webView.WebViewCacheHolder
import com.belvovia.common.webView.WebViewListener
import com.tencent.mm.opensdk.modelbase.BaseResp

class PayWebViewActivity : BaseActivity() {
	private lateinit var mURL: String
	private lateinit var mDestination: String
	private val tag = "PayWebViewActivity"

	/**
	 * The first access also sets the content view, so the container lookup in initView is what
	 * attaches the layout.
	 */
	private val binding by lazy {
		ActivityPayWebviewBinding.inflate(layoutInflater).also {
			setContentView(it.root)
		}
	}

	private val viewModel: PayWebViewViewModel by viewModels()

	private lateinit var webView: RobustWebView
	private var loader:RewardAdManager? = null

	override fun initView() {
		// Missing extras become empty strings; an empty destination matches no branch in
		// navigateTo, so closing the page then does nothing.
		mURL = intent.getStringExtra("extra_url") ?: ""
		mDestination = intent.getStringExtra("extra_destination") ?: ""
		window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

		webView = WebViewCacheHolder.acquireWebViewInternal(this)
		webView.setWebViewListener(webViewListener)

		binding.container.addView(webView)

		// The dialog stays up until onPageFinished or onPause dismisses it.
		showDialogOnUiThread()

		webView.loadUrl(mURL)

		observePayOrder()
		setupJsCallBack()
	}

	private fun setupJsCallBack(){
		webView.setJsCallBack(object : RobustWebView.JsCallBack{
			override fun goBuyVip(paymentAmount: Int, payChannel: String) {
				// The created order is not returned here; it arrives later through
				// payOrderInfoLiveData, which observePayOrder watches.
				viewModel.createPayOrder(paymentAmount, payChannel)
				if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")){
					AdStatsReporter.reportEvent("新人订阅页", "订阅按钮")
				}
			}

			override fun onClose() {
				if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")){
					AdStatsReporter.reportEvent("新人订阅页", "×")
				}
				navigateTo(mDestination)
			}

		})
		//监听支付结果
		EventBusProvider.getViewModel(EventBusCore::class.java)
			.observeEvent<PayResultEvent>(this, PayResultEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
				// Only code 0 counts as success; every other code is a failure.
				when (it.errCode) {
					0 -> {
						//支付成功
						onPaySuccess()
					}

					else -> {
						val errStr = when (it.errCode) {
							BaseResp.ErrCode.ERR_COMM -> "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等" // 一般错误
							BaseResp.ErrCode.ERR_USER_CANCEL -> "用户取消支付" // 用户取消
							else -> "未知错误"
						}

						// A user cancel is dropped silently, while any other code is reported,
						// logged and sent to the view model.
						if (it.errCode != BaseResp.ErrCode.ERR_USER_CANCEL){
							AdStatsReporter.reportFailure("微信订阅失败", "微信Code:${it.errCode}", errStr.toString())
							PreviewLogger.error("是否沙箱环境:${AppServices.appConfig.isSandbox}--微信Code:${it.errCode},${errStr}")
							viewModel.sendOrderFailedInfo("微信订阅失败!--微信Code:${it.errCode},${errStr}")
						}
					}
				}
			}
	}

	/**
	 * 观察支付订单信息
	 */
	private fun observePayOrder() {
		// An order delivered before this activity was created (e.g. before a rotation) is not paid again.
		val lastOrder = viewModel.payOrderInfoLiveData.value
		viewModel.payOrderInfoLiveData.observe(this) {
			// Identity is compared so the value already held when observation starts, which
			// LiveData replays at once, is skipped.
			if (it === lastOrder) return@observe
			// The channel is read from the view model when the order arrives, and any value other
			// than "alipay" goes to WeChat.
			if (viewModel.payChannel == "alipay") {
				//支付宝支付
				PayHelper.payAsync(this@PayWebViewActivity, it.payStr) { result ->
					runOnUiThread { handleAlipayResult(result.toMutableMap()) }
				}
			} else {
				//微信支付
				PayHelper.payWithWeChat(this@PayWebViewActivity,  it.payParam)
			}
		}
	}

	/**
	 * MAIN_ACTIVITY and SPLASH both open the main screen before finishing, AI_PAINTING_ACTIVITY
	 * only finishes, and any other value leaves this page open.
	 */
	private fun navigateTo(destination: String) {
		when (destination) {
			"MAIN_ACTIVITY" -> {
				RealMainActivity.start()
				finish()
			}

			"AI_PAINTING_ACTIVITY" -> {
				finish()
			}

			"SPLASH" -> {
				RealMainActivity.start()
				finish()
			}
		}
	}

	/**
	 * 处理支付宝支付结果
	 */
	private fun handleAlipayResult(result: MutableMap<String, String>) {
		PreviewLogger.error(GsonUtils.toJson(result))
		val resultStatus = result["resultStatus"]
		val memo = result["memo"]
		// "9000" is the only success status; "6001" is neither success nor reported, and all other
		// statuses are reported, logged and sent to the view model.
		if (resultStatus == "9000") {
			onPaySuccess()
		} else if (resultStatus != "6001") {
			AdStatsReporter.reportFailure("支付宝订阅失败", "支付宝Code:$resultStatus", memo.toString())
			PreviewLogger.error("是否沙箱环境:${AppServices.appConfig.isSandbox}--支付宝Code:$resultStatus,${memo}")
			viewModel.sendOrderFailedInfo("支付宝订阅失败!--支付宝Code:$resultStatus,${memo}")
			// A toast appears only when the map carries a non-empty "result" JSON; its sub_msg is
			// what is shown.
			val resultStr = result["result"]
			if (!resultStr.isNullOrEmpty()) {
				val resultInfo = GsonUtils.fromJson(resultStr, AlipayResultInfo::class.java)
				ToastHelper.showToast(resultInfo.sub_msg)
			}
		}
	}

	/**
	 * 支付成功后标记会员并跳转主界面
	 */
	private fun onPaySuccess() {
		// Success is applied after a ThreadHelper delay, and onPaymentSucceeded then clears
		// ThreadHelper's pending tasks.
		ThreadHelper.runDelayed {
			onPaymentSucceeded(this)
		}
	}

	private val webViewListener = object : WebViewListener {
		override fun onPageFinished(webView: RobustWebView, url: String) {
			dismissDialogOnUiThread()
		}

		override fun onProgressChanged(webView: RobustWebView, newProgress: Int) {}

		override fun onReceivedTitle(webView: RobustWebView, title: String) {}
	}

	override fun initListener() {}

	override fun onDestroy() {
		super.onDestroy()
		WebViewCacheHolder.prepareWebView()
		// Drops the PayResultEvent registration so WeChat results no longer reach this activity.
		EventBusProvider.getViewModel(EventBusCore::class.java).unregister(PayResultEvent::class.java.name)
		loader?.release()
	}

	override fun onPause() {
		super.onPause()
		dismissDialogOnUiThread()
	}

	override fun onResume() {
		super.onResume()
		// Reported on every resume until a successful payment sets "is_not_new_people".
		if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
			AdStatsReporter.reportPageView("新人订阅页")
		}

	}

	/**
	 * Back does nothing here, so the page is left only through its close callback or a successful
	 * payment.
	 */
	override fun onBackPressed() {
	}

	companion object {
		fun onPaymentSucceeded(activity: PayWebViewActivity) {
			ThreadHelper.cancelPending()
			activity.runOnUiThread {
				markVipAndFinish(activity)
			}
		}


		/**
		 * A null destination becomes MAIN_ACTIVITY, so closing returns to the main screen.
		 */
		fun start(url: String, destination: String? = null) {
			val intent = Intent(Utils.getApp(), PayWebViewActivity::class.java)
			intent.putExtra("extra_url", url)
			intent.putExtra("extra_destination", destination ?: "MAIN_ACTIVITY")
			ActivityUtils.startActivity(intent)
		}

		/**
		 * Setting "is_not_new_people" as well stops the new-user stats calls in goBuyVip, onClose
		 * and onResume.
		 */
		private fun markVipAndFinish(activity: PayWebViewActivity) {
			KeyValueStore.getInstance().put("is_vip", true)
			KeyValueStore.getInstance().put("is_not_new_people", true)
			RealMainActivity.start()
			activity.finish()
		}
	}
}
