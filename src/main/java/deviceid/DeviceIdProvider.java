/*
 * Answers with the registered device id when one is set, and otherwise falls back to the system's
 * ANDROID_ID setting.
 */
package deviceid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import device.DeviceIdRegistry;

/**
 * The device id the app settled on at start (OAID, or the Android id when there is none), as
 * registered in DeviceIdRegistry; before that, the Android id.
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /** Never null; "" when no id is known yet. */
    public String getDeviceId() {
        String registered = DeviceIdRegistry.Companion.getInstance().getDeviceId();
        // isEmpty treats both null and "" as unregistered, so only a real registered id
        // short-circuits the lookup.
        if (!TextUtils.isEmpty(registered)) {
            return registered;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; the empty string keeps the never-null promise of getDeviceId.
        return androidId != null ? androidId : "";
    }
}
