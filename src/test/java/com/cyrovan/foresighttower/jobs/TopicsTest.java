/*
 * Tests the friend tab's topics under Robolectric: official accounts and their articles, personal
 * plans, enterprise and marketing packages, and events. A shared AppHost drives the screens, while
 * the row helpers lay a RecyclerView out at a fixed width so holders exist before a tap; inRow
 * instead taps a child that is already attached. hold() points the RxAndroid main-thread scheduler
 * at a TestScheduler so backend answers wait, which lets tests reach the "no data yet" branches;
 * release() drains them. tap and set act on views without settling, so a screen's immediate check
 * and its toast are read straight away. The scheduler hook is reset after each test, before the
 * host closes.
 */
package com.cyrovan.foresighttower.jobs;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.friend.MJavascriptInterface;
import com.cyrovan.foresighttower.ui.main.friend.ui.ContactResultActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.EnterpriseFormulationActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.NutritionActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeSearchReaultActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeTypeActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficeWebActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.OfficialAccountsActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalPlanDetialActivity2;
import com.cyrovan.foresighttower.ui.main.friend.ui.PublicSearchActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.StudentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.StudentFunctionActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.ContactBuyActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.MoreTypeActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SureOrderActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyFunctionActivity;
import com.cyrovan.foresighttower.widget.js;

