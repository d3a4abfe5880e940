// Stand-in for the WeChat open SDK's WXAPIFactory. There is no WeChat app here: sendReq answers at
// once by starting the app's <package>.wxapi.WXPayEntryActivity with the result, the way WeChat
// returns to an app; handleIntent takes only such an answer to a request sent, once. The answer is
// unpaid (ERR_COMM) unless a test sets testPaid; nothing in the app sets it. A paid request is first
// notified by its prepay id to the backend named by the banxia.server setting, as WeChat Pay
// notifies the merchant's backend.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class WXAPIFactory {

    /** Test switch: when true, a complete pay request is answered as paid. Default unpaid. */
    public static volatile boolean testPaid = false;

    static final String EXTRA_ERR_CODE = "_wxapi_stand_in_err_code";
    static final String EXTRA_ERR_STR = "_wxapi_stand_in_err_str";
    static final String EXTRA_REQUEST = "_wxapi_stand_in_request";

    /** Requests sent whose answer has not been handled yet. */
    private static final Set<String> PENDING = Collections.synchronizedSet(new HashSet<>());

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored, whereas the SDK uses it to verify the signature of the installed
     * WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            // Always succeeds, whereas the SDK registers the app id with the installed WeChat app.
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true, whereas the SDK reports whether WeChat is actually installed on the
            // device.
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (req == null) {
                return false;
            }
            // A request missing appId, prepayId or sign is still sent and answered unpaid, whereas
            // the SDK's sendReq returns false for a request that fails its argument check.
            boolean complete = !TextUtils.isEmpty(req.appId) && !TextUtils.isEmpty(req.prepayId)
                    && !TextUtils.isEmpty(req.sign);
            boolean paid = testPaid && complete;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
            intent.putExtra(EXTRA_ERR_STR, paid ? "" : "unpaid");
            String request = UUID.randomUUID().toString();
            PENDING.add(request);
            intent.putExtra(EXTRA_REQUEST, request);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!paid) {
                context.startActivity(intent);
                return true;
            }
            new Thread(() -> {
                notifyPaid(req.prepayId);
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
            }).start();
            return true;
        }

        /** POSTs the notice of the paid prepay id to the backend's api/pay/notify. */
        private static void notifyPaid(String prepayId) {
            String server = System.getProperty("banxia.server");
            if (TextUtils.isEmpty(server)) return;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/api/pay/notify").openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("prepay_id=" + URLEncoder.encode(prepayId, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
                // the notice is lost; the payment stands
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !PENDING.remove(intent.getStringExtra(EXTRA_REQUEST))) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM),
                    intent.getStringExtra(EXTRA_ERR_STR)));
            return true;
        }
    }
}
