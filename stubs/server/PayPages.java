// Stand-in for the backend's web pages: the two paywall pages (strategy A and B) and the refund page.
// The paywalls call the app web view's JS bridge: goBuyVip(amount, channel) and onClose().
package server;

/**
 * Builds the paywall and refund pages as fixed HTML; the paywall script takes the bridge from the
 * bridge query parameter or the first window object with goBuyVip, and does nothing when there is
 * none.
 */
final class PayPages {

    private PayPages() {
    }

    /**
     * A paywall offering VIP for amount through Alipay ("alipay") or WeChat ("wechat"). The bridge
     * is the window object that has goBuyVip (its name may also be given as ?bridge=name).
     */
    static String paywall(String strategy, int amount) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>VIP " + strategy + "</title>"
                + "<style>body{font-family:sans-serif;background:#FFF8E1;color:#212121;text-align:center;padding:24px}"
                + "button{display:block;width:100%;margin:12px 0;padding:14px;font-size:18px;border:0;border-radius:8px}"
                + "#alipay{background:#1677FF;color:#fff}#wechat{background:#07C160;color:#fff}#close{background:#E0E0E0}</style>"
                + "</head><body>"
                + "<h2>开通VIP（方案" + strategy + "）</h2><p>¥" + amount + "</p>"
                + "<button id=\"alipay\" onclick=\"buy('alipay')\">支付宝支付</button>"
                + "<button id=\"wechat\" onclick=\"buy('wechat')\">微信支付</button>"
                + "<button id=\"close\" onclick=\"closePage()\">关闭</button>"
                + "<script>"
                + "function bridge(){var m=/[?&]bridge=([^&]+)/.exec(location.search);"
                + "if(m&&window[m[1]])return window[m[1]];"
                + "for(var k in window){try{var o=window[k];if(o&&typeof o.goBuyVip==='function')return o;}catch(e){}}"
                + "return null;}"
                + "function buy(channel){var b=bridge();if(b)b.goBuyVip(" + amount + ",channel);}"
                + "function closePage(){var b=bridge();if(b)b.onClose();}"
                + "</script></body></html>";
    }

    static String refund() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>退款</title></head>"
                + "<body style=\"font-family:sans-serif;padding:24px\"><h2>退款说明</h2>"
                + "<p>订阅后如需退款，请联系客服并提供订单号。</p></body></html>";
    }
}
