/*
 * Shows a teacher's "师说" home page: a header image, a type filter dropdown, an order dropdown and
 * a paged list of talks. initView builds the views and the list adapter. initData then asks the
 * presenter for the home data (answered in teacherHome) and for page 1 of the list (answered in
 * checkSucces or checkFailed). Choices in the two dropdowns come back as EventBus events tagged
 * with this class name; they update typeId or positionOrder and start an auto refresh. page,
 * positionOrder, typeId, imagStr and decStr are shared by the list requests, the share popup and
 * the item clicks.
 */
package com.cyrovan.foresighttower.ui.main.home.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvaren.mob.share.MobShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.popup.SelectSharePopup;
import com.cyrovan.foresighttower.ui.main.home.BaseBean;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayDialogActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchReaultActivity2;
import com.cyrovan.foresighttower.ui.main.home.adapter.TeacherHomeAdapter;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherCheackBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSaidBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherHomePresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherHomeView;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.DownListView;
import com.cyrovan.foresighttower.widget.RecyclerviewForScrollow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：老师教学首页
 */
@YContentView(R.layout.home_teacher_home)
public class TeacherHomeActivity extends BaseActivity<TeacherHomePresenter> implements TeacherHomeView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected ImageView picRight2;
    protected ImageView picRight;
    protected ImageView picTitle;
    protected DownListView downType;
    protected DownListView downOrder;
    protected TextView tvUpdate;
    protected RecyclerviewForScrollow rv;
    protected SmartRefreshLayout refreshLayout;
    protected TextView tvLeft;
    TeacherHomeAdapter adapter;
    /**
     * Backing list for the adapter and for item clicks by position. It stays null until
     * teacherHome or checkSucces creates it.
     */
    List<TeacherSaidBean.DataBean.TeacherSaidListBean> listBeans;
    TeacherSaidBean teacherSaidBean;
    /**
     * Page number of the last list request. It is set to 1 by initData and onRefresh and raised by
     * onLoadMore. It is lowered again when a later page comes back empty or fails.
     */
    int page = 0;
    /**
     * Order index sent with every list request. It starts at 0 and is replaced by the data of an
     * order event (301021).
     */
    int positionOrder = 0;
    int positionMsg = 0;
    /**
     * Type categories from the home data. positionMsg indexes into it to find typeId, so it is
     * empty until teacherHome fills it.
     */
    List<TeacherSaidBean.DataBean.TeacherToListBean> list = new ArrayList<>();

    /**
     * Type filter sent with every list request. It stays null until a type is picked from the
     * dropdown.
     */
    String typeId;
    /**
     * Placeholder text until teacherHome sets a cover image path. It is passed as the image extra
     * to other screens and to every share call.
     */
    String imagStr = "暂无信息";
    String decStr = "暂无信息";


    @Override
    protected TeacherHomePresenter createPresenter() {
        return new TeacherHomePresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight2.setOnClickListener(this);
        picRight = (ImageView) findViewById(R.id.pic_right);
        picRight.setOnClickListener(this);
        downType = (DownListView) findViewById(R.id.down_type);
        downOrder = (DownListView) findViewById(R.id.down_order);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        rv = (RecyclerviewForScrollow) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);


        //页面加载的数据
        picRight2.setImageResource(R.mipmap.search);
        picRight.setImageResource(R.mipmap.share_6e);
        tvBasetitle.setText("师说");

        //分类
        downType.setTitle("分类");

        //正序倒序
        ArrayList<BaseBean> arrayList = new ArrayList<>();
        arrayList.add(new BaseBean(0, "倒序", ""));
        arrayList.add(new BaseBean(1, "正序", ""));
        // The order dropdown is tagged with this class's name, which the EventBus handler compares
        // against to accept events meant for this screen.
        downOrder.setItemsData(arrayList, getClass().getName(), 1);
        downOrder.setTitle("排序");
        downOrder.pic(R.mipmap.ic_ss_zx);

        // The adapter is created here so that teacherHome and checkSucces, which both call
        // adapter.replaceData, have an adapter to fill.
        getList();

        picTitle = (ImageView) findViewById(R.id.pic_title);
        picTitle.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tv_left);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_right2) {
            startActivity(new Intent(this, SearchReaultActivity2.class)
                    .putExtra("flag", "2"));
        } else if (v.getId() == R.id.pic_right) {
            // Sharing needs a logged-in user: an empty UserId preference shows the login dialog,
            // and the popup is not opened.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(TeacherHomeActivity.this);
                return;
            }
            SelectSharePopup selectOfficePopup = new SelectSharePopup(mContext, new SelectSharePopup.onClickMyTextView() {

                @Override
                public void callBack(String namePosition) {
                    //检测是否登录
                    if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                        CommenDate.loginDialog(TeacherHomeActivity.this.mContext);
                        return;
                    }
                    // The share is reported to the presenter only once the teacher data has
                    // loaded. The chosen share action runs either way.
                    if (teacherSaidBean != null&&teacherSaidBean.getData()!=null&&
                            teacherSaidBean.getData().getTeacher()!=null) {
                        mPresenter.share(teacherSaidBean.getData().getTeacher().getId());
                    }
                    // "0" is matched exactly, but the other options use contains and are tried in
                    // order 1, 2, 3, 4. So a value such as "12" takes the "1" branch.
                    if (namePosition.equals("0")) {
                        startActivity(new Intent(TeacherHomeActivity.this, PlayDialogActivity.class)
                                .putExtra("pic", imagStr)
                                .putExtra("title", "师说"));


                    } else if (namePosition.contains("1")) {
                        // The three MobShareUtils calls differ only in their second argument (2,
                        // 3, 0). All of them share the same title URI, image and description.
                        MobShareUtils.share(TeacherHomeActivity.this, 2, getResources().getString(R.string.app_name),
                                CommenDate.titleUri(3, null, null), imagStr, decStr, null);

                    } else if (namePosition.contains("2")) {
                        MobShareUtils.share(TeacherHomeActivity.this, 3, getResources().getString(R.string.app_name),
                                CommenDate.titleUri(3, null, null), imagStr, decStr, null);
                    } else if (namePosition.contains("3")) {
                        //微博
                        CommenDate.shareWB(TeacherHomeActivity.this, 1,
                                imagStr, CommenDate.titleUri(3, null, null));

                    } else if (namePosition.contains("4")) {
                        MobShareUtils.share(TeacherHomeActivity.this, 0, getResources().getString(R.string.app_name),
                                CommenDate.titleUri(3, null, null), imagStr, decStr, null);
                    }
                }

            });
            selectOfficePopup.showSelect(v);

        } else if (v.getId() == R.id.pic_title) {
            //师说
            startActivity(new Intent(this, TeacherSpeackActivity.class).putExtra("img", imagStr));
        }
    }

    @Override
    protected void initData() {
        // Two independent requests: teacherHome for the header and categories, and teacherCheack
        // for page 1 with order 0 and no type filter at first.
        mPresenter.teacherHome();
        page = 1;
        mPresenter.teacherCheack(positionOrder + "", page + "", typeId);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // page is raised before the request, so checkSucces and checkFailed must lower it
                // again when that page yields nothing.
                page++;
                mPresenter.teacherCheack(positionOrder + "", page + "", typeId);

                // finishRefresh with a delay ends the refresh animation after 1000 ms, whether or
                // not the response has arrived.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.teacherCheack(positionOrder + "", page + "", typeId);
                refreshLayout.finishRefresh(1000);

            }
        });

    }

    private void getList() {

        adapter = new TeacherHomeAdapter(R.layout.item_home_list_teacher, listBeans, this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each item opens the detail screen with its id, the cover image and type "5".
                // This works because every replaceData call passes listBeans, so positions line
                // up.
                startActivity(new Intent(TeacherHomeActivity.this, TeacherDetiaActivity.class)
                        .putExtra("pic", imagStr)
                        .putExtra("id", listBeans.get(position).getId())
                        .putExtra("type", "5")
                );
            }
        });

    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity eventEntity) {
        // Both events are accepted only when msg equals this class name, so dropdown events from
        // other screens are ignored.
        if (eventEntity.getType() == 300102 && eventEntity.getMsg().equals(getClass().getName())) {
            positionMsg = (Integer) eventEntity.getData();
            // The event data is a dropdown position. Because teacherHome built the dropdown items
            // in the same order as list, position i maps to list.get(i).
            typeId = list.get(positionMsg).getId();
            initRefresh();
            Log.i("评价", " position " + positionMsg + "   typeId " + typeId);
        } else if (eventEntity.getType() == 301021 && eventEntity.getMsg().equals(getClass().getName())) {
            positionOrder = (Integer) eventEntity.getData();
            initRefresh();
            Log.i("评价", " positionOrder " + positionOrder);
        }

    }

    private void initRefresh() {
        // autoRefresh triggers onRefresh on the listener set below, which reloads page 1 with the
        // new typeId or positionOrder. The listener does the same as the one set in initData.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                page++;
                mPresenter.teacherCheack(positionOrder + "", page + "", typeId);

                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.teacherCheack(positionOrder + "", page + "", typeId);
                refreshLayout.finishRefresh(1000);

            }
        });
    }

    @Override
    public void teacherHome(TeacherSaidBean bean) {
        if (bean != null) {
            //师说主页面
            teacherSaidBean = bean;
            // list is replaced by the server list, which may be null; the loop below is guarded.
            list = bean.getData().getTeacherToList();
            tvUpdate.setText(bean.getData().getSpeakNum() + "");
            if (list != null) {
                List<BaseBean> beanList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each item's id is its index i, and its count is shown as the item's extra
                    // text.
                    beanList.add(new BaseBean(i, list.get(i).getTypeName(), list.get(i).getCount() + ""));
                }
                downType.setItemsData((ArrayList<BaseBean>) beanList, this.getClass().getName(), 0);
            }
            // The home payload's list is shown only if it is non-empty. Since the page-1 request
            // also calls replaceData, whichever response arrives later decides what is shown.
            if (bean.getData().getTeacherSaidList() != null && bean.getData().getTeacherSaidList().size() > 0) {
                listBeans = new ArrayList<TeacherSaidBean.DataBean.TeacherSaidListBean>();
                listBeans.addAll(bean.getData().getTeacherSaidList());
                adapter.replaceData(listBeans);
            }
            if (bean.getData().getTeacher() != null) {
                decStr = String.valueOf(Html.fromHtml(bean.getData().getTeacher().getContent()));
                // This is a first value from pPic. It is overwritten below when coverImg is
                // non-empty JSON.
                imagStr = CommenDate.pPic(bean.getData().getTeacher().getCoverImg());
                if (!TextUtils.isEmpty(bean.getData().getTeacher().getCoverImg())) {
                    String coverImg = bean.getData().getTeacher().getCoverImg();
                    if (!TextUtils.isEmpty(coverImg)) {
                        // A cover holding both brackets is read as a JSON array of ItemBean, and
                        // its first path is used; for example [{"path":"a"},{"path":"b"}] gives
                        // "a". Otherwise it is read as a single ItemBean.
                        if (coverImg.contains("[") && coverImg.contains("]")) {
                            Type listType = new TypeToken<List<ItemBean>>() {
                            }.getType();
                            List<ItemBean> beanList = new Gson().fromJson(coverImg, listType);
                            if (beanList.size() > 0) {
                                imagStr = beanList.get(0).getPath();
                            }
                        } else {
                            ItemBean fromJson = new Gson().fromJson(coverImg, ItemBean.class);
                            imagStr = fromJson.getPath();
                        }
                    }
                    // The image is loaded only for a non-empty cover, with pic_wushuju2 as the
                    // fallback image.
                    X.image().loadCenterImage(mContext, imagStr, picTitle, R.mipmap.pic_wushuju2);
                }
            }
        }
    }

    @Override
    public void failed() {
        // This only stops the refresh indicator; page and the list are left as they were.
        refreshLayout.finishRefresh(true);//传入false表示刷新失败

    }

    @Override
    public void checkSucces(TeacherCheackBean bean) {
        refreshLayout.finishRefresh(true);//传入false表示刷新失败
        //师说列表刷新
        List<TeacherSaidBean.DataBean.TeacherSaidListBean> listBeans1 = new ArrayList<>();

        if (bean.getData().getData() != null) {
            listBeans1 = new ArrayList<>();
            for (int i = 0; i < bean.getData().getData().size(); i++) {
                TeacherSaidBean.DataBean.TeacherSaidListBean listBean = new TeacherSaidBean.DataBean.TeacherSaidListBean();
                TeacherCheackBean.DataBeanX.DataBean beanX = (TeacherCheackBean.DataBeanX.DataBean) bean.getData().getData().get(i);
                listBean.setId(beanX.getId());
                listBean.setName(beanX.getName());
                listBean.setCreateTime(beanX.getCreateTime());
                listBeans1.add(listBean);
            }
            // The counter text is replaced with "已更新" plus the total only when the response
            // carries data.
            tvUpdate.setText("已更新" + bean.getData().getTotal());
        }
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }

        // For page 1, the old items are cleared and an empty_tx view is set if nothing came back.
        // For a later page, an empty result undoes the page++ from onLoadMore; for example, an
        // empty page 3 sets page back to 2, so the next load more asks for 3 again.
        if (page == 1) {
            listBeans.clear();
            if (listBeans1 == null || listBeans1.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            if (listBeans1 == null || listBeans1.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }

        listBeans.addAll(listBeans1);
        adapter.replaceData(listBeans);
    }

    @Override
    public void checkFailed() {
        refreshLayout.finishRefresh(true);//传入false表示刷新失败
        // A failed later page undoes the increment. A failed page 1 keeps the current list and
        // page.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore(false);
        }

    }
}
