/*
 * Handles JPush broadcast intents by checking the action string; most actions are only logged. A
 * custom message goes to processCustomMessage, and an opened notification goes to
 * receivingNotification. That method parses the notification's EXTRA JSON into a pushBean and
 * picks a screen from its target type and url. For target type "1" it hands the url to the static
 * jumb, which picks a detail screen from substrings of the id. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an activity.
 */
package com.cyrovan.foresighttower.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.cyrovan.foresighttower.ui.main.friend.ui.EnterpriseFormulationActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.pushBean;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt returns 0 when the notification id extra is absent, so 0 is logged in
			// that case.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			receivingNotification(context,bundle);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
			// The connection flag defaults to false when the extra is missing, so a broadcast
			// without it logs a disconnected state.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Only a non-empty EXTRA string leads to navigation. Example: target type "0" with url "0"
	 * opens PersonalPlanActivity. Target type "0" with any other url opens the enterprise screen
	 * with type 企业套餐. Any target type other than "0" or "1" also opens that enterprise screen.
	 */
	private void receivingNotification(Context context, Bundle bundle){
		String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
		String message = bundle.getString("cn.jpush.android.ALERT");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Log.i(TAG, "extras : " + extras);
		if (!TextUtils.isEmpty(extras)) {
			pushBean bean = new Gson().fromJson(extras, pushBean.class);
			if (bean.getTargetType().equals("1")) {
				// For target type "1", the url field is used as a product id and routed by jumb.
				jumb(context, bean.getUrl());
			} else if (bean.getTargetType().equals("0")) {
				if (bean.getUrl().equals("0")) {
					context.startActivity(new Intent(context, PersonalPlanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					context.startActivity(new Intent(context, EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			} else {
				context.startActivity(new Intent(context, EnterpriseFormulationActivity2.class).putExtra("type", "企业套餐").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	/**
	 * An empty or null id shows a toast and opens nothing. Otherwise the checks run in the order
	 * LD, YS, SS, MJ, and the first match wins. contains matches anywhere in the id, not only at
	 * the start. So "YS12" opens GoodsDetialActivity with type "0", and "MJ7" opens it with type
	 * "1". An id containing both "LD" and "YS" goes to LinduDetialActivity, and an id with no
	 * listed marker opens OfficeWebActivity.
	 */
	public static void jumb(Context context, String id) {
		if (TextUtils.isEmpty(id)) {
			XToastUtil.showToast("产品id不能为空");
			return;
		} else {
			if (id.contains("LD")) {
				context.startActivity(new Intent(context, LinduDetialActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", "2"));
			} else if (id.contains("YS")) {
				context.startActivity(new Intent(context, GoodsDetialActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", "0"));
			} else if (id.contains("SS")) {
				context.startActivity(new Intent(context, WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id", id).putExtra("type", "5"));
			} else if (id.contains("MJ")) {
				context.startActivity(new Intent(context, GoodsDetialActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", "1"));
			} else {
				context.startActivity(new Intent(context, OfficeWebActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	private static String printBundle(Bundle bundle) {
		return "xxx";
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
