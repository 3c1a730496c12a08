/*
 * Drives the app through AppHost and checks the home tab and the screens it opens against the
 * lists the backend serves: each test opens the main screen, clicks views, lets the host settle,
 * then asserts on row texts, toasts, dialogs and the class and extras of the activity in front.
 * Local helpers search a given root rather than the whole front window, because the tabs share
 * view ids. List helpers force a measure and layout so every row has a view holder. `opened`
 * checks the front screen and goes back, so one test can check many entries from the same screen
 * in turn.
 */
package com.cyrovan.foresighttower.jobs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.NutritionActivity;
import com.cyrovan.foresighttower.ui.main.home.HomeFragment;
import com.cyrovan.foresighttower.ui.main.home.activity.CollaborateActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.FamousHallActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsWebctivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinDuActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinDuTypeActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.LinduDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.MoreTypeActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayNotesActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchActivity2;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchReaultActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SearchReaultActivity2;
import com.cyrovan.foresighttower.ui.main.home.activity.VoiceBookActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherDetiaActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherHomeActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherSpeackActivity;
import com.elvatra.mvpframework.X;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-27: the home tab and discovery. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host, whose
     * constructor clears the app's kept preference wrappers and installs the counting io scheduler
     * before the test body runs.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        // Runs after every test, including failed ones; without it the static player, bound
        // services and open screens would carry into the next test.
        host.close();
    }

    /** the home tab's own views (the other tabs use the same ids) */
    private View home() {
        // Looks only in the front activity's platform fragment manager; if a detail screen is in
        // front there is no HomeFragment and this throws, so call it only while the main screen is
        // current.
        for (Fragment f : host.current().getFragmentManager().getFragments())
            if (f instanceof HomeFragment) return f.getView();
        throw new AssertionError("no home tab");
    }

    private View screen() {
        // The front activity's whole window, used as the root for screens without tabs.
        return host.current().getWindow().getDecorView();
    }

    /** the page of a pager the user sees */
    private View page() {
        // Takes the first fragment that has its user-visible hint set and a view that is attached
        // and shown, so a pager page kept off screen is skipped when its hint is false or its view
        // is not shown.
        for (Fragment f : host.current().getFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) return f.getView();
        throw new AssertionError("no page");
    }

    /**
     * Unlike AppHost.find, takes the first match under root whether or not it is on screen, and
     * fails here with the id's name rather than later with a NullPointerException.
     */
    private static <T extends View> T in(View root, String id) {
        T v = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        if (v == null) throw new AssertionError("no @id/" + id);
        return v;
    }

    private static RecyclerView list(View root, String id) {
        RecyclerView rv = in(root, id);
        // The 20000 px height cap lets every row of these short lists be laid out; rows below that
        // height would get no view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Without this layout pass no row is bound, and `findViewHolderForAdapterPosition` would
        // return null; it runs again on each call so rows reflect data loaded since the last call.
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View row(View root, String id, int n) {
        // A position that has no bound holder gives null here, so asking for a row past the list's
        // end fails with a NullPointerException.
        return list(root, id).findViewHolderForAdapterPosition(n).itemView;
    }

    /** the text each row of a list shows in view textId (not in a list inside the row) */
    private static List<String> rows(View root, String id, String textId) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(root, id);
        int want = rv.getResources().getIdentifier(textId, "id", rv.getContext().getPackageName());
        // Counts rows from the adapter, not from child views; `own` stops at nested RecyclerViews,
        // so a category row that holds its own list reports its own title, not a title from a
        // nested row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(((TextView) own(row(root, id, i), want)).getText().toString());
        return out;
    }

    /**
     * Every TextView's text, depth first and through nested lists too; used where results mix
     * headings and items, so tests check only containment.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static View own(View v, int id) {
        // The id is tested before the RecyclerView stop, so a RecyclerView that itself has the id
        // is still returned.
        if (v.getId() == id) return v;
        if (!(v instanceof ViewGroup) || v instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = own(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    private AppHost click(View v) {
        // Stricter than host.click: `performClick` returns false when no listener is set, and the
        // assertion names the view instead of falling back to a touch.
        assertTrue(v + " has no click listener", v.performClick());
        // Settling starts any screen the click asked for, so the caller can check `host.current()`
        // straight away.
        return host.settle();
    }

    /** taps the view showing this text (or its tag) */
    private AppHost tap(String text) {
        View v = host.withText(text);
        assertTrue("no view shows " + text, v != null);
        // Climbs one level only: the first shown TextView with exactly this text takes the click
        // if it has a listener, else its direct parent must have one, as with a tag's label inside
        // its container.
        return click(v.hasOnClickListeners() ? v : (View) v.getParent());
    }

    private Intent opened(Class<? extends Activity> screen) {
        // Exact class match, so a subclass of the expected screen fails.
        assertEquals(screen, host.current().getClass());
        return host.current().getIntent();
    }

    private void opened(Class<? extends Activity> screen, String id, String type) {
        Intent i = opened(screen);
        // Both extras are read as strings; a screen that puts an int or leaves one out gives null
        // and fails the comparison.
        assertEquals(id, i.getStringExtra("id"));
        assertEquals(type, i.getStringExtra("type"));
        // Going back leaves the caller's screen in front, so the next check in the test starts
        // from it.
        host.back();
    }

    private String toast() {
        String t = host.toast();
        // Resetting means a later call returns null unless a new toast appeared; otherwise an
        // earlier toast's text could pass a later check.
        ShadowToast.reset();
        return t;
    }

    private String dialog() {
        // `host.text` searches the front dialog first, so "content" is read from the showing
        // dialog rather than from the screen behind it.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? host.text("content") : null;
    }

    private AppHost openHome() {
        // `launchToMain` marks the guide as seen and waits past the splash; `ll_tab_2` is the tab
        // button that shows the home fragment.
        return host.launchToMain().click("ll_tab_2");
    }

    /** a home grid entry: 0 领读, 1 名家讲堂, 2 有声书, 3 师说 */
    private AppHost grid(int n) {
        // Clicks the row's logo, not the row; `click` asserts that the logo has a listener.
        return click(in(row(home(), "rv", n), "iv_logo"));
    }

    /** a finger pulling the view's content down */
    private void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are in v's own space: the finger starts at the horizontal centre, 10 px
        // below the top edge.
        float x = v.getWidth() / 2f, y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each dy/10 further; for dy 800 they go to y 90, 170, … 810,
        // ending where the final ACTION_UP lands.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.settle();
    }

    /** pull to refresh; Robolectric ends the spinner's animation without telling the spinner, so the frame does */
    private void pullDown(SwipeRefreshLayout layout) throws Exception {
        // 800 px is well beyond the pull needed to start a refresh, and the assertion checks that
        // the pull did start one.
        drag(layout, 800);
        assertTrue(layout.isRefreshing());
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Only non-ViewGroup children get the call, so the content the layout wraps is left alone
        // and just the spinner's view ends its animation.
        for (int i = 0; i < layout.getChildCount(); i++) if (!(layout.getChildAt(i) instanceof ViewGroup)) end.invoke(layout.getChildAt(i));
        // Settling lets the reloaded data arrive once the spinner is done.
        host.settle();
    }

    /** taps page n (0 or 1) of a banner */
    private AppHost banner(View root, String id, int n) {
        // The banner's first child must be the ViewPager or the cast fails; n is the nth child
        // view the pager holds, in the order it added them.
        ViewGroup pager = (ViewPager) ((ViewGroup) in(root, id)).getChildAt(0);
        return click(pager.getChildAt(n));
    }

    @Test
    public void job16_home_bannersGridSectionsOpenByKind_pullRefreshes() throws Exception {
        openHome();
        // The grid lists the four kinds in order; `grid(n)` uses these positions.
        assertEquals(Arrays.asList("领读", "名家讲堂", "有声书", "师说"), rows(home(), "rv", "tv_title"));
        assertEquals("今日更新", ((TextView) in(home(), "tv_name_update")).getText().toString());
        assertEquals(Arrays.asList("平凡的世界", "人类简史", "活着"), rows(home(), "rv_update", "tv_name"));
        assertEquals(4, list(home(), "rv_hot").getAdapter().getItemCount());
        // The banner's second child holds three children.
        assertEquals(3, ((ViewGroup) ((ViewGroup) in(home(), "banner")).getChildAt(1)).getChildCount());

        // Each entry opens a screen by its kind: type "0" and "1" go to GoodsDetialActivity, "2"
        // to LinduDetialActivity, as the following checks show.
        banner(home(), "banner", 0);
        opened(GoodsDetialActivity.class, "YS1001", "0");
        banner(home(), "banner", 1);
        opened(LinduDetialActivity.class, "LD3001", "2");
        click(row(home(), "rv_more", 1));
        opened(GoodsDetialActivity.class, "MJ2002", "1");
        click(row(home(), "rv_hot", 3));
        opened(LinduDetialActivity.class, "LD3001", "2");
        click(row(home(), "rv_taocan", 0));
        // A package row opens NutritionActivity, with the section's name in the "type" extra and
        // its id in "id".
        assertEquals("营销套餐", opened(NutritionActivity.class).getStringExtra("type"));
        assertEquals("M8001", host.current().getIntent().getStringExtra("id"));
        host.back();

        click(in(home(), "tv_change_update"));
        // One change moves the update section to its next page.
        assertEquals("经济学的思维方式", rows(home(), "rv_update", "tv_name").get(0));
        pullDown(in(home(), "refreshLayout"));
        // Pulling to refresh reloads the first page, so the earlier change is undone.
        assertEquals(Arrays.asList("平凡的世界", "人类简史", "活着"), rows(home(), "rv_update", "tv_name"));
    }

    @Test
    public void job17_changeSection_nextPagesUntilEmpty_thenTheFirstAgain() {
        openHome();
        View change = in(home(), "tv_change_update");
        click(change);
        // Second page after one change.
        assertEquals(Arrays.asList("经济学的思维方式", "哲学的慰藉", "论语领读"), rows(home(), "rv_update", "tv_name"));
        click(change);
        assertEquals(Arrays.asList("红楼梦领读", "如何培养阅读习惯", "成长型思维"), rows(home(), "rv_update", "tv_name"));
        click(change);
        // The third change finds an empty page and the section shows the first page again.
        assertEquals(Arrays.asList("平凡的世界", "人类简史", "活着"), rows(home(), "rv_update", "tv_name"));
        click(change);
        // After wrapping, the next change goes to page two again.
        assertEquals("经济学的思维方式", rows(home(), "rv_update", "tv_name").get(0));
        click(row(home(), "rv_update", 0));
        // Rows opened after a change still open the item of the page shown.
        opened(GoodsDetialActivity.class, "MJ2001", "1");

        click(in(home(), "tv_change_hot"));
        assertEquals(4, rows(home(), "rv_hot", "tv_name").size());
        click(in(home(), "tv_change_hot"));
        // The hot section's second page has one item; the next change wraps to the first four.
        assertEquals(Arrays.asList("成长型思维"), rows(home(), "rv_hot", "tv_name"));
        click(in(home(), "tv_change_hot"));
        assertEquals(Arrays.asList("活着", "平凡的世界", "人类简史", "论语领读"), rows(home(), "rv_hot", "tv_name"));

        click(in(home(), "tv_change_hezhuo")); // one page of partners only: the first stays
        assertEquals(Arrays.asList("远见出版社", "城市书房"), rows(home(), "rv_hezuo", "tv_bq"));
    }

    @Test
    public void homeWithAStaleLogin_asksToLogIn_sectionsHaveNoData() {
        // A token and user id the backend does not know; at start the app sends the user to log
        // in.
        X.prefer().setString(MyContext.Token, "stale-token");
        X.prefer().setString("UserId", "501");
        host.launchToMain();
        assertTrue(host.current() instanceof LoginActivity);
        while (host.current() instanceof LoginActivity) host.back();
        host.click("ll_tab_2");
        // With the stale login no home section gets data, so the update list has no adapter at
        // all.
        assertEquals(null, list(home(), "rv_update").getAdapter());
        assertFalse(((SwipeRefreshLayout) in(home(), "refreshLayout")).isRefreshing());
        ShadowToast.reset();
        // Changing a section with no data toasts instead of paging.
        click(in(home(), "tv_change_update"));
        assertEquals("暂无数据", toast());
        click(in(home(), "banne_imag"));
        assertEquals("数据有误", toast());
    }

    @Test
    public void job18_scan_opensTheScannedAddress_cancelStaysHome() {
        openHome();
        click(in(home(), "pic_sys")); // the scanner stand-in gets no code: the scan is cancelled
        assertTrue(host.current() instanceof MainActivity);

        String address = System.getProperty("foresight.host") + "files/qr-page.png";
        // Clicked without settling, so the scanner's start request stays queued in the shadow
        // activity.
        in(home(), "pic_sys").performClick();
        // `peek` leaves the request queued, and the extra goes into that same intent object, so
        // the scanner started by the next settle carries the address.
        shadowOf(host.current()).peekNextStartedActivityForResult().intent.putExtra("codedContent", address); // what the camera reads
        host.settle();
        assertEquals(address, opened(GoodsWebctivity.class).getStringExtra("path"));
        assertEquals(address, shadowOf((WebView) host.find("webview")).getLastLoadedUrl());
    }

    @Test
    public void job19_lastBook_opensThePlayerAtTheStoredEpisode_closeForgetsIt() {
        // Set after the host's constructor, so this thirty-minute length overrides the host's four
        // minutes for this test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30 * 60000, 10));
        openHome();
        // The last-book row is found by its position, the home view's third child.
        View last = ((ViewGroup) home()).getChildAt(2);
        click(last); // nothing stored yet
        assertTrue(host.current() instanceof MainActivity);

        click(row(home(), "rv_update", 0));
        // Starting playback of the first update book stores it as the last book.
        host.click("line_paly");
        assertTrue(host.current() instanceof PlayNotesActivity);
        // Two backs: out of the player, then out of the book's detail.
        host.back().back();
        click(last);
        Intent player = opened(PlayNotesActivity.class);
        assertEquals("YS1001", player.getStringExtra("id"));
        // The episode the player opens with is the one stored under "BookMusic".
        assertEquals(X.prefer().getString("BookMusic"), player.getStringExtra("musicId"));
        host.back();
        openHome(); // a later run shows the book in the row
        last = ((ViewGroup) home()).getChildAt(2);
        assertEquals("平凡的世界", ((TextView) in(last, "tv_name")).getText().toString());
        // -1 means the drawable was not created from a resource id.
        assertEquals(-1, shadowOf(((android.widget.ImageView) in(last, "pic_title")).getDrawable()).getCreatedFromResId()); // the cover, not the blank picture

        // The close icon forgets the stored book, so the row then opens nothing.
        click(in(home(), "pic_error"));
        click(last);
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void job20_leadReading_bannerCategoriesAndLists() {
        openHome();
        grid(0);
        opened(LinDuActivity.class);
        assertEquals(Arrays.asList("经典", "新书", "更多分类"), rows(screen(), "rv", "tv_title"));
        assertEquals(Arrays.asList("经典", "新书"), rows(screen(), "rv2", "tv_name"));
        // The first column row holds its own list, read through the row's own "rv".
        assertEquals(Arrays.asList("论语领读"), rows(row(screen(), "rv2", 0), "rv", "tv_name"));
        click(row(row(screen(), "rv2", 1), "rv", 0));
        opened(LinduDetialActivity.class, "LD3002", "2");
        banner(screen(), "banner", 0);
        opened(LinduDetialActivity.class, "LD3001", "2");
        click(in(row(screen(), "rv", 0), "iv_logo"));
        // The category's index in the list is passed as "position".
        assertEquals(0, opened(LinDuTypeActivity.class).getIntExtra("position", -1));
        // The category screen's visible page shows only that category's items.
        assertEquals(Arrays.asList("论语领读"), rows(page(), "rv", "tv_title"));
    }

    @Test
    public void job21_audioBooks_bannerCategoriesAndColumns() {
        openHome();
        grid(2);
        opened(VoiceBookActivity.class);
        assertEquals(Arrays.asList("文学", "历史"), rows(screen(), "recyclerview", "tv_title"));
        assertEquals(Arrays.asList("文学", "历史"), rows(screen(), "recyclerview2", "tv_name"));
        // Items of the first column row, read from its nested list.
        assertEquals(Arrays.asList("平凡的世界", "活着"), rows(row(screen(), "recyclerview2", 0), "rv", "tv_name"));
        click(row(row(screen(), "recyclerview2", 0), "rv", 1));
        opened(GoodsDetialActivity.class, "YS1003", "0");
        banner(screen(), "banner_show", 1);
        opened(GoodsDetialActivity.class, "YS1002", "0");
        click(in(row(screen(), "recyclerview", 1), "iv_logo"));
        // Here the category screen gets the section name in "name" rather than a position.
        assertEquals("有声书", opened(LinDuTypeActivity.class).getStringExtra("name"));
        assertEquals(Arrays.asList("人类简史"), rows(page(), "rv", "tv_title"));
    }

    @Test
    public void job22_lectureHall_categoriesRecentLearningAndChange() {
        openHome();
        grid(1);
        opened(FamousHallActivity.class);
        // The screen's title bar text.
        assertEquals("远见讲堂", host.text("tv_basetitle"));
        assertEquals(Arrays.asList("经济", "哲学"), rows(screen(), "rv", "tv_title"));
        assertEquals(Arrays.asList("经济学的思维方式", "哲学的慰藉"), rows(screen(), "rv2", "tv_name"));
        assertEquals(Arrays.asList("经济学的思维方式", "哲学的慰藉"), rows(screen(), "rv4", "tv_name"));
        host.click("tv_change");
        host.click("tv_change"); // page 2 is empty: the learning list stays
        // An empty second page leaves the learning list as it was.
        assertEquals(2, list(screen(), "rv4").getAdapter().getItemCount());
        click(row(screen(), "rv2", 1));
        opened(GoodsDetialActivity.class, "MJ2002", "1");
        click(row(screen(), "rv4", 0));
        opened(GoodsDetialActivity.class, "MJ2001", "1");
        banner(screen(), "banner_show", 0);
        opened(GoodsDetialActivity.class, "MJ2001", "1");
        click(in(row(screen(), "rv", 1), "iv_logo"));
        assertEquals("名家讲堂", opened(LinDuTypeActivity.class).getStringExtra("name"));
        assertEquals(Arrays.asList("哲学的慰藉"), rows(page(), "rv", "tv_title"));
    }

    @Test
    public void job23_teacherTalks_orderCategoryIntroAndLoginGates() {
        openHome();
        grid(3);
        opened(TeacherHomeActivity.class);
        assertEquals(Arrays.asList("如何培养阅读习惯", "成长型思维"), rows(screen(), "rv", "tv_dec"));
        host.click("down_order");
        tap("正序");
        // Picking the order from the opened menu reverses the list.
        assertEquals(Arrays.asList("成长型思维", "如何培养阅读习惯"), rows(screen(), "rv", "tv_dec"));
        host.click("down_type");
        tap("教育（1）");
        // Filtering by category leaves one item, and the count shown matches.
        assertEquals(Arrays.asList("如何培养阅读习惯"), rows(screen(), "rv", "tv_dec"));
        assertEquals("已更新1", host.text("tv_update"));
        click(row(screen(), "rv", 0));
        opened(TeacherDetiaActivity.class, "SS4001", "5");

        host.click("pic_right");
        // While logged out, the right icon asks through a dialog whether to log in.
        assertEquals("你还未登录，是否前往登录", dialog());
        host.click("cancel");
        host.click("pic_title"); // the introduction is for logged-in users
        assertTrue(host.current() instanceof LoginActivity);
        // After login the main screen is in front again, so the home tab is reopened.
        host.loginAs("13612000023").click("ll_tab_2");
        grid(3).click("pic_title");
        opened(TeacherSpeackActivity.class);
        // The introduction is loaded as HTML data, not as a URL.
        assertTrue(shadowOf((WebView) host.find("webview")).getLastLoadDataWithBaseURL().data.contains("教育学博士"));
    }

    @Test
    public void job24_byCategory_moreTypesThenATabPerCategory() {
        openHome();
        grid(0);
        click(in(row(screen(), "rv", 2), "iv_logo"));
        opened(MoreTypeActivity.class);
        assertEquals(Arrays.asList("经典", "新书"), rows(screen(), "rv", "tv_title"));
        click(in(row(screen(), "rv", 1), "iv_logo"));
        opened(LinDuTypeActivity.class);
        TabLayout tabs = host.find("tabLayout1");
        assertEquals(2, tabs.getTabCount());
        // The tab selected first is the category picked on the previous screen.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("红楼梦领读"), rows(page(), "rv", "tv_title"));
        click(row(page(), "rv", 0));
        opened(LinduDetialActivity.class, "LD3002", "2");
        // Selecting a tab in code is followed by a settle so its page loads.
        tabs.getTabAt(0).select();
        host.settle();
        assertEquals(Arrays.asList("论语领读"), rows(page(), "rv", "tv_title"));
        host.rotate();
        // After recreation the selected tab and its page survive through saved state.
        assertEquals(Arrays.asList("论语领读"), rows(page(), "rv", "tv_title"));
    }

    @Test
    public void job25_sectionSearch_emptyShieldWordsAndResults() {
        openHome();
        grid(2);
        host.click("pic_right");
        opened(SearchReaultActivity2.class);
        assertEquals(3, list(screen(), "rv").getAdapter().getItemCount()); // the whole section before a word is typed
        ShadowToast.reset();
        host.click("tv_right");
        assertEquals("请先输入内容", toast());
        // The typed word is checked against the shield list before any search.
        host.type("edit_phone", "毒品").click("tv_right");
        assertEquals("输入内容含有敏感词", toast());
        host.type("edit_phone", "人类").click("tv_right");
        assertEquals(Arrays.asList("人类简史"), rows(screen(), "rv", "tv_name"));
        click(row(screen(), "rv", 0));
        opened(GoodsDetialActivity.class, "YS1002", "0");
    }

    @Test
    public void job25_categorySearch_emptyShieldWordsLoginGateAndResults() {
        openHome();
        grid(0);
        click(in(row(screen(), "rv", 0), "iv_logo"));
        ShadowToast.reset();
        host.click("tv_right");
        // The category search toasts its own message for an empty box.
        assertEquals("搜索内容不能为空", toast());
        host.type("edit_phone", "赌博").click("tv_right");
        assertEquals("输入内容含有敏感词", toast());
        host.type("edit_phone", "赌博游戏").click("tv_right"); // a listed word inside a longer query
        assertEquals("输入内容含有敏感词", toast());
        host.type("edit_phone", "红楼").click("tv_right"); // results are for logged-in users
        assertTrue(host.current() instanceof LoginActivity);

        host.loginAs("13612000025").click("ll_tab_2");
        grid(0);
        click(in(row(screen(), "rv", 0), "iv_logo"));
        host.type("edit_phone", "红楼").click("tv_right");
        // The result screen is told it came from a category search through "flag".
        assertEquals("3", opened(SearchReaultActivity.class).getStringExtra("flag"));
        assertEquals(Arrays.asList("红楼梦领读"), rows(screen(), "rv", "tv_name"));
        click(row(screen(), "rv", 0));
        opened(LinduDetialActivity.class, "LD3002", "2");
    }

    @Test
    public void job26_globalSearch_hotWordsHistoryCategoriesResultsAndDelete() {
        host.launchToMain().loginAs("13612000026").click("ll_tab_2");
        click(in(home(), "pic_ss"));
        opened(SearchActivity2.class);
        ShadowToast.reset();
        host.click("tv_right");
        assertEquals("搜索内容不能为空", toast());
        host.type("edit_phone", "诈骗").click("tv_right");
        assertEquals("输入内容含有敏感词", toast());
        host.type("edit_phone", "诈骗电话").click("tv_right"); // a listed word inside a longer query
        assertEquals("输入内容含有敏感词", toast());
        // A rejected query leaves the hot words and history in place.
        assertTrue(host.find("tabLayout").isShown()); // not searched: hot words and history stay
        // Two searches in a row; only the last one's results are checked.
        for (String word : new String[]{"读书", "人生"}) host.type("edit_phone", word).click("tv_right");
        View results = host.find("fl_search_container");
        assertEquals(Arrays.asList("红楼梦领读"), rows(results, "rv", "tv_name"));
        click(row(results, "rv", 0));
        opened(LinduDetialActivity.class, "LD3002", "2");

        // Clearing the box brings the hot words and history back.
        host.type("edit_phone", "");
        assertEquals(4, ((ViewGroup) host.find("fl_search_history")).getChildCount());
        ViewGroup history = host.find("tag_name");
        assertEquals(2, history.getChildCount());
        // History lists the newest word first.
        assertEquals("人生", ((TextView) ((ViewGroup) history.getChildAt(0)).getChildAt(0)).getText().toString());
        // Tapping a history tag fills the box and searches again.
        click(history.getChildAt(1)); // the tag 读书
        assertEquals("读书", host.text("edit_phone"));
        assertTrue(texts(list(host.find("fl_search_container"), "rv")).containsAll(Arrays.asList("读书的五个方法", "如何写读书笔记")));

        host.type("edit_phone", "");
        // Tapping a hot word searches for it.
        tap("经济学");
        assertEquals(Arrays.asList("经济学的思维方式"), rows(host.find("fl_search_container"), "rv", "tv_name"));
        click(row(host.find("fl_search_container"), "rv", 0));
        opened(GoodsDetialActivity.class, "MJ2001", "1");

        host.type("edit_phone", "");
        ((TabLayout) host.find("tabLayout")).getTabAt(1).select();
        host.settle();
        tap("有声书");
        opened(VoiceBookActivity.class);
        host.back();

        history = host.find("tag_name");
        // The tag's second child is its delete mark.
        click(((ViewGroup) history.getChildAt(0)).getChildAt(1)); // × on 人生
        assertEquals(1, ((ViewGroup) host.find("tag_name")).getChildCount());
        host.click("pic_delet");
        // Deleting all history empties the tags and hides the delete icon.
        assertEquals(0, ((ViewGroup) host.find("tag_name")).getChildCount());
        assertEquals(View.GONE, host.find("pic_delet").getVisibility());
    }

    @Test
    public void job27_partner_pictureAndItemsGrid() {
        openHome();
        click(row(home(), "rv_hezuo", 0));
        // A partner row opens the partner screen with its id.
        assertEquals("H9001", opened(CollaborateActivity.class).getStringExtra("id"));
        assertEquals("合作伙伴", host.text("tv_basetitle"));
        // The partner screen lists the items the partner offers.
        assertEquals(Arrays.asList("平凡的世界", "人类简史", "经济学的思维方式"), rows(screen(), "rv", "tv_name"));
        click(row(screen(), "rv", 2));
        opened(GoodsDetialActivity.class, "MJ2001", "1");
    }
}
