/*
 * Renders user records with name, round avatar and a follow button, and changes following through
 * the server. Tapping the button on a record whose isOneAnother is "0" follows at once. In any
 * other state it shows a two-row action sheet and unfollows when the second row is picked,
 * refusing when the id is empty or equals the stored user id. Both requests send the stored token,
 * the target id and the stored user id. On code 200 they flip the record's flag and redraw the
 * list, and a successful unfollow also posts an EventBus event with code 301057.
 */
package com.cyrovan.foresighttower.ui.main.friend.adapter;

import android.app.Activity;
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
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddFriendsAdapter extends BaseQuickAdapter<OfficeListBean.DataBean.RecordsBean, BaseViewHolder> {
	/**
	 * Reassigned on every convert call, so it holds the button of the most recently bound row. The
	 * response handlers write to it, and the notifyDataSetChanged that follows rebinds each row
	 * from its own flag.
	 */
	TextView tv_care;
	/**
	 * Row 0 is the prompt and row 1 the confirmation; only position 1 acts.
	 */
	List<IOSActionSheetDialog.SheetItem> itemType = new ArrayList<IOSActionSheetDialog.SheetItem>();
	Context context;

	public AddFriendsAdapter(int layoutResId, @Nullable List<OfficeListBean.DataBean.RecordsBean> data, Context context) {
		super(layoutResId, data);
		this.context = context;
		itemType.add(new IOSActionSheetDialog.SheetItem("确定不再关注此人？", "#202F35"));
		itemType.add(new IOSActionSheetDialog.SheetItem("确定", "#A6CED5"));
	}

	@Override
	protected void convert(BaseViewHolder helper, OfficeListBean.DataBean.RecordsBean item) {
		tv_care = helper.getView(R.id.tv_care);
		// A null or empty flag leaves the text as the layout or an earlier binding set it. "0"
		// shows the spaced follow label, and any other value shows the followed label.
		if (!TextUtils.isEmpty(item.getIsOneAnother())) {
			tv_care.setText(item.getIsOneAnother().equals("0") ? "关   注" : "已关注");
		}


		//人物名字
		helper.setText(R.id.title, TextUtils.isEmpty(item.getUserName())?
				"暂无信息":item.getUserName());
		//人物头像
		ImageView pic_title = helper.getView(R.id.pic_title);

		TextView pic_care = helper.getView(R.id.tv_care_y);

		X.image().loadCircleImage(context, item.getPic(),
				pic_title, R.mipmap.default_head);

		//人物等级
		ImageView pic_dengji = helper.getView(R.id.pic_dengji);


		tv_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0".equals is null-safe: a null flag is not "0", so it goes to the unfollow
				// sheet.
				if ("0".equals(item.getIsOneAnother())) {
					care(item.getId(), item);
					return;
				}
				new IOSActionSheetDialog.Builder(context).setSheetItemList(itemType).setOnItemClickListener(new IOSActionSheetDialog.OnItemClickListener() {
					@Override
					public void onItemClick(LinearLayout linearLayout, View v, int position) {
						if (position == 1) {
							// Blocks unfollowing an empty id or the user's own id, and shows a
							// toast instead.
							if(null!=item && !TextUtils.isEmpty(item.getId())
									&& !item.getId().equals(X.prefer().getString("UserId"))){
								careNo(item.getId(),item);
							}else{
								XToastUtil.showToast("不能操作");
							}
						}
					}
				}).setTitleSize(20).build().show();
			}
		});

	}
	/**
	 * With no stored UserId, LoginActivity opens and no request is sent. orderId is the id of the
	 * user to follow.
	 */
	private void care(String orderId,OfficeListBean.DataBean.RecordsBean item) {
		if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			return;
		}
		// DialogUtils.getLoad supplies a loading dialog for the request.
		BaseApi.request(BaseApi.createApi(Api.class).saveAttention(X.prefer().getString(MyContext.Token),
				orderId,X.prefer().getString("UserId")),
				new Observer<BaseMsg>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(BaseMsg msg) {
						// Only code 200 counts as success; any other code just shows the server's
						// message.
						if (msg.getCode() == 200) {
							tv_care.setText("已关注");
							// Updating the record is what makes the rebind from
							// notifyDataSetChanged show the followed state.
							item.setIsOneAnother("1");
							notifyDataSetChanged();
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
		if(TextUtils.isEmpty(X.prefer().getString("UserId"))) {
			// The cast requires the adapter's context to be an Activity, otherwise it throws
			// ClassCastException.
			CommenDate.loginDialog((Activity) mContext);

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
							// The rebind from notifyDataSetChanged replaces this text with the
							// spaced label that convert uses for "0".
							tv_care.setText("关注");
							item.setIsOneAnother("0");
							notifyDataSetChanged();
							// Posts code 301057 so other screens listening on the default EventBus
							// can react to the unfollow.
							MyEventEntity event=new MyEventEntity(301057);
							EventBus.getDefault().post(event);
						} else if(msg.getCode()==5){
							mContext.startActivity(new Intent(mContext,LoginActivity.class));
							return;
						}
						else {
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
