// Stand-in for the WeChat open SDK's BaseResp: the answer the WeChat app hands back to the app's
// pay-result entry activity (error code and message only).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    /**
     * Lacks codes the SDK has, such as ERR_AUTH_DENIED.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public BaseResp(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }
}
