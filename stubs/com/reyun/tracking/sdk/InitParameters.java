// Stand-in for the attribution SDK (com.reyun.tracking): the attribution query is answered from
// the JVM system property "banxia.attribution" (default "organic"; any other value is the media
// source an attributed install came from; an empty value leaves the query unanswered, as when the
// attribution service cannot be reached).
package com.reyun.tracking.sdk;

/** What the app registers with at init. */
public class InitParameters {
    public String appKey;
    public String channelId;
    public String oid;
    public String oaid;
}
