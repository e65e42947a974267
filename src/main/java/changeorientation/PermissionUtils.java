/*
 * Runtime permissions by code: 4 is writing to external storage, where picked photos are copied.
 */
package changeorientation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static final int REQUEST_CODE = 1568;

    public static String permissionName(int code) {
        switch (code) {
            case 4:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                throw new IllegalArgumentException("unknown permission code " + code);
        }
    }

    public static boolean hasPermission(Context context, int code) {
        return ContextCompat.checkSelfPermission(context, permissionName(code)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls the callback at once when every permission is already granted; otherwise asks the
     * user, and the next tap on the control that needed them finds them granted.
     */
    public static void requestPermissions(Activity activity, int[] codes, PermissionCallback callback, boolean explain) {
        String[] names = new String[codes.length];
        boolean granted = true;
        for (int i = 0; i < codes.length; i++) {
            names[i] = permissionName(codes[i]);
            granted &= hasPermission(activity, codes[i]);
        }
        if (granted) callback.onGranted();
        else ActivityCompat.requestPermissions(activity, names, REQUEST_CODE);
    }
}
