/*
 * Implemented by callers of BaiDuAi.init, whose worker thread posts one of these two calls per
 * init.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

/**
 * Outcome of {@link BaiDuAi#init}: onSuccess once a valid token is held, otherwise onError with the
 * reason. Both arrive on the main thread.
 */
public interface BaiDuInitListener {
    void onSuccess();

    void onError(String msg);
}
