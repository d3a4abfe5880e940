/*
 * Callbacks a reward-ad flow implements to learn that the ad showed, closed or failed.
 */
package listener

/**
 * Reward-ad callbacks as RealPhotoGeneratingActivity takes them: close, error (load or show), show.
 */
interface RewardAdListener {
    fun onAdClose()
    fun onAdError()
    fun onAdShow()
}
