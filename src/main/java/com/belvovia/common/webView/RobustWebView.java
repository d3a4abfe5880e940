/*
 * A WebView subclass that configures itself in both constructors. It relays page events to one
 * optional WebViewListener and page script calls to one optional JsCallBack. Both are plain
 * fields, read at the moment each event fires, so replacing or clearing one takes effect from the
 * next event on. Null strings from the platform become empty ones before they reach either.
 */
package com.belvovia.common.webView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on, a {@link WebViewListener} for page events and a JS interface
 * ({@value #JS_INTERFACE_NAME}) that forwards the page's calls to a {@link JsCallBack} on the main
 * thread.
 */
public class RobustWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "android";

    /** Calls the page makes through the JS interface. */
    public interface JsCallBack {
        void goBuyVip(int paymentAmount, String payChannel);

        void onClose();
    }

    /**
     * The handler is bound to the main looper whichever thread builds the view, so posted bridge
     * calls always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewListener webViewListener;
    private JsCallBack jsCallBack;

    public RobustWebView(Context context) {
        super(context);
        setup();
    }

    public RobustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * setup runs from each constructor right after super, so the clients and the bridge are in
     * place before any outside load call.
     */
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewListener != null) {
                    // A null url is passed on as an empty string to keep the listener's non-null
                    // contract.
                    webViewListener.onPageFinished(RobustWebView.this, url == null ? "" : url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webViewListener != null) {
                    webViewListener.onProgressChanged(RobustWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewListener != null) {
                    webViewListener.onReceivedTitle(RobustWebView.this, title == null ? "" : title);
                }
            }
        });
        // Added before any page loads, so every page sees it; it forwards to the current callback.
        addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * The callback can be set before or after a page loads, since the bridge reads the current
     * value each time.
     */
    public void setJsCallBack(JsCallBack callBack) {
        this.jsCallBack = callBack;
    }

    /**
     * Goes one page back in the history if there is one.
     *
     * @return true when there is no page to go back to (the caller may close), false otherwise
     */
    public boolean toGoBack() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** JS side: window.android.goBuyVip(amount, channel) and window.android.onClose(). */
    public final class JsBridge {
        @JavascriptInterface
        public void goBuyVip(int paymentAmount, String payChannel) {
            // JS interface calls arrive on a background thread.
            mainHandler.post(() -> {
                // jsCallBack is read when the posted task runs, not when the page calls, so a
                // callback cleared in between drops the call.
                if (jsCallBack != null) {
                    // A null channel from the page script becomes an empty string.
                    jsCallBack.goBuyVip(paymentAmount, payChannel == null ? "" : payChannel);
                }
            });
        }

        @JavascriptInterface
        public void onClose() {
            // onClose is posted the same way as goBuyVip, so it also runs on the main thread,
            // after any bridge call posted earlier.
            mainHandler.post(() -> {
                if (jsCallBack != null) {
                    jsCallBack.onClose();
                }
            });
        }
    }
}
