package com.belvovia.common.api.base

/** The backend's answer: succ tells success, data holds the payload, msg the reason of a failure. */
data class BaseResponse<T>(val succ: Boolean, val data: T, val msg: String? = null)
