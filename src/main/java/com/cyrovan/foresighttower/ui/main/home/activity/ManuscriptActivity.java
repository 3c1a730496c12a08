/*
 * Shows a manuscript page in a web view and links it with the presenter, an audio service and the
 * note screen. initView reads the name, id, type, musicId and pic extras, then loads a page
 * addressed by musicId. Text selected on the page offers one custom action that sends the
 * selection to the presenter as a comment. initData asks the presenter for the draft, and the view
 * callback success keeps the returned bean for the page-script callbacks gotoPlayer and editNote.
 * success also binds AudioService, passing the audio path list as JSON, when AudioPlay.getMedi()
 * returns null. onDestroy releases that binding.
 */
package com.cyrovan.foresighttower.ui.main.home.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.XUriUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.google.gson.Gson;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.musics.AudioService;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.WenGaoBean;
import com.cyrovan.foresighttower.ui.main.home.present.ManuscripPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.ManuscripView;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.cyrovan.foresighttower.widget.CommenDate;
import com.cyrovan.foresighttower.widget.CustomActionWebView;
import com.shuyu.action.web.ActionSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.home_manuscrip)
public class ManuscriptActivity extends BaseActivity<ManuscripPresenter> implements ManuscripView, View.OnClickListener {
    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvTitle;
    /**
     * Filled from the intent extras in initView; id, type, musicId and headPic are forwarded to
     * the presenter and to the note screen.
     */
    String name;
    String author;
    String type;
    String id;
    String playType;
    String musicId;
    String picPath;
    String pDec;
    String content;
    String headPic;
    protected CustomActionWebView web;
    WebViewUtils webViewUtils = new WebViewUtils();
    private String getCurrent;
    private int current;
    private boolean ispaly = false;
    /**
     * Set only once the binding in success connects; otherwise it stays null.
     */
    AudioService audioService;
    /**
     * Non-null only after success has called bindService; onDestroy uses this to unbind only a
     * connection that was actually bound, since unbinding an unregistered connection throws.
     */
    ServiceConnection serviceConnection;
    View.OnLongClickListener onLongClickListener;
    String titleNme;
    /**
     * Null until success receives a non-null bean; gotoPlayer checks it before using the goods
     * data.
     */
    WenGaoBean.DataBean dataBean;
    /**
     * Each non-empty path delivered to success is appended here, and the whole list is sent to the
     * service as JSON.
     */
    private List<String> musicPath = new ArrayList<>();
    String tag = "文稿";

