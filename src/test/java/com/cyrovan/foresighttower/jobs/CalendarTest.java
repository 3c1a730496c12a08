/*
 * Robolectric tests of the calendar tab, driven through AppHost. Each test launches to the main
 * screen and works on the 历 or 听 page of the calendar pager. Texts are checked against a calendar
 * whose entries repeat every three days from 2024-01-01, which is why SENTENCE and MUSIC are
 * indexed by entry(). Helpers find views by resource name inside a page, tap views or drag a
 * finger over them, and settle the host after each action so posted work has run. field() reaches
 * private fields by reflection so a test can hand location results straight to the app's listener.
 * The @After hook closes the host.
 */
package com.cyrovan.foresighttower.jobs;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.ui.main.calendar.CalendDailogActivity;
import com.cyrovan.foresighttower.ui.main.calendar.CalendDailogActivity_two;
import com.cyrovan.foresighttower.ui.main.calendar.CalendarFragment;
import com.cyrovan.foresighttower.widget.PlayAudioView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renvaren.base.utils.media.MediaPlayerUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-15: the calendar tab (远见历) with its 历 and 听 pages, month grid, collects, audio, shares. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarTest {
    /**
     * The sentence shown on 历 for entries 0, 1 and 2.
     */
    private static final String[] SENTENCE = {"读书使人充实，讨论使人机智，笔记使人准确。", "知之者不如好之者，好之者不如乐之者。", "路漫漫其修远兮，吾将上下而求索。"};
    /**
     * The audio title shown on 听 for entries 0, 1 and 2.
     */
    private static final String[] MUSIC = {"晨读·培根", "论语·雍也", "离骚选读"};
    /**
     * Monday first, so getDayOfWeek().getValue() - 1 indexes it: Monday is 1, giving index 0.
     */
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /** index of a day's entry in data.json's calendar (entries in turn from 2024-01-01) */
    private static int entry(LocalDate d) {
        // Days since the start, mod 3: 2024-01-05 is 4 days on, giving entry 1. Only dates on or
        // after 2024-01-01 give 0 to 2; 2023-12-31 gives -1.
        return (int) (ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), d) % 3);
    }

    /** a page of the calendar's pager (历 or 听): the fragment tags each page with its title */
    private View page(String title) {
        // findViewWithTag searches the whole decor view, so it finds either page by its title tag
        // wherever the pager holds it.
        return host.current().getWindow().getDecorView().findViewWithTag(title);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T in(View root, String id) {
        // The id is resolved by name in the app's package at run time. The cast is unchecked, so a
        // wrong expected type only fails where the result is used.
        return (T) root.findViewById(host.app.getResources().getIdentifier(id, "id", host.app.getPackageName()));
    }

    private String text(View root, String id) {
        return ((TextView) in(root, id)).getText().toString();
    }

    private void tap(View root, String id) {
        // A view with no click listener returns false here and fails the test. settle then lets
        // the work the click posted run.
        assertTrue(in(root, id).performClick());
        host.settle();
    }

    /** a finger pressing at (x, y) of the view and moving dy before lifting */
    private void touch(View v, float x, float y, float dy) {
        // All three events share down time t. The move and the up come 50 and 100 ms later and
        // both end at y + dy, so a negative dy drags upward. With dy 0 the move is skipped and the
        // gesture is a plain tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.settle();
    }

    /** turns a PickerView wheel by n rows (positive: earlier values) */
    private void turn(String wheel, int n) {
        // The drag distance is n × 16 × scaledDensity × 2.2 pixels: with a scaledDensity of 2, one
        // row is 70.4 px. The finger starts at (10, 200) inside the wheel.
        touch(host.find(wheel), 10, 200, n * 16 * host.app.getResources().getDisplayMetrics().scaledDensity * 2.2f);
    }

    private CalendarFragment calendar() {
        // Searches the current activity's framework fragment manager; an AssertionError means the
        // calendar fragment isn't there.
        for (Fragment f : host.current().getFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) return (CalendarFragment) f;
        }
        throw new AssertionError("no calendar tab");
    }

    private static Object field(Object o, String name) throws Exception {
        // Starts at the runtime class and walks up, so a private field declared in a superclass is
        // still found. The loop ends by returning the value, or by rethrowing NoSuchFieldException
        // at the class whose superclass is null.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** opens the month picker on 历, turns the year wheel back by `years`, confirms; the grid shows that month */
    private RecyclerView pickMonth(int years) {
        // Opens the month picker, turns the year wheel, and confirms with tv_ok. The 100 ms
        // advance lets the grid load before its RecyclerView is returned.
        tap(page("历"), "relvr_time");
        turn("pickerView_1", years);
        host.click("tv_ok").advance(100);
        return in(page("历"), "rv");
    }

    private String weatherLabel(String city, String weather, String high, String low) {
        // City 重庆 on a Wednesday gives "重庆 星期三 多云 28℃/19℃". An empty city leaves a leading space,
        // which the caller trims.
        return city + " " + WEEK[LocalDate.now().getDayOfWeek().getValue() - 1] + " " + weather + " " + high + "/" + low;
    }

    @Test
    public void job11_todaysCard_weatherForTheLocatedCity() throws Exception {
        // Clears earlier log lines, so the wait below sees only this launch's 地址 log.
        ShadowLog.clear();
        host.launchToMain();
        LocalDate today = LocalDate.now();
        View li = page("历");
        assertTrue(in(li, "line_frist").isShown());
        // The day is zero-padded to two digits: the 5th shows 05.
        assertEquals(String.format("%02d", today.getDayOfMonth()), text(li, "tv_day"));
        assertEquals(SENTENCE[entry(today)], text(li, "tv_msg"));
        assertTrue(text(li, "tv_name").startsWith("《"));
        assertEquals("甲辰年", text(li, "tv_1"));
        assertEquals("正月", text(li, "tv_2"));
        // The lunar day follows the entry: entry 0 shows 初一日, entry 1 初二日, entry 2 初三日.
        assertEquals("初" + "一二三".charAt(entry(today)) + "日", text(li, "tv_3"));
        assertTrue(text(li, "tv_num").matches("\\d+"));
        // while the AMap client locates (the permission is allowed; here it finds no cell or Wi-Fi to locate by), the default city's weather shows
        assertEquals(weatherLabel("重庆", "多云", "28℃", "19℃"), text(li, "tv_tq"));
        // Advances the clock one second at a time, up to 30 s, until the app logs under tag 地址.
        // The first such line must carry ErrCode:13.
        for (int i = 0; i < 30 && ShadowLog.getLogsForTag("地址").isEmpty(); i++) host.advance(1000);
        assertTrue(ShadowLog.getLogsForTag("地址").get(0).msg.contains("ErrCode:13"));
        assertEquals(weatherLabel("重庆", "多云", "28℃", "19℃"), text(li, "tv_tq"));

        // the device's part: fixes reach the listener the app registered with the AMap client; one without a city changes nothing
        AMapLocationListener listener = (AMapLocationListener) field(field(calendar(), "tab1Tab"), "locationUtil");
        AMapLocation fix = new AMapLocation("lbs");
        // Error code 0 with no province, city or coordinates set. The same AMapLocation object is
        // reused below with those fields filled in.
        fix.setErrorCode(0);
        listener.onLocationChanged(fix);
        host.settle();
        assertEquals(weatherLabel("重庆", "多云", "28℃", "19℃"), text(li, "tv_tq"));
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        listener.onLocationChanged(fix);
        host.settle();
        assertEquals(weatherLabel("北京市", "晴", "25℃", "12℃"), text(li, "tv_tq"));
        // Only the weather label follows the city; the day's sentence must stay the same.
        assertEquals(SENTENCE[entry(today)], text(li, "tv_msg"));
    }

    @Test
    public void job12_browseMonth_openDay_uploadsWeather() {
        host.launchToMain();
        // The first of this month one year ago. pickMonth(1) turns the year wheel back one row to
        // reach it.
        LocalDate month = LocalDate.now().minusYears(1).withDayOfMonth(1);
        RecyclerView grid = pickMonth(1);
        View li = page("历");
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(li, "tv_time"));
        // The grid first loads 20 days; the pull-up below brings it to the month's length, e.g.
        // 31.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertFalse(host.find("pic").isShown()); // no share while the grid shows
        assertEquals(month.toString(), text(grid.getChildAt(0), "tv_time"));
        // pulling up at the grid's end loads the rest of the month
        grid.scrollToPosition(19);
        host.advance(100);
        // The finger presses refreshLayout at y 400 and moves up 300 px, a pull-up at the grid's
        // end.
        touch(in(li, "refreshLayout"), 100, 400, -300);
        assertEquals(month.lengthOfMonth(), grid.getAdapter().getItemCount());

        grid.scrollToPosition(1);
        host.advance(100);
        // Adapter position 1 is the month's second day. Scrolling there first makes sure its view
        // holder exists.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        LocalDate day = month.plusDays(1);
        assertTrue(in(li, "line_frist").isShown() && host.find("pic").isShown());
        assertEquals("02", text(li, "tv_day"));
        assertEquals(SENTENCE[entry(day)], text(li, "tv_msg"));
        // The activity header shows a two-digit month, a dash, then the year, e.g. 03-2023.
        assertEquals(String.format("%02d-%d", month.getMonthValue(), month.getYear()), host.text("tv_time")); // header
        // The backend hook, keyed by the day as yyyyMMdd, must hold the weather the app uploaded
        // for the opened day. That is the label with an empty city, trimmed.
        assertEquals(weatherLabel("", "多云", "28℃", "19℃").trim(),
                AppHost.BACKEND.testHookWeather(day.toString().replace("-", "")));
        // the 听 page follows the day
        assertEquals(MUSIC[entry(day)], text(page("听"), "tv_title"));

        // a month before the calendar starts is empty: its toast, and the grid keeps the month shown
        grid = pickMonth(LocalDate.now().getYear() - 2023);
        assertEquals("该月无数据", host.toast());
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(li, "tv_time"));
        // the header's date goes back to this month's grid
        host.click("ll_time");
        LocalDate now = LocalDate.now();
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(li, "tv_time"));
        // This month's grid holds at most 20 days, fewer early in the month: on the 7th it holds
        // 7.
        assertEquals(Math.min(20, now.getDayOfMonth()), grid.getAdapter().getItemCount());
    }

    @Test
    public void job13_collectAndUncollect_dayAndItsAudio() {
        host.launchToMain().loginAs("13611000001");
        View li = page("历"), ting = page("听");
        // Both counts are read first, so the checks hold whatever the backend already stored.
        int day = Integer.parseInt(text(li, "tv_num")), audio = Integer.parseInt(text(ting, "tv_num"));
        tap(li, "iv_sc");
        assertEquals(String.valueOf(day + 1), text(li, "tv_num"));
        // The 听 page has to be the current pager page before its collect icon is tapped.
        host.page("viewPager", 1);
        tap(ting, "iv_sc");
        assertEquals(String.valueOf(audio + 1), text(ting, "tv_num"));
        // A second tap uncollects the audio, so the count drops back to where it started.
        tap(ting, "iv_sc");
        assertEquals(String.valueOf(audio), text(ting, "tv_num"));
        // uncollecting the audio leaves the day collected
        host.page("viewPager", 0);
        assertEquals(String.valueOf(day + 1), text(li, "tv_num"));
        tap(li, "iv_sc");
        assertEquals(String.valueOf(day), text(li, "tv_num"));
        tap(li, "iv_sc");
        assertEquals(String.valueOf(day + 1), text(li, "tv_num"));
    }

    /** a day that is not today, collected from the grid and opened in a later run from 我的 › 收藏 › 远见历 */
    @Test
    public void job13_uncollectADayOpenedFromMyCollections_keepsThatDay() {
        host.launchToMain().loginAs("13611000003");
        LocalDate first = LocalDate.now().minusYears(1).withDayOfMonth(1);
        // Takes the month's first day, or the second day if the first shares today's entry, so
        // this day's sentence can't be mistaken for today's.
        LocalDate day = entry(first) != entry(LocalDate.now()) ? first : first.plusDays(1); // its entry is not today's
        // The grid's adapter position is the day of the month minus one.
        pickMonth(1).findViewHolderForAdapterPosition(day.getDayOfMonth() - 1).itemView.performClick();
        host.settle();
        tap(page("历"), "iv_sc");
        // Closing and launching again starts a new run, which must show the collected day from
        // what was stored.
        host.close(); // a later run
        // Goes to tab 4, then the collections screen, then its pager page 4, then taps the row
        // labelled with the ISO date.
        host.launchToMain().click("ll_tab_4").click("tv_collect").page("viewPager", 4).tap(day.toString());
        View li = page("历");
        assertEquals(SENTENCE[entry(day)], text(li, "tv_msg"));
        int num = Integer.parseInt(text(li, "tv_num"));
        // Uncollecting drops the count by one. The page must keep that day's sentence rather than
        // switch back to today.
        tap(li, "iv_sc");
        assertEquals(SENTENCE[entry(day)], text(li, "tv_msg"));
        assertEquals(String.valueOf(num - 1), text(li, "tv_num"));
    }

    @Test
    public void job14_listenToTheDaysAudio_floatingButtonRemembersIt() {
        // Every data source reports a 200000 ms duration and no preparation delay, so playback can
        // start in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(200000, 0);
            }
        });
        host.launchToMain().page("viewPager", 1).advance(100);
        LocalDate today = LocalDate.now();
        View ting = page("听");
        assertEquals(MUSIC[entry(today)], text(ting, "tv_title"));
        PlayAudioView player = in(ting, "playAudioView");
        // A tap at the player's centre starts the day's audio; the 1200 ms advance gives playback
        // time to begin.
        touch(player, player.getWidth() / 2f, player.getHeight() / 2f, 0);
        host.advance(1200);
        assertTrue(MediaPlayerUtils.getInstance().isPlay());
        // The floating iv_play button carries an animation only while audio plays.
        assertNotNull(host.find("iv_play").getAnimation());

        // After switching to tab 2, mViewPager sits on page 1. iv_play must bring it back to page
        // 0 with the calendar's 听 tab selected.
        host.click("ll_tab_2");
        assertEquals(1, ((ViewPager) host.find("mViewPager")).getCurrentItem());
        host.click("iv_play");
        assertEquals(0, ((ViewPager) host.find("mViewPager")).getCurrentItem());
        assertEquals(1, ((TabLayout) host.find("tabLayout")).getSelectedTabPosition());
        assertEquals(MUSIC[entry(today)], text(ting, "tv_title"));

        // Tapping the player again stops playback and clears the button's animation.
        touch(player, player.getWidth() / 2f, player.getHeight() / 2f, 0);
        assertFalse(MediaPlayerUtils.getInstance().isPlay());
        assertNull(host.find("iv_play").getAnimation());
    }

    @Test
    public void job15_shareADay_posterQrSaveAndPlatforms() throws Exception {
        // Logs in, then closes the host and launches again. The new run keeps the login and starts
        // from a single main screen.
        host.launchToMain().loginAs("13611000002");
        // a later run: the phone login leaves a second main screen over the first (see the report)
        host.close();
        host.launchToMain();
        // pickMonth(0) confirms without turning the wheel, so the grid shows this month and
        // position 0 is its first day.
        RecyclerView grid = pickMonth(0);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        LocalDate first = LocalDate.now().withDayOfMonth(1);

        host.click("pic").click("relat_hb");
        assertTrue(host.current() instanceof CalendDailogActivity);
        assertEquals(SENTENCE[entry(first)], host.text("tv_msg"));
        // Reads the QR image's pixels and decodes them with ZXing. The result must be the day's
        // calendar page address, with the date in ISO form and type 0.
        Bitmap qr = ((BitmapDrawable) ((ImageView) host.find("pic_ewm")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("http://app.example:888/calendar/index.html?time=" + first + "&type=0", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        host.click("relat_xc");
        assertEquals("下载成功", host.toast());
        // Clicked directly rather than through the host. The next started activity is a chooser
        // whose EXTRA_INTENT targets WeChat's image-share screen and carries an image stream.
        host.find("relat_wx").performClick();
        Intent chooser = shadowOf(host.current()).peekNextStartedActivity();
        Intent wx = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        assertNotNull(wx.getParcelableExtra(Intent.EXTRA_STREAM));
        host.settle().click("tv_ok");

        // the share of a day (user/userShare) earned silver: seen on 我的 > 账户
        host.click("ll_tab_4").click("tv_account");
        // The silver balance on the account screen reflects the credit from the day share above.
        assertEquals("银币余额：5个", host.text("tv_bi_num"));
        host.back().click("ll_tab_1");

        // WeChat link share of the 历 day through ShareSDK
        int shared = OnekeyShare.SHARED.size();
        host.click("pic").click("relat_wx");
        // Advances up to 20 × 100 ms until a new entry appears in OnekeyShare.SHARED, then checks
        // the newest entry.
        for (int i = 0; i < 20 && OnekeyShare.SHARED.size() == shared; i++) host.advance(100);
        HashMap<String, Object> s = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
        assertEquals("Wechat", s.get("platform"));
        assertEquals("http://app.example:888/calendar/index.html?time=" + first + "&type=0", s.get("url"));
        assertEquals(SENTENCE[entry(first)], s.get("text"));

        // the 听 page's poster
        host.page("viewPager", 1).click("pic").click("relat_hb");
        assertTrue(host.current() instanceof CalendDailogActivity_two);
        assertEquals(MUSIC[entry(first)], host.text("tv_title"));
        host.click("relat_xc");
        assertEquals("下载成功", host.toast());
    }

    @Test
    public void gates_loginForShareAndCollect_noDataToasts() {
        // a stored day with no calendar entry: the 听 page gets no id
        SharedPreferencesUtils.getSharedPreferencesUtils(host.app, PlayAudioView.class.getName())
                .save("timeStr", "2023-12-31");
        host.launchToMain();
        assertEquals("该日无数据", host.toast());
        host.page("viewPager", 1);
        tap(page("听"), "iv_sc");
        assertEquals("无数据，无法收藏", host.toast());

        // Sharing and collecting on 历 each open the login dialog. cancel closes the first dialog
        // before the second gate is checked.
        host.page("viewPager", 0).click("pic");
        assertEquals("你还未登录，是否前往登录", host.text("content"));
        host.click("cancel");
        tap(page("历"), "iv_sc");
        assertEquals("你还未登录，是否前往登录", host.text("content"));
    }
}
