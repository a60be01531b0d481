// Stand-in for the PermissionGen library, written from this app's calls: checks the permissions, asks
// for the missing ones with the Activity API, then calls the activity's method annotated
// @PermissionSuccess or @PermissionFail for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // This asks again for every listed permission, while PermissionGen itself asks
                // only for the ones not yet granted.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        invoke(activity, requestCode, true);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Empty results count as refused here, while PermissionGen calls the success method
        // whenever no permission is denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(activity, requestCode, granted);
    }

    private static void invoke(Activity activity, int requestCode, boolean success) {
        for (Method method : activity.getClass().getMethods()) {
            PermissionSuccess ok = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            if (success ? ok != null && ok.requestCode() == requestCode : fail != null && fail.requestCode() == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