    @Override
    protected ManuscripPresenter createPresenter() {
        return new ManuscripPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBasetitle.setText("文稿详情");
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        musicId = getIntent().getStringExtra("musicId");
        headPic = getIntent().getStringExtra("pic");
        web = (CustomActionWebView) findViewById(R.id.web);
        // The single custom selection action; the text the user selected arrives as actionData in
        // the listener below.
        List<String> mList = new ArrayList<>();
        mList.add("生成塔友笔记");
        web.setActionList(mList);
        web.linkJSInterface();
        web.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String action, String actionData) {
                // An empty selection saves nothing.
                if (TextUtils.isEmpty(actionData)) {
                    return;
                }
                // Sends this draft's id, the selected text and musicId to the presenter, together
                // with two constant "1" arguments.
                mPresenter.saveComment1("1", id, actionData, "1", musicId);
            }
        });
        WebSettings settings = web.getSettings();
        // JavaScript must be on so that page script can call the methods exposed under the name
        // "manuscript".
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Builds the page address as host URL + "draft/index.html?musicId=" + musicId; a missing
        // musicId extra concatenates as the text "null".
        web.loadUrl(XUriUtil.getHostUrl() + "draft/index.html?musicId=" + musicId);

        //整个页面里 webView 所交互的方法都必须定义在这个接口里面
        web.addJavascriptInterface(this, "manuscript");
    }

    @Override
    protected void initData() {
        // Takes musicId from the intent; the answer comes back through success.
        mPresenter.getDraft(musicId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_baseleft:
                finish();
                break;
        }
    }

    @Override
    public void success(WenGaoBean.DataBean bean) {
        if (bean != null) {
            dataBean = bean;
            // Missing draft name or author fall back to placeholder text. picPath and pDec are set
            // only when goods data exists, so otherwise pDec stays null when editNote forwards it.
            content = TextUtils.isEmpty(bean.getDraftName()) ? "暂无信息" : bean.getDraftName();
            author = TextUtils.isEmpty(bean.getAuthor()) ? "暂无信息" : bean.getAuthor();
            if (bean.getGoods() != null) {
                picPath = CommenDate.pPic(bean.getCoverImg());
                pDec = bean.getGoods().getDescribes();
            }
            titleNme = bean.getFileName();
            bean.getHeadPic();
            CommenDate.pPic(bean.getBannerPic());
            bean.getHeadPic();
            titleNme = bean.getDraftName();
        }
        // Adds only non-empty paths, so a draft without audio leaves the list unchanged.
        if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
            musicPath.add(bean.getPath());
        }
        // Binds the service only when AudioPlay.getMedi() returns null; otherwise no binding is
        // made and serviceConnection stays null.
        if (AudioPlay.getMedi() == null) {
            Intent intent = new Intent(this, AudioService.class);
            Gson gson = new Gson();
            if (musicPath == null) {
                XToastUtil.showToast("暂无可播放的数据");
                return;
            }
            // Serialises the path list as a JSON array, for example ["a.mp3"], under the "data"
            // extra.
            String pData = gson.toJson(musicPath);
            intent.putExtra("data", pData);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                    //Service和Activity已经连接
                    AudioService.MyBinder myBinder = (AudioService.MyBinder) arg1;
                    // The cast holds only if AudioService's binder is an AudioService.MyBinder.
                    audioService = myBinder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                    //Service和Activity连接的时候意外断开
                }
            };

            //绑定Service
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, and only if success made a binding.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    private void sendPlayMsg(String title, String data, String musicId, String type, String bookName) {
        X.prefer().setString("BookMusic", musicId);
        MyEventEntity event = new MyEventEntity(301045);
        event.setMsg(title);
        event.setMsg1(musicId);
        event.setMsg2(type);
        event.setData(data);
        event.setMsg3(bookName);
        event.setMsg2(type);
        event.setRequestCode(2);
        EventBus.getDefault().post(event);
    }

    @Override
    public void bijiSuccess() {
    }

    /**
     * 存储商品id 和课程 type
     *
     * @param id
     * @param type
     */
    private void savePid(String id, String type, String musicId) {
        X.prefer().setString("gooDid", id);
        X.prefer().setString("BookMusic", musicId);
        X.prefer().setString("BookProudicId", id);
        X.prefer().setString("BookType", type);
    }

    /**
     * Called by page script; the WebView runs these methods on its own thread rather than the UI
     * thread.
     */
    @JavascriptInterface
    public void gotoPlayer() {
        // Shows a toast and stops if the draft has not loaded or has no goods, so the
        // getGoods().getId() call below always has data.
        if (dataBean == null) {
            XToastUtil.showToast("暂无数据信息");
            return;
        }
        if (dataBean.getGoods() == null) {
            XToastUtil.showToast("暂无产品信息");
            return;
        }
        // Passes this screen's id and type, the goods id and the draft id to CommenDate.jumspYP2.
        CommenDate.jumspYP2(this, id, type, dataBean.getGoods().getId(), dataBean.getId());
    }

    /**
     * 生成笔记
     */
    @JavascriptInterface
    public void editNote() {
        // Opens the note screen with the same id sent as both "pid" and "id", the source name as
        // "from", and pDec, which may be null, as "dec".
        startActivity(new Intent(this, TeacherBiJIActivity.class)
                .putExtra("pid", id)
                .putExtra("type", type)
                .putExtra("musicId", musicId)
                .putExtra("pic", headPic)
                .putExtra("id", id)
                .putExtra("from", name)
                .putExtra("dec", pDec)
        );
    }
}
