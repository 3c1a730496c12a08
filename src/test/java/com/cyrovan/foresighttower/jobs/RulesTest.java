/*
 * Robolectric tests pin the shared rules the onboarding flows rest on: how BaseApi.request turns
 * answer codes into onNext or onError, that a presenter drops its view once its screen is
 * destroyed, and which phone and code inputs the login and binding screens refuse. Each test
 * drives an AppHost or an ActivityController and lets pending work run, through host.settle() or
 * by idling the main looper. It then asserts on the collected answers, the current activity,
 * toasts and stored values.
 */
package com.cyrovan.foresighttower.jobs;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyrovan.foresighttower.AppHost;
import com.cyrovan.foresighttower.R;
import com.cyrovan.foresighttower.base.BaseActivity;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.bindPhone.BindPhoneActivity2;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.MainActivity;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.model.CommonEntity;
import com.elvatra.mvpframework.presenter.XBasePresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the onboarding jobs rest on (BaseApi's answer codes, presenters, Verify). */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own host and screens
     * never carry over from one test to the next.
     */
    private final AppHost host = new AppHost();
    /**
     * Filled by ask() in callback order, as "next <code>" or "error <message>", so one test can
     * check several requests as a single list.
     */
    private final List<String> answers = new ArrayList<>();

    /** no bean of the app is a CommonEntity: a service typed with one stands for the callers BaseApi was made for */
    interface Probe {
        /**
         * A query-string GET and a form POST, so both request shapes go through BaseApi.request.
         */
        @GET("app/login/wechatLogin")
        Observable<CommonEntity<Object>> wechatLogin(@Query("openId") String openId, @Query("sourceType") String sourceType);

        /**
         * Retrofit needs FormUrlEncoded for the Field parameters below; the token travels as a
         * form field, not a header.
         */
        @FormUrlEncoded
        @POST("app/user/getUser")
        Observable<CommonEntity<Object>> getUser(@retrofit2.http.Field("X-Access-Token") String token, @retrofit2.http.Field("userId") String userId);
    }

    @After
    public void close() {
        // @After runs even when the test failed, so the host is closed after every test.
        host.close();
    }

    /**
     * Sends one call through BaseApi.request with an observer that only records outcomes, then
     * calls host.settle() before returning, so the test reads answers only after that settle.
     */
    private void ask(Observable<CommonEntity<Object>> call) {
        BaseApi.request(call, new Observer<CommonEntity<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity<Object> e) {
                // A code recorded here means BaseApi passed the entity on as a success.
                answers.add("next " + e.getCode());
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is kept; the tests compare it with the exact text that came
                // with the answer.
                answers.add("error " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
        host.settle();
    }

    /** a toast the click shows at once (input checks run before any request) */
    private String toastOf(String idName) {
        // Clearing first means a null result says this click showed no toast, rather than
        // returning one left over from an earlier click.
        ShadowToast.reset();
        host.find(idName).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private void put(String idName, String text) {
        ((TextView) host.find(idName)).setText(text);
    }

    @Test
    public void baseApi_codeNot200IsError_code5LogsOutToLogin() {
        // Logging in stores a token and a UserId for the calls below.
        host.launchToMain().loginAs("13610000101");
        String id = X.prefer().getString("UserId");
        Probe api = BaseApi.createApi(Probe.class);
        ask(api.getUser(X.prefer().getString(MyContext.Token), id));
        ask(api.wechatLogin("wx-nobody", "0"));
        // The first answer is a success (200) and the second an error carrying the answer's
        // message, yet neither logs out: the main screen and the UserId stay.
        assertEquals(Arrays.asList("next 200", "error 该微信尚未绑定手机号"), answers);
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(id, X.prefer().getString("UserId"));

        // Per the test name, an unknown session comes back as code 5, which BaseApi answers with
        // an error, a switch to LoginActivity and the clearing of both stored values.
        X.prefer().setString(MyContext.Token, "expired"); // a session the server no longer knows
        ask(api.getUser("expired", id));
        assertEquals("error 登录已失效，请重新登录", answers.get(2));
        assertTrue(host.current() instanceof LoginActivity);
        // The concatenation is empty only if both values are empty.
        assertEquals("", X.prefer().getString("UserId") + X.prefer().getString(MyContext.Token));
    }

    @Test
    public void presenterOfAClosedScreen_hasNoView_andItsAnswerTouchesNothing() throws Exception {
        // setup() takes the activity through create, start and resume, so its presenter is
        // attached before it is read.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // mPresenter is read by reflection, so renaming that field in BaseActivity breaks this
        // test.
        Field f = BaseActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        XBasePresenter<?> presenter = (XBasePresenter<?>) f.get(login.get());
        assertSame(login.get(), presenter.getView());

        ((TextView) login.get().findViewById(R.id.edit_phone)).setText("13610000102");
        ((TextView) login.get().findViewById(R.id.edit_pwd)).setText("0000");
        // The click starts a request and shows a waiting dialog, and the answer is still pending
        // when the screen is destroyed below.
        login.get().findViewById(R.id.tv_ok).performClick(); // the server will answer "验证码错误"
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        login.pause().stop().destroy(); // the user leaves before the answer comes
        assertNull(presenter.getView());
        // The answer comes in real time, so the main looper is idled every 20 ms until the dialog
        // closes or 5 seconds pass; a timeout shows up as the next assertion failing.
        for (long end = System.currentTimeMillis() + 5000; wait.isShowing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wait.isShowing()); // the answer came: BaseApi closed its dialog
        // ShadowToast is not reset in this test, so this holds only if no toast was shown at all
        // since the screen opened.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verify_phoneAndCodeRules_onLoginAndBindingScreens() {
        host.launchToMain().click("ll_tab_4").click("tv_login");
        // Empty, ten digits, an 11-digit number starting with 12, and a letter inside are each
        // refused with the same toast by both the code button and the submit button.
        for (String phone : new String[]{"", "1361000010", "12610000103", "1361000010a"}) {
            put("edit_phone", phone);
            // The input is the assertion message, so a failure names the phone that slipped
            // through.
            assertEquals(phone, "请输入正确手机号", toastOf("bt_vcode"));
            assertEquals(phone, "请输入正确手机号", toastOf("tv_ok"));
        }
        put("edit_phone", "13610000103");
        // With a valid phone, these codes (empty, three digits, a letter, five digits) all get the
        // code toast on submit.
        for (String code : new String[]{"", "123", "12a4", "12345"}) {
            put("edit_pwd", code);
            assertEquals(code, "请输入正确的验证码", toastOf("tv_ok"));
        }

        host.back().click("iv_setting").click("relativ_phone");
        assertTrue(host.current() instanceof BindPhoneActivity2);
        put("edit_phone", "1361000010");
        assertEquals("请输入正确手机号", toastOf("bt_vcode"));
        put("edit_phone", "");
        put("edit_vcode", "1234");
        // An empty phone on the binding screen's submit gets a different wording than a malformed
        // phone on its code button.
        assertEquals("请输入手机号码", toastOf("bt_login"));
    }
}
