/*
 * Walks the purchase flows through the real screens under Robolectric: buying products and
 * membership cards, recharging and exchanging coins, and reading back payment results, statements,
 * purchased items and orders. Each test logs in a new phone number, credits it with gold through
 * the backend's test hook when needed, and reaches screens by clicking view ids through the shared
 * AppHost. Gold payments are expected to complete at once, while WeChat and Alipay attempts are
 * expected to end as failed orders. The helpers split taps into pick, which only changes a choice
 * on the screen, and tap, which settles the host afterwards. Rows are read after laying out the
 * RecyclerView at a fixed size so that view holders exist.
 */
package com.cyrovan.foresighttower.jobs;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.GoodsDetialActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.PayResultActivity;
import com.cyrovan.foresighttower.ui.main.home.activity.SureOrderActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.AlaredyBuyActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.MyAccountActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.OrderDetialActivity;
import com.cyrovan.foresighttower.ui.main.my.ui.PurchaseMembershipCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 39-47: buying products and cards, coins, the payment result, statements, purchases, orders. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** a new user on the main screen; gold through the backend's test hook (no in-app way credits a new user that much) */
    private void user(String phone, double gold) {
        host.launchToMain().loginAs(phone);
        // Zero or negative gold skips the hook and leaves the new user with none.
        if (gold > 0) AppHost.BACKEND.testHookAddGold(phone, gold);
    }

    private View row(String list, int i) {
        return row((RecyclerView) host.find(list), i);
    }

    private View row(RecyclerView r, int i) {
        // 1080 px wide and at most 20 000 px high, so the list binds holders for its rows; a row
        // still past that height has no holder, and .itemView then throws.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, r.getMeasuredHeight());
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** a tap that only changes this screen (a choice): no wait */
    private void pick(String id) {
        // performClick returns true only when a click listener ran, so the assertion fails on a
        // view without one.
        assertTrue(host.find(id).performClick());
    }

    private void tap(View v) {
        // Settling lets screens the click started and data it requested arrive before the next
        // step reads them.
        assertTrue(v.performClick());
        host.settle();
    }

    private void tap(String list, int i, String child) {
        // The child is found by resource name at runtime, since the test works with id names and
        // not R fields.
        tap(row(list, i).findViewById(host.app.getResources().getIdentifier(child, "id", host.app.getPackageName())));
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(host.app.getResources().getIdentifier(id, "id", host.app.getPackageName()))).getText().toString();
    }

    private int count(String list) {
        // Counts the adapter's data, not its child views, so rows that were never laid out still
        // count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(list)).getAdapter()).getData().size();
    }

    /**
     * Backs out to the tab bar so that each flow starts from the main screen.
     */
    private void home() {
        while (!(host.current() instanceof MainActivity)) host.back();
    }

    /** Home tab, the product at i of a home list, its buy button: the order screen */
    private void order(String list, int i) {
        home();
        host.click("ll_tab_2");
        tap(row(list, i));
        host.click("buy");
    }

    /** My tab, 我的会员卡 */
    private void cards() {
        home();
        host.click("ll_tab_4").click("tv_vip");
    }

    /** from 我的会员卡: 购买会员卡, card i, pay */
    private void payCard(int card, String method) {
        // tv_ok opens the purchase screen here and pays on the next screen, so the same id is
        // clicked twice.
        host.click("tv_ok");
        assertTrue(row("rv", card).performClick());
        pick(method);
        host.click("tv_ok");
    }

    /**
     * A synthetic down, move, up gesture at x 10 from y 600 to y 100 over 100 ms, an upward drag
     * on the view, followed by a settle for whatever it loads.
     */
    private void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        host.settle();
    }

    @Test
    public void job39_buyProductWithGold_paidAtOnceAndUnlocked() {
        // 30 gold covers the 19.9 price; the order screen shows the balance as 30.
        user("13614000101", 30);
        host.click("ll_tab_2");
        tap(row("rv_update", 1));
        assertEquals("￥19.9购买", host.text("buy"));
        host.click("buy");
        assertEquals("人类简史", host.text("book_name"));
        assertEquals("￥19.9", host.text("book_price"));
        assertEquals("金币支付（30)", host.text("tv_jinbi"));
        pick("pic_select_jinbi");
        host.click("tv_ok");
        assertTrue(host.current() instanceof PayResultActivity);
        assertEquals("支付成功", host.text("tv_result"));
        // The paid amount is shown with two decimals, 19.9 becoming 19.90.
        assertEquals("19.90", host.text("tv_money"));
        assertTrue(host.text("tv_ordernumber").startsWith("订单号：YJ"));
        host.click("tv_dec");
        assertTrue(host.current() instanceof AlaredyBuyActivity);
        assertEquals("人类简史", text(row("rv", 0), "tv_title"));
        tap(row("rv", 0));
        assertTrue(host.current() instanceof GoodsDetialActivity);
        // The hidden not-bought bar shows that the purchased product is unlocked.
        assertEquals(View.GONE, host.find("line_nobuy").getVisibility());
    }

    @Test
    public void orderScreen_methodRequired_goldMustCover_weChatAndAlipayStayUnpaid() {
        // 5 gold is under the price, so gold is refused with a low-balance toast, WeChat leaves
        // the order screen open, and Alipay leads to a failed result.
        user("13614000102", 5);
        order("rv_more", 2);
        assertEquals("红楼梦领读", host.text("book_name"));
        host.click("tv_ok");
        assertEquals("请选择支付方式", host.toast());
        pick("pic_select_jinbi");
        host.click("tv_ok");
        assertEquals("余额不足", host.toast());
        pick("pic_select_wx");
        host.click("tv_ok");
        assertTrue(host.current() instanceof SureOrderActivity);
        pick("pic_select_zfb");
        host.click("tv_ok");
        assertTrue(host.current() instanceof PayResultActivity);
        assertEquals("支付失败", host.text("tv_result"));
        home();
        host.click("ll_tab_4").click("tv_order");
        // Only the WeChat and Alipay attempts became orders, and both are marked failed; the two
        // refusals made none.
        assertEquals(2, count("rv"));
        assertEquals("交易失败", text(row("rv", 0), "tv_statuse"));
        assertEquals("交易失败", text(row("rv", 1), "tv_statuse"));
    }

    @Test
    public void job40_paymentFailure_retryReturnsToEachPayScreen() {
        // With no gold, Alipay fails, and btn_sub on the failure screen must return to the screen
        // that began the payment: product order, card purchase, then gold recharge.
        user("13614000103", 0);
        order("rv_update", 1);
        pick("pic_select_zfb");
        host.click("tv_ok");
        assertEquals(View.VISIBLE, host.find("btn_sub").getVisibility());
        host.click("btn_sub");
        assertTrue(host.current() instanceof SureOrderActivity);
        assertEquals("人类简史", host.text("book_name"));
        assertEquals("￥19.9", host.text("book_price"));

        cards();
        payCard(1, "pic_select_zfb");
        assertEquals("支付失败", host.text("tv_result"));
        host.click("btn_sub");
        assertTrue(host.current() instanceof PurchaseMembershipCardActivity);

        home();
        host.click("ll_tab_4").click("tv_account");
        pick("pic_select_zfb");
        host.click("tv_ok");
        assertEquals("支付失败", host.text("tv_result"));
        host.click("btn_sub");
        assertTrue(host.current() instanceof MyAccountActivity);
    }

    @Test
    public void job41_buyMembershipCardWithGold() {
        // 20 gold covers the 18 card in row 0 but not the 198 annual card in row 1.
        user("13614000104", 20);
        host.click("ll_tab_4").click("tv_vip").click("tv_ok");
        assertEquals(2, count("rv"));
        assertEquals("全站年卡", text(row("rv", 1), "tv_type"));
        assertEquals("￥198", text(row("rv", 1), "tv_money"));
        assertTrue(row("rv", 0).performClick());
        // The pay button shows the selected card's price.
        assertEquals("确认支付￥18", host.text("tv_ok"));
        tap(host.withText("开通说明"));
        assertTrue(host.withText("1、会员卡储值金额不能提现 ") != null);
        pick("pic_select_jinbi");
        host.click("tv_ok");
        assertTrue(host.current() instanceof PayResultActivity);
        assertEquals("恭喜，购卡成功", host.text("tv_result"));
        host.back();
        // Back on 我的会员卡, the one new card is listed.
        assertEquals(1, count("rv"));
        assertEquals("有声书月卡", text(row("rv", 0), "cardtype"));
    }

    @Test
    public void cardPurchase_goldRefusedWhenShort_methodRequired_weChatUnpaid() {
        // 10 gold is short even of the 18 card, so choosing gold is refused when it is tapped, and
        // tv_ok then still asks for a method.
        user("13614000105", 10);
        host.click("ll_tab_4").click("tv_vip").click("tv_ok");
        host.click("pic_select_jinbi");
        assertEquals("余额不足，请先购买", host.toast());
        host.click("tv_ok");
        assertEquals("请选择支付方式", host.toast());
        pick("pic_select_wx");
        host.click("tv_ok");
        assertTrue(host.current() instanceof PurchaseMembershipCardActivity);
        host.back();
        // Nothing was bought, so the list is empty and the prompt to open a card is shown.
        assertEquals(0, count("rv"));
        assertEquals("立即开通", host.text("tv_titme"));
    }

    @Test
    public void job42_membershipCards_redeemGiveAndUse() {
        user("13614000106", 0);
        host.click("ll_tab_4").click("tv_vip");
        assertEquals("立即开通", host.text("tv_titme"));
        assertEquals(View.VISIBLE, host.find("re_emty").getVisibility());
        host.click("tv_sm");
        assertEquals("暂无说明信息", host.toast());

        // Each try reopens the code dialog; an unknown code and a blank one are both refused and
        // add no card.
        host.click("tv_change_code").type("edit_content", "NOPE").click("submit");
        assertEquals("兑换码无效", host.toast());
        host.click("tv_change_code").type("edit_content", " ").click("submit");
        assertEquals("兑换码无效", host.toast());
        assertEquals(0, count("rv"));
        host.click("tv_change_code").type("edit_content", "YJT-VIP-365").click("submit");
        assertEquals("兑换成功", host.toast());
        host.click("tv_change_code").type("edit_content", "YJT2024").click("submit");
        // The two valid codes add an annual card and a monthly card, with the annual card listed
        // first.
        assertEquals(2, count("rv"));
        assertEquals("全站年卡", text(row("rv", 0), "cardtype"));
        assertEquals("有声书月卡", text(row("rv", 1), "cardtype"));

        // Giving the monthly card over WeChat leaves both cards listed.
        tap("rv", 1, "tv_send_month");
        host.click("relat_wx");
        assertEquals(2, count("rv"));
        tap("rv", 0, "tv_use_month");
        // The cancel button in this dialog is what applies the card: it gives the success toast
        // and removes the card from the list.
        host.click("cancel");
        assertEquals("使用成功", host.toast());
        assertEquals(1, count("rv"));
        // After a card is in use, the title shows its expiry and the renewal entry appears.
        assertTrue(host.text("tv_titme").endsWith("日到期"));
        assertEquals(View.VISIBLE, host.find("tv_xufei").getVisibility());
        host.click("tv_sm");
        assertTrue(host.withText("会员权益说明") != null);
        tap("rv", 0, "tv_use_month");
        host.click("cancel");
        assertEquals(0, count("rv"));
    }

    @Test
    public void job43_rechargeGold_methodRequired_orderStaysUnpaid() {
        // tv_ok with nothing chosen asks for a recharge method; row 2 (50 gold) with WeChat then
        // makes an order that stays unpaid, so the balance is still 0.
        user("13614000107", 0);
        host.click("ll_tab_4").click("tv_account");
        assertEquals("0个", host.text("tv_number"));
        assertEquals("银币余额：0个", host.text("tv_bi_num"));
        host.click("tv_ok");
        assertEquals("请选择充值方式", host.toast());
        assertTrue(row("rv", 2).performClick());
        pick("relat_wx");
        host.click("tv_ok");
        assertTrue(host.current() instanceof MyAccountActivity);
        assertEquals("0个", host.text("tv_number"));
        host.back();
        host.click("tv_order");
        assertEquals(1, count("rv"));
        assertEquals("充值50金币", text(row("rv", 0), "tv_title"));
        assertEquals("交易失败", text(row("rv", 0), "tv_statuse"));
    }

    @Test
    public void job44_exchangeSilverEarnedBySignInAndShares() {
        user("13614000108", 0);
        // Sign-in gives 2 silver; an exchange needs 10, so the first one is refused.
        host.click("ll_tab_4").click("tv_sign").click("tv_baseright");
        assertEquals("获得2银币，可至账户中兑换金币", host.toast());
        host.back();
        host.click("tv_account").click("tv_change").click("submit");
        assertEquals("银币不足10个，无法兑换", host.toast());
        assertEquals("银币余额：2个", host.text("tv_bi_num"));
        host.back();
        host.click("tv_share").click("relat_wx");
        host.back();
        host.click("ll_tab_2");
        tap(row("rv_update", 0));
        host.click("tv_share").click("relat_wx");
        home();
        host.click("ll_tab_4").click("tv_account");
        // The two WeChat shares, one from the My tab and one from a product, added 10 silver
        // between them, so the balance is 12.
        assertEquals("银币余额：12个", host.text("tv_bi_num"));
        host.click("tv_change");
        assertEquals("确认兑换成金币吗？", host.text("content"));
        host.click("submit");
        assertEquals("兑换成功，可以用金币购买产品", host.toast());
        // The exchange turns 10 silver into 1 gold, so 12 silver leaves 2.
        assertEquals("1个", host.text("tv_number"));
        assertEquals("银币余额：2个", host.text("tv_bi_num"));
    }

    @Test
    public void job45_accountStatementAndRechargeRecords_paged() {
        // 40 gold pays for two 18 cards, 36 in all.
        user("13614000109", 40);
        cards();
        payCard(0, "pic_select_jinbi");
        // Back from the result lands on 我的会员卡, where payCard's first tv_ok opens the purchase
        // screen again.
        host.back();
        payCard(0, "pic_select_jinbi");
        home();
        host.click("ll_tab_4").click("tv_account").click("tv_baseright");
        assertEquals("账户明细", host.text("tv_basetitle"));
        assertEquals(2, count("rv"));
        assertEquals("购买商品", text(row("rv", 0), "tv_name"));
        assertEquals("-￥18", text(row("rv", 1), "tv_money"));
        // A pull-up must add nothing, so both purchases fit on the first page.
        pullUp(host.find("refreshLayout"));
        assertEquals(2, count("rv"));
        host.back();
        host.click("tv_jilu");
        assertEquals("充值记录", host.text("tv_basetitle"));
        // No recharge was made, so the recharge records show the empty-data text.
        assertTrue(host.withText("暂无数据") != null);
    }

    @Test
    public void job46_purchasedItemsByTab() {
        // 40 gold covers both products, which must land in different tabs: the product in tab 0,
        // the 领读 item in tab 1, and nothing in tab 2.
        user("13614000110", 40);
        order("rv_update", 1);
        pick("pic_select_jinbi");
        host.click("tv_ok");
        order("rv_more", 2);
        pick("pic_select_jinbi");
        host.click("tv_ok");
        home();
        host.click("ll_tab_4").click("tv_purchased");
        ViewGroup pager = host.find("viewPager");
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            // Each page has its own rv, so the lookup is scoped to the page; the pager must have
            // created all three.
            RecyclerView r = pager.getChildAt(i).findViewById(host.app.getResources().getIdentifier("rv", "id", host.app.getPackageName()));
            int n = ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData().size();
            // Count and first title are joined into one string, e.g. 1 and 人类简史 give 1人类简史, and 0
            // for an empty tab.
            titles[i] = n + (n > 0 ? text(row(r, 0), "tv_title") : "");
        }
        assertEquals("1人类简史", titles[0]);
        assertEquals("1红楼梦领读", titles[1]);
        assertEquals("0", titles[2]);
        // Rotation recreates the screen; row 0 of the first rv found must still open a product.
        host.rotate();
        tap(row("rv", 0));
        assertTrue(host.current() instanceof GoodsDetialActivity);
    }

    @Test
    public void job47_ordersListAndDetail() {
        // 20 gold pays the 18 monthly card, and the annual card paid with WeChat stays unpaid.
        user("13614000111", 20);
        cards();
        payCard(0, "pic_select_jinbi");
        host.back();
        payCard(1, "pic_select_wx");
        home();
        host.click("ll_tab_4").click("tv_order");
        // Rows list the later order first, so row 0 is the failed annual card and row 1 the paid
        // monthly card.
        assertEquals(2, count("rv"));
        assertEquals("全站年卡", text(row("rv", 0), "tv_title"));
        assertEquals("交易失败", text(row("rv", 0), "tv_statuse"));
        assertEquals("有声书月卡", text(row("rv", 1), "tv_title"));
        assertEquals("交易成功", text(row("rv", 1), "tv_statuse"));
        assertEquals("¥18", text(row("rv", 1), "tv_money"));
        tap(row("rv", 1));
        assertTrue(host.current() instanceof OrderDetialActivity);
        assertEquals("交易成功", host.text("tv_title"));
        assertEquals("¥18", host.text("tv_money"));
        assertTrue(host.text("tv_num").startsWith("订单编号：YJ"));
        assertTrue(host.text("tv_time").startsWith("下单时间：20"));
        host.back();
        tap(row("rv", 0));
        // A failed order's detail offers buying it again.
        assertEquals("交易失败", host.text("tv_title"));
        assertEquals("购买失败，可以重新购买", host.text("tv_sture"));
    }
}
