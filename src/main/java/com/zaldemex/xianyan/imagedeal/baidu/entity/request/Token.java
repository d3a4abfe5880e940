package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import z4.Field;

/**
 * Return type of BaiDuAiApi.getToken, even though it sits in the request package. expiresIn is
 * kept as text, so parse it before doing any time arithmetic.
 */
public class Token {

    @Field("error_description")
    public String errorDescription;

    @Field("access_token")
    public String accessToken;

    @Field("refresh_token")
    public String refreshToken;

    @Field("expires_in")
    public String expiresIn;

    @Field("session_key")
    public String sessionKey;

    @Field("scope")
    public String scope;

    @Override
    public String toString() {
        return "Token{" +
                "errorDescription='" + errorDescription + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
