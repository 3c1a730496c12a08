/*
 * Runs an action once its permissions are granted, with one helper per activity. checkRun asks
 * only for the missing permissions and keeps the action pending. The activity must forward its
 * onRequestPermissionsResult here, which runs the action if every permission was granted, or can
 * show a prompt leading to settings. Only one action is kept, so a second checkRun before the
 * answer replaces the first.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Runs an action once the given permissions are granted, asking for the missing ones first. */
public class XPermissionUtil {

    /**
     * Marks requests from this helper so that results with other codes are ignored; it differs
     * from XPermissionUtilOld's code, so both helpers can share one activity.
     */
    private static final int REQUEST_CODE = 0x5A1;
    private final Activity activity;
    private boolean rejectionPrompt;
    private DialogInterface.OnClickListener negativeListener;
    /**
     * The action waiting for the system's answer.
     */
    private OnNext pending;

    private XPermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static XPermissionUtil build(Activity activity) {
        return new XPermissionUtil(activity);
    }

    /** when set, a refusal shows a prompt that leads to the app's settings */
    public void setRejectionPrompt(boolean rejectionPrompt) {
        this.rejectionPrompt = rejectionPrompt;
    }

    /** the prompt's cancel button */
    public void setNegativeButtonOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void checkRun(OnNext onNext, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        if (missing.isEmpty()) {
            // With everything granted, or no permissions given, the action runs at once inside
            // this call.
            onNext.onNext();
        } else {
            pending = onNext;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        OnNext next = pending;
        // Cleared before running, so a repeated or late result cannot run the action twice.
        pending = null;
        // An empty result array counts as not granted.
        boolean granted = grantResults.length > 0;
        // A single denial fails the whole set.
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            next.onNext();
        } else if (rejectionPrompt) {
            // The dialog cannot be cancelled, so the user must pick a button; the negative button
            // runs the listener set earlier, and a null listener just closes it.
            new AlertDialog.Builder(activity).setMessage("缺少必要权限，请在应用设置里开启权限").setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A package URI built from the package name opens this app's own
                            // details page in settings.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                        }
                    })
                    .setNegativeButton("取消", negativeListener).show();
        }
    }

    public interface OnNext {
        void onNext();
    }
}
