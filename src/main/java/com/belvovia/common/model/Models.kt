/*
 * Data classes for the backend and payment exchanges. They cover remote config requests and
 * entries, user creation and profile, paywall pages, attribution, and order and pay-result
 * payloads.
 */
package com.belvovia.common.model

/** A remote config entry, requested by [ConfigModelReq]. */
data class ConfigModel(val profileKey: String, val profileValue: String)

/**
 * appCode together with profileKey identifies one config entry, which comes back as a ConfigModel.
 */
data class ConfigModelReq(val appCode: String, val profileKey: String)

data class CreateUserReq(
    val appCode: String,
    val deviceId: String,
    val channel: String,
    val deviceModel: String,
    val deviceOs: String,
    val appVersion: String,
    val mediaSource: String,
    val oaid: String,
    val androidId: String,
    val strategy: String
)

/** isMember is "1" for a VIP, isBindPhone 1 when a phone is bound. */
data class UserInfoModel(val userId: String, val isMember: String, val isBindPhone: Int)

/** The pay_url config: the two paywall pages of the A/B strategy. */
data class PayConfigModel(val url_a: String, val url_b: String)

/** The attribution answer: info.result is "organic" or the media source. */
data class ReYunBean(val info: Info) {
    data class Info(val result: String)
}

data class PayOrderInfo(val payStr: String, val payParam: WeChatPay)

/**
 * The backticks let the property be named package, which is a Kotlin keyword.
 */
data class WeChatPay(
    val appId: String,
    val partnerid: String,
    val prepayid: String,
    val `package`: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)

data class AlipayResultInfo(val sub_msg: String?)

/** A WeChat pay result: errCode 0 is success. */
data class PayResultEvent(val errCode: Int)