import com.elvatra.mvpframework.X;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 60 to 69: the friend tab's topics, official accounts, packages and events. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    /**
     * A single host serves all helpers and tests in an instance.
     */
    private final AppHost host = new AppHost();
    /**
     * Its virtual clock only moves when release() triggers it, so anything queued on it waits
     * indefinitely.
     */
    private final TestScheduler network = new TestScheduler();

    @After
    public void close() {
        // Resetting before closing keeps a test that failed while holding from leaving the hook in
        // place for the next test.
        RxAndroidPlugins.reset();
        host.close();
    }

    /** the friend tab's 我的专题 page */
    private View topics() {
        host.click("ll_tab_3");
        // The topics page is the grandparent of the line_public entry; callers use it as the scope
        // for lookups, since "rv" can also appear elsewhere on the tab.
        return (View) host.find("line_public").getParent().getParent();
    }

    private View screen() {
        // The decor view scopes lookups to the screen in front.
        return host.current().getWindow().getDecorView();
    }

    private RecyclerView list(View scope, String rvId) {
        // The id name is resolved at runtime; findViewById gives null when the scope has no such
        // view.
        return scope.findViewById(host.app.getResources().getIdentifier(rvId, "id", host.app.getPackageName()));
    }

    /** taps row i of the list with this id inside scope */
    private AppHost row(View scope, String rvId, int i) {
        RecyclerView rv = list(scope, rvId);
        // The same layout step as in the rewards tests, but 720 wide and at most 4000 high, so
        // only rows inside that height get a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        return host.settle();
    }

    /** taps a view inside row i (a category icon, a join button) */
    private AppHost inRow(String rvId, int i, int viewId) {
        ((RecyclerView) host.find(rvId)).getChildAt(i).findViewById(viewId).performClick();
        // inRow uses a child index rather than an adapter position and does no layout, so it only
        // reaches rows that are already attached.
        return host.settle();
    }

    private AppHost row(String rvId, int i) {
        // These overloads search the whole current screen.
        return row(screen(), rvId, i);
    }

    private int count(String rvId) {
        return count(screen(), rvId);
    }

    /** the shown page of the category pager */
    private View shownPage() {
        // Waiting 500 ms lets the pager finish scrolling after a tab change.
        host.advance(500);
        ViewPager pager = host.find("viewPager");
        // The shown page is the child whose left edge equals the pager's scroll; with pages w
        // wide, the second page's left is w, and scrollX is w once it is shown.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    private int count(View scope, String rvId) {
        // Counts as the adapter reports, not through its data list.
        return list(scope, rvId).getAdapter().getItemCount();
    }

    /** a slow network: the backend's answers wait until release() */
    private void hold() {
        // AndroidSchedulers.mainThread() now hands out the test scheduler, so hold must run before
        // the screen starts its request; requests already in flight are unaffected.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> network);
    }

    private void release() {
        // Resetting first lets new work use the real main thread again.
        RxAndroidPlugins.reset();
        // Three rounds of settle and trigger let answers that start further requests run as well;
        // triggerActions runs everything due at the current virtual time.
        for (int i = 0; i < 3; i++) {
            host.settle();
            network.triggerActions();
        }
        host.settle();
    }

    /** a tap the screen answers at once (no screen change, no request) */
    private TopicsTest tap(String id) {
        // No settle follows, so the toast from the screen's own check is still the latest one.
        host.find(id).performClick();
        return this;
    }

    private TopicsTest set(String id, String text) {
        ((TextView) host.find(id)).setText(text);
        return this;
    }

    /** the call the screen placed, once its short delay has run */
    private Intent placedCall() {
        // The screen places the call after a short delay, so idling the main looper for a second
        // lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent call = shadowOf(host.current()).peekNextStartedActivity();
        // Only an ACTION_CALL intent counts; any other next activity, or none, gives null.
        return call != null && Intent.ACTION_CALL.equals(call.getAction()) ? call : null;
    }

    @Test
    public void job60_specialListAndEntriesOpenTheirScreens() {
        host.launchToMain();
        View page = topics();
        Class<?>[] screens = {OfficialAccountsActivity.class, PersonalPlanActivity.class, EnterpriseFormulationActivity2.class, StudentFunctionActivity.class};
        // The four rows of the special list map in order to the screens in the array.
        for (int i = 0; i < 4; i++) {
            row(page, "rv", i);
            assertTrue(screens[i].isInstance(host.current()));
            host.back();
        }
        // The line_company entry opens the same enterprise screen as row 2.
        host.click("line_company");
        assertTrue(host.current() instanceof EnterpriseFormulationActivity2);
        assertEquals(2, count("rv"));
    }

    @Test
    public void job61_officialAccountsHomeCategoryTabsAndArticles() {
        host.launchToMain();
        topics();
        host.click("line_public");
        assertEquals("远见塔公众号", host.text("tv_name"));
        assertEquals(2, count("rv_hot"));
        assertEquals(2, count("rv_today"));
        assertEquals(3, count("rv_more"));
        // The first category icon opens that category's screen; the second opens the more-types
        // screen.
        inRow("rv_type", 0, R.id.iv_logo);
        assertTrue(host.current() instanceof OfficeTypeActivity);
        // The first category tab holds two articles and the second holds one.
        assertEquals(2, count(shownPage(), "rv"));
        ((TabLayout) host.find("tabLayout1")).getTabAt(1).select();
        View page = shownPage();
        assertEquals(1, count(page, "rv"));
        row(page, "rv", 0);
        assertTrue(host.current() instanceof OfficeWebActivity);
        assertEquals("职场沟通三原则", host.text("tv_title"));
        host.back().back();
        inRow("rv_type", 1, R.id.iv_logo);
        assertTrue(host.current() instanceof MoreTypeActivity);
        host.back();
        row("rv_hot", 1);
        assertEquals("如何写读书笔记", host.text("tv_title"));
        host.back();
        // The today list carries exactly one item decoration.
        assertEquals(1, host.<RecyclerView>find("rv_today").getItemDecorationCount());
    }

    @Test
    public void job62_searchArticlesFromTheAccountsHomeAndACategory() {
        host.launchToMain();
        topics();
        host.click("line_public");
        set("edit_phone", "读书");
        // Searching 读书 from the accounts home finds two articles.
        host.click("tv_right");
        assertTrue(host.current() instanceof PublicSearchActivity);
        assertEquals(2, count("rv"));
        row("rv", 1);
        assertEquals("如何写读书笔记", host.text("tv_title"));
        host.back().back();
        inRow("rv_type", 0, R.id.iv_logo);
        set("edit_phone", "笔记");
        // The same search box inside a category filters only that category's articles.
        host.click("tv_right");
        View page = shownPage();
        assertEquals(1, count(page, "rv"));
        row(page, "rv", 0);
        assertEquals("如何写读书笔记", host.text("tv_title"));
    }

    @Test
    public void job62_searchChecks_emptySensitiveAndNoCategoriesYet() {
        host.launchToMain();
        topics();
        // Holding before the screen opens keeps the categories unloaded, so tapping the search box
        // is refused.
        hold();
        host.click("line_public");
        tap("edit_phone");
        assertEquals("无数据，无法搜索", host.toast());
        release();
        // Once the answers arrive, the search box opens the search screen.
        host.click("edit_phone");
        assertTrue(host.current() instanceof OfficeSearchReaultActivity);
        // An empty query is refused there.
        tap("tv_right");
        assertEquals("搜索内容不能为空", host.toast());
        host.back();
        set("edit_phone", "赌博");
        // A query with a sensitive word is refused.
        tap("tv_right");
        assertEquals("输入内容含有敏感词", host.toast());
        set("edit_phone", " ");
        // A single space passes the home screen's check and opens PublicSearchActivity, which then
        // refuses it as empty.
        host.click("tv_right");
        assertTrue(host.current() instanceof PublicSearchActivity);
        assertEquals("搜索内容不能为空", host.toast());
        host.back();
        inRow("rv_type", 0, R.id.iv_logo);
        // The category screen's search makes its own empty check.
        tap("tv_right");
        assertEquals("搜索内容不能为空", host.toast());
    }

    @Test
    public void job63_readArticleSavesHistoryAndOpensTheNote() {
        host.launchToMain().loginAs("13616000001");
        topics();
        host.click("line_public");
        row("rv_hot", 0);
        assertEquals("读书的五个方法", host.text("tv_title"));
        // The article body is loaded through loadDataWithBaseURL, so its HTML can be checked
        // directly.
        assertTrue(shadowOf((WebView) host.find("webview")).getLastLoadDataWithBaseURL().data.contains("带着问题读"));
        host.click("pic_right");
        assertTrue(host.current() instanceof TeacherBiJIActivity);
        // tv_baseright saves the note, and two backs return to the main screen.
        host.type("edit_phone", "先读目录").click("tv_baseright").back().back();
        host.click("ll_tab_4").click("tv_history");
        assertNotNull(host.withText("读书的五个方法"));
        // The note is listed under its source article in 我的笔记.
        host.back().click("tv_note");
        assertNotNull(host.withText("读书的五个方法")); // the note's source in 我的笔记
    }

    @Test
    public void job63_noteChecks_loginAndArticleThatFailsToLoad() {
        host.launchToMain();
        topics();
        host.click("line_public");
        row("rv_hot", 0);
        // Logged out, the note button asks the user to log in.
        tap("pic_right");
        assertNotNull(host.withText("你还未登录，是否前往登录"));
        host.loginAs("13616000002");
        // Opens the article screen for an id the backend reports as not found.
        host.start(new Intent(host.app, OfficeWebActivity.class).putExtra("id", "A0000"));
        assertEquals("文章不存在", host.toast());
        tap("pic_right");
        // Without loaded article data, a note is refused and the screen stays open.
        assertEquals("数据有误，不能发布笔记哦！", host.toast());
        assertTrue(host.current() instanceof OfficeWebActivity);
    }

    @Test
    public void job64_personalImprovementDetailAndItsImageLinks() {
        host.launchToMain();
        topics();
        host.click("line_person");
        assertEquals(2, count("rv"));
        row("rv", 0);
        assertTrue(host.current() instanceof PersonalPlanDetialActivity2);
        assertEquals("21天阅读计划", host.text("tv_title"));
        WebView web = host.find("webview");
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
        // The HTML's base URL comes from the foresight.host system property.
        assertEquals(System.getProperty("foresight.host"), html.baseUrl);
        // The shadow does not load pages, so the page-finished callback is called by hand; the
        // client then runs script that makes each image call the bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, html.baseUrl);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.imagelistener.openImage(this.src)"));
        // Image URLs in page order: the first leads to a product and the second to a package.
        String[] images = js.returnImageUrlsFromHtml(html.data);
        // The bridge registered as "imagelistener" is called directly, just as the page script
        // would call it.
        MJavascriptInterface bridge = (MJavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistener");
        bridge.openImage(images[0]);
        assertTrue(host.settle().current() instanceof GoodsDetialActivity);
        host.back();
        bridge.openImage(images[1]);
        assertTrue(host.settle().current() instanceof NutritionActivity);
        assertEquals("¥29.9购买", host.text("tv_price"));
    }

    @Test
    public void job65_enterprisePackagesOpenTheirDetail() {
        host.launchToMain();
        topics();
        host.click("line_company");
        assertEquals(2, count("rv"));
        row("rv", 1);
        assertTrue(host.current() instanceof NutritionActivity);
        assertEquals("企业套餐详情", host.text("tv_basetitle"));
        // Enterprise packages show a contact label instead of a price.
        assertEquals("联系购买", host.text("tv_price"));
    }

    @Test
    public void job66_marketingPackageFromHomeOpensTheOrder() {
        host.launchToMain().loginAs("13616000003");
        host.click("ll_tab_2");
        row("rv_taocan", 1);
        // A marketing package shows its price on the buy button.
        assertEquals("¥9.9购买", host.text("tv_price"));
        host.click("tv_price");
        assertTrue(host.current() instanceof SureOrderActivity);
        assertEquals("4", host.current().getIntent().getStringExtra("type"));
    }

    @Test
    public void job66_packageChecks_loginAndNoDataYet() {
        host.launchToMain().click("ll_tab_2");
        // Logged out, the buy button asks for login and stays on the package screen.
        row("rv_taocan", 0);
        tap("tv_price");
        assertNotNull(host.withText("你还未登录，是否前往登录"));
        assertTrue(host.current() instanceof NutritionActivity);
        host.loginAs("13616000004").click("ll_tab_2");
        // Holding keeps the purchase info unloaded, so the buy button reports nothing to buy;
        // release at the end drains the queued answers.
        hold();
        row("rv_taocan", 0);
        tap("tv_price");
        assertEquals("暂无可购买信息", host.toast());
        assertTrue(host.current() instanceof NutritionActivity);
        release();
    }

    @Test
    public void job67_contactRequestReachesTheResultAndHome() {
        host.launchToMain().loginAs("13616000005");
        topics();
        host.click("line_company");
        // Row 0's contact button opens the contact form.
        row("rv", 0).click("tv_price");
        assertTrue(host.current() instanceof ContactBuyActivity);
        set("ed_people", "30").set("ed_company", "远见公司").set("ed_name", "王经理").set("ed_phone", "13616000009").set("ed_beizhu", "月底前");
        host.click("btn_sub");
        assertTrue(host.current() instanceof ContactResultActivity);
        assertEquals("提交成功", host.text("tv_result"));
        // The result screen's button returns to the main screen.
        host.click("btn_sub");
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void job67_contactChecks_everyFieldAndThePhone() {
        host.launchToMain().loginAs("13616000006");
        topics();
        host.click("line_company");
        row("rv", 0).click("tv_price");
        // The fields are checked in order: people, company, contact name, phone format, remark.
        // Filling each one reveals the next error, and "1234" fails the phone format.
        tap("btn_sub");
        assertEquals("请输入定制人数", host.toast());
        set("ed_people", "30").tap("btn_sub");
        assertEquals("请输入企业名称", host.toast());
        set("ed_company", "远见公司").tap("btn_sub");
        assertEquals("请输入联系人姓名", host.toast());
        set("ed_name", "王经理").set("ed_phone", "1234").tap("btn_sub");
        assertEquals("请输入正确电话", host.toast());
        set("ed_phone", "13616000009").tap("btn_sub");
        assertEquals("请输入备注", host.toast());
        assertTrue(host.current() instanceof ContactBuyActivity);
    }

    @Test
    public void job68_joinCollectCallAndCancelAnEvent() {
        host.launchToMain().loginAs("13616000007");
        topics();
        host.click("line_friends");
        assertEquals(2, count("rv"));
        row("rv", 0);
        assertTrue(host.current() instanceof StudentDetialActivity);
        assertEquals("春季读书分享会", host.text("tv_title"));
        assertEquals("与塔友一起分享好书。", host.text("tv_dec"));
        // The starting count is read from the label, so "12人参加" gives 12.
        int joined = Integer.parseInt(host.text("tv_num").replace("人参加", ""));
        // Joining adds one to the count, and joining again cancels and restores it.
        host.click("tv_join");
        assertEquals("已参加", host.text("tv_join"));
        assertEquals((joined + 1) + "人参加", host.text("tv_num"));
        host.click("tv_collect");
        assertEquals("已收藏", host.text("tv_collect"));
        host.click("tv_collect");
        assertEquals("收藏", host.text("tv_collect"));
        // Granting CALL_PHONE lets the screen place the call instead of asking for permission.
        shadowOf(host.app).grantPermissions("android.permission.CALL_PHONE");
        tap("tv_phone");
        // For a tel: URI the scheme-specific part is the number.
        assertEquals("02388886666", placedCall().getData().getSchemeSpecificPart());
        host.click("tv_join");
        assertEquals("参加", host.text("tv_join"));
        assertEquals(joined + "人参加", host.text("tv_num"));
    }

    @Test
    public void job68_eventChecks_loginAndNoPhone() {
        host.launchToMain();
        topics();
        host.click("line_friends");
        // Logged out, joining from the list opens login, and so does joining from the detail
        // screen.
        inRow("rv", 0, R.id.tv_join);
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        row("rv", 1).click("tv_join");
        assertTrue(host.current() instanceof LoginActivity);
        host.back();
        shadowOf(host.app).grantPermissions("android.permission.CALL_PHONE");
        // Row 1's event has no phone number, so no call is placed and a toast says so.
        tap("tv_phone");
        assertNull(placedCall());
        assertEquals("暂无可联系电话", host.toast());
    }

    @Test
    public void job69_myEventsListOpensTheEvent() {
        host.launchToMain().click("ll_tab_4");
        // The 我的 tab's events entry requires login.
        tap("tv_action");
        assertNotNull(host.withText("你还未登录，是否前往登录"));
        host.loginAs("13616000008");
        topics();
        host.click("line_friends");
        // Joins both events from the list, and each button updates in place.
        inRow("rv", 0, R.id.tv_join);
        inRow("rv", 1, R.id.tv_join);
        assertEquals("已参加", ((TextView) list(screen(), "rv").getChildAt(1).findViewById(R.id.tv_join)).getText().toString());
        host.back().click("ll_tab_4").click("tv_action");
        assertTrue(host.current() instanceof MyFunctionActivity);
        // Both joined events are listed under my events, and row 1 opens the second one, still
        // shown as joined.
        assertEquals(2, count("rv"));
        row("rv", 1);
        assertTrue(host.current() instanceof StudentDetialActivity);
        assertEquals("线上共读《论语》", host.text("tv_title"));
        assertEquals("已参加", host.text("tv_join"));
    }
}
