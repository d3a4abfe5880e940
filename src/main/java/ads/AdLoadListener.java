/*
 * Answers from AdLoader.load; exactly one of the two methods is called per load.
 */
package ads;

/** Outcome of AdLoader.load: a reward ad ready to show, or why none loaded. */
public interface AdLoadListener {
    void onSuccess(RewardAd rewardAd);

    void onError(String errorMsg);
}
