/*
 * Shows the detail of a package and lets the user buy it. initData reads id and type from the
 * intent and sends one of three presenter requests. The presenter answers through successID,
 * success(OfficeDetialBean) or success(UserMsgBean). These callbacks load a detail image into the
 * zoomable photo view and store what the price click needs later. Tapping the price checks for a
 * stored user id, then opens ContactBuyActivity for "企业套餐" types or SureOrderActivity for "营销套餐"
 * types, using picdate or dateBean saved by the callbacks.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.photoview.PhotoView;
import com.renvaren.base.utils.YScreenUtils;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.present.NutrionPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.NutritionView;
import com.cyrovan.foresighttower.ui.main.home.activity.ContactBuyActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SureOrderActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PackgBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.lang.reflect.Type;
import java.util.List;

@YContentView(R.layout.friend_nutrion)
public class NutritionActivity extends BaseActivity<NutrionPresenter> implements NutritionView, View.OnClickListener {

    ImageView picDec;
    TextView tvBasetitle;
    ImageView ivBaseleft;
    PhotoView picPv;
    ScrollView line;
    TextView tvPrice;
    LinearLayout lineDec;
    String id;
    String type;
    OfficeDetialBean dateBean;

    @Override
    protected NutrionPresenter createPresenter() {
        return new NutrionPresenter();
    }
    protected ImageView picEmpty;
    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        picDec = findViewById(R.id.pic_dec);
        tvPrice = findViewById(R.id.tv_price);
        tvPrice.setOnClickListener(this);
        // The "pic" extra is only passed for list records that are not "营销套餐", so for those
        // records this loads a null address.
        String pic = getIntent().getStringExtra("pic");

        X.image().loadCenterImage(mContext,pic,picDec,R.mipmap.pic_wushuju2);
        picPv = findViewById(R.id.pic_pv);
        picEmpty = findViewById(R.id.pic_empty);;

        lineDec = findViewById(R.id.line_dec);
    }

    String image;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // The optional "title" extra replaces the default heading. Types that match neither branch
        // below get no heading set here.
        String isEnter = getIntent().getStringExtra("title");
        // The order matters: a type containing "企业套餐" is checked first, exactly "营销套餐" second, and
        // anything else goes to packageIdCompany.
        if (type.contains("企业套餐")) {
            tvBasetitle.setText(TextUtils.isEmpty(isEnter) ? "企业套餐详情" : isEnter);
            mPresenter.packageId(id);
        } else if (type.equals("营销套餐")) {
            tvBasetitle.setText(TextUtils.isEmpty(isEnter) ? "营销套餐" : isEnter);
            mPresenter.packageId2(id);
        } else {
            mPresenter.packageIdCompany(id);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
            case R.id.tv_price:
                // Without a stored "UserId" preference, only the login dialog is shown and no
                // purchase screen opens.
                if (TextUtils.isEmpty(X.prefer().getString("UserId"))){
                    CommenDate.loginDialog(this);
                    return;
                }
                if(type.contains("企业套餐")){
                    // picdate is set only by successID; if that callback has not run,
                    // ContactBuyActivity receives a null "pic".
                    startActivity(new Intent(this, ContactBuyActivity.class).putExtra("id", id).putExtra("pic", picdate));
                    finish();

                }else if(type.contains("营销套餐")){
                    // dateBean is set only by success(OfficeDetialBean). Until that callback
                    // arrives, a purchase is refused with a toast.
                    if (dateBean==null){
                        XToastUtil.showToast("暂无可购买信息");
                        return;
                    }
                    startActivity(new Intent(this, SureOrderActivity.class)
                            .putExtra("id", id)
                            .putExtra("head", dateBean.getData().getCoverImg())
                            .putExtra("title", dateBean.getData().getName())
                            .putExtra("newPice", dateBean.getData().getNewPrice() + "")
                            .putExtra("oldPice", dateBean.getData().getOldPrice() + "")
                            .putExtra("type", "4")
                    );
                    finish();

                }
                break;
        }
    }
    String picdate;
    @Override
    public void successID(PackgBean data) {
        picEmpty.setVisibility(View.GONE);
        if (data == null)
            return;
        // picdate keeps the cover image for the "企业套餐" purchase intent, and image holds the detail
        // image shown below.
        picdate = data.getData().getCoverImg();
        image = data.getData().getDetailImg();

        Glide.with(mContext)
                .load(image)
                .into(picPv);
    }

    @Override
    public void success(OfficeDetialBean data) {
        picEmpty.setVisibility(View.GONE);
        if (data.getData() == null)
            return;
        // image gets the placeholder text, but the photo view loads the detail image straight from
        // the response instead.
        image = "暂无信息";
        dateBean = data;
        // The label is the new price placed between "¥" and "购买", and the same price is passed to
        // SureOrderActivity on click.
        tvPrice.setText("¥" + data.getData().getNewPrice() + "购买");
        Glide.with(mContext)
                .load(data.getData().getDetailImg())
                .into(picPv);

    }


    @Override
    public void success(UserMsgBean data) {
        picEmpty.setVisibility(View.GONE);
        if (data.getData() == null) {
            return;
        }
        // Replaces the intent id with the id from the response, so a later price click uses the
        // server's id.
        id = data.getData().getId();
        image = "暂无信息";
        picDate = data.getData().getDetailImg();
        if (!TextUtils.isEmpty(picDate)) {

            // A value containing both brackets is parsed as a JSON array of ItemBean, and only the
            // first path is shown. Any other value is parsed as a single ItemBean object. An empty
            // array leaves image as the placeholder text, which is then passed to Glide.
            if (picDate.contains("[") && picDate.contains("]")) {
                Type listType = new TypeToken<List<ItemBean>>() {
                }.getType();
               final List<ItemBean> list = new Gson().fromJson(picDate, listType);
                if (list.size() > 0) {
                    image=list.get(0).getPath();
                }
            } else {
                ItemBean itemBean = new Gson().fromJson(picDate, ItemBean.class);
                image= itemBean.getPath();
            }
        }

        Glide.with(mContext)
                .load(image)
                .into(picPv);
    }

    String picDate;

    /**
     * Makes picDec full width and sets its height to the screen height minus 50 px. It caps the
     * width at the screen width and the height at five screen widths. For example, a 1080×1920
     * screen gives a height of 1870 and a maximum height of 5400.
     */
    private void setHigh() {
        int screenWidth = YScreenUtils.getScreenWidth(this);
        int screenHeight = YScreenUtils.getScreenHeight(this);
        ViewGroup.LayoutParams params = picDec.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = screenHeight-50;
        picDec.setLayoutParams(params);
        //设置图片的最大尺寸
        picDec.setMaxWidth(screenWidth);
        picDec.setMaxHeight(screenWidth * 5);
    }
}
