// Stand-in for the WeChat open SDK's WXAPIFactory. There is no WeChat app here: sendReq answers at
// once by starting the app's <package>.wxapi.WXPayEntryActivity with the result, the way WeChat
// returns to an app. The answer is unpaid (ERR_COMM) unless a test sets testPaid; nothing in the app
// sets it.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {

    /** Test switch: when true, a complete pay request is answered as paid. Default unpaid. */
    public static volatile boolean testPaid = false;

    static final String EXTRA_ERR_CODE = "_wxapi_stand_in_err_code";
    static final String EXTRA_ERR_STR = "_wxapi_stand_in_err_str";

    private WXAPIFactory() {
    }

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
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (req == null) {
                return false;
            }
            boolean complete = !TextUtils.isEmpty(req.appId) && !TextUtils.isEmpty(req.prepayId)
                    && !TextUtils.isEmpty(req.sign);
            boolean paid = testPaid && complete;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM);
            intent.putExtra(EXTRA_ERR_STR, paid ? "" : "unpaid");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM),
                    intent.getStringExtra(EXTRA_ERR_STR)));
            return true;
        }
    }
}
