/*
 * A pool of at most one pre-built web view. The view is created on a MutableContextWrapper around
 * the application and later rebound to the context that acquires it. init must run first; until
 * then both fill methods do nothing.
 */
package com.belvovia.common.webView

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper

/**
 * Keeps one ready-made [RobustWebView] so a page can be shown without the cost of creating a WebView.
 * Call from the main thread.
 */
object WebViewCacheHolder {

    private const val CACHED_WEB_VIEW_MAX_NUM = 1

    private val webViewCache = mutableListOf<RobustWebView>()

    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Fills the cache when the main thread is next idle.
     */
    fun prepareWebView() {
        if (application == null || webViewCache.size >= CACHED_WEB_VIEW_MAX_NUM) return
        // The handler returns false, so it is removed after one run. Two quick calls schedule two
        // handlers, but the second finds the cache full and adds nothing.
        Looper.myQueue().addIdleHandler {
            prepareWebViewNow()
            false
        }
    }

    /**
     * Fills the cache now.
     */
    fun prepareWebViewNow() {
        val app = application ?: return
        if (webViewCache.size < CACHED_WEB_VIEW_MAX_NUM) {
            webViewCache.add(RobustWebView(MutableContextWrapper(app)))
        }
    }

    /**
     * Takes the cached WebView (or makes one) and binds it to [context].
     */
    fun acquireWebViewInternal(context: Context): RobustWebView {
        if (webViewCache.isEmpty()) {
            return RobustWebView(MutableContextWrapper(context))
        }
        // Removing the view hands it over. Cached views are always built on a
        // MutableContextWrapper, so the cast below holds and the view then reports the acquiring
        // context.
        val webView = webViewCache.removeAt(0)
        (webView.context as MutableContextWrapper).baseContext = context
        return webView
    }
}
