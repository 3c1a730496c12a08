/*
 * Renders user records with name, round avatar and a follow button whose label reflects the
 * record's isOneAnother flag. Every tap on the button, whatever the state, shows a two-row action
 * sheet. Choosing the second row follows when the flag is "0" and unfollows otherwise. Both
 * requests need a stored UserId and send the stored token, the target id and that user id. On code
 * 200 they flip the flag, redraw the list and post an EventBus event with code 301058.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsg3;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.popup.IOSActionSheetDialog;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CareMeAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean,BaseViewHolder> {

	/**
	 * Row 0 is the prompt and row 1 the confirmation; only position 1 triggers a request.
	 */
	List<IOSActionSheetDialog.SheetItem> itemType=new ArrayList<IOSActionSheetDialog.SheetItem>();
	Context context;
	public CareMeAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data,Context context) {
		super(layoutResId, data);
		this.context=context;
		itemType.add(new IOSActionSheetDialog.SheetItem("确定再关注此人？","#202F35"));
		itemType.add(new IOSActionSheetDialog.SheetItem("确定","#A6CED5"));
	}

	/**
	 * Overwritten on each convert call, so it refers to the button of the most recently bound row.
	 * After a response, notifyDataSetChanged rebinds every row from its own flag.
	 */
	TextView textView;
	@Override
	protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {

		//人物名字
		helper.setText(R.id.title, TextUtils.isEmpty(item.getUserName())?
				"暂无信息":item.getUserName());
		//人物头像
		ImageView pic_title = helper.getView(R.id.pic_title);
		ImageView pic_care = helper.getView(R.id.pic_care);
		// Sets a fixed image first; the loadCircleImage call below then loads the record's picture
		// into the same view.
		pic_title.setImageResource(R.mipmap.pic_hzjg_tp3);

		textView=helper.getView(R.id.pic_care_y);

		// A null or empty flag leaves the label untouched. "0" shows the spaced follow label, and
		// any other value shows the followed label.
		if(!TextUtils.isEmpty(item.getIsOneAnother())){
			textView.setText(item.getIsOneAnother().equals("0")?"关   注":"已关注");
		}
		X.image().loadCircleImage(mContext, item.getPic(),
				pic_title, R.mipmap.pic_wushuju2);

		//人物等级
		ImageView pic_dengji = helper.getView(R.id.pic_dengji);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new IOSActionSheetDialog.Builder(context).setSheetItemList(itemType).setOnItemClickListener(new IOSActionSheetDialog.OnItemClickListener() {
					@Override
					public void onItemClick(LinearLayout linearLayout, View v, int position) {
						if (position == 1) {
							// "0" follows, and any other value (including null)
							// unfollows.
							if("0".equals(item.getIsOneAnother())){
								care(item.getId(),item);
							}else{
								careNo(item.getId(),item);
							}

						}
					}
				}).setTitleSize(20).build().show();
			}
		});
	}

	private void care(String orderId,OfficeListBean.DataBean.RecordsBean item) {
		// With no stored UserId, LoginActivity opens and nothing is sent.
		if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token),
				orderId,X.prefer().getString("UserId")),
				new Observer<BaseMsg>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseMsg msg) {
						// Any code other than 200 only shows the server's message and leaves the
						// flag unchanged.
						if (msg.getCode() == 200) {
							textView.setText("已关注");
							item.setIsOneAnother("1");
							notifyDataSetChanged();
							// Follow and unfollow post the same code, 301058, so a listener cannot
							// tell them apart by code.
							MyEventEntity event=new MyEventEntity(301058);
							EventBus.getDefault().post(event);
						} else {
							XToastUtil.showToast(msg.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						XToastUtil.showToast(e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				}, DialogUtils.getLoad(mContext));

	}

	private void careNo(String orderId,OfficeListBean.DataBean.RecordsBean item) {
		// Same login check as care: without a stored UserId the request is skipped.
		if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		BaseApi.request(BaseApi.createApi(Api.class).cancleAttention(X.prefer().getString(MyContext.Token),
				orderId,X.prefer().getString("UserId")),
				new Observer<BaseMsg3>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseMsg3 msg) {
						if (msg.getCode() == 200) {
							// The rebind from notifyDataSetChanged replaces this with the spaced
							// label convert shows for "0".
							textView.setText("关注");
							item.setIsOneAnother("0");
							notifyDataSetChanged();
							MyEventEntity event=new MyEventEntity(301058);
							EventBus.getDefault().post(event);
						} else {
							XToastUtil.showToast(msg.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						XToastUtil.showToast(e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				}, DialogUtils.getLoad(mContext));

	}

}
