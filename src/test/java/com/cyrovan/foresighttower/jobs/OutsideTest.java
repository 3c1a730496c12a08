/*
 * Drives the app from its outside entry points under Robolectric: a push-notification broadcast,
 * EventBus commands to the bound audio service, modules called as the React Native bridge would
 * call them, a UnionPay request and the chat helpers. Each test works through its own AppHost,
 * which close() shuts down afterwards. Every AudioService controller that bindAudio creates is
 * kept in a list so teardown can destroy it. Many steps drain the main looper or settle the host
 * before asserting, because the broadcast receiver, the player and the payment results do their
 * work after the call that triggers them returns.
 */
package com.cyrovan.foresighttower.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.model.NextEntity;
import com.cyrovan.foresighttower.model.PlayEntity;
import com.cyrovan.foresighttower.musics.AudioService;
import com.cyrovan.foresighttower.ui.ChatActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.EnterpriseFormulationActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.elvatra.mvpframework.X;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.renvaren.mob.pay.PayUtilsModule;
import com.renvaren.mob.utils.pay.PayEntity;
import com.renvaren.mob.utils.pay.PayUtils;
import com.renvaren.mob.utils.pay.UnionPayActivity;
import com.renvaren.ui.ChatConversationListActivity;
import com.renvaren.utils.HXUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Outside callers (push, React Native host, UnionPay, chat) and the background audio service (jobs 78, 79). */
@RunWith(RobolectricTestRunner.class)
public class OutsideTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets a fresh
     * host.
     */
    private final AppHost host = new AppHost();
    /**
     * Teardown destroys every service recorded here; a live service would go on taking posts from
     * the default EventBus in a later test, as the destroy test shows.
     */
    private final List<ServiceController<AudioService>> services = new ArrayList<>();

    @After
    public void close() {
        host.close();
        for (ServiceController<AudioService> s : services) s.destroy();
    }

    /** the push service's broadcast when the user taps a notification; the system opens the screen the app starts */
    private Class<?> push(String targetType, String url) throws Exception {
        // The extra is JSON built by concatenation, so targetType and url must hold no quotes or
        // backslashes; setPackage limits the broadcast to the app's own receivers.
        host.app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(host.app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"targetType\":\"" + targetType + "\",\"url\":\"" + url + "\"}"));
        // Idling delivers the broadcast and runs whatever the receiver posts, so the
        // started-activity queue is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records startActivity and getNextStartedActivity pops that record; null
        // means the receiver started nothing, which the empty-id case depends on.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        if (started == null) return null;
        // The recorded intent is launched through the host so that current() and text() see the
        // new screen.
        host.start(started);
        return Class.forName(started.getComponent().getClassName());
    }

    @Test
    public void pushOpened_productId_opensTheProduct_aliasIsTheUser() throws Exception {
        // The push alias is expected to equal the stored user id, so logging in must come before
        // the check.
        host.launchToMain().loginAs("13617000101");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(X.prefer().getString("UserId"), JPushInterface.getAlias());

        // Target type 1 with this product id must open the product detail, whose description is
        // then read from the loaded product.
        assertEquals(GoodsDetialActivity.class, push("1", "YS1001"));
        assertTrue(host.current() instanceof GoodsDetialActivity);
        assertEquals("北京出版社", host.text("tv_dec"));
    }

    @Test
    public void pushOpened_targets_andEmptyIdToast() throws Exception {
        host.launchToMain();
        // Each call checks one (targetType, url) mapping: type 0 opens the personal plan for url
        // "0" and the enterprise screen for another id, type 2 opens the enterprise screen even
        // with an empty url, and for type 1 the screen depends on the id itself.
        assertEquals(PersonalPlanActivity.class, push("0", "0"));
        assertEquals(EnterpriseFormulationActivity2.class, push("0", "M8001"));
        assertEquals(EnterpriseFormulationActivity2.class, push("2", ""));
        assertEquals(LinduDetialActivity.class, push("1", "LD3001"));
        assertEquals(WebActivity.class, push("1", "SS4001"));
        assertEquals(GoodsDetialActivity.class, push("1", "MJ2001"));
        assertEquals(OfficeWebActivity.class, push("1", "A5001"));
        // Type 1 with an empty id starts nothing, so push returns null and a toast says the
        // product id may not be empty.
        assertNull(push("1", ""));
        assertEquals("产品id不能为空", host.toast());
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the root included, or
     * null when the tree has none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = first(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    /** a player command, as PlayNotesActivity posts it */
    private static PlayEntity command(String type) {
        PlayEntity e = new PlayEntity();
        e.setType(type);
        return e;
    }

    /** binds the service as the player screen does, with two free episodes, and lets the first one start */
    private ServiceController<AudioService> bindAudio() {
        // Resets the static episode index so each bind starts at the first episode whatever an
        // earlier test left there.
        AudioPlay.setCurrent1(0);
        // Every source reports a 120 000 ms duration and a 10 ms preparation delay, so playback
        // starts inside the 50 ms idle below and a 15 s seek still fits.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120000, 10));
        // Base URL of the test backend; the episode paths are appended to it directly, so it has
        // to end with a slash.
        String host = System.getProperty("foresight.host");
        Intent intent = new Intent().putExtra("pos", "0").putExtra("data", "[{\"id\":\"YS1001-1\",\"freeType\":\"0\",\"path\":\""
                + host + "files/YS1001-1.mp3\"},{\"id\":\"YS1001-2\",\"freeType\":\"0\",\"path\":\"" + host + "files/YS1001-2.mp3\"}]");
        // create() then bind() follows the player screen's binding; the controller is recorded at
        // once so teardown destroys it.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, intent).create().bind();
        services.add(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return service;
    }

    @Test
    public void backgroundAudio_keepsPlaying_drivenByThePlayerEvents() {
        ServiceController<AudioService> service = bindAudio();
        // A bound service must have gone foreground with a notification.
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        assertTrue(AudioPlay.getMedi().isPlaying());

        // Commands are PlayEntity posts with a type code: as asserted, 6 pauses and 5 resumes.
        EventBus.getDefault().post(command("6"));
        assertFalse(AudioPlay.getMedi().isPlaying());
        EventBus.getDefault().post(command("5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(AudioPlay.getMedi().isPlaying());
        long at = AudioPlay.getMedi().getCurrentPosition();
        // Type 3 must move the position forward by exactly 15 000 ms from the reading just taken.
        EventBus.getDefault().post(command("3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at + 15000, AudioPlay.getMedi().getCurrentPosition());

        // NextEntity moves to episode index 1 and loads that episode's path.
        EventBus.getDefault().post(new NextEntity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, AudioPlay.getCurrent1());
        assertTrue(AudioPlay.getMedi().getDataSource().endsWith("YS1001-2.mp3"));
        assertTrue(AudioPlay.getMedi().isPlaying());
        // Type 4 returns to index 0; the check follows the post directly, so the change must
        // happen before post returns.
        EventBus.getDefault().post(command("4"));
        assertEquals(0, AudioPlay.getCurrent1());
    }

    @Test
    public void audioService_afterItIsDestroyed_noLongerTakesEvents() {
        ServiceController<AudioService> first = bindAudio();
        // Taken out of the list first so teardown does not destroy it again.
        services.remove(first);
        first.destroy();
        assertFalse(EventBus.getDefault().isRegistered(first.get()));

        // bindAudio resets the index to 0, so the index reaching exactly 1 means a single handler
        // took the NextEntity.
        bindAudio();
        EventBus.getDefault().post(new NextEntity());
        assertEquals(1, AudioPlay.getCurrent1());
    }

    /** The React Native host's part: it creates each module with its context and calls it as JavaScript would. */
    @Test
    public void reactNativeHost_callsThePayAndShareModules() {
        host.launchToMain();
        // onResume hands the current activity to the context, for modules that need an activity.
        ReactApplicationContext js = new ReactApplicationContext(host.app);
        js.onResume(host.current());
        // Empty callback; only its identity is checked later.
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
            }
        };

        // Registered before pay() so an early result is kept.
        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        PayUtilsModule pay = new PayUtilsModule(js);
        assertEquals("PayUtilsModule", pay.getName());
        pay.pay(3, "app_id=2021&biz_content={}&sign=s", callback);
        // Settles the host until a result arrives, for up to 5 s; if none comes, get(0) below
        // throws.
        for (long end = System.currentTimeMillis() + 5000; results.got.isEmpty() && System.currentTimeMillis() < end; ) host.settle();
        EventBus.getDefault().unregister(results);
        assertEquals(PayEntity.Status.PAY_FAIL, results.got.get(0).getStatus());
        assertEquals(callback, PayUtilsModule.getmCallback());

        // SHARED is static and may hold entries from earlier tests, so only the growth from this
        // count is checked.
        int shared = OnekeyShare.SHARED.size();
        com.renvaren.mob.share.ShareModule share = new com.renvaren.mob.share.ShareModule(js);
        assertEquals("Sharemodule", share.getName());
        assertTrue(share.getMethods().containsKey("share")); // the bridge maps every argument of it
        // Platform code 2 must map to WeChat friends, with the title passed through unchanged.
        share.share(2, "远见塔", "每天听一本书", null, "http://app.example:888/share/index.html?");
        HashMap<String, Object> last = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
        assertEquals(Wechat.NAME, last.get("platform"));
        assertEquals("远见塔", last.get("title"));

        com.renvaren.mob.utils.login.ShareModule share2 = new com.renvaren.mob.utils.login.ShareModule(js);
        share2.showShare();
        // Two new entries: one from share() and one from showShare().
        assertEquals(shared + 2, OnekeyShare.SHARED.size());
        // login needs the activity set through the static initActivity; the expected toast reports
        // the authorization as cancelled.
        com.renvaren.mob.utils.login.ShareModule.initActivity(host.current());
        share2.login(2, callback);
        host.settle();
        assertEquals("取消授权", host.toast());
    }

    /**
     * Records every PayEntity posted to the bus; the copy-on-write list can be read by the test
     * while posts arrive from another thread.
     */
    public static class PayResults {
        final List<PayEntity> got = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void on(PayEntity e) {
            got.add(e);
        }
    }

    @Test
    public void unionPay_reportsUnpaid() {
        host.launchToMain();
        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        try {
            // One request must yield exactly one PAY_FAIL event and must not leave the UnionPay
            // screen on top.
            new PayUtils(host.current()).unionPay("tn-1");
            host.settle();
            assertEquals(1, results.got.size());
            assertEquals(PayEntity.Status.PAY_FAIL, results.got.get(0).getStatus());
            assertFalse(host.current() instanceof UnionPayActivity);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void chat_runsAsFarAsItsOwnCode_withoutAChatServer() throws Exception {
        host.launchToMain();
        HXUtils.init(host.app);
        // A target equal to the user's own id is refused with a toast; an empty target id is
        // reported as an unknown user.
        HXUtils.startChatActivity(host.current(), "u1", "pw", "u1", "自己", "", null);
        assertEquals("不能跟自己聊天", host.toast());
        HXUtils.startChatActivity(host.current(), "u1", "pw", "", "", "", null);
        assertEquals("用户不存在", host.toast());
        // With a valid target but no chat server, login fails after settling and the main screen
        // stays on top.
        HXUtils.startChatActivity(host.current(), "u1", "pw", "u2", "塔友", "", null);
        host.settle();
        assertEquals("登陆聊天失败", host.toast());
        assertTrue(host.current() instanceof MainActivity);

        // the conversation list, then the chat screen as HXUtils would open it once logged in; the user sends a video
        host.start(new Intent(host.app, ChatConversationListActivity.class));
        // The same ListView is kept so that it can be checked again after returning from the chat.
        ListView list = first(host.current().getWindow().getDecorView(), ListView.class);
        assertEquals(0, list.getAdapter().getCount());
        host.start(new Intent(host.app, ChatActivity.class).putExtra("userId", "u2").putExtra("userName", "塔友"));
        // Tapping the video entry asks for a pick whose result is delivered by hand below.
        assertTrue(host.withText("视频").performClick());
        // A 64-byte file in the cache directory that the result below points to.
        File clip = new File(host.app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // onActivityResult is protected, so reflection calls it with request code 189 and the
        // file's URI typed as video/mp4.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(host.current(), 189, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(clip), "video/mp4"));
        // Back on the conversation list, the first item must be the id u2.
        host.back();
        assertEquals("u2", list.getAdapter().getItem(0));
    }
}
