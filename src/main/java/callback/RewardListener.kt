/*
 * Callback contract a reward ad uses to report its readiness, failure and closing.
 */
package callback

/**
 * Reward-ad callbacks as RealMainActivity takes them: ready once loaded, show failure (a failed
 * load counts as one), close.
 */
interface RewardListener {
    fun onAdReady()
    fun onShowFail()
    fun onAdClose()
}
