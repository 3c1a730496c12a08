package com.cyrovan.foresighttower.ui.main.friend;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyrovan.foresighttower.ui.main.friend.ui.NutritionActivity;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.List;

/**
 * Object exposed to page script, called as window.imagelistener.openImage by the script
 * MyWebViewClient injects.
 */
public class MJavascriptInterface {

	private Context context;
	private String[] imageUrls;
	List<String> hrefs;

	public MJavascriptInterface(Context context, String[] imageUrls, List<String> hrefs) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.hrefs = hrefs;
	}

	/**
	 * 点击后调用的方法
	 *
	 * @param img 点击的图片url
	 */
	@JavascriptInterface
	public void openImage(String img) {
		Log.i("个人详情", "openImage   " + img);
		// imageUrls and hrefs are paired by index; an image without a href does nothing. The first
		// URL containing img with a href acts, once.
		for (int i = 0; i < imageUrls.length; i++) {
			Log.i("个人详情", "-ids.get(i)-ff-" + imageUrls[i]);
			if (imageUrls[i].contains(img)) {
				if (hrefs != null && i < hrefs.size()) {
					Log.i("个人详情", "-ids.get(i)-vv--" + hrefs.get(i).replace("\"", ""));
					String id = hrefs.get(i).replace("\"", "");
					// Ids containing SS, YS, LD or MJ go to CommenDate.jumb. Any other id opens
					// NutritionActivity with type "营销套餐". Quotes are stripped first.
					if (id.contains("SS") || id.contains("YS") || id.contains("LD") || id.contains("MJ")) {
						CommenDate.jumb(context,hrefs.get(i).replace("\"", ""));
					}else{
						context.startActivity(new Intent(context, NutritionActivity.class).putExtra("type", "营销套餐").putExtra("id",id));
					}
					break;



				}
			}

		}
	}
}
