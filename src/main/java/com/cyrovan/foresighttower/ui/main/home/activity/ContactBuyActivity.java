/*
 * Collects a buyer's contact details for an item and submits them through the presenter. The
 * header image URL and the item id come from the "pic" and "id" intent extras. Pressing submit
 * reads five trimmed input fields and calls businessUser. The presenter's success callback opens
 * ContactResultActivity with type "1" and closes this form.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.ContactResultActivity;
import com.cyrovan.foresighttower.ui.main.home.present.ContactActivityPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.ContactBuyView;

@YContentView(R.layout.home_connect)
public class ContactBuyActivity extends BaseActivity<ContactActivityPresenter> implements ContactBuyView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picTitle;
    protected TextView tvName;
    protected ClearEditText edName;
    protected TextView tvPhone;
    protected ClearEditText edPhone;
    protected TextView tvCompany;
    protected ClearEditText edCompany;
    protected TextView tvPeople;
    protected ClearEditText edPeople;
    protected TextView tvBeizhu;
    protected ClearEditText edBeizhu;
    protected Button btnSub;

    @Override
    protected ContactActivityPresenter createPresenter() {
        return new ContactActivityPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        edName = (ClearEditText) findViewById(R.id.ed_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        edPhone = (ClearEditText) findViewById(R.id.ed_phone);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        edCompany = (ClearEditText) findViewById(R.id.ed_company);
        tvPeople = (TextView) findViewById(R.id.tv_people);
        edPeople = (ClearEditText) findViewById(R.id.ed_people);
        tvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        edBeizhu = (ClearEditText) findViewById(R.id.ed_beizhu);
        btnSub = (Button) findViewById(R.id.btn_sub);
        btnSub.setOnClickListener(this);

        tvBasetitle.setText("联系购买");

        String picUrl = getIntent().getStringExtra("pic");
        // pic_wushuju2 is passed as the placeholder resource for the header image.
        X.image().loadCenterImage(mContext, picUrl, picTitle, R.mipmap.pic_wushuju2);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.btn_sub) {
            // The id is read at submit time and passed as both the first and third argument. The
            // remaining values go in the order people, company, name, phone, note. Each is
            // trimmed, so whitespace-only input arrives as an empty string.
            String id = getIntent().getStringExtra("id");
            mPresenter.businessUser(id, edPeople.getText().toString().trim(), id, edCompany.getText().toString().trim(), edName.getText().toString().trim(), edPhone.getText().toString().trim(), edBeizhu.getText().toString().trim());
        }
    }

    @Override
    public void success() {
        // Calling finish after starting the result screen removes this form from the back stack,
        // so pressing back on the result screen does not return here.
        startActivity(new Intent(this, ContactResultActivity.class).putExtra("type", "1"));
        finish();
    }
}
