/*
 * Three callbacks a banner host implements to follow one banner's show, close or failure.
 */
package listener

/**
 * Banner callbacks of [com.belvovia.ad_lib.manager.AdBannerManager]. A banner that fails to load
 * answers through onShowFail.
 */
interface AdBannerListener {
    fun onAdShow()
    fun onAdClose()
    fun onShowFail()
}
