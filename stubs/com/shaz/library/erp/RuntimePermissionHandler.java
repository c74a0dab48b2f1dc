// Stand-in for the EasyRuntimePermission library (JitPack only, not served here), over Android's
// own permission calls: asks for what is missing and tells the listener how the user answered.
package com.shaz.library.erp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RuntimePermissionHandler {
    public enum DENIED_REASON { USER }

    public interface PermissionListener {
        void onRationale(PermissionRequest request, Activity activity, int requestCode, String[] permissions);

        void onAllowed(int requestCode, String[] permissions);

        void onDenied(PermissionRequest request, Activity activity, int requestCode, String[] permissions, int[] resultCodes, DENIED_REASON reason);

        void onNeverAsk(int requestCode, String[] permissions, int[] resultCodes);
    }

    /** Asks the system for the permissions again. */
    public static class PermissionRequest {
        public void proceed(Activity activity, int requestCode, String[] permissions) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private static final SparseArray<PermissionListener> LISTENERS = new SparseArray<>();

    public static void requestPermission(int requestCode, Activity activity, PermissionListener listener, String... permissions) {
        LISTENERS.put(requestCode, listener);
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (granted) listener.onAllowed(requestCode, permissions);
        else if (rationale) listener.onRationale(new PermissionRequest(), activity, requestCode, permissions);
        else ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = LISTENERS.get(requestCode);
        if (listener == null) return;
        boolean granted = grantResults.length > 0;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (granted) listener.onAllowed(requestCode, permissions);
        else if (rationale) listener.onDenied(new PermissionRequest(), activity, requestCode, permissions, grantResults, DENIED_REASON.USER);
        else listener.onNeverAsk(requestCode, permissions, grantResults);
    }
}
