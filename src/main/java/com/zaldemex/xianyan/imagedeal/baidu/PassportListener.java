/*
 * Callback for a passport recognition: start, parsed result or error text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;

public interface PassportListener {
    void onStart();
    void onSuccess(PassportRes passportRes);
    void onError(String e);
}
