/*
 * Dialog built only through its Builder, whose constructor inflates dialog_closeicon_layout and
 * looks up the title, message and two button views. setMessage turns the first "隐私协议" and "用户协议"
 * in the text into tinted links that open LoadWebActivity with content from the SysSetBean. The
 * setters then fill in text and store listeners, and create wires the stored listeners into the
 * buttons and returns the dialog. Both button listeners need to be set before the user clicks,
 * because create calls them without a null check.
 */
package com.cyrovan.foresighttower.ui.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.loadWeb.LoadWebActivity;
import com.cyrovan.foresighttower.ui.loadWeb.WebUtils;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;

public class MyDialog extends Dialog {

    /**
     * Private, so only Builder can create instances.
     */
    private MyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 自定义Dialog的Builder类
     */
    public static class Builder {
        private MyDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private TextView mButton;
        private TextView mButton1;
        private TextView mTvmsg;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mButtonClickListener1;
        WebUtils webViewUtils;

        Context context;
        public Builder(Context context) {
            this.context=context;
            webViewUtils=new WebUtils();
            // The dialog uses the AppCompat dialog theme.
            mDialog = new MyDialog(context, R.style.Theme_AppCompat_Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_closeicon_layout, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvmsg = mLayout.findViewById(R.id.pic);
            mTitle = (TextView) mLayout.findViewById(R.id.title);
            mButton = (TextView) mLayout.findViewById(R.id.submit);
            mButton1 = (TextView) mLayout.findViewById(R.id.cancel);
        }

        public Builder setMessage(String msg, SysSetBean s1) {

            final SysSetBean entity =s1;

            // indexOf finds only the first match, and returns -1 when the phrase is missing, which
            // makes setSpan throw. For "请阅读隐私协议和用户协议", first1=3, last1=7, first2=8 and last2=12.
            int first1 = msg.indexOf("隐私协议");
            int last1 = first1 + 4;
            int first2 = msg.indexOf("用户协议");
            int last2 = first2 + 4;
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // entity.getData() is read when the link is tapped, not when setMessage runs;
                    // the privacy link sends getUserPrivacy as content.
                    context.startActivity(new Intent(context, LoadWebActivity.class).putExtra("content",entity.getData().getUserPrivacy()).putExtra("title","隐私政策协议"));
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The user-agreement link sends getUserImg as its content.
                    context.startActivity(new Intent(context,LoadWebActivity.class).putExtra("content",entity.getData().getUserImg()).putExtra("title","用户协议"));
                }
            };
            //将前景色与Clickable设置给TextView
            builder.setSpan(clickableSpan1, first1, last1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(clickableSpan2, first2, last2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#658A93")), first1, last1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#658A93")), first2, last2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            mTvmsg.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight removes the pressed-link background.
            mTvmsg.setHighlightColor(Color.parseColor("#00000000"));
            mTvmsg.setText(builder);

            return this;
        }

        public Builder setTitle(@NonNull String title) {
            mTitle.setText(title);
            return this;
        }

        public Builder setButton(@NonNull String leftTxt, View.OnClickListener listener) {
            mButton.setText(leftTxt);
            mButtonClickListener = listener;
            return this;
        }

        public Builder setNegButton(@NonNull String rightTxt, View.OnClickListener listener) {
            mButton1.setText(rightTxt);
            mButtonClickListener1 = listener;
            return this;
        }

        public MyDialog create() {
            // The positive button dismisses the dialog before calling the caller's listener.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    mButtonClickListener.onClick(view);
                }
            });

            // The negative button does not dismiss, so its listener must close the dialog itself
            // if needed.
            mButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mButtonClickListener1.onClick(view);

                }
            });
            mDialog.setContentView(mLayout);
            // Back cancels the dialog, but touches outside it do not.
            mDialog.setCancelable(true);//设置可以通过返回键取消
            mDialog.setCanceledOnTouchOutside(false);

            return mDialog;
        }

    }

}
