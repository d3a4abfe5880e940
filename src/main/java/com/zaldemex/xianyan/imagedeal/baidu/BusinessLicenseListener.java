/*
 * Callback for a business-licence recognition: onStart, then the parsed result or an error text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;

public interface BusinessLicenseListener {
    void onStart();
    void onSuccess(BusinessLicenseRes businessLicenseRes);
    void onError(String e);
}
