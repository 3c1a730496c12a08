/*
 * Sets up a screen with a titled header, a phone entry field and a vertically laid-out list, with
 * the count label hidden and the back icon closing the screen. initView looks up every view first
 * and then calls getList, which needs rv already bound because it sets the layout manager on it.
 * The presenter comes from createPresenter, and the class serves as both the AddFriendsView and
 * the click listener for the back icon.
 */
package com.cyrovan.foresighttower.ui.main.friend.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.IOSActionSheetDialog;
import com.cyrovan.foresighttower.ui.main.friend.present.AddFriendsPresenter;
import com.cyrovan.foresighttower.ui.main.friend.view.AddFriendsView;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.friends_add)
public class AddFriendsActivity extends BaseActivity<AddFriendsPresenter> implements AddFriendsView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvLeft;
    protected TextView tvBasetitle;
    protected ClearEditText editPhone;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvBaseright;
    protected ImageView picRight2;
    protected TextView tvNum;

    String type;


    @Override
    protected AddFriendsPresenter createPresenter() {
        return new AddFriendsPresenter();
    }


    @Override
    protected void initView() {
        ivBaseleft = findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvBasetitle = findViewById(R.id.tv_basetitle);
        editPhone = findViewById(R.id.edit_phone);

        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvBaseright = findViewById(R.id.tv_baseright);
        picRight2 = findViewById(R.id.pic_right2);
        tvNum = findViewById(R.id.tv_num);
        // getList runs only after rv is looked up above; called earlier, it would set the layout
        // manager on a null rv.
        getList();
        tvBasetitle.setText("添加好友");
        tvNum.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * Action-sheet entries, each a text paired with a hex colour; getList appends two entries each
     * time it runs, so running it twice would duplicate them.
     */
    List<IOSActionSheetDialog.SheetItem> item = new ArrayList<>();

    private void getList() {
        item.add(new IOSActionSheetDialog.SheetItem("确定不再关注此人？", "#202F35"));
        item.add(new IOSActionSheetDialog.SheetItem("确定", "#A6CED5"));

        List<BaseBean> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new BaseBean(R.mipmap.pic_bf_tp, "李三", i));
        }

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Only the back icon is registered with this listener, so any other id falls through with no
     * effect.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.iv_baseleft){
          finish();
        }
    }
}
