/*
 * Lets the user write a new note or edit or forward an existing one, then submits it through the
 * presenter. initView reads the item context from the Intent: either a serialized
 * TeacherDetialBean or loose string extras. It uses that context to fill the header card and, when
 * there is one, the existing comment. initData asks the presenter for the blocked-word list, which
 * arrives in successWords. A tap on publish checks the text against that list, then picks one of
 * three presenter calls from typeBj and the bjIsbook extra. success posts an EventBus event and
 * closes the screen.
 */
package com.cyrovan.foresighttower.ui.main.home.activity.teacher;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.present.teacher.TeacherBiJiPresenter;
import com.cyrovan.foresighttower.ui.main.home.view.teacher.TeacherBiJiView;
import com.cyrovan.foresighttower.widget.CommenDate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.home_biji)
public class TeacherBiJIActivity extends BaseActivity<TeacherBiJiPresenter> implements TeacherBiJiView, View.OnClickListener {

    protected ImageView ivBaseleft;
    protected TextView tvBasetitle;
    protected TextView tvBaseright;
    protected ImageView picRight;
    protected ImageView picRight2;
    protected ImageView picTitle;
    protected ImageView picSwich;
    /**
     * Switch state; it starts true to match typeStr "1" and the open icon set in initView.
     */
    private boolean isOpen = true;
    protected ImageView picRight3;
    String pinlun;
    protected ImageView picHead;
    protected TextView tvName;
    protected TextView tvContent;
    protected TextView tvFrom;
    protected TextView tvPinlun;
    protected RelativeLayout reDec;
    /**
     * pid picks the header layout by substring and must be in the Intent, since initView calls
     * contains on it. id picks the screen opened from the header card and is sent to the
     * presenter.
     */
    String pid, id, type, typeBj;
    /**
     * Mirrors the switch: "1" while open, "0" while closed. It is sent with new and forwarded
     * notes but not with edits.
     */
    String typeStr = "1";
    /**
     * Starts empty, so a publish tap that comes before successWords is checked against nothing.
     */
    List<String> listWords = new ArrayList<>();
    protected LinearLayout linePl;
    protected TextView tvLeft;
    protected RelativeLayout relatHead;
    protected BaseUiEditText editPhone;

    @Override
    protected TeacherBiJiPresenter createPresenter() {
        return new TeacherBiJiPresenter();
    }

