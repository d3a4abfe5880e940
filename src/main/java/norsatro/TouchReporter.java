/*
 * A process-wide static reporter that turns pointer gestures on an ad into JSON "touch" events and
 * hands them to a host object. init must run first: it stores the context, ids and callback target
 * and fetches the app version and device id, which buildBaseEvent stamps on every event.
 * handleTouchEvent keeps one TouchPoint per pointer id in the shared activeTouches map, feeds it
 * each event, and on lift forwards the serialized gesture through forwardMessage. A counter caps
 * completed gestures; reaching the cap sets blockStartTime, and events are then ignored until
 * sessionTimeout seconds pass.
 */
package norsatro;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import deviceid.DeviceIdProvider;
import appinfo.AppInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchReporter {

    public static Context context;
    public static String oid = "";
    public static String appKey = "";
    public static String appVersion = "";
    public static Object callbackTarget;

    public static String deviceId = "";

    /**
     * In seconds, default 900, and compared against blockStartTime, which is also in seconds.
     */
    public static AtomicInteger sessionTimeout = new AtomicInteger(15 * 60);
    /**
     * Both completed and still-active gestures count toward this cap.
     */
    public static AtomicInteger maxTouches = new AtomicInteger(3);
    /**
     * Epoch seconds when the cap was reached; 0 means tracking is not blocked.
     */
    public static AtomicLong blockStartTime = new AtomicLong(0);
    public static AtomicInteger completedCount = new AtomicInteger(0);
    public static Map<Integer, TouchPoint> activeTouches = new ConcurrentHashMap<>();

    public static DeviceIdProvider deviceInfo = null;

    public static void init(Context ctx, String org, String key, Object callbackObj) {
        context = ctx;
        oid = org;
        appKey = key;
        callbackTarget = callbackObj;
        appVersion = AppInfoProvider.getInstance(context).getAppVersion();
        deviceInfo = new DeviceIdProvider(context);
        deviceId = deviceInfo.getDeviceId();
    }

    public static void forwardMessage(String jsonData) {
        if (callbackTarget == null) return;

        // The callback target is reached reflectively through its "cc(int, String)" method.
        try {
            Method method = callbackTarget.getClass().getMethod("cc", int.class, String.class);
            if (method != null) {
                method.setAccessible(true);
                // Every forwarded message goes out with the fixed first argument 10 and the JSON
                // text.
                method.invoke(callbackTarget, 10, jsonData);
            }
        } catch (Throwable ignored) {}
    }

    public static JSONObject buildBaseEvent() {
        JSONObject json = new JSONObject();
        try {
            json.put("ts", System.currentTimeMillis());
            json.put("os", 1);
            json.put("oid", oid);
            if (TextUtils.isEmpty(deviceId)) {
                // deviceInfo is null until init runs, so reaching this with an empty deviceId
                // before init throws a NullPointerException that the JSONException catch does not
                // handle.
                deviceId = deviceInfo.getDeviceId();
            }
            json.put("rdid", deviceId);
            json.put("app_key", appKey);
            json.put("app_version", appVersion);
            // A fresh random id is generated for each event built.
            json.put("reqid", UUID.randomUUID().toString());
        } catch (JSONException ignored) {}
        return json;
    }

    public static void configureThresholds(int timeoutSeconds, int maxCount) {
        // Clamps the timeout to 300..1800 seconds, so 60 becomes 300 and 3600 becomes 1800.
        if (timeoutSeconds < 300) {
            sessionTimeout.set(300);
        } else if (timeoutSeconds <= 1800) {
            sessionTimeout.set(timeoutSeconds);
        } else {
            sessionTimeout.set(1800);
        }
        // Clamps the cap to 1..10, so 0 becomes 1 and 25 becomes 10.
        if (maxCount < 1) {
            maxTouches.set(1);
        } else if (maxCount > 10) {
            maxTouches.set(10);
        } else {
            maxTouches.set(maxCount);
        }
    }

    public static String buildAdEvent(String uid, int from, String adid, String price, String scene) {
        JSONObject event = buildBaseEvent();
        try {
            event.put("scene", scene);
            event.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put("from", from);
            data.put("adid", adid);
            data.put("price", price);
            data.put("app_bid", "");

            event.put("data", data);
        } catch (JSONException ignored) {}
        return event.toString();
    }

    public static void handleTouchEvent(String uid, String adid, MotionEvent ev) {
        // Once the limit is reached, tracking pauses until the session timeout has passed.
        if (blockStartTime.get() != 0) {
            long current = System.currentTimeMillis() / 1000;
            // The event that ends the block only resets state and is itself dropped by the return
            // below.
            if (current - blockStartTime.get() >= sessionTimeout.get()) {
                activeTouches.clear();
                completedCount.set(0);
                blockStartTime.set(0);
            }
            return;
        }

        int index = ev.getActionIndex();
        int pointerId = ev.getPointerId(index);
        // Masking strips the pointer-index bits, so a pointer-down from any pointer compares equal
        // to ACTION_POINTER_DOWN.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // With a cap of 3, two completed gestures plus one active one reject a new down; that
            // pointer then has no tracker, so its later moves and ups are skipped.
            if (completedCount.get() + activeTouches.size() >= maxTouches.get()) return;
            if (activeTouches.get(pointerId) == null) {
                activeTouches.put(pointerId, new TouchPoint(uid, adid, pointerId));
            }
        }

        TouchPoint tracker = activeTouches.get(pointerId);
        if (tracker != null) {
            // The raw offset of the first pointer applies to every pointer of the event.
            tracker.recordEvent(action, ev.getRawX() - ev.getX() + ev.getX(index), ev.getRawY() - ev.getY() + ev.getY(index),
                    ev.getSize(index), ev.getPressure(index));

            if (tracker.ended) {
                try {
                    JSONObject event = buildBaseEvent();
                    event.put("scene", "touch");
                    event.put("uid", tracker.uid);
                    event.put("cid", tracker.campaignId);
                    event.put("data", tracker.toJson());
                    forwardMessage(event.toString());
                    // Removal and counting happen only after forwarding; if a put throws, the
                    // tracker stays in the map and is not counted.
                    activeTouches.remove(pointerId);
                    completedCount.getAndAdd(1);
                } catch (JSONException ignored) {}
            }
        }

        // Checked after every event. Because the blocked path returns early, this sets the start
        // time once per window.
        if (completedCount.get() >= maxTouches.get()) {
            blockStartTime.set(System.currentTimeMillis() / 1000);
        }
    }
}
