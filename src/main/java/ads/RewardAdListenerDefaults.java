package ads;

/** The default bodies of RewardAdListener, for listeners that call them explicitly. */
public final class RewardAdListenerDefaults {
    private RewardAdListenerDefaults() {
    }

    /** Showing needs no handling by default. */
    public static void onSuccess(RewardAdListener listener) {
    }
}
