/*
 * The contract RobustWebView uses to report loading progress, finished URLs and page titles; null
 * URLs and titles arrive as empty strings.
 */
package com.belvovia.common.webView;

import androidx.annotation.NonNull;

/**
 * Page events of a {@link RobustWebView}, delivered on the main thread.
 */
public interface WebViewListener {
    void onProgressChanged(@NonNull RobustWebView webView, int progress);

    void onPageFinished(@NonNull RobustWebView webView, @NonNull String url);

    void onReceivedTitle(@NonNull RobustWebView webView, @NonNull String title);
}
