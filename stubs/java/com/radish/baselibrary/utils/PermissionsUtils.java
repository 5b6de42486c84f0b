// Stand-in for the radish base library's class PermissionsUtils, written from the app's calls.
package com.radish.baselibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    public static final int REQUEST_CODE = 0x100;
    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    public interface IPermissionsResult {
        void passPermissions();

        void refusePermissions();
    }

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public void checkPermissions(Activity activity, IPermissionsResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) result.passPermissions();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
