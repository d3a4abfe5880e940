// Stand-in for the Alipay SDK's PayTask: payV2 returns the result map the app reads (resultStatus,
// memo, result). There is no Alipay here: the answer is unpaid (resultStatus "4000" with a sub_msg)
// unless a test sets testPaid; nothing in the app sets it.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test switch: when true, a non-empty order string is answered as paid ("9000"). Default unpaid. */
    public static volatile boolean testPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (testPaid && !TextUtils.isEmpty(orderInfo)) {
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
}
