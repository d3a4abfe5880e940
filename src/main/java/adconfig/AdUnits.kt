/*
 * Fixed ad unit ids for the splash ad, handed to SplashAdManager.show as its codeId and adId.
 */
package adconfig

/**
 * Ad units of the splash screen: the mediation code id the splash ad is requested under and the
 * placement id it is reported with.
 */
object AdUnits {
    private const val SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID"
    private const val SPLASH_AD_ID = "YOUR_SPLASH_AD_ID"

    fun getCodeId(): String = SPLASH_CODE_ID

    fun getAdId(): String = SPLASH_AD_ID
}
