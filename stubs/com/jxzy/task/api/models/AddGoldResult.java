// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task.api.models;

/** Answer to the gold request. */
public class AddGoldResult {
    /** Gold granted by this request. */
    public int gold;
    /** The user's gold balance after it. */
    public int myGold;
}
