package listeners;

/**
 * Events of a full-screen ad, for the screens that show one. Each has an empty default, so a
 * listener implements only the events it needs.
 */
public interface AdEventListener {
    /** The ad is on screen. */
    default void onShow() {
    }

    /** No ad could be shown; the flow goes on without it. */
    default void onShowFail() {
    }

    /** The ad was closed. */
    default void onAdClose() {
    }

    /** The ad was skipped. */
    default void onAdSkipped() {
    }

    /** The ad was shown to its end. */
    default void onAdShown() {
    }
}
