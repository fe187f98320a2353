package com.a261441919.gpn.util;

import android.os.Environment;

public class DeviceUtil {
    /** The external storage root, or null when none is mounted. */
    public static String getSDCardPath() {
        // A read-only mount also returns null, since only MEDIA_MOUNTED passes.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
