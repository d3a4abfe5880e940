/*
 * Must run before WebViewCacheHolder.prepareWebView, which does nothing while no application is
 * set.
 */
package com.belvovia.common.webView

import android.app.Application

/**
 * Start-up step for the web views: gives [WebViewCacheHolder] the application it builds WebViews with.
 */
object WebViewInitTask {

    fun init(application: Application) {
        WebViewCacheHolder.init(application)
    }
}
