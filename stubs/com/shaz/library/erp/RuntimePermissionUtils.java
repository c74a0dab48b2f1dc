// Stand-in for the EasyRuntimePermission library (JitPack only, not served here), over Android's
// own permission calls.
package com.shaz.library.erp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class RuntimePermissionUtils {
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
