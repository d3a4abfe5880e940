// Stand-in for the WeChat open SDK's IWXAPIEventHandler: receives the answer that IWXAPI.handleIntent
// reads from the intent of the app's pay-result entry activity.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /**
     * The SDK's handler also has onReq.
     */
    void onResp(BaseResp resp);
}
