// Stand-in for the Alipay SDK's PayTask: payV2 returns the result map the app reads (resultStatus,
// memo, result). There is no Alipay here: the answer is unpaid (resultStatus "4000" with a sub_msg)
// unless a test sets testPaid; nothing in the app sets it. A paid order is first notified to the
// order string's notify_url, as Alipay notifies the merchant's backend.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test switch: when true, a non-empty order string is answered as paid ("9000"). Default unpaid. */
    public static volatile boolean testPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * showPayLoading and the activity go unused and no payment page opens, whereas the Alipay SDK
     * runs its payment screens from that activity and can show a loading view.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid && !TextUtils.isEmpty(orderInfo)) {
            notifyPaid(Uri.parse("https://order/?" + orderInfo));
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"code\":\"10000\",\"msg\":\"Success\"}");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
            result.put("result", "{\"code\":\"40004\",\"msg\":\"Business Failed\",\"sub_msg\":\"订单未支付\"}");
        }
        return result;
    }

    /** POSTs the notice of the paid order (out_trade_no, trade_status) to its notify_url. */
    private static void notifyPaid(Uri order) {
        String notifyUrl = order.getQueryParameter("notify_url");
        if (TextUtils.isEmpty(notifyUrl)) return;
        try {
            String tradeNo = new JSONObject(order.getQueryParameter("biz_content")).getString("out_trade_no");
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + Uri.encode(tradeNo) + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception ignored) {
            // the notice is lost; the payment stands
        }
    }
}
