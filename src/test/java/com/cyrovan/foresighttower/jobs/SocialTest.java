/*
 * Robolectric tests drive the app's social features the way users would: commenting on an episode,
 * replying, liking, forwarding, writing and managing notes, the friends feed, and following. Small
 * helpers turn string ids and shown texts into views through AppHost, tap them, and call
 * host.settle() after each tap so the next step sees the result. Several tests log in as two phone
 * numbers in turn, so one user's comment or note is what the other acts on. The seeded comment
 * SEED by SEED_NAME is content no test here writes but many look up.
 */
package com.cyrovan.foresighttower.jobs;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.CareMeActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.CommentDetialActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.MyFriendsActivity;
import com.cyrovan.foresighttower.ui.main.friend.ui.PersonalHomeActivty;
import com.cyrovan.foresighttower.ui.main.home.activity.PlayNotesActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.teacher.TeacherBiJIActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.NotesActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.ShareNoteDialogActivity;
import com.elvatra.mvpframework.X;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 48-59: comments, notes and the social feed, as two users of the app make them. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * answerLogin compares with contentEquals, so this must match the prompt's text character for
     * character.
     */
    private static final String LOGIN = "你还未登录，是否前往登录";
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    // ---------------------------------------------------------------- how a user moves

    private static View row(RecyclerView r, int pos) {
        // A holder exists only for a row that is already bound; if there is none, the list is
        // measured 1080 wide and up to 40000 tall and laid out, which binds the rows that fit
        // without any scrolling, and the lookup runs again.
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
        if (h == null) {
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 1080, r.getMeasuredHeight());
            h = r.findViewHolderForAdapterPosition(pos);
        }
        return h.itemView;
    }

    private View row(String list, int pos) {
        // Finds the list by its string id through the host, then resolves the row as above.
        return row((RecyclerView) host.find(list), pos);
    }

    private static String text(View row, int id) {
        // A view under that id that is not a TextView fails the test through the cast.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the host, so a typed field can be followed by .click on the same line.
     */
    private AppHost type(String id, String text) {
        ((TextView) host.find(id)).setText(text);
        return host;
    }

    private void tap(View v) {
        // performClick returns false when the view has no click listener; failing here keeps a
        // test from passing on a tap that did nothing.
        if (!v.performClick()) throw new AssertionError("no click on " + v);
        // Settling after every tap is what lets a caller read the screen the tap opened, or the
        // list it reloaded, on the very next line.
        host.settle();
    }

    private void tap(View row, int id) {
        tap(row.findViewById(id));
    }

    private void tapText(String t) {
        View v = host.withText(t);
        assertNotNull("nothing shows " + t, v);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }

    private static View find(View v, String t) {
        // Depth-first over the tree, comparing the whole text; the first match in child order
        // wins, and null means no view in the subtree shows it.
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), t);
            if (f != null) return f;
        }
        return null;
    }

    /** the login prompt is showing (whatever dialog came after it); answers it */
    private void answerLogin(String button) {
        // Every dialog shown so far is checked, closed ones are skipped, and the prompt may sit
        // under a later dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), LOGIN) != null) {
                // The button is looked up by its text inside the same dialog that shows the
                // prompt.
                tap(find(d.getWindow().getDecorView(), button));
                return;
            }
        }
        throw new AssertionError("no login prompt");
    }

    private static int icon(View v) {
        ImageView i = (ImageView) v;
        // Reads the resource an image was made from, the drawable if one is set and the background
        // otherwise, because the tests compare like icons with R.mipmap ids whichever way they
        // were set.
        return shadowOf(i.getDrawable() != null ? i.getDrawable() : i.getBackground()).getCreatedFromResId();
    }

    /** the view with this id on the same page as the anchor (the main screen holds several "rv") */
    @SuppressWarnings("unchecked")
    private <T extends View> T near(String anchor, String id) {
        // The string id becomes a resource id; the walk then searches each ancestor's subtree
        // outward from the anchor, so the match nearest the anchor wins over views with the same
        // id on other pages. The loop has no exit but a match.
        int rid = host.app.getResources().getIdentifier(id, "id", host.app.getPackageName());
        for (View v = host.find(anchor); ; v = (View) v.getParent()) {
            View f = v.findViewById(rid);
            if (f != null) return (T) f;
        }
    }

    /** a finger pulling the list down (refresh) or up at its end (load more) */
    private void pull(SmartRefreshLayout l, boolean up) {
        // Both events share one timestamp and there is no MOVE between them; the tests treat DOWN
        // at y 500 then UP at y 100 as load more, and UP at y 900 as refresh.
        long t = SystemClock.uptimeMillis();
        l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, up ? 100 : 900, 0));
        host.settle();
    }

    private AppHost as(String phone) {
        // Only the first call launches the app; later calls switch users inside the running app,
        // which is how a test plays two users in turn.
        if (host.current() == null) host.launchToMain();
        return host.loginAs(phone);
    }

    /** home tab, book n of today's update (0 平凡的世界, 1 人类简史), 播放: the player with its comment box */
    private void episode(int book) {
        host.click("ll_tab_2");
        tap(row("rv_update", book));
        host.click("line_paly");
        // Fails at once if the play entry did not open the player, since every later step expects
        // its views.
        assertTrue(host.current() instanceof PlayNotesActivity);
    }

    private void comment(String text) {
        // Types into the player's box and sends; the caller checks the toast or the list.
        type("edit_msg", text).click("btn_sent");
    }

    private void note(String text, boolean open) {
        host.click("tv_bj");
        type("edit_phone", text);
        // pic_swich is clicked only when open is false, so a note is public unless asked
        // otherwise.
        if (!open) host.click("pic_swich");
        host.click("tv_baseright");
        assertEquals("发布成功", host.toast());
    }

    /** the 塔友圈 tab, page 我的塔友: the feed */
    private RecyclerView feed() {
        host.click("ll_tab_3");
        tapText("我的塔友");
        // The feed list is found near tv_num_y because several pages of the main screen hold a
        // view with the id "rv".
        return near("tv_num_y", "rv");
    }

    private static String name(String phone) {
        // The expected display name is the prefix plus the phone from index 7 on, so 13615000481
        // gives the prefix plus 0481.
        return "塔友" + phone.substring(7);
    }

    private static final String SEED = "平凡的人也有不平凡的坚持。", SEED_NAME = "书虫小王";

    /** position of the row whose view shows this text */
    private static int at(RecyclerView rv, int id, String t) {
        // Binds the rows one by one through row(), up to the adapter's count, and returns the
        // first whose view shows exactly this text. A miss throws an AssertionError rather than
        // returning -1, and comments() relies on that.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i).findViewById(id);
            if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return i;
        }
        throw new AssertionError("no row shows " + t);
    }

    private View row(RecyclerView rv, int id, String t) {
        return row(rv, at(rv, id, t));
    }

    /** all comments: the row with this comment, loading more pages (the finger pulls up) until it shows */
    private View comments(String t) {
        RecyclerView rv = host.find("rv");
        // Up to five pulls load further pages until the row shows; the sixth lookup lets its
        // AssertionError through, so the failure names the missing text.
        for (int i = 0; i < 5; i++) {
            try {
                return row(rv, R.id.comment_item_content, t);
            } catch (AssertionError notYet) {
                pull(host.find("refreshLayout"), true);
            }
        }
        return row(rv, R.id.comment_item_content, t);
    }

    private void back(int n) {
        for (int i = 0; i < n; i++) host.back();
    }

    /** all comments of the episode, the author of the comment with this text, 关注; back to the main screen */
    private void followAuthorOf(String comment) {
        host.click("line_pinlun");
        // The avatar of the comment opens its author's home page.
        tap(comments(comment), R.id.comment_item_logo);
        assertTrue(host.current() instanceof PersonalHomeActivty);
        host.click("tv_care");
        // The four backs undo the home page, the comment list, the player and the screen episode()
        // passed through on the way from the main screen.
        back(4);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void job48_commentOnEpisode_refusedThenPosted_listReloads() {
        as("13615000481");
        episode(0);
        // Read once here and checked again after each post, because the same list is updated in
        // place.
        RecyclerView ty = host.find("rv_ty"); // 塔友说 loads with the player
        assertTrue(ty.getAdapter().getItemCount() > 0);
        // The count may exceed the rows, since the player shows only part of the comments.
        assertTrue(Integer.parseInt(host.text("tv_pinglun")) >= ty.getAdapter().getItemCount());
        // An empty send is refused first, then a filtered word; the two posts after that show
        // newest first and leave the box empty.
        host.click("btn_sent");
        assertEquals("内容不能为空", host.toast());
        comment("不要赌博");
        assertEquals("输入内容含有敏感词", host.toast());
        comment("第一遍听完了");
        comment("第二遍更有味道");
        assertEquals("第二遍更有味道", text(row(ty, 0), R.id.comment_item_content));
        assertEquals("第一遍听完了", text(row(ty, 1), R.id.comment_item_content));
        assertEquals("", host.text("edit_msg"));

        host.click("line_pinlun");
        assertTrue(host.current() instanceof CommentActivity);
        type("dialog_comment_et", "毒品害人").click("dialog_comment_bt");
        assertEquals("输入内容含有敏感词", host.toast());
        type("dialog_comment_et", "全部评论里也说一句").click("dialog_comment_bt");
        RecyclerView all = host.find("rv");
        assertEquals("全部评论里也说一句", text(row(all, 0), R.id.comment_item_content));
        assertEquals("第二遍更有味道", text(row(all, 1), R.id.comment_item_content));
        // The name shown for the poster is the one name() derives from the phone.
        assertEquals(name("13615000481"), text(row(all, 0), R.id.comment_item_userName));

        X.prefer().setString("X-Access-Token", "expired"); // the server no longer knows the session: code 5
        type("dialog_comment_et", "会话已过期").click("dialog_comment_bt");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void job49_browseAllComments_pagedList() {
        as("13615000491");
        episode(0);
        comment("我的看法");
        int total = Integer.parseInt(host.text("tv_pinglun"));
        host.click("line_pinlun");
        RecyclerView all = host.find("rv");
        // One page holds 20, so with 27 comments the list shows 20, then 27 after the next pull,
        // and still 27 after one more; min() keeps the assertions true for any total.
        assertEquals(Math.min(total, 20), all.getAdapter().getItemCount());
        assertTrue(total >= 2);
        assertEquals("我的看法", text(row(all, 0), R.id.comment_item_content));
        assertEquals(name("13615000491"), text(row(all, 0), R.id.comment_item_userName));
        // The comment just posted has no replies yet.
        assertEquals("0回复", text(row(all, 0), R.id.tv_num));
        pull(host.find("refreshLayout"), true); // page 2, 20 a page
        assertEquals(Math.min(total, 40), all.getAdapter().getItemCount());
        pull(host.find("refreshLayout"), true); // a page past the end adds nothing
        assertEquals(Math.min(total, 60), all.getAdapter().getItemCount());
        // Pulling down reloads page 1 only, dropping the pages loaded before.
        pull(host.find("refreshLayout"), false);
        assertEquals(Math.min(total, 20), all.getAdapter().getItemCount());
        assertEquals("我的看法", text(row(all, 0), R.id.comment_item_content));
    }

    @Test
    public void job50_commentThread_likeShareForwardReplies() {
        // b comments first and a acts on it, so the thread shows someone else's comment and
        // forwarding goes through the editor.
        String a = "13615000501", b = "13615000502";
        as(b);
        episode(0);
        comment("这一章写得最好");
        as(a);
        episode(0);
        host.click("line_pinlun");
        // Row 0 is the newest comment, b's, and pic_xx opens the reply box on it.
        tap(row("rv", 0), R.id.pic_xx);
        type("dialog_comment_et", "同意").click("dialog_comment_bt");
        tap(row("rv", 0), R.id.line_detial);
        assertTrue(host.current() instanceof CommentDetialActivity);
        assertEquals("这一章写得最好", host.text("tv_content"));
        assertEquals(name(b), host.text("tv_name"));
        assertEquals("平凡的世界", host.text("tv_content2"));
        assertEquals("全部回复1", host.text("tv_comm"));
        assertEquals("回复" + name(b) + ":同意", text(row("rv", 0), R.id.comment_item_content));

        // Liking toggles: the first click counts 1 and shows the pressed icon, and the second goes
        // back to 0.
        host.click("pic_dz");
        assertEquals("1", host.text("tv_dz"));
        assertEquals(R.mipmap.ic_tyq_dz_pre, icon(host.find("pic_dz")));
        host.click("pic_dz");
        assertEquals("0", host.text("tv_dz"));

        host.click("detail_page_focus");
        assertTrue(host.find("relat_wx").isShown());
        // Only the panel's presence and a tap with a listener are checked, not what sharing does.
        tap(host.find("relat_wx"));

        // Tapping a reply answers it, so the thread's count goes from 1 to 2.
        tap(row("rv", 0), R.id.comment_item_content); // reply to the reply
        type("dialog_comment_et", "再补一句").click("dialog_comment_bt");
        assertEquals("全部回复2", host.text("tv_comm"));

        host.click("pic_head");
        assertEquals(name(b), host.text("tv_name"));
        host.back();
        host.click("pic_shzre"); // someone else's comment: the forward screen
        assertTrue(host.current() instanceof TeacherBiJIActivity);
        assertEquals("这一章写得最好", host.text("tv_pinlun"));
        assertEquals(name(b), host.text("tv_name"));
        type("edit_phone", "推荐给大家").click("tv_baseright");
        assertEquals("发布成功", host.toast());
        // Publishing closes the editor onto the thread; the forward count shows only after the
        // refresh pull below.
        assertTrue(host.current() instanceof CommentDetialActivity);
        pull(host.find("refreshLayout"), false);
        assertEquals("1", host.text("tv_zf"));
    }

    @Test
    public void job51_replyToCommentAndNote_emptyRefused() {
        as("13615000511");
        episode(0);
        host.click("line_pinlun");
        // The count is read from text such as "3回复" by stripping the suffix, so later counts are
        // compared as replies + 1 and replies + 2.
        int replies = Integer.parseInt(text(comments(SEED), R.id.tv_num).replace("回复", ""));
        tap(comments(SEED), R.id.pic_xx);
        host.click("dialog_comment_bt");
        assertEquals("回复内容不能为空", host.toast());
        type("dialog_comment_et", "说得对").click("dialog_comment_bt");
        assertEquals((replies + 1) + "回复", text(comments(SEED), R.id.tv_num));
        // Back to the player, because followAuthorOf opens all comments from there.
        host.back();
        followAuthorOf(SEED);

        RecyclerView feed = feed();
        // Following SEED's author put the note in the feed; pic_msg there opens a reply box with
        // the same empty and filtered-word checks.
        tap(row(feed, R.id.tv_dec, SEED), R.id.pic_msg);
        host.click("dialog_comment_bt");
        assertEquals("回复内容不能为空", host.toast());
        type("dialog_comment_et", "别赌博").click("dialog_comment_bt");
        assertEquals("输入内容含有敏感词", host.toast());
        type("dialog_comment_et", "第二条回复").click("dialog_comment_bt");
        assertEquals("回复成功", host.toast());
        episode(0);
        host.click("line_pinlun");
        // The reply from the feed counts on the same comment, hence replies + 2.
        assertEquals((replies + 2) + "回复", text(comments(SEED), R.id.tv_num));
    }

    @Test
    public void job52_likeAndUnlike_stateKeptOnServer() {
        as("13615000521");
        episode(0);
        followAuthorOf(SEED);
        RecyclerView feed = feed();
        tap(row(feed, R.id.tv_dec, SEED), R.id.pic_dz);
        assertEquals(R.mipmap.ic_tyq_dz_pre, icon(row(feed, R.id.tv_dec, SEED).findViewById(R.id.pic_dz)));
        // The icon is checked again after a refresh, so the like state is read back from the
        // answer, not only from the local redraw.
        pull(near("tv_num_y", "refreshLayout"), false);
        assertEquals(R.mipmap.ic_tyq_dz_pre, icon(row(feed, R.id.tv_dec, SEED).findViewById(R.id.pic_dz)));
        tap(row(feed, R.id.tv_dec, SEED), R.id.pic_dz);
        pull(near("tv_num_y", "refreshLayout"), false);
        assertEquals(R.mipmap.ic_tyq_dz_nor, icon(row(feed, R.id.tv_dec, SEED).findViewById(R.id.pic_dz)));

        episode(0);
        host.click("line_pinlun");
        tap(comments(SEED), R.id.pic_dz);
        assertEquals(R.mipmap.ic_tyq_dz_pre, icon(comments(SEED).findViewById(R.id.pic_dz)));
        tap(comments(SEED), R.id.comment_item_content);
        // The thread opened from a liked comment shows it liked as well.
        assertEquals(R.mipmap.ic_tyq_dz_pre, icon(host.find("pic_dz"))); // the thread shows it liked
        host.back();
        tap(comments(SEED), R.id.pic_dz);
        assertEquals(R.mipmap.ic_tyq_dz_nor, icon(comments(SEED).findViewById(R.id.pic_dz)));
    }

    @Test
    public void job53_writeNote_refusedThenPublished_publicSwitch() {
        String a = "13615000531", b = "13615000532";
        as(a);
        episode(0);
        host.click("tv_bj");
        // The editor opened from the player names the book.
        assertEquals("平凡的世界", host.text("tv_content"));
        host.click("tv_baseright");
        assertEquals("内容不能为空", host.toast());
        type("edit_phone", "诈骗套路多").click("tv_baseright");
        assertEquals("输入内容含有敏感词", host.toast());
        // Leaves the refused editor without publishing; note() opens a fresh one.
        host.back();
        note("公开的读书笔记", true);
        note("只给自己看的笔记", false);
        assertTrue(host.current() instanceof PlayNotesActivity);
        tapText("读书笔记");
        RecyclerView bj = host.find("rv_bj");
        assertEquals("只给自己看的笔记", text(row(bj, 0), R.id.tv_dec));
        assertEquals("公开的读书笔记", text(row(bj, 1), R.id.tv_dec));

        // The second user sees the public note, and the loop checks that no row shows the private
        // one.
        as(b);
        episode(0);
        tapText("读书笔记");
        bj = host.find("rv_bj");
        assertEquals("公开的读书笔记", text(row(bj, 0), R.id.tv_dec));
        for (int i = 0; i < bj.getAdapter().getItemCount(); i++)
            assertTrue(!"只给自己看的笔记".equals(text(row(bj, i), R.id.tv_dec)));
    }

    @Test
    public void job54_forwardNotes_othersThroughEditor_ownDirectly() {
        String a = "13615000541";
        as(a);
        episode(0);
        followAuthorOf(SEED);
        RecyclerView feed = feed();
        // Taken before forwarding so the feed's growth can be counted.
        int n = feed.getAdapter().getItemCount();
        tap(row(feed, R.id.tv_dec, SEED), R.id.pic_share);
        assertTrue(host.current() instanceof TeacherBiJIActivity);
        assertEquals(SEED, host.text("tv_pinlun"));
        type("edit_phone", "赌博害人").click("tv_baseright");
        assertEquals("输入内容含有敏感词", host.toast());
        type("edit_phone", "转给大家看看").click("tv_baseright");
        assertEquals("发布成功", host.toast());
        assertEquals(n + 1, feed.getAdapter().getItemCount());
        // The forward tops the feed: the forwarder's words and name, with the original author and
        // text inside.
        View r = row(feed, 0);
        assertEquals("转给大家看看", text(r, R.id.tv_dec));
        assertEquals(SEED_NAME, text(r, R.id.tv_name));
        assertEquals(SEED, text(r, R.id.tv_content));
        assertEquals(name(a), text(r, R.id.tv_nike));

        // Forwarding one's own note needs no editor, so the count rises at once with the same text
        // on top.
        tap(r, R.id.pic_share); // my own note goes out at once
        assertEquals(n + 2, feed.getAdapter().getItemCount());
        assertEquals("转给大家看看", text(row(feed, 0), R.id.tv_dec));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the poster is drawn and saved to the gallery
    public void job55_manageMyNotes_shareEditDelete() {
        String a = "13615000551";
        as(a);
        episode(0);
        note("第一篇笔记", true);
        note("第二篇笔记", true);
        // Leaves the player and the screen before it, back to the main screen.
        back(2);
        host.click("ll_tab_4");
        host.click("tv_note");
        assertTrue(host.current() instanceof NotesActivity);
        assertEquals("2", host.text("tv_num"));
        assertEquals("第二篇笔记", text(row("rv", 0), R.id.tv_content));

        tap(row("rv", 0), R.id.pic_more);
        // The menu texts carry two leading spaces, and tapText matches whole texts, so the spaces
        // belong to the string.
        tapText("  分享");
        assertTrue(host.current() instanceof ShareNoteDialogActivity);
        assertEquals("第二篇笔记", host.text("tv_dec"));
        assertEquals(name(a), host.text("tv_name"));
        host.click("relat_xc");
        assertEquals("下载成功", host.toast());
        // tv_ok closes the share screen, so the next taps land on the notes list again.
        host.click("tv_ok");

        tap(row("rv", 0), R.id.pic_more);
        tapText("  编辑");
        assertEquals("第二篇笔记", host.text("edit_phone"));
        type("edit_phone", "第二篇笔记（修订）").click("tv_baseright");
        assertEquals("发布成功", host.toast());
        assertTrue(host.current() instanceof NotesActivity);
        assertEquals("第二篇笔记（修订）", text(row("rv", 0), R.id.tv_content));

        // Row 1 is the older note; deleting it leaves the revised note at row 0 and the count at
        // 1.
        tap(row("rv", 1), R.id.pic_more);
        tapText("  删除");
        assertEquals("1", host.text("tv_num"));
        RecyclerView rv = host.find("rv");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("第二篇笔记（修订）", text(row(rv, 0), R.id.tv_content));
    }

    @Test
    public void job56_friendsFeed_countsAndFollowedNotes() {
        String a = "13615000561";
        as(a);
        episode(0);
        note("我自己的笔记", true);
        followAuthorOf(SEED);
        RecyclerView feed = feed();
        // tv_num_y counts whom the user follows and tv_num_n who follows the user, as the screens
        // they open in job59 show.
        assertEquals("1", host.text("tv_num_y"));
        assertEquals("0", host.text("tv_num_n"));
        // Only the user's own note and the followed author's note, newest first; the pull up below
        // adds no page.
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals("我自己的笔记", text(row(feed, 0), R.id.tv_dec));
        assertEquals(name(a), text(row(feed, 0), R.id.tv_nike));
        assertEquals(SEED, text(row(feed, 1), R.id.tv_dec));
        assertEquals(SEED_NAME, text(row(feed, 1), R.id.tv_nike));
        assertEquals("平凡的世界", text(row(feed, 1), R.id.tv_from));
        pull(near("tv_num_y", "refreshLayout"), true);
        assertEquals(2, feed.getAdapter().getItemCount());
        tap(row(feed, 1), R.id.pic_heda);
        assertTrue(host.current() instanceof PersonalHomeActivty);
        assertEquals(SEED_NAME, host.text("tv_name"));
    }

    @Test
    public void job57_followAndUnfollow_confirmBeforeUnfollowing_followFromANote() {
        as("13615000571");
        episode(0);
        host.click("line_pinlun");
        tap(comments(SEED), R.id.comment_item_logo);
        // The unfollowed label has a space inside; following also raises the fans count by one.
        assertEquals("关 注", host.text("tv_care"));
        int fans = Integer.parseInt(host.text("tv_care_n"));
        host.click("tv_care");
        assertEquals("已关注", host.text("tv_care"));
        assertEquals(String.valueOf(fans + 1), host.text("tv_care_n"));
        back(4);

        RecyclerView feed = feed();
        tap(row(feed, R.id.tv_dec, SEED), R.id.pic_share); // forward the note, to follow its author from there later
        type("edit_phone", "值得一读").click("tv_baseright");
        // tv_num_y opens the followed list, where unfollowing asks first and the count drops to 0.
        host.click("tv_num_y");
        assertTrue(host.current() instanceof MyFriendsActivity);
        assertEquals("1人", host.text("tv_num"));
        View r = row("rv", 0);
        assertEquals(SEED_NAME, text(r, R.id.title));
        assertEquals("已关注", text(r, R.id.tv_care));
        tap(r, R.id.tv_care);
        assertNotNull(host.withText("确定不再关注此人？"));
        tapText("确定");
        assertEquals("0人", host.text("tv_num"));
        host.back();

        host.click("ll_tab_4");
        host.click("tv_note");
        View n = row("rv", 0);
        assertEquals(SEED_NAME, text(n, R.id.tv_name));
        // On the notes page the forward of SEED shows its author with a follow button, which
        // disappears once followed.
        assertTrue(n.findViewById(R.id.relat_care).isShown());
        tap(n, R.id.tv_care);
        assertTrue(!row("rv", 0).findViewById(R.id.relat_care).isShown()); // followed: no 关注 after the redraw
        host.back();
        host.click("ll_tab_3");
        pull(near("tv_num_y", "refreshLayout"), false);
        // The count is read after a refresh pull, so the follow from the note page shows up in
        // what the feed loads.
        assertEquals("1", host.text("tv_num_y"));
    }

    /** all comments of the episode, the thread of the comment with this text, forward it with a note; back to the main screen */
    private void forward(String comment, String note) {
        host.click("line_pinlun");
        // The forward starts from the thread, not from the comment list.
        tap(comments(comment), R.id.line_detial);
        host.click("pic_shzre");
        type("edit_phone", note).click("tv_baseright");
        assertEquals("发布成功", host.toast());
        // The four backs undo the editor-free thread, the comment list, the player and the screen
        // before it.
        back(4);
    }

    @Test
    public void job57_followTheForwardedAuthor_inTheFeedAndOnAHomePage() {
        String a = "13615000572", b = "13615000573";
        // b forwards a comment from each book and then comments, so the second user can find and
        // follow b.
        as(b);
        episode(0);
        forward(SEED, "转一篇书虫的");
        episode(1);
        forward("讲故事的能力让智人走到今天。", "再转一篇李的");
        episode(0);
        comment("关注我看转发");
        as(a);
        episode(0);
        followAuthorOf("关注我看转发");
        RecyclerView feed = feed();
        assertEquals("1", host.text("tv_num_y"));
        View r = row(feed, R.id.tv_dec, "转一篇书虫的");
        assertEquals("关注", text(r, R.id.tv_care));
        tap(r, R.id.tv_care); // A follows B, not the forwarded author
        pull(near("tv_num_y", "refreshLayout"), false);
        // The follow count is read only after a refresh pull.
        assertEquals("2", host.text("tv_num_y"));

        tap(row(feed, R.id.tv_dec, "转一篇书虫的"), R.id.pic_heda);
        assertTrue(host.current() instanceof PersonalHomeActivty);
        assertEquals(name(b), host.text("tv_name"));
        View h = row(host.find("rv2"), R.id.tv_content2, "再转一篇李的"); // bound before the row forwarding 书虫小王
        assertTrue(h.findViewById(R.id.re_care).isShown());
        tap(h, R.id.tv_care);
        host.back();
        pull(near("tv_num_y", "refreshLayout"), false);
        // The follow made on the home page shows in the feed's count after another refresh.
        assertEquals("3", host.text("tv_num_y"));
    }

    @Test
    public void job58_userHomePage_ownAndOthers() {
        String a = "13615000581";
        as(a);
        episode(0);
        note("我的第一篇", true);
        note("我的第二篇", true);
        back(2);
        host.click("ll_tab_4");
        host.click("iv_head");
        assertTrue(host.current() instanceof PersonalHomeActivty);
        assertEquals(name(a), host.text("tv_name"));
        // One's own home page shows no follow button, and the notes list there is newest first.
        assertTrue(!host.find("tv_care").isShown());
        RecyclerView notes = host.find("rv2");
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("我的第二篇", text(row(notes, 0), R.id.tv_content2));
        host.back();

        episode(0);
        host.click("line_pinlun");
        tap(comments(SEED), R.id.comment_item_logo);
        assertEquals(SEED_NAME, host.text("tv_name"));
        assertEquals("每天读一点", host.text("tv_sign"));
        assertTrue(host.find("tv_care").isShown());
        notes = host.find("rv2");
        // Tapping a note on a home page opens its thread.
        tap(row(notes, R.id.tv_content2, SEED), R.id.tv_content2);
        assertTrue(host.current() instanceof CommentDetialActivity);
        assertEquals(SEED, host.text("tv_content"));
    }

    @Test
    public void job59_whoIFollowAndWhoFollowsMe_followBack() {
        String a = "13615000591", b = "13615000592";
        as(a);
        episode(1); // 人类简史: the other seed reader's comment
        followAuthorOf("讲故事的能力让智人走到今天。");
        // The comment lets the second user find and follow this user, so this user ends with two
        // followed and one fan.
        episode(0);
        comment("欢迎关注我");
        followAuthorOf(SEED);
        as(b);
        episode(0);
        followAuthorOf("欢迎关注我");
        as(a);
        feed();
        assertEquals("2", host.text("tv_num_y"));
        assertEquals("1", host.text("tv_num_n"));
        host.click("tv_mycare");
        assertEquals("2人", host.text("tv_num"));
        RecyclerView rv = host.find("rv");
        // The followed list is searched by name, not by position.
        tap(row(rv, R.id.title, SEED_NAME));
        assertTrue(host.current() instanceof PersonalHomeActivty);
        assertEquals(SEED_NAME, host.text("tv_name"));
        assertEquals("已关注", host.text("tv_care"));
        back(2);

        host.click("tv_num_n");
        assertTrue(host.current() instanceof CareMeActivity);
        assertEquals("1人", host.text("tv_num"));
        View r = row("rv", 0);
        assertEquals(name(b), text(r, R.id.title));
        // The follow-back label has three spaces, and confirming turns it into the followed label.
        assertEquals("关   注", text(r, R.id.pic_care_y));
        tap(r, R.id.pic_care_y);
        assertNotNull(host.withText("确定再关注此人？"));
        tapText("确定");
        assertEquals("已关注", text(row("rv", 0), R.id.pic_care_y));
        // Tapping the row itself opens that user's home page, which shows the follow state.
        tap(row("rv", 0));
        assertEquals(name(b), host.text("tv_name"));
        assertEquals("已关注", host.text("tv_care"));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void loggedOut_socialEntriesAskToLogIn() {
        // No as() call, so no user is logged in; each social entry below shows the login prompt,
        // cancelling keeps the screen and the last answer opens the login screen.
        host.launchToMain();
        episode(0);
        type("edit_msg", "还没登录").click("btn_sent");
        answerLogin("取消");
        host.click("line_pinlun");
        type("dialog_comment_et", "还没登录").click("dialog_comment_bt");
        answerLogin("取消");
        // Leaves the comment list, the player and the screen before it.
        back(3);
        feed();
        answerLogin("取消");
        host.click("tv_num_y");
        answerLogin("前往");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void threadMissingData_refusesForward() {
        String a = "13615000611";
        as(a);
        episode(0);
        // The note is deleted from the notes page while the feed, left without a refresh, still
        // lists it.
        note("稍后删除的笔记", true);
        host.back();
        host.back();
        RecyclerView feed = feed();
        assertEquals("稍后删除的笔记", text(row(feed, 0), R.id.tv_dec));
        host.click("ll_tab_4");
        host.click("tv_note");
        tap(row("rv", 0), R.id.pic_more);
        tapText("  删除");
        host.back();
        host.click("ll_tab_3");
        // The feed row still opens the thread, which has nothing to show, and forwarding from it
        // is refused.
        tap(row(feed, 0), R.id.tv_dec); // the feed still shows it: the thread is gone
        assertTrue(host.current() instanceof CommentDetialActivity);
        assertEquals("评论不存在", host.toast());
        host.click("pic_shzre");
        assertEquals("数据有误，暂无法操作", host.toast());
    }
}
