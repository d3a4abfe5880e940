/*
 * Reads the installed app's version name through the package manager, behind one shared instance
 * per process. The first call to getInstance fixes the context, so contexts passed on later calls
 * are ignored.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about the installed app, read from the package manager. */
public final class AppInfoProvider {
    /**
     * Volatile, so the double-checked null test in getInstance never sees a half-built object.
     */
    private static volatile AppInfoProvider instance;

    private final Context context;

    private AppInfoProvider(Context context) {
        // Prefers the application context, which lives as long as the process, over a passed
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /** The versionName of the app, "" when the package manager does not give one. */
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
