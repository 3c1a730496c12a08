/*
 * Shows a confirm dialog with a title, a message, two text buttons and optional close icons, and
 * reports which one was tapped. The chained setters only store values in fields; onCreate inflates
 * the layout on first show, and initView reads those fields once to style and fill the views. So
 * all configuration must happen before the dialog is first shown. Taps go to onClick, which calls
 * OnCloseListener with a confirm flag and dismisses, or routes the cancel button to
 * OnCloseListener2 when cancelType is non-zero.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovan.foresighttower.R;

public class CommomDialog extends Dialog implements
		View.OnClickListener{

	//取消类型  0默认  1  自己监听 点击关闭
	private int cancelType = 0;

	private String title;
	private String content;
	private int type;
	/**
	 * Defaults to true, so the error2 icon is hidden unless setHide(false) is called.
	 */
	private boolean isHide = true;
	private boolean isShow2 = false;
	private boolean isShow1 = false;
	private boolean isHideTitle = true;
	private String positiveName;
	private String negativeName;
	/**
	 * The four colour fields hold colour resource ids, not ARGB values; initView resolves them
	 * through getColor.
	 */
	private int titleColor = R.color.color_35;
	private int contentColor = R.color.tv_6e;
	private int postitColor = R.color.tv_d5;
	private int negitaveColor = R.color.tv_b7;
	/**
	 * Zero means "not set": initView then uses 17sp for the title and for the content.
	 */
	private int titleSize =0;
	private int contentSize =0;

	private ImageView pic;

	LinearLayout linearLayout;

	private Context mContext;
	private OnCloseListener2 listener2;
	private OnCloseListener listener;
	private TextView submitTxt;
	private TextView cancelTxt;
	private TextView contentTxt;
	private TextView titleTxt;
	private ImageView error;
	private ImageView error2;
	private View view2;
	private View view1;

	public CommomDialog(Context context) {
		super(context);
		mContext = context;
	}

	public CommomDialog(Context context, int themeResId,String content) {
		super(context, themeResId);
		mContext = context;
		this.content = content;
	}

	public CommomDialog(Context context, int themeResId,
						String content,OnCloseListener listener) {
		super(context, themeResId);
		mContext = context;
		this.content =content;
		this.listener =listener;
	}

	public CommomDialog(Context context, int themeResId,
						String content, OnCloseListener listener, OnCloseListener2 listener2) {
		super(context, themeResId);
		mContext = context;
		this.content =content;
		this.listener =listener;
		this.listener2 =listener2;
	}

	protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public CommomDialog setTitle(String title){
		this.title =title;
		return this;
	}

	public CommomDialog cancelType(int cancelType){
		this.cancelType =cancelType;
		return this;
	}

	public CommomDialog setPositiveColor(int color){
		this.postitColor =color;
		return this;
	}
	public CommomDialog setNegativeColor(int color){
		this.negitaveColor =color;
		return this;
	}
	public CommomDialog setTitleColor(int color){
		this.titleColor =color;
		return this;
	}
	public CommomDialog setContentColor(int color){
		this.contentColor =color;
		return this;
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public interface OnCloseListener2 {
		void cancelOnclick(Dialog dialog, boolean confirm);
	}

	public CommomDialog setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}

	public CommomDialog setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}

	public CommomDialog setType(int type){
		this.type =type;
		return this;
	}
	public CommomDialog setHide(boolean isHide){
		this.isHide =isHide;
		return this;
	}
	public CommomDialog setTitleSize(int size){
		this.titleSize =size;
		return this;
	}

	/**
	 * True makes relat_error2 visible. False leaves it at whatever visibility the layout declares.
	 */
	public CommomDialog isShowButtomError(boolean isHide){
		this.isShow2 =isHide;
		return this;
	}

	/**
	 * Unlike the bottom flag, this one is applied both ways: true shows relat_error1, false sets
	 * it to GONE.
	 */
	public CommomDialog isShowTopError(boolean isShow1){
		this.isShow1 =isShow1;
		return this;
	}

	public CommomDialog setContentSize(int contentSize){
		this.contentSize = contentSize;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commom);
		// Tapping outside never closes the dialog. Whether the back key cancels depends on the
		// cancelable state passed to Dialog.
		setCanceledOnTouchOutside(false);
		initView();
	}
	private void initView() {
		RelativeLayout relat_error2= findViewById(R.id.relat_error2);
		RelativeLayout relat_error1= findViewById(R.id.relat_error1);
		error = findViewById(R.id.error);
		error2 = findViewById(R.id.error2);
		pic = findViewById(R.id.pic_title);
		linearLayout= findViewById(R.id.line);
		contentTxt = findViewById(R.id.content);
		titleTxt = findViewById(R.id.title);
		view2 = findViewById(R.id.view2);
		submitTxt = findViewById(R.id.submit);
		cancelTxt = findViewById(R.id.cancel);

		// Resource ids are turned into actual colours here, after the fields have been set by the
		// chained setters.
		titleTxt.setTextColor(mContext.getResources().getColor(titleColor));
		contentTxt.setTextColor(mContext.getResources().getColor(contentColor));
		submitTxt.setTextColor(mContext.getResources().getColor(postitColor));
		cancelTxt.setTextColor(mContext.getResources().getColor(negitaveColor));

		submitTxt.setOnClickListener(this);
		cancelTxt.setOnClickListener(this);
		error.setOnClickListener(this);
		error2.setOnClickListener(this);

		contentTxt.setText(content);
		Log.i("测试", "isShow2  "+isShow2 + "  isShow1  "+isShow1);
		// The bottom container is only ever switched on here, never off.
		if(isShow2){
			relat_error2.setVisibility(View.VISIBLE);
		}
		relat_error1.setVisibility(isShow1?View.VISIBLE:View.GONE);

		if (!TextUtils.isEmpty(positiveName)) {
			submitTxt.setText(positiveName);
		}
		if (!TextUtils.isEmpty(negativeName)) {
			cancelTxt.setText(negativeName);
		}
		// Type 2 swaps the button row for the title picture. Any other type keeps the layout's
		// default.
		if (type ==2){
			linearLayout.setVisibility(View.GONE);
			pic.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(title);
			// For example, setTitleSize(20) gives 20sp; without the call the size stays 0 and 17sp
			// is used.
			titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize == 0?17:titleSize);
		} else {
			titleTxt.setVisibility(View.GONE);
		}
		// Runs after error2 already got its click listener, so hiding it only removes it from
		// view.
		if(isHide){
			error2.setVisibility(View.GONE);
		}
		contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize == 0?17:contentSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				if (listener != null) {
					listener.onClick(this, true);
				}
				this.dismiss();
				break;
			case R.id.error:
				if (listener != null) {
					listener.onClick(this, false);
				}
				this.dismiss();
				break;
			case R.id.error2:
				if (listener != null) {
					listener.onClick(this, false);
				}
				this.dismiss();
				break;
			case R.id.cancel:
				// With cancelType 0, cancel behaves like the close icons: it reports false and
				// dismisses. With any other value it calls listener2 with true and leaves the
				// dialog open, so that listener must dismiss it itself.
				if (cancelType ==0){
					if (listener != null) {
						listener.onClick(this, false);
					}
					this.dismiss();
				}else {
					if (listener2 != null){
						listener2.cancelOnclick(this, true);
					}
				}
				break;
			default:
				break;
		}

	}
}
