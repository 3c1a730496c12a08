/*
 * Robolectric tests of the product detail and playback screens, driven only by taps, typed text
 * and settling the shared AppHost. Helpers find lists by resource id name and force a 1080-wide
 * layout so rows have view holders. Prompts are read from Robolectric's record of shown dialogs,
 * and work on other threads is waited for by polling settle until a condition holds. Playback is
 * observed through AudioPlay's static player: playing() gives its source only while it plays. Most
 * tests log in, open a product from the home tab, switch to the directory tab, tap an episode and
 * advance 100 ms so the player starts.
 */
package com.cyrovan.foresighttower.jobs;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.HomeDialogActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.ManuscriptActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayDialogActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayNotesActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SureOrderActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.WebActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherDetiaActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherHomeActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.DownLoadActivity;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.widget.AudioPlay;
import com.cyrovan.foresighttower.widget.CustomActionWebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-38: product detail and playback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final AppHost host = new AppHost();

    /** the device's part: a media player that knows every source, and services that run when bound */
    @After
    public void close() {
        // Releases the host after every test.
        host.close();
    }

    private RecyclerView list(String id) {
        // The list is looked up by id name and laid out before it is returned, so its rows can be
        // tapped.
        return list((RecyclerView) host.find(id));
    }

    /** the home tab's view with this id (other tabs hold the same ids) */
    private RecyclerView homeList(String id) {
        // The walk starts at rv_update and climbs parents until an ancestor contains the requested
        // id. findViewById on that ancestor then returns the home tab's copy rather than the same
        // id on another tab.
        View v = host.find("rv_update");
        int rid = host.app.getResources().getIdentifier(id, "id", host.app.getPackageName());
        while (v.findViewById(rid) == null) v = (View) v.getParent();
        return list((RecyclerView) v.findViewById(rid));
    }

    private RecyclerView list(RecyclerView rv) {
        // The list is measured at exactly 1080 px wide and at most 20000 px tall, then laid out at
        // that height. Without layout, findViewHolderForAdapterPosition finds no holder for any
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** taps row n of a list */
    private AppHost tap(String id, int n) {
        return tap(list(id), n);
    }

    private AppHost tap(RecyclerView rv, int n) {
        // Row n must be inside the laid-out height, or its holder is null. Settling runs whatever
        // the click started.
        rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        return host.settle();
    }

    /** taps a view inside row n of a list */
    private AppHost tap(RecyclerView rv, int n, String child) {
        View row = rv.findViewHolderForAdapterPosition(n).itemView;
        // The child is looked up only inside row n, so views with the same id in other rows are
        // not touched.
        row.findViewById(host.app.getResources().getIdentifier(child, "id", host.app.getPackageName())).performClick();
        return host.settle();
    }

    /** the texts of every row of a list */
    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        collect(list(id), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // This is a pre-order walk, so texts come out in view order, row by row. texts(...).get(3)
        // in job32 depends on that order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private PlaybackTest tab(int n) {
        ((TabLayout) host.find("tabLayout")).getTabAt(n).select();
        host.settle();
        return this;
    }

    /** the prompt showing (loading dialogs come and go over it) */
    private android.app.Dialog prompt() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs newest first and accepts only a showing dialog that has R.id.content. A
        // later loading dialog without that view is passed over.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.content) != null) return shown.get(i);
        return null;
    }

    private String dialog() {
        // The result is null when no prompt shows. Otherwise it is the text of the prompt's
        // content view.
        return prompt() == null ? null : ((TextView) prompt().findViewById(R.id.content)).getText().toString();
    }

    /** answers the prompt: "submit" or "cancel" */
    private AppHost answer(String button) {
        // The button name, submit or cancel, is resolved as an id in the app's resources and
        // clicked inside the prompt.
        prompt().findViewById(host.app.getResources().getIdentifier(button, "id", host.app.getPackageName())).performClick();
        return host.settle();
    }

    /** taps the row showing this text */
    private AppHost withText(String text) {
        View v = host.withText(text);
        assertTrue("no view shows " + text, v != null);
        while (!v.performClick()) v = (View) v.getParent();
        return host.settle();
    }

    /** settles until the condition holds (work on other threads: downloads) */
    private void await(java.util.function.BooleanSupplier done) {
        // The deadline is 8000 ms of wall time. Each pass settles the host, and the test fails
        // with "timed out" if done is still false after the deadline.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.settle();
        }
    }

    /** downloads an episode from the player's download popup */
    private void download(String episode) {
        // This opens the popup and taps tv_down in the row that shows the episode. The wait lasts
        // until no showing dialog has a tv_content view.
        host.click("tv_download");
        withText(episode).click("tv_down");
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_content) != null) return false;
            return true;
        });
    }

    private static int icon(android.graphics.drawable.Drawable d) {
        // This gives the resource id the drawable was created from, so icons can be compared with
        // R.mipmap constants.
        return org.robolectric.Shadows.shadowOf(d).getCreatedFromResId();
    }

    private int icon(String id) {
        View v = host.find(id);
        // For an ImageView this reads its drawable; otherwise it reads the left compound drawable
        // of a TextView. topIcon reads index 1, the top one.
        return icon(v instanceof ImageView ? ((ImageView) v).getDrawable() : ((TextView) v).getCompoundDrawables()[0]);
    }

    /** the user selects text in the page and picks the menu action; the page's script hands the selection back */
    private AppHost select(String id, String text) {
        CustomActionWebView web = host.find(id);
        // The callback does nothing, so the menu holds only the web view's own action, which must
        // be item 0.
        ActionMode mode = web.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode m) { }
        });
        MenuItem action = mode.getMenu().getItem(0);
        assertEquals("生成塔友笔记", action.getTitle().toString());
        // Running the action must make the page evaluate script that reads window.getSelection().
        // The test then calls the JSInterface callback itself with the title and the chosen text,
        // as the page's script would.
        mode.getMenu().performIdentifierAction(action.getItemId(), 0);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.getSelection()"));
        ((CustomActionWebView.ActionSelectInterface) shadowOf(web).getJavascriptInterface("JSInterface")).callback(action.getTitle().toString(), text);
        return host.settle();
    }

    /** opens a product from the home tab's lists */
    private AppHost home(String list, int n) {
        // ll_tab_2 switches to the home tab before homeList looks up the list.
        host.click("ll_tab_2");
        return tap(homeList(list), n);
    }

    private static String playing() {
        // The result is null when there is no player or the player is paused. A paused source is
        // therefore indistinguishable from no playback.
        return AudioPlay.getMedi() != null && AudioPlay.getMedi().isPlaying() ? AudioPlay.getMedi().getDataSource() : null;
    }

    @Test
    public void job28_detail_tabsDirectoryTagsRecommendationsAndHistory() {
        host.launchToMain().loginAs("13613000028");
        home("rv_update", 0);
        assertTrue(host.current() instanceof GoodsDetialActivity);
        assertEquals("一部全景式表现中国当代城乡社会生活的长篇小说。", host.text("tv_web").trim());
        // The first product is already bought or free: line_buy shows, not line_nobuy.
        assertEquals(View.GONE, host.find("recycler_ml").getVisibility()); // the first tab shows the introduction only
        assertEquals(View.VISIBLE, host.find("line_buy").getVisibility());
        tab(1);
        List<String> rows = texts("recycler_ml");
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("第一章 春寒", "免费", "登录免费", "分享免费")));
        tab(2);
        assertTrue(texts("recycler_tj").containsAll(java.util.Arrays.asList("人类简史", "活着")));

        host.back();
        // Row 1 is not bought: the nobuy bar shows with its price, and the directory marks
        // episodes as paid.
        tap("rv_update", 1);
        assertEquals(View.VISIBLE, host.find("line_nobuy").getVisibility());
        assertEquals("￥19.9购买", host.text("buy"));
        tab(1);
        assertTrue(texts("recycler_ml").contains("收费"));

        host.back().click("ll_tab_4");
        // The account tab's history must list both products just opened, in any order.
        host.click("tv_history");
        List<String> his = texts("rv");
        assertTrue(his.toString(), his.contains("平凡的世界") && his.contains("人类简史"));
    }

    @Test
    public void job29_directoryRow_opensThePlayer() {
        host.launchToMain();
        home("rv_update", 0);
        // advance(100) gives the player time to prepare. By default the episode plays its
        // high-quality file, with the -hq suffix.
        tab(1).tap("recycler_ml", 0).advance(100);
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertTrue(String.valueOf(playing()), playing().endsWith("YS1001-1-hq.mp3"));
        // Two backs return to the main screen before a different user logs in.
        host.back().back().loginAs("13613000027");
        home("rv_more", 1);
        tab(1).tap("recycler_ml", 1).advance(100); // 塞涅卡: no high-quality file
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertEquals("抱歉，暂无可播放信息", host.toast());
    }

    @Test
    public void job29_directoryGates_loginPayAndShare() {
        host.launchToMain();
        home("rv_update", 0);
        // Row 1 needs login, so a tap while logged out raises the login prompt and opens nothing.
        tab(1).tap("recycler_ml", 1);
        assertEquals("你还未登录，是否前往登录", dialog());
        answer("cancel");
        // Row 2 opens the player but plays nothing until it is shared, as the toast and the null
        // from playing() show.
        tap("recycler_ml", 2).advance(100);
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertEquals("分享后可免费收听", host.toast());
        assertEquals(null, playing());

        host.loginAs("13613000029");
        home("rv_update", 1);
        tab(1).tap("recycler_ml", 1);
        // With login but no purchase, the same row asks to buy. submit goes to the order screen.
        assertEquals("为付费音频，是否购买", dialog());
        answer("submit");
        assertTrue(host.current() instanceof SureOrderActivity);
    }

    private static long at() {
        return AudioPlay.getMedi().getCurrentPosition();
    }

    /** a second of real time: the player's progress thread reports once a second */
    private AppHost tick() {
        try {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return host.settle();
    }

    /** the user lifts a finger at this share of the seek bar; the display then draws a frame of it */
    private long seek(float share) {
        View bar = host.find("id_seek_bar");
        long t = android.os.SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, at x equal to width times share; on a 1000 px bar, 0.5 gives x =
        // 500.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, bar.getWidth() * share, 10, 0));
        // Bitmap.createBitmap rejects a zero width or height, so each size is at least 1 px even
        // before the bar is laid out.
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, bar.getWidth()), Math.max(1, bar.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        host.settle();
        return at();
    }

    @Test
    public void job32_play_controlsListProgressAndStudyTime() {
        host.launchToMain().loginAs("13613000032");
        home("rv_update", 0);
        tab(1).tap("recycler_ml", 0).advance(100);
        assertTrue(playing().endsWith("YS1001-1-hq.mp3"));
        // Half the bar landing on 120000 ms means the episode reports 240000 ms in total. The test
        // tolerates 500 ms either way.
        await(() -> Math.abs(seek(0.5f) - 120000) < 500); // the bar seeks once the player has told it the length
        host.click("tv_jin");
        // tv_jin moves forward 15000 ms (from 120000 to 135000), and tv_tui moves back the same
        // amount.
        assertEquals(135000, at(), 500);
        host.click("tv_tui");
        assertEquals(120000, at(), 500);
        // One real second lets the progress thread report at least once before the pause, which
        // the "已听50%" label later depends on.
        tick();
        host.click("pic_start");
        assertEquals(null, playing());
        host.click("pic_start");
        assertTrue(playing().endsWith("YS1001-1-hq.mp3"));
        // pic_jin and pic_tui step to the next and previous episodes, each given 100 ms to start.
        host.click("pic_jin").advance(100);
        assertTrue(playing().endsWith("YS1001-2-hq.mp3"));
        host.click("pic_tui").advance(100);
        assertTrue(playing().endsWith("YS1001-1-hq.mp3"));
        host.click("tv_list");
        // Picking a chapter in the list popup plays it directly.
        withText("第二章 少平").advance(100);
        assertTrue(playing().endsWith("YS1001-2-hq.mp3"));
        tab(2).tab(0); // 笔记, then 塔友说 again: the comments reload
        assertTrue(texts("rv_ty").contains("平凡的人也有不平凡的坚持。")); // still the book's comments
        host.back();
        tab(1);
        // texts flattens all rows into one list, so index 3 is simply the fourth text shown.
        assertEquals("已听50%", texts("recycler_ml").get(3)); // progress of the first episode, paused at half
        host.back().click("iv_play");
        assertEquals("YS1001", host.current().getIntent().getStringExtra("pid")); // the floating button knows the book
        long before = at();
        host.click("tv_jin"); // the reopened player's controls still reach the playing audio
        assertEquals(before + 15000, at(), 500);
        host.back().click("ll_tab_4").click("iv_head");
        // 小时 is stripped and the rest parsed; any positive number passes.
        assertTrue(host.text("tv_time"), Double.parseDouble(host.text("tv_time").replace("小时", "")) > 0); // study time sent
    }

    @Test
    public void job30_leadReading_detailAndPlay() {
        host.launchToMain().loginAs("13613000030");
        // Row 3 of rv_hot opens a lead-reading item instead of a product.
        home("rv_hot", 3);
        assertTrue(host.current() instanceof LinduDetialActivity);
        assertEquals("经典", host.text("tv_type"));
        assertEquals("播放量 870", host.text("tv_piaynum"));
        // tv_content must hold the plain text, so the markup must be stripped before display.
        assertEquals("学而时习之，不亦说乎。", host.text("tv_content")); // plain text; the markup goes to the web view
        assertEquals(View.VISIBLE, host.find("line_buy").getVisibility());
        host.click("line_bf").advance(100);
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertTrue(playing().endsWith("LD3001-1-hq.mp3"));
    }

    @Test
    public void job30_leadReadingGates_loginThenPricedUnpaidRefuses() {
        host.launchToMain();
        home("rv_more", 2);
        host.click("line_bf");
        assertEquals("你还未登录，是否前往登录", dialog());
        // After cancelling, a user without a purchase reopens the same item. Its play control is
        // shown but refused with a toast.
        answer("cancel").loginAs("13613000031");
        home("rv_more", 2);
        assertEquals(View.VISIBLE, host.find("re_nobuy").getVisibility());
        assertEquals("￥12.0购买", host.text("buy"));
        assertTrue(host.find("line_bf").isShown());
        host.click("line_bf");
        assertEquals("不能播放，请购买", host.toast());
        assertTrue(host.current() instanceof LinduDetialActivity);
    }

    @Test
    public void job31_teacherTalk_readCollectAndNoteFromSelection() {
        host.launchToMain().loginAs("13613000033");
        host.click("ll_tab_2");
        // iv_logo in row 3 of the home rv opens a teacher list, and its first row opens the talk.
        tap(homeList("rv"), 3, "iv_logo");
        tap("rv", 0);
        assertTrue(host.current() instanceof TeacherDetiaActivity);
        assertEquals("如何培养阅读习惯", host.text("tv_title"));
        host.click("pic_right");
        // pic_right collects the talk and switches its icon from ic_yjl_sc_nor to ic_yjl_sc_pre.
        assertEquals(R.mipmap.ic_yjl_sc_pre, icon("pic_right"));
        // An empty selection publishes nothing and leaves the talk open. A non-empty one publishes
        // a note and lands on TeacherHomeActivity.
        select("web", "");
        assertTrue(host.current() instanceof TeacherDetiaActivity);
        select("web", "阅读习惯从每天十分钟开始");
        assertEquals("发布成功", host.toast());
        assertTrue(host.current() instanceof TeacherHomeActivity);
        tap("rv", 0);
        // Reopening the talk shows the collected state it had before, and a second tap uncollects
        // it.
        assertEquals(R.mipmap.ic_yjl_sc_pre, icon("pic_right"));
        host.click("pic_right");
        assertEquals(R.mipmap.ic_yjl_sc_nor, icon("pic_right"));
    }

    @Test
    public void job31_teacherTalkWebPage_fromSearch_collectAndNote() {
        host.launchToMain().loginAs("13613000034");
        host.click("ll_tab_2").click("pic_ss");
        // The query is typed into edit_phone, and tv_right runs the search.
        host.type("edit_phone", "阅读").click("tv_right");
        tap("rv", 0);
        assertTrue(host.current() instanceof WebActivity);
        assertEquals("如何培养阅读习惯", host.text("tv_title"));
        host.click("pic_right");
        assertEquals(R.mipmap.collect_y, icon("pic_right"));
        // pic_right2 opens the note editor with the talk's title as its source.
        host.click("pic_right2");
        assertTrue(host.current() instanceof TeacherBiJIActivity);
        assertEquals("如何培养阅读习惯", host.text("tv_from"));
        host.back();
        select("webview", "阅读习惯");
        assertEquals("发布成功", host.toast());
        host.back().click("ll_tab_4").click("tv_history");
        assertTrue(texts("rv").contains("如何培养阅读习惯"));
    }

    @Test
    public void job33_playerOptions_speedLoopQualityTimer_labelsKept() {
        host.launchToMain().loginAs("13613000035");
        home("rv_update", 0);
        tab(1).tap("recycler_ml", 0).advance(100);
        host.click("tv_jiabei");
        withText("1.5倍");
        // The speed label takes the chosen value.
        assertEquals("1.5倍", host.text("tv_jiabei"));
        host.click("tv_xunhuan");
        withText("单曲播放");
        host.click("tv_voice");
        // Choosing 标准 restarts the episode from its standard file, which has no -hq suffix.
        withText("标准").advance(100);
        assertTrue(playing().endsWith("YS1001-1.mp3"));
        host.click("tv_clock");
        withText("15分钟");
        host.click("tv_clock");
        withText("30分钟");
        host.advance(16 * 60000);
        assertTrue(playing().endsWith("YS1001-1.mp3")); // the new choice replaced the 15 minutes
        host.click("tv_clock");
        // 不开启 switches the timer off, so 15 more minutes pass without stopping and the label
        // returns to 定时关闭.
        withText("不开启");
        host.advance(15 * 60000);
        assertTrue(playing().endsWith("YS1001-1.mp3"));
        assertEquals("定时关闭", host.text("tv_clock"));
        host.click("tv_clock");
        withText("15分钟");
        assertEquals("15分钟", host.text("tv_clock"));
        // Trace of the timer: a 15-minute timer is still playing at 5 minutes and stopped at 5 +
        // 10 = 15, and the label then resets.
        host.advance(5 * 60000);
        assertTrue(playing().endsWith("YS1001-1.mp3")); // the single episode again, not the next
        host.advance(10 * 60000);
        assertEquals(null, playing());
        assertEquals("定时关闭", host.text("tv_clock"));

        host.back();
        tap("recycler_ml", 0).advance(100);
        // Loop mode and quality survive reopening the player; the 单曲播放 choice is shown as 单曲.
        assertEquals("单曲", host.text("tv_xunhuan"));
        assertEquals("标准", host.text("tv_voice"));
    }

    @Test
    public void job33_quality_missingHighQualityIsRefused() {
        host.launchToMain().loginAs("13613000036");
        // The product in row 1 of rv_more has a second episode that only has a standard file.
        home("rv_more", 1);
        tab(1).tap("recycler_ml", 0).advance(100);
        assertTrue(playing().endsWith("MJ2002-1-hq.mp3"));
        host.click("tv_voice");
        withText("标准").advance(100);
        host.click("tv_list");
        withText("塞涅卡").advance(100);
        assertTrue(playing().endsWith("MJ2002-2.mp3"));
        host.click("tv_voice");
        withText("高品质").advance(100);
        // Asking for high quality on that episode is refused: the label stays 标准 and the same file
        // keeps playing.
        assertEquals("暂无高音质", host.toast());
        assertEquals("标准", host.text("tv_voice"));
        assertTrue(playing().endsWith("MJ2002-2.mp3"));
        host.click("tv_download").click("re_gq");
        // The download popup refuses the high-quality option for an episode marked (无高音).
        withText("(无高音)").click("tv_down");
        assertEquals("暂无高音质，无法下载", host.toast());
    }

    @Test
    public void job34_download_episodeForOffline() {
        host.launchToMain().loginAs("13613000037");
        home("rv_update", 0);
        tab(1).tap("recycler_ml", 0).advance(100);
        host.click("tv_download");
        withText("第三章 双水村").click("tv_down");
        // Chapter 3 is refused at once with a toast, and no download runs.
        assertEquals("不能下载", host.toast());
        download("第一章 春寒");
        host.back().back().click("ll_tab_4").click("tv_download");
        assertTrue(host.current() instanceof DownLoadActivity);
        // A download row's text starts with 0, followed by the chapter title.
        assertTrue(texts("rv").contains("0第一章 春寒"));
    }

    @Test
    public void job35_downloads_playSelectDeleteClear() {
        host.launchToMain().loginAs("13613000038");
        home("rv_update", 0);
        tab(1).tap("recycler_ml", 0).advance(100);
        download("第一章 春寒");
        download("第二章 少平");
        host.back().back().click("ll_tab_4").click("tv_download");
        List<String> rows = texts("rv");
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("0第一章 春寒", "0第二章 少平")));
        // n counts the download rows before deletion. Deleting the one ticked row leaves n - 1.
        int n = list("rv").getAdapter().getItemCount();
        tap("rv", 0).advance(100);
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertEquals("YS1001", host.current().getIntent().getStringExtra("pid"));
        host.back();
        // tv_baseright_s starts editing, which gives each row a radiobtn to tick.
        host.click("tv_baseright_s");
        tap(list("rv"), 0, "radiobtn");
        host.click("tv_dell");
        assertEquals(n - 1, list("rv").getAdapter().getItemCount());
        host.click("tv_baseright"); // 完成: out of editing
        assertEquals("清空", host.text("tv_baseright"));
        host.click("tv_baseright");
        // Clearing asks for confirmation first, and submit empties the list.
        assertEquals("确认要清空吗", dialog());
        answer("submit");
        assertEquals(0, list("rv").getAdapter().getItemCount());
        host.back().click("tv_download");
        // With no downloads left, the reopened screen hides its refresh layout.
        assertEquals(View.GONE, host.find("refreshLayout").getVisibility());
    }

    @Test
    public void job36_manuscript_draftPageBridgeAndNote() {
        host.launchToMain().loginAs("13613000039");
        home("rv_hot", 3);
        host.click("line_bf").advance(100);
        host.click("tv_wengao");
        assertTrue(host.current() instanceof ManuscriptActivity);
        android.webkit.WebView web = host.find("web");
        // The draft page URL is the host URL plus draft/index.html, carrying the episode's
        // musicId.
        assertEquals(com.elvatra.mvpframework.utils.XUriUtil.getHostUrl() + "draft/index.html?musicId=LD3001-1", shadowOf(web).getLastLoadedUrl());
        // The toast record is reset so that the empty selection can be shown to raise no toast at
        // all.
        ShadowToast.reset();
        select("web", "");
        assertEquals(null, host.toast());
        select("web", "学而时习之");
        assertEquals("发布成功", host.toast());
        // The activity is registered as the manuscript JS interface. editNote and gotoPlayer are
        // called on it as the page would call them.
        ManuscriptActivity page = (ManuscriptActivity) shadowOf(web).getJavascriptInterface("manuscript");
        page.editNote();
        host.settle();
        assertTrue(host.current() instanceof TeacherBiJIActivity);
        host.back();
        page.gotoPlayer();
        host.settle();
        assertTrue(host.current() instanceof PlayNotesActivity);
        assertEquals("LD3001-1", host.current().getIntent().getStringExtra("musicId"));
    }

    private int topIcon(String id) {
        return icon(((TextView) host.find(id)).getCompoundDrawables()[1]);
    }

    @Test
    public void job37_collect_productAndEpisode_uncollect() {
        host.launchToMain().loginAs("13613000040");
        home("rv_update", 0);
        // line_collect collects the product, and tv_shoucang in the player collects the episode.
        // Each toggles, and the state is read back after reopening.
        host.click("line_collect");
        assertEquals(R.mipmap.collect_y, icon("pic_buy_collect"));
        tab(1).tap("recycler_ml", 0).advance(100);
        host.click("tv_shoucang");
        assertEquals(R.mipmap.ic_yjl_sc_pre, topIcon("tv_shoucang"));
        host.back().back();
        tap("rv_update", 0);
        assertEquals(R.mipmap.collect_y, icon("pic_buy_collect")); // as the backend now holds it
        host.click("line_collect");
        // Uncollecting the product leaves the episode collected; the two states are separate.
        assertEquals(R.mipmap.collect_n, icon("pic_buy_collect"));
        tab(1).tap("recycler_ml", 0).advance(100);
        assertEquals(R.mipmap.ic_yjl_sc_pre, topIcon("tv_shoucang"));
        host.click("tv_shoucang");
        assertEquals(R.mipmap.ic_yjl_sc_nor, topIcon("tv_shoucang"));
        host.back().back();
        tap("rv_update", 0);
        assertEquals(R.mipmap.collect_n, icon("pic_buy_collect"));
    }

    @Test
    public void job37_collectNeedsLogin() {
        host.launchToMain();
        home("rv_update", 0);
        host.click("line_collect");
        // Collecting a product or an episode while logged out raises the login prompt.
        assertEquals("你还未登录，是否前往登录", dialog());
        answer("cancel");
        tab(1).tap("recycler_ml", 0).advance(100);
        host.click("tv_shoucang");
        assertEquals("你还未登录，是否前往登录", dialog());
    }

    /** shares through the share sheet's WeChat row; the share stand-in records it */
    private java.util.Map<String, Object> shareWx(String button) {
        // The size before the share is the index of the new record, and the wait lasts up to 8000
        // ms for it to appear.
        int n = OnekeyShare.SHARED.size();
        host.click(button).click("relat_wx");
        await(() -> OnekeyShare.SHARED.size() > n);
        return OnekeyShare.SHARED.get(n);
    }

    @Test
    public void job38_share_productPosterAndLink_episodeUnlocksShareFree() {
        host.launchToMain().loginAs("13613000041");
        home("rv_update", 0);
        // relat_hb opens the product poster, whose pic_ewm image must be set from a bitmap.
        host.click("tv_share").click("relat_hb");
        assertTrue(host.current() instanceof HomeDialogActivity);
        assertEquals("平凡的世界", host.text("tv_name"));
        assertTrue(((ImageView) host.find("pic_ewm")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        host.click("tv_ok");
        java.util.Map<String, Object> shared = shareWx("tv_share");
        assertEquals("Wechat", shared.get("platform"));
        // The shared link must carry the product id.
        assertTrue(String.valueOf(shared.get("url")).contains("id=YS1001"));

        host.back();
        tap("rv_update", 2);
        // Row 2's second episode is free once shared: refused before sharing, and its share link
        // carries musicId=YS1003-2. After the share, pic_start plays its -hq file.
        tab(1).tap("recycler_ml", 1).advance(100);
        assertEquals("分享后可免费收听", host.toast());
        assertEquals(null, playing());
        assertTrue(String.valueOf(shareWx("pic_right").get("url")).contains("musicId=YS1003-2"));
        host.click("pic_start").advance(100);
        assertTrue(playing().endsWith("YS1003-2-hq.mp3"));
    }

    @Test
    public void job38_share_teacherPosterAndLoginGate() {
        host.launchToMain();
        home("rv_update", 0);
        host.click("tv_share");
        assertEquals("你还未登录，是否前往登录", dialog());
        answer("cancel").loginAs("13613000042");
        host.click("ll_tab_2");
        // Same path as job31: on the screen reached through iv_logo, pic_right opens the share
        // sheet, and relat_hb opens the teacher poster.
        tap(homeList("rv"), 3, "iv_logo");
        host.click("pic_right").click("relat_hb");
        assertTrue(host.current() instanceof PlayDialogActivity);
        assertEquals("师说", host.text("tv_name"));
        assertTrue(((ImageView) host.find("pic_ewm")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void job32_gates_onNextStartAndList() {
        host.launchToMain();
        home("rv_update", 0);
        tab(1).tap("recycler_ml", 0).advance(100);
        host.click("pic_jin").advance(100);
        assertEquals("你还未登录，是否前往登录", dialog()); // login-free episode, logged out
        assertEquals(null, playing());
        answer("cancel").click("pic_jin");
        // pic_jin, pic_start and the list all run the same login check, and each is refused with
        // the prompt.
        assertEquals("你还未登录，是否前往登录", dialog()); // next stays refused after a block
        answer("cancel").click("pic_start");
        assertEquals("你还未登录，是否前往登录", dialog());
        answer("cancel").click("tv_list");
        // Chapter 3 in the list is a share-free episode, so it only toasts and plays nothing.
        withText("第三章 双水村");
        assertEquals("分享后可免费收听", host.toast());
        assertEquals(null, playing());

        host.back().back();
        tap("rv_update", 1);
        tab(1).tap("recycler_ml", 0).advance(100);
        assertTrue(playing().endsWith("YS1002-1-hq.mp3"));
        host.click("pic_jin").advance(100);
        // On the unbought product, moving to the next, priced episode asks to buy and stops
        // playback.
        assertEquals("为付费音频，是否购买", dialog()); // priced episode, unpaid
        assertEquals(null, playing());
        answer("cancel").back().back().click("iv_play");
        assertEquals("YS1002", host.current().getIntent().getStringExtra("pid")); // the floating button reopens the book
    }
}
