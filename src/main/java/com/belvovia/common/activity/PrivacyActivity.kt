/*
 * Shows one of three web pages (user agreement, privacy policy or customer service) in a WebView,
 * chosen by an int "type" extra. start puts the type into the launching intent. initView shows a
 * loading dialog, builds the WebView in code, adds it to the container and configures it. The
 * page-finished callback closes the dialog. initListener reads the type, loads the matching URL
 * and sets the title. Because webView is lateinit, initListener throws if it runs before initView.
 * onDestroy detaches and destroys the WebView.
 */
package com.belvovia.common.activity

import android.content.Intent
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.belvovia.common.databinding.ActivityPrivacyBinding
import com.belvovia.common.ui.base.BaseActivity
import java.io.File
import util.StatusBarHelper
import web.WebUrls

class PrivacyActivity : BaseActivity() {

    private val binding by inflate<ActivityPrivacyBinding>()
    private lateinit var webView: WebView

    /**
     * All three URLs are read from WebUrls once, when the activity object is built, even though
     * only one of them is loaded.
     */
    private val userAgreementUrl: String = WebUrls.getUserAgreementUrl()
    private val privacyPolicyUrl: String = WebUrls.getPrivacyPolicyUrl()
    private val customerServiceUrl: String = WebUrls.getCustomerServiceUrl()

    companion object {
        // Callers pass 0 for the user agreement, 1 for the privacy policy and 2 for customer
        // service, matching the branches in initListener.
        fun start(type: Int, activity: FragmentActivity) {
            val intent = Intent(activity, PrivacyActivity::class.java)
            // 调起页面时，指定Intent
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }

    override fun initListener() {
        // A missing extra defaults to 0, which opens the user agreement. Any value other than 0, 1
        // or 2 loads nothing and leaves the title unset.
        val type = intent.getIntExtra("type", 0)
        if (type == 0) {
            webView.loadUrl(userAgreementUrl)
            binding.titleBar.setTitle("用户协议")
        } else if (type == 1) {
            webView.loadUrl(privacyPolicyUrl)
            binding.titleBar.setTitle("隐私政策")
        } else if (type == 2) {
            webView.loadUrl(customerServiceUrl)
            binding.titleBar.setTitle("联系客服")
        }
    }

    override fun initView() {
        showDialogOnUiThread()
        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightMode(this, true)

        // The WebView is created in code and attached to the container here, and onDestroy is the
        // only place that removes it.
        webView = WebView(this)
        binding.container.addView(webView)
        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)

        // 设置WebViewClient
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // 在这里执行网页加载完成后的操作
                dismissDialogOnUiThread()
            }
        }

        configureWebSettings()
    }

    /**
     * Both paths are lazy, so they are first computed when configureWebSettings reads
     * databaseCachePath. Nothing here creates the directory on disk.
     */
    private val webViewCacheDir by lazy {
        File(cacheDir, "webView")
    }

    private val databaseCachePath by lazy {
        File(webViewCacheDir, "databaseCache").absolutePath
    }

    private fun configureWebSettings() {
        val webSettings = webView.settings
        webSettings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            allowFileAccess = true
            allowContentAccess = true
            setLoadsImagesAutomatically(true)
            // The safeBrowsingEnabled setter exists only from API 26 (Android O), so it is guarded
            // by a version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }
            // 启用网络缓存
            domStorageEnabled = true
            databaseEnabled = true
            // 设置数据库缓存路径
            databasePath = databaseCachePath
            // 使用默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptCanOpenWindowsAutomatically = true
            // 拦截https页面中的非https资源
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before destroy() is called, and both happen
        // before super.onDestroy while the binding is still in place.
        binding.container.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

}
