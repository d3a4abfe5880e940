// Stand-in for the WeChat open SDK's IWXAPI: the members the app calls (register, install check,
// send a pay request, hand an entry intent to its handler).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * The SDK takes any BaseReq here, not only a PayReq.
     */
    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
