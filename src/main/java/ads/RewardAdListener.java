package ads;

/** Events of a shown RewardAd. */
public interface RewardAdListener {
    /** The ad is on screen; does nothing unless overridden. */
    default void onSuccess() {
    }

    /** The ad could not be shown. */
    void onError(String errorMsg);

    /** The reward was granted; ecpm is the eCPM the ad reported for this show (0 if none). */
    void onReward(float ecpm);

    /** The ad was closed. */
    void onClose();
}
