/*
 * Static accessors over the shared KeyValueStore, each value kept under one fixed key, so a later
 * save under the same key replaces the earlier one.
 */
package store;

import android.content.Context;

import app.media.KeyValueStore;

/** What the task tab keeps between ads: the source of the last ad, and the gold counts. */
public final class TaskStore {
    /**
     * The three keys must stay distinct and unchanged, or values saved earlier are no longer
     * found.
     */
    private static final String KEY_SOURCE = "task_source";
    private static final String KEY_GOLD = "task_gold";
    private static final String KEY_MY_GOLD = "task_my_gold";

    private TaskStore() {
    }

    /** Stores the source that asked for the current reward ad. */
    public static void saveSource(String source, Context context) {
        KeyValueStore.getInstance().putString(KEY_SOURCE, source);
    }

    /** The source saved last, "" when none was. */
    public static String getSource(Context context) {
        return KeyValueStore.getInstance().getString(KEY_SOURCE);
    }

    /** The gold granted by the last reward. */
    public static void setGold(int gold) {
        // Overwrites rather than adds: two rewards in a row leave only the second amount stored.
        KeyValueStore.getInstance().putInt(KEY_GOLD, gold);
    }

    /** The user's gold balance after the last reward. */
    public static void setMyGold(int myGold) {
        KeyValueStore.getInstance().putInt(KEY_MY_GOLD, myGold);
    }
}
