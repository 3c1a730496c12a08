// Stand-in for yzq zxing 2.x (not served): no camera; returns the "codedContent" its starting Intent hands it, or the
// code a test or run holds in front of the camera (setCameraContent), as RESULT_OK; else RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static String cameraContent;

    /** Test hook: the code held in front of the camera (null: none). */
    public static void setCameraContent(String content) {
        cameraContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("codedContent");
        if (content == null) content = cameraContent;
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes inside onCreate with no scan screen, so the caller gets its result at once.
        finish();
    }
}
