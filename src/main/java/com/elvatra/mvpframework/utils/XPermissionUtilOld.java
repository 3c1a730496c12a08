/*
 * Requests missing permissions the same way as XPermissionUtil, but both outcomes go back to the
 * caller: onNext when everything is granted and onCancel otherwise. The activity must forward its
 * permission result to onRequestPermissionsResult, and only the latest pending callback is kept.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks for missing permissions, then calls onNext when all are granted or onCancel when one is refused. */
public class XPermissionUtilOld {

    /**
     * A separate code, so results meant for XPermissionUtil are ignored here.
     */
    private static final int REQUEST_CODE = 0x5A2;
    private final Activity activity;
    private OnNext pending;

    private XPermissionUtilOld(Activity activity) {
        this.activity = activity;
    }

    public static XPermissionUtilOld build(Activity activity) {
        return new XPermissionUtilOld(activity);
    }

    public void checkRun(OnNext onNext, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) {
            // With nothing missing, onNext runs at once and onCancel is never called.
            onNext.onNext();
        } else {
            pending = onNext;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        OnNext next = pending;
        // Cleared first, so each request reports at most once.
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        // An empty result or any single denial leads to onCancel.
        if (granted) next.onNext();
        else next.onCancel();
    }

    public interface OnNext {
        void onNext();

        void onCancel();
    }

    /** OnNext that does nothing either way */
    public static class OnNextPack implements OnNext {
        @Override
        public void onNext() {
        }

        @Override
        public void onCancel() {
        }
    }
}