    @Override
    protected void initView() {
        ivBaseleft = (ImageView) findViewById(R.id.iv_baseleft);
        ivBaseleft.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvBasetitle = (TextView) findViewById(R.id.tv_basetitle);
        tvBaseright = (TextView) findViewById(R.id.tv_baseright);
        tvBaseright.setOnClickListener(this);
        tvBasetitle.setText("读书笔记");
        tvBaseright.setText("发表");
        tvBaseright.setTextColor(getResources().getColor(R.color.color_86));
        picRight3 = (ImageView) findViewById(R.id.pic_right3);
        picRight2 = (ImageView) findViewById(R.id.pic_right2);
        picRight = (ImageView) findViewById(R.id.pic_right);
        editPhone = (BaseUiEditText) findViewById(R.id.edit_phone);
        picTitle = (ImageView) findViewById(R.id.pic_title);
        picSwich = (ImageView) findViewById(R.id.pic_swich);
        picSwich.setOnClickListener(this);
        picSwich.setImageResource(R.mipmap.ic_bf_kai);
        // A non-empty pinlun means an existing comment is shown, and in edit mode it is preloaded.
        pinlun = getIntent().getStringExtra("pinlun");
        pid = getIntent().getStringExtra("pid");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        typeBj = getIntent().getStringExtra("typeBj");
        bean = (TeacherDetialBean) getIntent().getSerializableExtra("bean");

        tvContent = (TextView) findViewById(R.id.tv_content);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        reDec = (RelativeLayout) findViewById(R.id.re_dec);
        reDec.setOnClickListener(this);
        tvPinlun = (TextView) findViewById(R.id.tv_pinlun);
        picHead = (ImageView) findViewById(R.id.pic_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        linePl = (LinearLayout) findViewById(R.id.line_pl);
        relatHead = (RelativeLayout) findViewById(R.id.relat_head);
        // Initial visibility; the no-bean branch below sets it again.
        linePl.setVisibility(TextUtils.isEmpty(pinlun) ? View.GONE : View.VISIBLE);
        String pics = "", coverImg = "";
        String typeEdit = getIntent().getStringExtra("typeBj");
        // An empty musicId is turned into null, so the presenter gets null rather than "".
        musicId = getIntent().getStringExtra("musicId");
        if (TextUtils.isEmpty(musicId)) {
            musicId = null;
        }
        if (bean != null) {
            pics = bean.getData().getPics();
            coverImg = bean.getData().getCoverImg();
            // pics falls back to coverImg only when pics is null, and the result goes through
            // CommenDate.pPic before loading.
            pics = CommenDate.pPic(pics == null ? coverImg : pics);
            // Branch order matters. A pid such as "LD12" gets txt in tvFrom and the title (or
            // placeholder) in tvContent. "SS9" gets a fixed label in tvContent and the title in
            // tvFrom. A pid holding both "YS" and "SS" takes the first branch.
            if (pid.contains("YS") || pid.contains("LD") || pid.contains("MJ")) {
                tvFrom.setText(bean.getData().getTxt());
                tvContent.setText(TextUtils.isEmpty(bean.getData().getTitleName()) ? "暂无信息" : bean.getData().getTitleName());
            } else if (pid.contains("SS")) {
                tvContent.setText("师说");
                tvFrom.setText(TextUtils.isEmpty(bean.getData().getTitleName()) ? "暂无信息" : bean.getData().getTitleName());
            } else {
                tvFrom.setText(bean.getData().getTxt());
                tvContent.setText(TextUtils.isEmpty(bean.getData().getTitleName()) ? "暂无信息" : bean.getData().getTitleName());
            }
            X.image().loadCenterImage(mContext, pics, picTitle, R.mipmap.pic_wushuju2);
        } else {
            // Without a bean the same pid split is used, but dec and from come from loose extras.
            String from = getIntent().getStringExtra("from");
            String dec = getIntent().getStringExtra("dec");
            String pic = getIntent().getStringExtra("pic");
            String head = getIntent().getStringExtra("head");
            String name = getIntent().getStringExtra("name");
            if (pid.contains("YS") || pid.contains("LD") || pid.contains("MJ")) {
                tvFrom.setText(TextUtils.isEmpty(dec) ? "暂无信息" : dec);
                tvContent.setText(from);
            } else if (pid.contains("SS")) {
                tvContent.setText("师说");
                tvFrom.setText(getIntent().getStringExtra("from"));
            } else {
                tvFrom.setText(TextUtils.isEmpty(dec) ? "暂无信息" : dec);
                tvContent.setText(getIntent().getStringExtra("from"));
            }
            Log.i("笔记", "--" + from + "-----" + dec);
            X.image().loadCenterImage(mContext, pic, picTitle, R.mipmap.pic_wushuju2);
            // The comment card (text, name, avatar) is only filled in this no-bean path.
            if (!TextUtils.isEmpty(pinlun)) {
                reDec.setVisibility(View.VISIBLE);
                linePl.setVisibility(View.VISIBLE);
                tvPinlun.setText(pinlun);
                tvName.setText(TextUtils.isEmpty(name) ? "暂无信息" : name);
                X.image().loadCircleImage(mContext, head, picHead, R.mipmap.pic_wushuju2);
                // In edit mode the comment moves into the edit box and the read-only copy is
                // hidden, so it is not shown twice.
                if (!TextUtils.isEmpty(typeEdit)) {
                    if (typeEdit.equals("编辑")) {
                        editPhone.setText(pinlun);
                        tvPinlun.setVisibility(View.GONE);
                    }
                }
            } else {
                linePl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Result lands in successWords.
        mPresenter.getShieldWords();
    }

    String musicId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baseleft) {
            finish();
        } else if (v.getId() == R.id.pic_swich) {
            isOpen = !isOpen;
            if (isOpen) {
                picSwich.setImageResource(R.mipmap.ic_bf_kai);
                typeStr = "1";
            } else {
                typeStr = "0";
                picSwich.setImageResource(R.mipmap.ic_bf_guan);
            }
        } else if (v.getId() == R.id.tv_baseright) {
            // Each blocked word is tested as a substring of the trimmed text, and the first hit
            // stops the submit. Example: words ["ab"] and input " xaby " trim to "xaby", which
            // contains "ab", so the toast shows.
            for (int i = 0; i < listWords.size(); i++) {
                if (editPhone.getText().toString().trim().contains(listWords.get(i))) {
                    XToastUtil.showToast("输入内容含有敏感词");
                    return;
                }
            }
            // No typeBj extra means a new note, sent with typeStr, id, text, "1" and musicId.
            if (TextUtils.isEmpty(typeBj)) {
                X.prefer().getString("gooDPid");
                mPresenter.teacherHome(typeStr, id, editPhone.getText().toString().trim(), "1", musicId);
            } else {
                // These locals shadow the fields. The local typeBj comes from the "bjIsbook"
                // extra, while this.typeBj still holds the "typeBj" extra.
                String id = getIntent().getStringExtra("id");
                String pid = getIntent().getStringExtra("pid");
                String typeBj = getIntent().getStringExtra("bjIsbook");
                // Edit mode only updates the comment with id. Other modes forward with bjIsbook as
                // the last flag, or "0" when that extra is empty.
                if (this.typeBj.equals("编辑")) {
                    mPresenter.updateComment(id, editPhone.getText().toString().trim(), musicId);
                } else {
                    if (TextUtils.isEmpty(typeBj)) {
                        mPresenter.zf(id, pid, editPhone.getText().toString().trim(), typeStr, "0", musicId);
                    } else {//书籍笔记
                        mPresenter.zf(id, pid, editPhone.getText().toString().trim(), typeStr, typeBj, musicId);
                    }
                }
            }
        } else if (v.getId() == R.id.re_dec) {
            // Checked in this order by substring of id; an id matching none of them opens nothing.
            if (id.contains("LD")) {
                startActivity(new Intent(this, LinduDetialActivity.class).putExtra("id", id).putExtra("type", "2"));
            } else if (id.contains("YS")) {
                startActivity(new Intent(this, GoodsDetialActivity.class).putExtra("id", id).putExtra("type", "0"));
            } else if (id.contains("SS")) {
                startActivity(new Intent(this, WebActivity.class).putExtra("id", id).putExtra("type", "5"));
            } else if (id.contains("MJ")) {
                startActivity(new Intent(this, GoodsDetialActivity.class).putExtra("id", id).putExtra("type", "1"));
            } else if (id.contains("GZ")) {
                startActivity(new Intent(this, OfficeWebActivity.class).putExtra("id", id));
            }
        }
    }

    @Override
    public void successWords(WordsBean bean) {
        // Null data keeps the current list instead of clearing it.
        if (bean.getData() != null) {
            listWords = bean.getData();
        }
    }

    TeacherDetialBean bean;

    @Override
    public void success() {
        // Posts event code 301050 for subscribers before closing.
        MyEventEntity event = new MyEventEntity(301050);
        EventBus.getDefault().post(event);
        finish();
    }
}
