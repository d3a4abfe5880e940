/*
 * Shows a web page in a pooled RobustWebView, opened through start, which passes a title and URL
 * as intent extras. initView reads the extras and borrows the web view from WebViewCacheHolder. It
 * must run before initListener, which loads the URL into that lateinit view. When the page
 * finishes, the listener hides the dialog and logs the elapsed milliseconds. On destroy, the
 * holder is asked to prepare a web view and a RefreshUserInfoEvent is posted.
 */
package com.belvovia.app_real.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.databinding.ActivityRealPaymentBinding
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.common.webView.RobustWebView
import com.belvovia.common.webView.WebViewCacheHolder
import com.belvovia.common.webView.WebViewListener
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.media.PreviewLogger

class RealCommonWebActivity : BaseActivity() {

  private val binding by lazy { ActivityRealPaymentBinding.inflate(layoutInflater).also {
    setContentView(it.root)
  } }
  private lateinit var mTitle: String
  private lateinit var mURL: String

  private lateinit var webView: RobustWebView
  /**
   * Captured when the activity object is built, so the logged load time also includes activity
   * startup, not only the page load.
   */
  private val startTime = System.currentTimeMillis();

  companion object{
    fun start(title:String, url:String){
      // Starts from the application context with Utils.getApp(), so callers need no activity; the
      // extra keys must match those read in initView.
      val intent = Intent(Utils.getApp(), RealCommonWebActivity::class.java)
      intent.putExtra("extra_title", title)
      intent.putExtra("extra_url", url)
      ActivityUtils.startActivity(intent)
    }
  }

  private val pageListener : WebViewListener = object : WebViewListener {
    override fun onProgressChanged(
      webView: RobustWebView,
      progress: Int
    ) {
    }

    override fun onPageFinished(
      webView: RobustWebView,
      url: String
    ) {
      dismissDialogOnUiThread()
      val finishTime = System.currentTimeMillis();
      val loadTime = finishTime - startTime;
      PreviewLogger.error(loadTime.toString());
    }

    override fun onReceivedTitle(
      webView: RobustWebView,
      title: String
    ) {
    }

  }


  override fun initView() {

    // A missing extra becomes an empty string instead of null, so the lateinit fields are always
    // set.
    this.mTitle = intent.getStringExtra("extra_title") ?: ""
    this.mURL = intent.getStringExtra("extra_url") ?: ""

    // The web view comes from the shared holder rather than being constructed here.
    webView = WebViewCacheHolder.acquireWebViewInternal(this)

    webView.webViewListener = pageListener
    binding.container.addView(webView)

    binding.titleBar.setStatusBarHeight(true)
    binding.titleBar.setHeadBackgroundMode(3)
    binding.titleBar.tvTitle?.text = mTitle

  }

  override fun initListener() {
    webView.loadUrl(mURL);
  }


  override fun onBackPressed() {
    // The screen closes only when toGoBack returns true; a false result keeps the activity open.
    if (webView.toGoBack()){
      super.onBackPressed()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    WebViewCacheHolder.prepareWebView()
    // The page may have changed the membership either way (a purchase or a refund), so the user is
    // always queried again.
    val refreshUserInfoEvent = RefreshUserInfoEvent(true)
    // The event is keyed by the event class name and sent with a delay of 0.
    EventBusProvider.getViewModel(EventBusCore::class.java).sendEvent(RefreshUserInfoEvent::class.java.name, refreshUserInfoEvent, 0L)
  }

}
