/*
 * Callbacks of RewardAdManager's reward ad, passed through its second constructor.
 */
package adlistener

/**
 * Reward-ad callbacks as RealHomeFragment takes them: reward granted, close, failure (load or show).
 */
interface RewardAdEventListener {
    fun onAdRewarded()
    fun onAdClose()
    fun onAdFailed()
}
