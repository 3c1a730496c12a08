/*
 * Shows a dialog with a title, an editable text field and two buttons, and hands the field's text
 * back to the caller. Builder setters store values in fields. onCreate inflates the layout on
 * first show, and initView applies those values once, so configure the dialog before showing it.
 * On a button tap, onClick passes a confirm flag and the trimmed input to OnCloseListener, then
 * dismisses.
 */
package com.cyrovan.foresighttower.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.ClearEditText;
import com.cyrovan.foresighttower.R;

public class CommomEditDialog extends Dialog implements
		View.OnClickListener{
	private Context mContext;
	private OnCloseListener listener;
	private TextView submitTxt;
	private TextView cancelTxt;
	private TextView titleTxt;
	private ImageView error;
	private View view2;
	private View view1;

	LinearLayout linearLayout;

	private String title;
	private String content;

	private int titleColor = R.color.color_35;
	private int postitColor = R.color.tv_d5;
	private int negitaveColor = R.color.tv_b7;
	/**
	 * A title size of 0 means the default of 17sp is used in initView.
	 */
	private int titleSize =0;
	private int contentSize =0;

	private String positiveName;
	private String negativeName;
	private ClearEditText clearEditText;

	public CommomEditDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor sets the listener; with the others, button taps just dismiss the
	 * dialog without reporting anything.
	 */
	public CommomEditDialog(Context context, int themeResId, OnCloseListener listener) {
		super(context, themeResId);
		this.mContext =context;
		this.listener =listener;
	}

	public CommomEditDialog(Context context, int themeResId, String content) {
		super(context, themeResId);
		this.mContext =context;
		this.content =content;
	}

	protected CommomEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public CommomEditDialog setTitle(String title){
		this.title =title;
		return this;
	}

	public CommomEditDialog setPositiveColor(int color){
		this.postitColor =color;
		return this;
	}
	public CommomEditDialog setNegativeColor(int color){
		this.negitaveColor =color;
		return this;
	}
	public CommomEditDialog setTitleColor(int color){
		this.titleColor =color;
		return this;
	}

	public CommomEditDialog setContent(String content){
		this.content =content;
		return this;
	}

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm, String content);
	}


	public CommomEditDialog setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}

	public CommomEditDialog setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}

	public CommomEditDialog setTitleSize(int size){
		this.titleSize =size;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commom_ed);
		// Outside taps never close the dialog, so the input is only returned through the buttons.
		setCanceledOnTouchOutside(false);
		initView();
	}
	private void initView() {
		linearLayout=findViewById(R.id.line);
		clearEditText = findViewById(R.id.edit_content);
		titleTxt = findViewById(R.id.title);
		view2 = findViewById(R.id.view2);
		submitTxt = findViewById(R.id.submit);
		cancelTxt = findViewById(R.id.cancel);

		titleTxt.setTextColor(mContext.getResources().getColor(titleColor));
		submitTxt.setTextColor(mContext.getResources().getColor(postitColor));
		cancelTxt.setTextColor(mContext.getResources().getColor(negitaveColor));

		submitTxt.setOnClickListener(this);
		cancelTxt.setOnClickListener(this);

		// Prefills the edit field with the content given to the constructor or to setContent.
		clearEditText.setText(content);

		if (!TextUtils.isEmpty(positiveName)) {
			submitTxt.setText(positiveName);
		}
		if (!TextUtils.isEmpty(negativeName)) {
			cancelTxt.setText(negativeName);
		}
		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(title);
			// An empty title hides the title view entirely, so the title size only matters when a
			// title is set.
			titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize == 0?17:titleSize);
		} else {
			titleTxt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				if (listener != null) {
					// The text is trimmed before it is passed on; for example, "  abc " arrives as
					// "abc".
					listener.onClick(this, true, clearEditText.getText().toString().trim());
				}
				this.dismiss();
				break;
			case R.id.error:
				if (listener != null) {
					listener.onClick(this, false, clearEditText.getText().toString().trim());
				}
				this.dismiss();
				break;
			// Cancel still passes the current text, but with confirm set to false, so the caller
			// must check the flag before using it.
			case R.id.cancel:
				if (listener != null) {
					listener.onClick(this, false, clearEditText.getText().toString().trim());
				}
				this.dismiss();
				break;
			default:
				break;
		}

	}
}
