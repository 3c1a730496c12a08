/*
 * A themed dialog that keeps the last progress value passed to setProgress; the theme resource is
 * supplied by the caller.
 */
package com.elvatra.mvpframework.cloudFile;

import android.app.Dialog;
import android.content.Context;

/** Loading dialog that a transfer reports its percentage to. */
public class ProgressDialog extends Dialog {

    private int progress;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
