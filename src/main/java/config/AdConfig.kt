package config

/**
 * Ad slots of the paid scanner. The ids are placeholders like the other slot ids in the code.
 */
object AdConfig {
    /** Banner slot of the image result screen. */
    const val bannerSlotId = "YOUR_BANNER_AD_POS_ID"

    /** Banner size type passed to the banner slot (1: 320x50). */
    const val bannerType = 1

    /** Reward slot used by RewardAdManager.get().show(activity). */
    const val rewardSlotId = "YOUR_REWARD_AD_POS_ID"

    /** Reward name shown with the shared reward ad. */
    const val rewardName = "通用激励视频"
}
