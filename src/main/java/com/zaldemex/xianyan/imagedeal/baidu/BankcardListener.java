/*
 * Callback for a bank-card recognition: start, parsed result or error text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;

public interface BankcardListener {
    void onStart();
    void onSuccess(BankcardRes bankcardRes);
    void onError(String e);
}
