// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task.api.models;

/** Body of the gold request: one rewarded ad's source and eCPM, for one user and device. */
public class AddGold {
    public String appCode;
    public float ecpm;
    public String source;
    public String deviceId;
    /** "1" when the reward is doubled, "0" otherwise. */
    public String isDouble;
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
