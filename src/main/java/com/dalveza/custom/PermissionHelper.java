/*
 * Sorts one runtime permission into one of four states and reports it through exactly one
 * PermissionCallback method per call. The checks run in a fixed order: a granted permission wins,
 * then a pending rationale, then a flag in the "permissions" preferences, which is keyed by the
 * permission string and set on the first call that finds none of the above.
 */
package com.dalveza.custom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Tells a caller which state a runtime permission is in. Whether it was asked before is kept in
 * the "permissions" preferences.
 */
public class PermissionHelper {

    /**
     * Example: on the first call for an ungranted permission with no rationale, the flag is false,
     * so it is stored and onNeedPermission runs; a later call that again gets no rationale finds
     * the flag and reports onPermissionDisabled.
     */
    public static void checkMultiplePermission(Activity activity, String permission, PermissionCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("permissions", Context.MODE_PRIVATE);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callback.onPermissionPreviouslyDenied();
        } else if (prefs.getBoolean(permission, false)) {
            callback.onPermissionDisabled();
        } else {
            // The flag is written before the callback, so it is recorded even if the caller then
            // asks for nothing.
            prefs.edit().putBoolean(permission, true).apply();
            callback.onNeedPermission();
        }
    }

    public interface PermissionCallback {
        void onNeedPermission();

        void onPermissionPreviouslyDenied();

        void onPermissionDisabled();

        void onPermissionGranted();
    }
}
