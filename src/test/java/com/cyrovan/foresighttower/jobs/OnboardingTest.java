/*
 * Robolectric tests that drive the app through an AppHost: launch it, click views by id name, type
 * into fields, move the clock forward, then check which activity is current, what toasts and texts
 * show, and what was stored under "UserId", MyContext.Token and MyContext.Head. SMS codes come
 * from AppHost.BACKEND, so each login or binding step must click bt_vcode for a phone before
 * code(phone) can return anything. The small helpers tapLink, page, my and put wrap the lookups
 * the jobs repeat. Each test method gets its own host, and close() resets the shared WeChat test
 * account and closes that host after every test.
 */
package com.cyrovan.foresighttower.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.bindPhone.BindPhoneActivity2;
import com.cyrovan.foresighttower.ui.guide.guideActivity4;
import com.cyrovan.foresighttower.ui.loadWeb.LoadWebActivity;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.AboutOurActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.ChangeMoneyPWActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.CustomerServiceActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.PersonMsgActivity;
import com.cyrovan.foresighttower.ui.main.setting.SettingActivity;
import com.elvatra.mvpframework.X;
import com.renvaren.base.utils.media.MediaPlayerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 10: onboarding and account (job 1 is StartTest). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * JUnit makes a new test instance for every test method, so no AppHost is shared between jobs.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        // The WeChat test account is set on ShareSDK itself, not on the host, so it is cleared
        // here to stop an account set by job4 or job5 from reaching the next test.
        ShareSDK.setTestAccount(Wechat.NAME, null, null, null);
        host.close();
    }

    /** taps the link of a text view, as a finger on the underlined words does */
    private void tapLink(String idName, String words) {
        // The words must appear in the view's text. The first ClickableSpan covering their first
        // character gets onClick, as a tap on the underlined text would, and settle() then lets
        // any started activity come up.
        TextView tv = host.find(idName);
        Spanned s = (Spanned) tv.getText();
        int at = s.toString().indexOf(words);
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
        host.settle();
    }

    private String page() {
        // Fails unless the web activity is current, then returns the HTML last passed to
        // loadDataWithBaseURL, as recorded by Robolectric's WebView shadow.
        assertTrue(host.current() instanceof LoadWebActivity);
        return shadowOf((WebView) host.find("webview")).getLastLoadDataWithBaseURL().data;
    }

    /** a text of the my tab's header (other tabs use the same ids) */
    private String my(int id) {
        // The search starts inside the header, so ids that other tabs also use resolve to the 我的
        // header's views.
        View header = host.find("ll_login");
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /** types into a field; the next click lets the app run */
    private AppHost put(String idName, String text) {
        ((TextView) host.find(idName)).setText(text);
        // setText alone runs no app logic. Returning the host lets the caller chain the click that
        // does.
        return host;
    }

    private String code(String phone) {
        // Returns the code the test backend last sent to this phone, so it only has a value after
        // bt_vcode was clicked for that phone.
        return AppHost.BACKEND.lastSmsCode(phone);
    }

    @Test
    public void job2_agreementAndPrivacy_fromConsentLoginSettingsAndBinding() {
        // 1200 ms of clock takes the app from launch to the consent screen, guideActivity4.
        host.launch().advance(1200);
        assertTrue(host.current() instanceof guideActivity4);
        tapLink("pic", "隐私协议");
        assertTrue(page().contains("我们仅收集提供服务所必需的信息"));
        assertEquals("隐私政策协议", host.text("tv_basetitle"));
        // Back to consent, accept with submit, swipe the pager to its third page (index 2), and
        // bt_next enters the main screen.
        host.back().click("submit").page("in_viewpager", 2).click("bt_next").advance(1000);

        // On the login screen, submit ticks cb_check, as job3 asserts.
        host.click("ll_tab_4").click("tv_login").advance(600).click("submit");
        tapLink("tv_xieyi", "《用户协议》");
        assertTrue(page().contains("使用本应用即表示您同意遵守本协议"));
        // The first back leaves the web page and the second leaves login. Then the privacy entry
        // in settings is opened.
        host.back().back().click("iv_setting").click("tv_privacy_agreemwnt");
        assertTrue(page().contains("我们仅收集提供服务所必需的信息"));

        // Settings is reached while logged out, and its phone row still opens the binding screen.
        host.back().click("relativ_phone");
        assertTrue(host.current() instanceof BindPhoneActivity2);
        // On this screen tv_xieyi is clicked as a whole view, not through a span.
        host.click("tv_xieyi");
        assertEquals("用户使用协议", host.text("tv_basetitle"));
        assertTrue(page().contains("使用本应用即表示您同意遵守本协议"));
    }

    /** also the base classes' start: layout from YContentView, presenter attached, data loaded, views bound */
    @Test
    public void job3_loginWithPhoneAndSmsCode() {
        host.launchToMain().click("ll_tab_4").click("tv_login").advance(600);
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals("《用户协议》和《隐私政策》", host.text("title"));
        host.click("submit");
        assertTrue(((CheckBox) host.find("cb_check")).isChecked());

        String phone = "13610000003";
        // Sending starts a countdown: the button is disabled and shows seconds such as "59s".
        // After 60000 ms it is enabled again with the resend label.
        put("edit_phone", phone).click("bt_vcode");
        TextView send = host.find("bt_vcode");
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+s"));
        host.advance(60000);
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());

        // The wrong code never equals the right one: if the right code is "0000", "1111" is used.
        String right = code(phone), wrong = right.equals("0000") ? "1111" : "0000";
        put("edit_pwd", wrong).click("tv_ok");
        assertEquals("验证码错误", host.toast());
        assertTrue(host.current() instanceof LoginActivity);

        put("edit_pwd", right).click("tv_ok").advance(600);
        assertTrue(host.current() instanceof MainActivity);
        String id = X.prefer().getString("UserId");
        assertFalse(id.isEmpty() || X.prefer().getString(MyContext.Token).isEmpty());
        host.click("ll_tab_4");
        // The default name ends in the phone's last four digits: 13610000003 gives 塔友0003.
        assertEquals("ID " + id, my(R.id.tv_id));
        assertEquals("塔友0003", my(R.id.tv_name));
    }

    @Test
    public void job4_wechatLogin_unknownGoesToBinding_boundLogsIn() {
        host.launchToMain().click("ll_tab_4").click("tv_login").advance(600).click("submit");
        // An account with empty id, name and icon makes WeChat login fail with the error toast.
        ShareSDK.setTestAccount(Wechat.NAME, "", "", "");
        host.click("iv_wx");
        assertEquals("微信登录有误", host.toast());

        // The icon URL is built from the foresight.host system property and is expected to be
        // stored as Head unchanged.
        String icon = System.getProperty("foresight.host") + "files/wx4.png";
        ShareSDK.setTestAccount(Wechat.NAME, "wx-13610000004", "微信塔友", icon);
        host.click("iv_wx");
        assertTrue(host.current() instanceof BindPhoneActivity2);
        String phone = "13610000004";
        put("edit_phone", phone).click("bt_vcode");
        put("edit_vcode", code(phone)).click("bt_login");
        assertEquals("保存成功", host.toast()); // bound, logged in, WeChat head and name copied
        String id = X.prefer().getString("UserId");
        assertFalse(id.isEmpty());
        host.back().click("ll_tab_4");
        assertEquals("微信塔友", my(R.id.tv_name));
        assertEquals(View.VISIBLE, host.find("line_qiandao").getVisibility()); // the sign-in row, hidden while 我的 showed logged out
        assertEquals(icon, X.prefer().getString(MyContext.Head));
        host.click("iv_setting");
        assertEquals("已绑定", host.text("tv_phone"));

        // After logout, WeChat login with the now bound openid goes straight to MainActivity as
        // the same UserId.
        host.click("bt_login_out").click("iv_wx");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(id, X.prefer().getString("UserId"));
        assertFalse(X.prefer().getString(MyContext.Token).isEmpty());
    }

    @Test
    public void job5_bindPhoneToWechat_fromSettings() {
        String phone = "13610000005";
        host.launchToMain().loginAs(phone).click("ll_tab_4");
        String id = X.prefer().getString("UserId");
        host.click("iv_setting");
        assertEquals(phone, host.text("tv_phone"));
        // The company marker is expected to be visible for a phone login.
        assertEquals(View.VISIBLE, host.find("pic_company").getVisibility());

        ShareSDK.setTestAccount(Wechat.NAME, "wx-13610000005", "塔友五", "");
        host.click("relativ_phone");
        assertTrue(host.current() instanceof BindPhoneActivity2);
        put("edit_phone", phone).click("bt_vcode");
        // A three-digit code is refused with the format toast.
        put("edit_vcode", "123").click("bt_login");
        assertEquals("请输入正确格式验证码", host.toast());
        put("edit_vcode", code(phone)).click("bt_login");
        assertEquals("保存成功", host.toast()); // the openid now logs in as this phone's user
        // Binding keeps the logged-in user: the openid is tied to this phone's account, not to a
        // new one.
        assertEquals(id, X.prefer().getString("UserId"));
        host.back();
        assertTrue(host.current() instanceof SettingActivity);
    }

    @Test
    public void job6_logout_stopsPlayerClearsSessionStopsPush() {
        // Every media source reports a 60000 ms duration and a 10 ms preparation delay, so
        // playback can start under the test clock.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        host.launchToMain().loginAs("13610000006").page("viewPager", 1);
        View player = host.find("playAudioView");
        // A down then an up event at the view's centre, stamped with the current uptime, sent
        // through dispatchTouchEvent so the view's touch handling runs, not just performClick.
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            player.dispatchTouchEvent(MotionEvent.obtain(t, t, a, player.getWidth() / 2f, player.getHeight() / 2f, 0));
        }
        // 500 ms lets the 10 ms preparation finish so the player reports playing.
        host.advance(500);
        assertTrue(MediaPlayerUtils.getInstance().isPlay());

        host.click("ll_tab_4").click("iv_setting").click("bt_login_out");
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(MediaPlayerUtils.getInstance().isPlay());
        // The joined string is empty only if UserId, Token and Head are all empty.
        assertEquals("", X.prefer().getString("UserId") + X.prefer().getString(MyContext.Token) + X.prefer().getString(MyContext.Head));
        assertTrue(JPushInterface.isPushStopped(host.app));
        // Leaving login goes back to the main screen, whose 我的 tab now shows the logged-out login
        // entry.
        host.back();
        assertEquals(View.VISIBLE, host.find("tv_login").getVisibility());
    }

    @Test
    public void job7_setPaymentPassword() {
        String phone = "13610000007";
        host.launchToMain().loginAs(phone).click("ll_tab_4").click("iv_setting");
        assertEquals("未设定", host.text("tv_paw"));
        host.click("rel_changen");
        assertTrue(host.current() instanceof ChangeMoneyPWActivity);
        put("edit_phone", phone).click("bt_vcode");
        // Once the code is accepted, the password step is shown and the code step is hidden.
        put("edit_vcode", code(phone)).click("bt_ok");
        assertEquals(View.VISIBLE, host.find("line_pws").getVisibility());
        assertEquals(View.GONE, host.find("re_code").getVisibility());
        put("edit_pwd", "135790");
        // Passwords that differ in the last digit must be refused with the mismatch toast.
        put("edit_pwd2", "135791").click("bt_login");
        assertEquals("两次输入密码不一致，请重新输入", host.toast());
        put("edit_pwd2", "135790").click("bt_login");
        // A successful save returns to MainActivity, not to settings, so settings is opened again
        // to read the new state.
        assertTrue(host.current() instanceof MainActivity);
        host.click("iv_setting");
        assertEquals("已设定", host.text("tv_paw"));
    }

    @Test
    public void job8_settings_togglesCacheAbout() throws Exception {
        host.launchToMain().loginAs("13610000008");
        // A 5000-byte cache file makes sure the cache size label is not "0K" before clearing.
        File junk = new File(host.app.getCacheDir(), "junk.bin");
        try (FileOutputStream o = new FileOutputStream(junk)) {
            o.write(new byte[5000]);
        }
        host.click("ll_tab_4").click("iv_setting");
        // Each toggle is clicked once and is then expected to show the on image, ic_sz_kai.
        for (String toggle : new String[]{"pic_msg", "pic_accept", "pic_video"}) {
            host.find(toggle).performClick();
            assertEquals(R.mipmap.ic_sz_kai, shadowOf(((ImageView) host.find(toggle)).getDrawable()).getCreatedFromResId());
        }
        // The video toggle's state is also expected under MyContext.SetPlayvideo.
        assertTrue(X.prefer().getBoolean(MyContext.SetPlayvideo));
        assertFalse(host.text("tv_clearn").equals("0K"));
        host.click("relat_clearn");
        assertEquals("0K", host.text("tv_clearn"));
        assertFalse(junk.exists());

        host.click("tv_about_us").advance(500);
        assertTrue(host.current() instanceof AboutOurActivity);
        assertTrue(((ImageView) host.find("pic")).getDrawable() instanceof BitmapDrawable);
        // After settings is reopened, pic_video is expected still on, while pic_msg is expected to
        // show ic_sz_guan.
        host.back().back().click("iv_setting");
        assertEquals(R.mipmap.ic_sz_kai, shadowOf(((ImageView) host.find("pic_video")).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_sz_guan, shadowOf(((ImageView) host.find("pic_msg")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void job9_editProfile() throws Exception {
        // Camera and storage permissions are granted before any request, so picking a head image
        // runs without a permission prompt.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launchToMain().loginAs("13610000009").click("ll_tab_4").click("tv_update");
        assertTrue(host.current() instanceof PersonMsgActivity);
        assertEquals("塔友0009", host.text("edit_nike"));

        // A 40×30 PNG is written to the cache and registered as the stream behind the picked
        // content URI, so the app reads these bytes when it opens that URI.
        File png = new File(host.app.getCacheDir(), "me.png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(host.app.getContentResolver()).registerInputStream(picked, new FileInputStream(png));
        host.click("pic_head").advance(1000);
        // The current activity receives RESULT_OK with the picked URI, as the answer to an image
        // GET_CONTENT request.
        shadowOf(host.current()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                Activity.RESULT_OK, new Intent().setData(picked));
        host.settle();
        String head = X.prefer().getString(MyContext.Head);
        // The stored head must be an existing .jpg file, not the picked PNG. The path is also the
        // failure message.
        assertTrue(head, head.endsWith(".jpg") && new File(head).isFile());

        host.click("relat_sex");
        host.withText("女").performClick();
        assertEquals("女", host.settle().text("edit_sex"));
        put("edit_nike", "读书人");
        put("edit_company", "远见公司");
        // tv_baseright saves. A sign with a sensitive word is refused with a toast and the screen
        // stays open.
        put("edit_sign", "不碰赌博").click("tv_baseright");
        assertEquals("输入内容含有敏感词", host.toast());
        put("edit_sign", "开卷有益").click("tv_baseright");
        assertTrue(host.current() instanceof MainActivity);
        host.click("ll_tab_4");
        assertEquals("读书人", my(R.id.tv_name));
        assertEquals("远见公司", my(R.id.tv_company));
        assertEquals("开卷有益", my(R.id.tv_describe));
        assertEquals(head, X.prefer().getString(MyContext.Head)); // as the backend now holds it
        host.click("tv_update");
        assertEquals("女", host.text("edit_sex"));
    }

    /** the seed user 13900000002 is 女 (sex "2") and has no company */
    @Test
    public void job9_editProfile_savedUntouched_keepsSexAndEmptyCompany() {
        // This seed user already has a sex and an empty company, so saving without edits must keep
        // both.
        host.launchToMain().loginAs("13900000002").click("ll_tab_4").click("tv_update");
        // An empty company reads 暂未设置 in the editor but 暂无信息 in the 我的 header.
        assertEquals("暂未设置", host.text("edit_company"));
        assertEquals("女", host.text("edit_sex"));
        host.click("tv_baseright");
        assertTrue(host.current() instanceof MainActivity);
        host.click("ll_tab_4");
        assertEquals("暂无信息", my(R.id.tv_company));
        host.click("tv_update");
        assertEquals("女", host.text("edit_sex"));
    }

    @Test
    public void job10_profileSummary_entriesAskToLogIn() {
        host.launchToMain().click("ll_tab_4");
        assertEquals(View.VISIBLE, host.find("tv_login").getVisibility());
        assertEquals(View.GONE, host.find("ll_login").getVisibility());
        Activity main = host.current();
        // While logged out, every entry must show the login prompt dialog and start no activity.
        // Each dialog is dismissed so the next getLatestDialog call sees the dialog the next entry
        // opens.
        for (String entry : new String[]{"iv_head", "iv_next", "tv_update", "tv_sign", "tv_account", "tv_vip", "tv_purchased",
                "tv_order", "tv_note", "tv_history", "tv_collect", "tv_download", "tv_action", "tv_medal", "tv_share"}) {
            host.find(entry).performClick();
            assertTrue(entry, ShadowDialog.getLatestDialog().isShowing());
            assertEquals("你还未登录，是否前往登录", host.text("content"));
            assertNull(entry, shadowOf(main).peekNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Customer service and settings are the entries that open without a login.
        host.click("tv_service");
        assertTrue(host.current() instanceof CustomerServiceActivity);
        host.back().click("iv_setting");
        assertTrue(host.current() instanceof SettingActivity);
        // Confirming the sign entry's prompt with submit goes to the login screen.
        host.back().click("tv_sign").click("submit");
        assertTrue(host.current() instanceof LoginActivity);

        host.loginAs("13610000010").click("ll_tab_4");
        assertEquals(View.VISIBLE, host.find("ll_login").getVisibility());
        assertEquals("ID " + X.prefer().getString("UserId"), my(R.id.tv_id));
        assertEquals("塔友0010", my(R.id.tv_name));
        // A new user with no company or description shows 暂无信息 for both.
        assertEquals("暂无信息", my(R.id.tv_company));
        assertEquals("暂无信息", my(R.id.tv_describe));
    }
}
