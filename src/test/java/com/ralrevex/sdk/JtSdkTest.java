package com.ralrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.ui.JtActivity;
import com.ralrevex.sdk.util.JtUtil;
import com.talleno.sdk.SdkTestSupport;
import com.talleno.sdk.XgSdk;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.JtServer;

@RunWith(RobolectricTestRunner.class)
public class JtSdkTest extends SdkTestSupport {

    @Before
    public void initJtChannel() throws Exception {
        initSdk(activity);
    }

    private String guestFlagOf(String account) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("jt_sdk.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT is_guest FROM jt_account WHERE account = ?", new String[]{account});
        String flag = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return flag;
    }

    private static void type(JtActivity screen, String field, String text) {
        SdkTestSupport.<EditText>view(screen, field).setText(text);
    }

    private static void click(JtActivity screen, String button) {
        view(screen, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestLoginThenSavedAccountThenWrongPassword() throws Exception {
        assertEquals(1, JtLocalSaveHelper.getInstance().getScreenOrientation());
        Result<XgLoginInfo> login = login();
        JtActivity screen = openScreen(activity);
        assertEquals(1, screen.getRequestedOrientation());
        view(screen, "img_back").performClick();
        assertNotNull(login.await().value.getToken());
        assertTrue(screen.isFinishing());
        String account = JtUtil.getSpLoginInfo(activity, "account");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(account));
        assertEquals("1", guestFlagOf(account));

        assertNotNull(guestLogin().value);
        assertEquals(account, JtUtil.getSpLoginInfo(activity, "account"));

        JtUtil.setSpLoginInfo(activity, account, "wrong-password");
        assertEquals("账号或密码错误", login().await().failure);
    }

    @Test
    public void upgradeChecksInputThenUpgradesAndRefusesATakenName() throws Exception {
        Result<XgLoginInfo> login = login();
        JtActivity screen = openScreen(activity);
        String guest = JtUtil.getSpLoginInfo(activity, "account");
        click(screen, "btn_save");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(screen, "edt_username", "ab");
        click(screen, "btn_save");
        assertEquals("账号须为6-20位字母、数字或下划线", ShadowToast.getTextOfLatestToast());
        String name = "player" + System.nanoTime() % 100000000;
        type(screen, "edt_username", name);
        type(screen, "edt_password", "12");
        click(screen, "btn_save");
        assertEquals("密码须为6-20位字符，不含空格", ShadowToast.getTextOfLatestToast());
        assertFalse(login.done);

        type(screen, "edt_password", "secret123");
        click(screen, "btn_save");
        assertNotNull(login.await().value);
        assertEquals(name, JtUtil.getSpLoginInfo(activity, "account"));
        assertEquals("secret123", JtUtil.getSpLoginInfo(activity, "password"));
        assertEquals("0", guestFlagOf(name));
        assertNull(guestFlagOf(guest));
        assertEquals(0, JtLocalSaveHelper.getInstance().getIsGuest());
        assertNotNull(login().await().value);
        assertNull(shadowOf(activity).getNextStartedActivity());

        JtUtil.setSpLoginInfo(activity, "", "");
        XgSdk.getInstance().login(activity, new Result<>());
        JtActivity second = openScreen(activity);
        type(second, "edt_username", name);
        type(second, "edt_password", "secret456");
        click(second, "btn_save");
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void upgradeWithRealNameDueBindsIdCardThenWelcomes() throws Exception {
        JtServer.setRealNameRequired(true);
        Result<XgLoginInfo> login = login();
        JtActivity screen = openScreen(activity);
        type(screen, "edt_username", "named" + System.nanoTime() % 100000000);
        type(screen, "edt_password", "secret123");
        click(screen, "btn_save");
        waitFor(() -> view(screen, "edt_idcard") != null);

        type(screen, "edt_name", "张三");
        type(screen, "edt_idcard", "110101199003070011");
        click(screen, "btn_commit");
        assertNotNull(login.await().value);
        assertTrue(screen.isFinishing());
        assertTrue(XgSdk.getInstance().getRealNameInfo().contains("\"birthDate\":\"1990-03-07\""));
    }

    @Test
    public void bindIdCardRefusesBadInputThenHandsTheResultOn() throws Exception {
        guestLogin();
        Result<Object> bind = new Result<>();
        XgSdk.getInstance().bindIdCard(activity, bind);
        JtActivity screen = openScreen(activity);
        click(screen, "btn_commit");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(screen, "edt_name", "李四");
        type(screen, "edt_idcard", "11010119900307");
        click(screen, "btn_commit");
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.done);

        type(screen, "edt_idcard", "11010120000101002X");
        click(screen, "btn_commit");
        JSONObject result = new JSONObject((String) bind.await().value);
        assertEquals("2000-01-01", result.getString("birthDate"));
        assertTrue(screen.isFinishing());
        JSONObject realName = new JSONObject(XgSdk.getInstance().getRealNameInfo());
        assertTrue(realName.getBoolean("isRealName"));
        assertEquals(result.getString("idCardKey"), realName.getString("idCardKey"));
        assertEquals(result.getString("age"), realName.getString("age"));
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsOncePaid() throws Exception {
        guestLogin();
        XgPayInfo payInfo = new XgPayInfo();
        payInfo.setUserId("user-1");
        payInfo.setPayment(600);
        Result<Object> unpaid = new Result<>();
        XgSdk.getInstance().pay(activity, payInfo, unpaid);
        assertEquals("支付未完成", unpaid.await().failure);

        JtServer.setPaid(true);
        Result<Object> paid = new Result<>();
        XgSdk.getInstance().pay(activity, payInfo, paid);
        assertEquals("", paid.await().value);
    }

    @Test
    public void backArrowClosesOrAsksBeforeLoggingOut() throws Exception {
        Intent intent = new Intent(activity, JtActivity.class).putExtra("type", 6);
        JtActivity closing = Robolectric.buildActivity(JtActivity.class, intent).setup().get();
        click(closing, "img_back");
        assertTrue(closing.isFinishing());

        Result<Object> logout = new Result<>();
        XgSdk.getInstance().setLogoutCallback(logout);
        intent.putExtra("type", 11001);
        JtActivity asking = Robolectric.buildActivity(JtActivity.class, intent).setup().get();
        click(asking, "img_back");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(asking.getResources()
                .getIdentifier("btn_commit", "id", asking.getPackageName())).performClick();
        assertTrue(asking.isFinishing());
        assertTrue(logout.done);
    }
}
