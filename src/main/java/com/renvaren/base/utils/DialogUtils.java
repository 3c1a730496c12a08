/*
 * Builds Android dialogs: a loading dialog with a spinning icon, a percentage progress dialog and
 * a one-button alert. getCommrotate does the loading work, getLoadingDialog fixes its icon, and
 * getChange, getVcode, getWait and the other one-line methods only pick the message from string
 * resources. No method here calls show(), so callers show and later dismiss the returned dialog
 * themselves.
 */
package com.renvaren.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.mvpframework.cloudFile.ProgressDialog;
import com.elvatra.mvpframework.utils.XScreenUtils;
import com.renvaren.support.R;

public class DialogUtils {

    public interface OnDialogOperationListener {
        void onDialogOperation(ListView mListView);
    }

    /**
     * Uses the framework's ProgressDialog with the no-title theme. Touching outside does not close
     * it, but cancelability keeps its default, so the back key is not blocked here. A null or
     * empty msg keeps whatever text the comm_rotate layout already holds.
     */
    public static Dialog getCommrotate(Context ctx, int id, String msg) {
        final Dialog mCustomProgressDialog = new ProgressDialog(ctx, R.style.DialogThemeNoTitle);
        Window mWindow = mCustomProgressDialog.getWindow();
        mCustomProgressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        if (null != mWindow) {
            mWindow.setContentView(R.layout.comm_rotate);
            WindowManager.LayoutParams lParams = mWindow.getAttributes();
            mWindow.setAttributes(lParams);
            TextView tvContent = (TextView) mWindow.findViewById(R.id.tv_content);
            ImageView imgLt = (ImageView) mWindow.findViewById(R.id.img_lt);
            if (!TextUtils.isEmpty(msg))
                tvContent.setText(msg);
            imgLt.setBackgroundResource(id);
            // Pivoting at 0.5 of the icon's own width and height turns it around its centre. One 0
            // to 360 degree turn every 1500 ms with a linear interpolator gives a constant speed,
            // and a repeat count of -1 (Animation.INFINITE) loops it without end.
            RotateAnimation r = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            r.setInterpolator(new LinearInterpolator());
            r.setDuration(1500);
            r.setRepeatCount(-1);// 设置动画循环次数
            r.setFillAfter(true);// 设置动画结束后的效果
            // setAnimation only attaches the animation; it begins when the icon is first drawn,
            // that is once the dialog is shown.
            imgLt.setAnimation(r);

        } else {
            // Without a window nothing can be displayed, so the dialog is dismissed, yet it is
            // still returned and is never null.
            mCustomProgressDialog.dismiss();
        }

        return mCustomProgressDialog;
    }


    public static Dialog downDialog(Context context, String progressStr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog, null);

        TextView msg = (TextView) v.findViewById(R.id.tv_message);
        // The percent sign is appended to the given text, so "45" shows as "45%" and null shows as
        // "null%".
        msg.setText(progressStr + "%");

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.progress);

        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        // Not cancelable, so neither the back key nor an outside touch closes it; the caller must
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    /**
     * Every shortcut below goes through here, so changing this icon changes all of them.
     */
    public static Dialog getLoadingDialog(Context ctx, String msg) {
        return getCommrotate(ctx, R.mipmap.ic_jiazaizhong, msg);
    }

    public static Dialog getChange(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_change));
    }

    public static Dialog getVcode(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_vcode));
    }

    public static Dialog getWait(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_wait));
    }

    public static Dialog getHandle(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_handle));
    }

    public static Dialog getUpload(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_upload));
    }

    public static Dialog getLoad(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_load));
    }

    public static Dialog getDel(Context ctx) {
        return getLoadingDialog(ctx, ctx.getString(R.string.m_dialog_del));
    }

    /**
     * 弹出自定义的对话框，只提示信息，点击确定关闭
     *
     * @param ctx
     * @param title 标题
     * @param msg   提示内容
     * @return Dialog
     */
    public static Dialog getAlertDialog(Context ctx, String title, String msg) {
        final Dialog mCustomProgressDialog = new Dialog(ctx, R.style.DialogThemeNoTitle);
        Window mWindow = mCustomProgressDialog.getWindow();
        mCustomProgressDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        if (null != mWindow) {
            mWindow.setContentView(R.layout.dialog_alert_mytip);
            WindowManager.LayoutParams lParams = mWindow.getAttributes();
            // The alert is as wide as the screen less 60 dp; for example, a 1080 px screen at
            // density 3 gives 1080 − 180 = 900 px.
            int ww = XScreenUtils.getScreenWidth(ctx);
            ww = ww - XScreenUtils.dip2px(ctx, 60);
            lParams.width = ww;
            mWindow.setAttributes(lParams);
            TextView titleTv = (TextView) mWindow.findViewById(R.id.tv_title);
            TextView msgTv = (TextView) mWindow.findViewById(R.id.tv_msg);
            TextView okTv = (TextView) mWindow.findViewById(R.id.tv_ok);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (!TextUtils.isEmpty(msg)) {
                msgTv.setText(msg);
            }
            // The OK label is the only in-dialog way to close the alert, since outside touches are
            // ignored.
            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomProgressDialog.dismiss();
                }
            });

        } else {
            mCustomProgressDialog.dismiss();
        }

        return mCustomProgressDialog;
    }

}
