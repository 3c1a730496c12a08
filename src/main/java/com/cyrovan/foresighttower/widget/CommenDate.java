/*
 * Static helpers for an Android app. They build page URLs from a mode number and route product ids
 * to detail, player or note screens, choosing by substrings of the id or by a type label. They
 * also decide whether alarm playback is gated, cut up date-time strings, and pull an image path
 * out of JSON. Other helpers show confirm dialogs leading to login or ordering, render QR code
 * bitmaps, and hand images or text to other apps through ACTION_SEND. The navigation helpers only
 * pack string extras under fixed keys and start an activity from the given Context, so those keys
 * must stay in step with what the target screens read. The only shared state is IMAGE_HALFWIDTH,
 * which createQRCodeWithLogo overwrites on each call before reading it.
 */
package com.cyrovan.foresighttower.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.renvaren.base.security.YBaseUiFileProvider;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.popup.CommomDialog;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayNotesActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SureOrderActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.home.entry.ItemBean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class CommenDate {
    public  static String loadApk="https://www.pgyer.com/manager/dashboard/app/YOUR_APP_ID";

    /**
     * Picks a page by modle: 0 is the calendar page with time=str and type=isBook, 1 and 2 build
     * the same details URL and also append the stored UserId, 3 and 5 are fixed paths, and 4 is
     * the membership card page. Any other modle returns the bare base URL. str and isBook are
     * concatenated without URL encoding, so a value containing '&' or a space goes into the query
     * as it is.
     */
    public static String titleUri(int modle,String str,String isBook){
        String titleUrl = "http://app.example:888/";
        if(modle==0){ //精彩提醒
            titleUrl = "http://app.example:888/calendar/index.html?time="+str+"&type="+isBook;
        }else if(modle==1){ //详情
             titleUrl = "http://app.example:888/details/index.html?pType="+str+"&id="+isBook+"&userId="+X.prefer().getString("UserId");
        }else if(modle == 2){ //详情
             titleUrl = "http://app.example:888/details/index.html?pType="+str+"&id="+isBook+"&userId="+X.prefer().getString("UserId");
        }else if(modle == 3){ //名师辅导
            titleUrl = "http://app.example:888/"+"teacher/index.html?";
        }else if(modle == 4){ //会员中心
            titleUrl = "http://app.example:888/membershipCard/index.html?giveUser="+str+"&memberId="+isBook;
        }else if(modle == 5){ //分享
            titleUrl = "http://app.example:888/"+"share/index.html?";
        }
        Log.i("链接",titleUrl);
        return  titleUrl;
    }

    /**
     * 商品详情
     */
    public static void jumb(Context context,String pid){
        // Branches are tested in the order LD, YS, SS, MJ and the first substring match wins, so
        // an id containing both "LD" and "YS" opens LinduDetialActivity. The "type" extra tells
        // the target screen the product kind ("2", "0", "5" or "1"). An id matching none of them
        // opens OfficeWebActivity with no type extra, and an empty or null id only shows a toast.
        if(TextUtils.isEmpty(pid)){
            XToastUtil.showToast("产品id不能为空");
        }else{
            if(pid.contains("LD")){//领读
                context.startActivity(new Intent(context, LinduDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","2"));
            }else if(pid.contains("YS")){//有声书
                context.startActivity(new Intent(context, GoodsDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","0"));
            }else if(pid.contains("SS")){//师说
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","5"));
            }else if(pid.contains("MJ")){//远见讲堂
                context.startActivity(new Intent(context, GoodsDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","1"));

            }else{ //活动
                context.startActivity(new Intent(context, OfficeWebActivity.class)
                        .putExtra("id",pid));
            }
        }

    }

    //闹钟播放参数控制
    public static boolean playType(Context context,String type,String isBook,String useId) {
        // Returns true when playback should be held back. Type "1" gives true when no UserId is
        // stored; "2" gives true when isBook is empty or "0"; "3" gives true only when useId
        // parses to a number above zero and isBook is empty or "0". Example: type "3", useId
        // "9.9", isBook "0" gives true, while useId "0" gives false whatever isBook is. Any other
        // type returns false. type must be non-null because equals is called on it, and a
        // non-numeric useId makes parseDouble throw NumberFormatException.
        boolean show = false;
        if (type.equals("1")) {
            if(TextUtils.isEmpty(X.prefer().getString("UserId"))){ //未登录
                show = true;
            }else{ //已登录
                show = false;
            }
        }else if(type.equals("2")){
            if(TextUtils.isEmpty(isBook)||TextUtils.equals(isBook,"0")){ //未购买
                show = true;
            }else{ //已购买
                show = false;
            }
        }else if(type.equals("3")){
            if(!TextUtils.isEmpty(useId)&&!(Double.parseDouble(useId) <= 0)){ //费用大于0
                if(TextUtils.isEmpty(isBook)||TextUtils.equals("0",isBook)){ //未购买
                    show = true;
                }else{ //已购买
                    show = false;
                }
            }

        }
        return  show;
    }

    /**
     * 商品详情
     */
    public static void jumb2(Context context,String type,String pid){
       // Reaches the same targets with the same extras as jumb, but each branch matches either the
       // label in type or the substring in pid, in the same order. Example: type "有声书" with a pid
       // containing "LD" still opens LinduDetialActivity, because the LD test runs first. Unlike
       // jumb there is no empty check, so type and pid must both be non-null.
       if(type.equals("领读")|| pid.contains("LD")){//领读
                context.startActivity(new Intent(context, LinduDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","2"));
            }else if(type.equals("有声书")||pid.contains("YS")){//有声书
                context.startActivity(new Intent(context, GoodsDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","0"));
            }else if(type.equals("师说")||pid.contains("SS")){//师说
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","5"));
            }else if(type.equals("远见讲堂")||pid.contains("MJ")){//远见讲堂
                context.startActivity(new Intent(context, GoodsDetialActivity.class)
                        .putExtra("id",pid)
                        .putExtra("type","1"));
            }else{ //活动
                context.startActivity(new Intent(context, OfficeWebActivity.class)
                        .putExtra("id",pid));
            }
    }

    //跳转音频
    public static void jumbYP(Context context,String type,String pid,int current){
        // The page tag comes from substrings of type, checked in the order SS, YS, MJ, LD, which
        // differs from jumb's order. Example: an id holding both "SS" and "LD" gets tag "5" here
        // but the LD route in jumb. The type argument is sent as both "id" and "pid", pid goes out
        // as "musicId", and current is turned into a string. An id matching none of them keeps tag
        // "0".
        String fromTag = "0";//页面标示
        if(type.contains("SS")){
            fromTag = "5";
        }else if(type.contains("YS")){
            fromTag = "0";
        }else if(type.contains("MJ")){
            fromTag = "1";
        }else if(type.contains("LD")){
            fromTag = "2";
        }
        context.startActivity(new Intent(context, PlayNotesActivity.class)
                .putExtra("id",type)//产品id
                .putExtra("type",fromTag)//标示
                .putExtra("pid",type)
                .putExtra("current",""+current)//播放节点
                .putExtra("musicId",pid));//音频id
    }

    //跳转音频
    public static void jumbYP1(Context context,String type,String pid){
        // Same tag mapping and extras as jumbYP, but with no "current" extra, so the player
        // receives no start position.
        String fromTag = "0";//页面标示
        if(type.contains("SS")){
            fromTag = "5";
        }else if(type.contains("YS")){
            fromTag = "0";
        }else if(type.contains("MJ")){
            fromTag = "1";
        }else if(type.contains("LD")){
            fromTag = "2";
        }
        context.startActivity(new Intent(context, PlayNotesActivity.class)
                .putExtra("id",type)//产品id
                .putExtra("type",fromTag)//标示
                .putExtra("pid",type)
                .putExtra("musicId",pid));//音频id
    }
    //笔记转发用
    public static void jumspYP2(Context context,String id,String type,String pid,String musicId){
        // Passes the four values through untouched, so the caller supplies the page tag itself
        // instead of having it derived from the id.
        context.startActivity(new Intent(context, PlayNotesActivity.class)
                .putExtra("id",id)
                .putExtra("type",type)
                .putExtra("pid",pid)
                .putExtra("musicId",musicId));
    }



    //时间格式化
    public static String DateYear(String date,int type){
        // Type 1 takes the text before the first space, splits it on '-' and rebuilds "A-B-C" as
        // A年B月C日. Type 2 keeps the first two space-separated parts, and type 3 keeps the date plus
        // hours and minutes. Type 4 keeps only the date part. Empty input, or a type other than 1
        // to 4, returns "暂无信息". Input without the expected pieces throws
        // ArrayIndexOutOfBoundsException: types 2 and 3 need a space, type 3 needs a ':' after it,
        // and type 1 needs three dash fields.
        String string = "暂无信息";
        if(type==1){
            if (!TextUtils.isEmpty(date)){
                String[] strings = date.split(" ");
                String[] string1 = strings[0].split("-");
                string = string1[0] + "年" + string1[1] + "月" + string1[2] + "日";
            }
        }else if(type==2){
            if (!TextUtils.isEmpty(date)){
                String[] strings = date.split(" ");
                string = strings[0] + " " + strings[1];
                // replace removes every ".0" in the string, not only a trailing fraction, so the
                // result depends on no other ".0" appearing in the date or time.
                string = string.replace(".0","");
            }
        }else if(type==3){
            if (!TextUtils.isEmpty(date)){
                String[] strings = date.split(" ");
                String[] times = strings[1].split(":");
                string = strings[0] + " " + times[0] + ":" + times[1];
                string = string.replace(".0","");
            }
        }else if(type==4){
            if (!TextUtils.isEmpty(date)){
                String[] strings = date.split(" ");
                string = strings[0];
            }
        }
        return string;
    }

    /**
     * Returns one dash-separated field: num 0 gives the first, 1 the second, and any other value
     * the third. An empty time shows a toast and returns "1". A string with fewer fields than
     * requested throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonth(String time,int num) {
        String string = "1";
        if (TextUtils.isEmpty(time)){
            XToastUtil.showToast("时间不能为空");
        }else{
            String[] string1 = time.split("-");
            if(num==0){
                string = string1[0];
            }else if(num==1){
                string = string1[1];
            }else{
                string = string1[2];
            }
        }
        return  string;
    }


    //分词
    public static List<String> words(String word){
        // Returns null rather than an empty list for empty input, so callers must null-check.
        // Arrays.asList gives a fixed-size list whose add and remove throw
        // UnsupportedOperationException. String.split drops trailing empty pieces, so "a,b,"
        // yields [a, b].
        List<String> items = null;
        if(!TextUtils.isEmpty(word)){
            String[] worlds =  word.split(",");
            items = Arrays.asList(worlds);
        }
        return items;
    }
    /**
     * 动态获取当前日期
     */
    public static String currentTime(){
        // Rejoins only the first three dash-separated fields of DateUtils.getNowDate(), so
        // anything after a third '-' is dropped. A result with fewer than three fields throws
        // ArrayIndexOutOfBoundsException.
        String times = "";
        String nowDate = DateUtils.getNowDate();
        String[] split = nowDate.split("-");
        times = split[0]+"-"+split[1]+"-"+split[2];
        return times;
    }

    /**
     * 到期提醒
     * @param str2 --有声书
     * @param status1 --远见讲堂
     * @param status2 --领读
     */
    public static String readMsg(String str2,String status1,String status2){
        // Builds an expiry notice from up to three strings, keeping only the text before the first
        // space of each. str2 feeds the 有声书 clause, status2 the 领读 clause and status1 the 远见讲堂
        // clause, in that order. str2 is tested with isEmpty, but status1 and status2 are tested
        // only against null, so an empty status still yields a clause with an empty date. When
        // str2 is empty and both statuses are null, the method returns null.
        String title = null;
        if (!TextUtils.isEmpty(str2)) {
            String[] splits = str2.split(" ");
            if (status1 == null && status2 != null) {
                String[] str22 = status2.split(" ");
                title = "您的有声书收听权益" + splits[0] + "前有效"+",您的领读收听权益" + str22[0] + "前有效";
            } else if (status1 != null && status2 == null) {
                String[] str11 = status1.split(" ");
                title = "您的有声书收听权益" + splits[0] + "前有效"+",您的远见讲堂收听权益" + str11[0] + "前有效";
            }else if (status1 == null && status2 == null) {
                title = "您的有声书收听权益" + splits[0] + "前有效";
            }else if (status1 != null && status2 != null) {
                String[] str11 = status1.split(" ");
                String[] str22 = status2.split(" ");
                title = "您的有声书收听权益" + splits[0] + "前有效"+",您的领读收听权益" + str22[0] + "前有效"+",您的远见讲堂收听权益" + str11[0] + "前有效";
            }
        }else{
            if (status1 != null && status2 != null) {
                String[] str11 = status1.split(" ");
                String[] str22 = status2.split(" ");
                title = "您的领读收听权益" + str22[0] + "前有效"+",您的远见讲堂收听权益" + str11[0] + "前有效 ";
            } else if (status1 == null && status2 != null) {
                String[] str1 = status2.split(" ");
                title = "您的领读收听权益" + str1[0] + "前有效";
            } else if (status1 != null && status2 == null) {
                String[] str1 = status1.split(" ");
                title = "您的远见讲堂收听权益" + str1[0] + "前有效";
            }
        }
        return title;
    }

    //评论详情
    public static void commentDetiao(Context context,String pid, String pic,String id,String title,String dec){
        // Only pid is checked; pic, id, title and dec are passed on as given, including null.
        if(TextUtils.isEmpty(pid)){
            XToastUtil.showToast("暂无产品信息，无法查看");
        }else{
            context.startActivity(new Intent(context, CommentDetialActivity.class)
                    .putExtra("pid",pid)//产品ID
                    .putExtra("pic",pic)//产品头像
                    .putExtra("id",id) //评论id
                    .putExtra("title",title)//评论标题
                    .putExtra("dec",dec)); //评论内容
        }
    }
    //笔记编写
    public static void bijiDetial(Context context,String dec, String from, String id,String pid,String typeBj,String bjIsbook,String pic,String pinlun){
        // Starts TeacherBiJIActivity with eight string extras under fixed keys and validates none
        // of them.
        context.startActivity(new Intent(context, TeacherBiJIActivity.class)
                .putExtra("dec",dec) //标题内容
                .putExtra("from",from)
                .putExtra("id",id) //笔记id
                .putExtra("pid",pid) //产品pid
                .putExtra("typeBj",typeBj)//笔记类型
                .putExtra("bjIsbook",bjIsbook) //是否可以编写笔记
                .putExtra("pic",pic)
                .putExtra("pinlun",pinlun));
    }

    //笔记编写
    public static void bijiDetial2(Context context,String dec, String from, String id,String pid,String typeBj,String bjIsbook,String pic,String pinlun,String musicId){
        // Logs musicId and then sends the same extras as bijiDetial, plus "musicId".
        Log.i("笔记测试","---- "+musicId);
        context.startActivity(new Intent(context, TeacherBiJIActivity.class)
                .putExtra("dec",dec) //标题内容
                .putExtra("from",from)
                .putExtra("id",id) //笔记id
                .putExtra("pid",pid) //产品pid
                .putExtra("typeBj",typeBj)//笔记类型
                .putExtra("bjIsbook",bjIsbook) //是否可以编写笔记
                .putExtra("pic",pic)
                .putExtra("pinlun",pinlun)
                .putExtra("musicId",musicId));
    }

    //笔记转发
    public static void bijiZF(Context context,String dec,String from,String id,String pid,String head,String name,String pinlun,String typeBj,String bjIsbook,String pic){
        // The parameter order differs from bijiDetial: head and name come before pinlun, and
        // typeBj, bjIsbook and pic come last, so callers must follow this signature position by
        // position.
        context.startActivity(new Intent(context, TeacherBiJIActivity.class)
                .putExtra("dec",dec) //标题内容
                .putExtra("from",from)
                .putExtra("id",id) //笔记id
                .putExtra("pid",pid) //产品id
                .putExtra("head",head) //转发用户头像
                .putExtra("name",name) //转发用户名
                .putExtra("pinlun",pinlun) //课程内容
                .putExtra("typeBj",typeBj)//转发笔记类型
                .putExtra("bjIsbook",bjIsbook)
                .putExtra("pic",pic));
    }


    //笔记转发2
    public static void bijiZF2(Context context,String dec,String from,String id,String pid,String head,String name,String pinlun,String typeBj,String bjIsbook,String pic,String musicId){
        // Same extras as bijiZF, with "musicId" added.
        context.startActivity(new Intent(context, TeacherBiJIActivity.class)
                .putExtra("dec",dec) //标题内容
                .putExtra("from",from)
                .putExtra("id",id) //笔记id
                .putExtra("pid",pid) //产品id
                .putExtra("head",head) //转发用户头像
                .putExtra("name",name) //转发用户名
                .putExtra("pinlun",pinlun) //课程内容
                .putExtra("typeBj",typeBj)//转发笔记类型
                .putExtra("bjIsbook",bjIsbook)
                .putExtra("pic",pic)
                .putExtra("musicId",musicId));
    }

    //转化产品图片
    public static String pPic(String pic){
        // A string holding both '[' and ']' is parsed by Gson as a list of ItemBean, and the first
        // element's getPath() is taken, or "暂无信息" for an empty list. Otherwise, if
        // isJson.isGoodJson accepts it, the string is parsed as one ItemBean and its path is
        // taken. If neither applies, the input comes back unchanged as a plain path. Bracketed
        // text that is not a valid JSON array makes Gson throw JsonSyntaxException.
        if(!TextUtils.isEmpty(pic)){
            if (pic.contains("[") && pic.contains("]")) {
                Type type = new TypeToken<List<ItemBean>>() {
                }.getType();
                List<ItemBean> list = new Gson().fromJson(pic, type);
                if (list.size() > 0) {
                    pic = list.get(0).getPath();
                }else{
                    pic = "暂无信息";
                }
            } else {
                if (isJson.isGoodJson(pic)) {
                    ItemBean itemBean = new Gson().fromJson(pic, ItemBean.class);
                    pic = itemBean.getPath();
                }
            }
        }else{
            pic = "暂无信息";
        }

        return pic;
    }



    /**
     * Shows the dialog and also returns it, so the caller can keep a handle to dismiss it.
     * Confirming opens LoginActivity, and cancelling does nothing in this listener.
     */
    public static CommomDialog loginDialog(final Activity context) {
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog,
                "你还未登录，是否前往登录", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }).setPositiveButton("前往").setNegativeButton("取消").setTitle("温馨提示").setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5).setNegativeColor(R.color.tv_b7).setHide(true).setType(1).setContentSize(14);
        commomDialog.show();
        return commomDialog;
    }

    /**
     * Confirming opens SureOrderActivity with the product fields captured by the listener. The
     * keys "newPice" and "oldPice" are spelled this way and must match what the order screen
     * reads.
     */
    public static CommomDialog payDialog(final Activity context,String id,String headpic,String title,String newPrice,String oldprice,String type) {
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog,
                "为付费音频，是否购买", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    context.startActivity(new Intent(context, SureOrderActivity.class)
                                            .putExtra("id",id)//产品id
                                            .putExtra("head",headpic)//产品图片
                                            .putExtra("title",title)//产品名称
                                            .putExtra("newPice",newPrice)//新价格
                                            .putExtra("oldPice",oldprice)//旧价格
                                            .putExtra("type",type));
                }
            }
        }).setPositiveButton("前往").setNegativeButton("取消").setTitle("温馨提示").setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5).setNegativeColor(R.color.tv_b7).setHide(true).setType(1).setContentSize(14);
        commomDialog.show();
        return commomDialog;
    }


    /**
     * Unlike loginDialog, both buttons finish the calling activity, and nothing is returned. It
     * suits screens that cannot stay open without a login.
     */
    public static void loginDialog1(final Activity context) {
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog,
                "你还未登录，是否前往登录", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                } else {
                    context.finish();
                }
            }
        }).setPositiveButton("前往").setNegativeButton("取消").setTitle("温馨提示").setContentColor(R.color.color_35)
                .setPositiveColor(R.color.tv_d5).setNegativeColor(R.color.tv_b7).setHide(true).setType(1).setContentSize(14);
        commomDialog.show();
    }



    //二维码
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * Uses a 500-pixel square by default.
     */
    public static Bitmap createQRCode(String content){
        return createQRCode(content,500);
    }

    /**
     * The UTF-8 hint keeps non-ASCII content encodable. The loop reads the matrix as get(column,
     * row) into row-major pixels[row * width + column], writing opaque black for set modules and
     * opaque white otherwise. A width of 500 allocates 250,000 ints (about 1 MB) before the
     * bitmap. A WriterException is printed and null is returned.
     */
    public static Bitmap createQRCode(String content, int width) {
        try {
            Hashtable<EncodeHintType,Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hst);
            int[] pixels = new int[width * width];
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < width; j++) {
                    if(matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The default width of 200 makes IMAGE_HALFWIDTH 20, so the logo is scaled to 40 by 40 pixels.
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        return createQRCodeWithLogo(content, 200, logo);
    }

    /**
     * Error correction level H lets a scanner still read the code while its centre is covered by
     * the logo.
     */
    public static Bitmap createQRCodeWithLogo(String content, int width, Bitmap logo) {
        try {
            // The logo half-size is a tenth of the width, so 200 gives 20. It is written into the
            // static field, and every later read in this call uses that value.
            IMAGE_HALFWIDTH = width/10;
            Hashtable<EncodeHintType,Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hst);
            int imageWidth = matrix.getWidth();
            int imageHeight = matrix.getHeight();
            // halfW and halfH are the centre of the encoded matrix, around which the logo box is
            // placed.
            int halfW = imageWidth / 2;
            int halfH = imageHeight / 2;
            Matrix m = new Matrix();
            // Each axis is scaled to exactly 2 × IMAGE_HALFWIDTH without keeping the aspect ratio.
            // Example: a 100 by 50 logo with half-size 20 gets sx 0.4 and sy 0.8, and both become
            // 40 pixels.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logo.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // The bounds are strict, so the box spans 2H−1 pixels per axis. Example: width
                    // 200 gives halfW 100 and H 20, so x runs 81 to 119 and reads logo columns 1
                    // to 39; logo row and column 0 are not drawn.
                    if(x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH &&
                            y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        // Logo pixels replace the QR modules inside the box and keep their own
                        // alpha.
                        pixels[y * imageWidth + x] = logo.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if(matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    //设置分享的图片
    public static void shareWX(Context context, String sharefile, int whichClass) {
        // The explicit component picks one app's friend-chat share screen when whichClass is 0 and
        // its timeline screen for any other value. The file is exposed through YBaseUiFileProvider
        // as a content Uri and sent as EXTRA_STREAM inside a chooser. An empty path shows a toast
        // and returns before any Intent is built.
        if (TextUtils.isEmpty(sharefile)) {
            XToastUtil.showToast("图片获取失败");
            return;
        }
        File file = new File(sharefile);
        Uri takeUri = YBaseUiFileProvider.getUriForFile(context, file);
        Intent wechatIntent = new Intent();
        ComponentName comp;
        if (whichClass == 0) {//分享给好友的
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {//分享到朋友圈的
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        wechatIntent.setComponent(comp);
        wechatIntent.setAction(Intent.ACTION_SEND);
        wechatIntent.putExtra(Intent.EXTRA_STREAM, takeUri);
        wechatIntent.setType("image/*");
        context.startActivity(Intent.createChooser(wechatIntent, "分享图片"));
    }

    /**
     * 分享图片给QQ好友
     */
    public static void sharePictureToQQFriend(Context context,String filePathURI) {
        // 通过FileProvider获取图片uri
        Uri uri = YBaseUiFileProvider.getUriForFile(context, new File(filePathURI));
        // QQ包名
        String AUTHORITY_KY = "com.tencent.mobileqq";
        // setPackage limits the send to one package. Unlike shareWX there is no chooser and no
        // empty-path check, so a missing package makes startActivity throw
        // ActivityNotFoundException, and a null path makes new File throw NullPointerException.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(AUTHORITY_KY);
        intent.setType("image/*");
        //分享图片的uri
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        //分享的信息
        intent.putExtra(Intent.EXTRA_TEXT, "您的好友邀请您进入天好圈");
        intent.putExtra(Intent.EXTRA_TITLE, "天好圈");
        context.startActivity(intent);
    }

    /**
     * Sends str as plain text with a fixed title to one package, with no chooser.
     */
    public static void QQ_Text(Context context,String str,Bitmap bitmap){
        Intent intent2 = new Intent(Intent.ACTION_SEND);
        intent2.setPackage("com.tencent.mobileqq");//qq包名
        intent2.setType("text/plain");
        intent2.putExtra(Intent.EXTRA_TEXT, str);//分享文字
        intent2.putExtra(Intent.EXTRA_TITLE, "远见塔" );//分享标题
        context.startActivity(intent2);
    }

    /**
     * 分享微博
     */
    public static void shareWB(Context context,int type,String url,String title){
        // 调用新浪微博分享
        Intent intent2 = new Intent(Intent.ACTION_SEND);
        // Here url is a local file path handed to the file provider, not a web link. When it is
        // empty, EXTRA_STREAM is set to null so only the text is offered. The share text also
        // serves as the chooser title, and FLAG_ACTIVITY_NEW_TASK is set on the inner Intent.
        intent2.setPackage("com.sina.weibo");//微博包名
        intent2.putExtra(Intent.EXTRA_TEXT, title);//分享文字
        intent2.setType("image/*");
        Uri data;
       if(!TextUtils.isEmpty(url)){
           data = YBaseUiFileProvider.getUriForFile(context, new File(url));
       }else{
           data = null ;
       }
        intent2.putExtra(Intent.EXTRA_STREAM,data );//分享本地图片
        intent2.putExtra(Intent.EXTRA_SUBJECT, "Share");//分享标题
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent2, title));
    }
}
