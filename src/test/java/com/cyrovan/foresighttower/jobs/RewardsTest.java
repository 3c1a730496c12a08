/*
 * Drives the app under Robolectric through one AppHost. Each test launches to the main screen,
 * optionally logs in with its own phone number, opens the 我的 tab and then taps views by their
 * resource id name. The list helpers lay a RecyclerView out at a fixed size so that its view
 * holders exist, then click a row or a view inside it. count reads the adapter's data list rather
 * than the laid-out rows. Assertions read toasts, dialog text, shown text and the current
 * activity, and the host is closed after every test.
 */
package com.cyrovan.foresighttower.jobs;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.AdviceActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.BoxDetiaActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.ComplaintsActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.CustomerServiceActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyCollectActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyShareDialogActivity2;
import com.cyrovan.foresighttower.ui.main.my.ui.QianDaoActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.QuestionActivity;
import com.cyrovan.foresighttower.widget.NewCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Rewards, collections, history, messages and service (jobs 70 to 77), from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * The dialog text a logged-out user gets from any entry that needs an account; two tests
     * compare against it.
     */
    private static final String LOGIN = "你还未登录，是否前往登录";
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets a fresh host.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        // Runs after every test, failed ones included, so no screens or host state carry into the
        // next test.
        host.close();
    }

    /** a new user (or, without a phone, someone not logged in) on the 我的 tab */
    private AppHost my(String phone) {
        host.launchToMain();
        // A null phone skips login, which is how the logged-out tests reach the tab.
        if (phone != null) host.loginAs(phone);
        // Returns the host so callers can chain further clicks.
        return host.click("ll_tab_4");
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int n) {
        // RecyclerView only creates holders for rows that have been laid out. Measuring 1080 wide
        // exactly and at most 8000 high binds every row that fits in that height; a row beyond it
        // has no holder, and the lookup returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(n);
    }

    private AppHost tap(RecyclerView rv, int n, String idName) {
        View item = row(rv, n).itemView;
        // With an id name the click goes to that child, for example the row's "radiobtn" check
        // box, instead of the whole row. The name is resolved at runtime in the app's package.
        if (idName != null) item = item.findViewById(host.app.getResources().getIdentifier(idName, "id", host.app.getPackageName()));
        // performClick returns true only when a click listener handled the tap, so this also
        // proves that the view is clickable.
        assertTrue(item.performClick());
        // Settling lets the click's effects, such as a new screen or a backend answer, finish
        // before the caller asserts.
        return host.settle();
    }

    /** the list's items (an empty list shows its empty view as a row) */
    private static int count(RecyclerView rv) {
        // Because this reads the data list and not getItemCount, an empty list counts as 0 even
        // though its empty view occupies one row.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** the sign-in screen's streak line (the day strip's rows use the same id) */
    private String streak() {
        // The streak line is found by position, as the last child of the gift icon's parent,
        // because a lookup by id would hit a day-strip row first.
        ViewGroup screen = (ViewGroup) host.find("pic_liwu").getParent();
        return ((TextView) screen.getChildAt(screen.getChildCount() - 1)).getText().toString();
    }

    /** opens a product from a list of the home tab (and collects it, if asked), then goes back to 我的 */
    private void openProduct(String list, int n, boolean collect) {
        // ll_tab_2 is the home tab, where the product lists live.
        host.click("ll_tab_2");
        tap(host.<RecyclerView>find(list), n, null);
        // line_collect is the collect button on the product screen; merely opening the product is
        // enough to record history.
        if (collect) host.click("line_collect");
        // Back leaves the product screen, and ll_tab_4 returns to 我的 so the caller can continue
        // from there.
        host.back().click("ll_tab_4");
    }

    private String dialogText() {
        return host.text("content");
    }

    @Test
    public void dailySignIn_marksToday_showsStreak_andGivesSilver() {
        // A fresh account starts with a streak of 0.
        my("13617000001").click("tv_sign");
        assertTrue(host.current() instanceof QianDaoActivity);
        assertEquals("已连续签到0天", streak());

        host.click("tv_baseright");
        // One sign-in yields 2 silver, which is the balance checked at the end of the test.
        assertEquals("获得2银币，可至账户中兑换金币", host.toast());
        assertEquals("已签到", host.text("tv_baseright"));
        assertEquals("已连续签到1天", streak());
        RecyclerView days = host.find("rv");
        assertEquals(7, count(days));
        // A positive height shows that the seven-day strip was laid out and not collapsed.
        assertTrue(days.getHeight() > 0);
        // Calendar cells are tagged with their day of month, and today's cell gains a background
        // once signed. The test uses the device's real date.
        View today = host.<NewCalendar>find("mytime").findViewWithTag(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertNotNull(today.getBackground());

        host.back().click("tv_account");
        assertEquals("银币余额：2个", host.text("tv_bi_num"));
    }

    @Test
    public void signIn_onceADay_giftNeedsFullStreak_otherMonthsReload() {
        my("13617000002").click("tv_sign").click("tv_baseright");
        // A second tap on the same day is refused, and the streak stays at 1.
        host.click("tv_baseright");
        assertEquals("今日已签到", host.toast());
        // The gift needs a full streak, so a streak of 1 is refused.
        host.click("pic_liwu");
        assertEquals("签到满，才有礼物哦！", host.toast());

        NewCalendar month = host.find("mytime");
        ((ViewGroup) month.getChildAt(0)).getChildAt(0).performClick();
        // Switching the calendar to another month with the first header child reloads the streak
        // line for that month, where it reads 0.
        host.settle();
        assertEquals("已连续签到0天", streak());
        ((ViewGroup) month.getChildAt(0)).getChildAt(2).performClick();
        // The third header child goes back to the current month, and the streak line reloads to 1.
        host.settle();
        assertEquals("已连续签到1天", streak());
    }

    /** the seed user 13900000001 has signed in the 6 days before today */
    @Test
    public void luckyWheel_fullStreak_spinsToAPrize_onceADay() {
        // Six earlier days plus today's sign-in give a streak of 7, enough to open the gift.
        my("13900000001").click("tv_sign").click("tv_baseright");
        assertEquals("已连续签到7天", streak());
        host.click("pic_liwu");
        assertEquals("幸运大转盘", host.text("tv_bigtitle"));
        // Fixing the next prize to index 8 makes the sector the wheel lands on predictable, so the
        // dialog text can be matched against entry 8 of R.array.name below.
        AppHost.BACKEND.testHookNextPrize(8);
        // Advancing 5000 ms lets the spin finish before the result dialog is read.
        host.click("iv_start2").advance(5000);
        assertEquals("中奖啦", host.text("title"));
        assertTrue(host.text("tv_dec").startsWith(host.app.getResources().getStringArray(R.array.name)[8])); // the sector it stops on
        host.click("tv_cancel");

        // A second spin on the same day is refused with a toast.
        host.click("pic_liwu").click("iv_start2");
        assertEquals("今天已经抽过奖了", host.toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareApp_linkAndPoster_earnSilver() {
        // Sharing the link (relat_qq) and then the poster (relat_hb) earns silver; with no sign-in
        // in this test, the final balance of 5 comes from the sharing alone.
        my("13617000003").click("tv_share");
        host.click("relat_qq");
        host.click("relat_hb");
        assertTrue(host.current() instanceof MyShareDialogActivity2);
        assertTrue(host.find("pic_ewm").getHeight() > 0); // the poster
        // relat_xc saves the poster, which the 下载成功 toast confirms.
        host.click("relat_xc");
        assertEquals("下载成功", host.toast());
        host.click("tv_ok").back().click("tv_account");
        assertEquals("银币余额：5个", host.text("tv_bi_num"));
    }

    @Test
    public void myMenu_loggedOut_asksToLogIn_exceptCustomerService() {
        my(null);
        // Each entry must show the login dialog, and cancel closes it before the next entry is
        // tried.
        for (String entry : new String[]{"tv_sign", "tv_share", "tv_collect", "tv_history", "tv_medal", "iv_next"}) {
            host.click(entry);
            assertEquals(LOGIN, dialogText());
            host.click("cancel");
        }
        // Customer service is the one entry that opens without login.
        host.click("tv_service");
        assertTrue(host.current() instanceof CustomerServiceActivity);
    }

    @Test
    public void collections_openEditDeleteSelectAllClear() {
        my("13617000004");
        // Collects from two different home lists. The collection later opens the lead reading at
        // row 0, so the item collected last is listed first.
        openProduct("rv_update", 0, true); // an audio book
        openProduct("rv_hot", 3, true); // a lead reading (领读)
        host.click("tv_collect");
        assertTrue(host.current() instanceof MyCollectActivity);
        RecyclerView rv = host.find("rv");
        assertEquals(2, count(rv));
        tap(rv, 0, null);
        assertTrue(host.current() instanceof LinduDetialActivity);
        // Rotation recreates the collection screen, and the count must survive it.
        host.back().rotate();
        // The list is fetched again because rotation replaced the views.
        rv = host.find("rv");
        assertEquals(2, count(rv));

        // tv_baseright_s enters edit mode, and the right button turns into 完成.
        host.click("tv_baseright_s");
        assertEquals("完成", host.text("tv_baseright"));
        // Ticks row 0's check box, then deletes it with tv_dell.
        tap(rv, 0, "radiobtn").click("tv_dell");
        assertEquals(1, count(rv));
        // Selecting all and then pressing 完成 leaves edit mode without deleting, so one item
        // remains.
        host.click("tv_all").click("tv_baseright");
        assertEquals("编辑", host.text("tv_baseright_s"));
        assertEquals(1, count(rv));

        // Outside edit mode the right button asks to clear the whole list; cancel keeps the item
        // and submit empties it.
        host.click("tv_baseright");
        assertEquals("确认要清空吗", dialogText());
        host.click("cancel");
        assertEquals(1, count(rv));
        host.click("tv_baseright").click("submit");
        assertEquals(0, count(rv));

        // Reopening the screen shows that the clear was saved and not only removed from the shown
        // list.
        host.back().click("tv_collect");
        assertEquals(0, count(host.<RecyclerView>find("rv")));
    }

    @Test
    public void browsingHistory_openEditDeleteClear() {
        my("13617000005");
        // Opening without collecting still records each product in the history.
        openProduct("rv_update", 0, false);
        openProduct("rv_update", 1, false);
        host.click("tv_history");
        RecyclerView rv = host.find("rv");
        assertEquals(2, count(rv));
        // History rows open the product screen.
        tap(rv, 0, null);
        assertTrue(host.current() instanceof GoodsDetialActivity);
        host.back();

        host.click("tv_baseright_s");
        tap(rv, 0, "radiobtn").click("tv_dell");
        assertEquals(1, count(rv));
        // Leaving edit mode restores the 编辑 label.
        host.click("tv_baseright");
        assertEquals("编辑", host.text("tv_baseright_s"));

        host.click("tv_baseright");
        assertEquals("确认要清空吗", dialogText());
        host.click("cancel");
        assertEquals(1, count(rv));
        host.click("tv_baseright").click("submit");
        // Reopening after the clear must show an empty history.
        host.back().click("tv_history");
        assertEquals(0, count(host.<RecyclerView>find("rv")));
    }

    @Test
    public void systemMessages_readOne_thenItShowsRead() {
        // iv_next opens the system messages, of which the new account has two.
        my("13617000006").click("iv_next");
        RecyclerView rv = host.find("rv");
        assertEquals(2, count(rv));
        assertEquals("反馈消息", ((TextView) row(rv, 1).itemView.findViewById(R.id.tv_title)).getText().toString());
        // A visible pic_point marks a message as unread.
        assertEquals(View.VISIBLE, row(rv, 0).itemView.findViewById(R.id.pic_point).getVisibility());
        tap(rv, 0, "tv_see");
        assertTrue(host.current() instanceof BoxDetiaActivity);
        assertEquals("欢迎来到远见塔！", host.text("tv_content"));

        // Two backs leave the message detail and the list, so reopening rebuilds the list with the
        // new read state.
        host.back().back().click("iv_next");
        rv = host.find("rv");
        // Only the message that was read loses its dot; the feedback message stays unread.
        assertEquals(View.GONE, row(rv, 0).itemView.findViewById(R.id.pic_point).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).itemView.findViewById(R.id.pic_point).getVisibility());
    }

    @Test
    public void medals_ownedAndNotYet_andTheRankExplanation() {
        my("13617000007").click("tv_medal");
        ViewPager pages = host.find("viewPager");
        // ViewPager keeps one page on each side of the current one by default, so both pages exist
        // and can be found by child index.
        RecyclerView owned = pages.getChildAt(0).findViewById(R.id.rv);
        RecyclerView notYet = pages.getChildAt(1).findViewById(R.id.rv);
        // The new account owns one medal and lacks six; these seven match the seven rows of the
        // explanation dialog.
        assertEquals(1, count(owned));
        assertEquals("七品犊牛", ((TextView) row(owned, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(6, count(notYet));
        host.rotate();
        // The pager is looked up again after rotation because the old views are gone.
        assertEquals(6, count(host.<ViewPager>find("viewPager").getChildAt(1).findViewById(R.id.rv)));

        host.click("tv_baseright");
        assertEquals("勋章说明", host.text("title"));
        // The explanation shows one row per medal.
        assertEquals(7, host.<ViewGroup>find("ll_parent").getChildCount());
        assertEquals("七品犊牛、学习时长0-60分钟", host.text("tv_dec"));
        host.click("tv_cancel");
    }

    @Test
    public void customerService_faqFeedbackAndReport() {
        // relat_question opens the FAQ list of three questions.
        my("13617000008").click("tv_service").click("relat_question");
        RecyclerView rv = host.find("rv");
        assertEquals(3, count(rv));
        tap(rv, 1, null);
        assertTrue(host.current() instanceof QuestionActivity);
        assertEquals("银币有什么用？", host.text("tv_name"));
        assertEquals("签到、分享可得银币，银币可兑换金币。", host.text("tv_content"));

        host.back().back().click("relat_advice");
        // The feedback and complaint screens both use the edit_pwd id; a successful submit returns
        // to the customer service screen.
        host.type("edit_pwd", "希望多一些历史类有声书").click("tv_ok");
        assertTrue(host.current() instanceof CustomerServiceActivity);
        host.click("relat_complant");
        host.type("edit_pwd", "有一条评论含不文明用语").click("tv_ok");
        assertTrue(host.current() instanceof CustomerServiceActivity);
    }

    @Test
    public void customerService_emptyTextRefused_loggedOutAskedToLogIn() {
        // Logged out, even a non-empty text is answered with the login dialog.
        my(null).click("tv_service").click("relat_advice");
        host.type("edit_pwd", "建议").click("tv_ok");
        assertEquals(LOGIN, dialogText());
        host.click("cancel");

        host.loginAs("13617000009");
        // After login, submitting with no text is refused, and the feedback screen stays open.
        host.click("ll_tab_4").click("tv_service").click("relat_advice").click("tv_ok");
        assertEquals("请输入内容", host.toast());
        assertTrue(host.current() instanceof AdviceActivity);
        // Text made only of spaces is treated as empty too.
        host.back().click("relat_complant").type("edit_pwd", "   ").click("tv_ok");
        assertEquals("请输入内容", host.toast());
        assertTrue(host.current() instanceof ComplaintsActivity);
    }
}
