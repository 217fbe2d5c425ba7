/*
 * Adapts the PoolProxy framework's lifecycle, login, payment, role-report, real-name and exit
 * calls onto the XgSdk singleton, and routes XgSdk callbacks back into the listeners inherited
 * from PoolProxy. onCreate has to run first, because it stores the Activity that later calls use,
 * initialises XgSdk with appId/appKey from PoolSdkConfig and registers the logout callback. Login
 * hands the XgSdk token to PoolLoginChecker for verification. Payment first creates a server order
 * through PoolPayCreateOrder and opens XgSdk payment only after that succeeds. The birthday field
 * is shared between the synchronous and asynchronous real-name paths.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.talleno.sdk.XgSdk;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolProxyChannel extends PoolProxy {

	/**
	 * Lazily created singleton; the init callbacks reach callBackListener through this static, so
	 * getInstance must have created it before XgSdk calls back.
	 */
	private static PoolProxyChannel instance;
	/**
	 * Set by onCreate and null until then; showRealNameVerifyView and onActivityResult depend on
	 * it.
	 */
	private Activity mContext;
	/**
	 * Last known birth date with dashes removed (e.g. "1990-05-01" becomes "19900501"), or "0"
	 * when the user is unverified or the data could not be read.
	 */
	private String birthday = "0";

	/**
	 * The outer check skips locking once the instance exists; the inner check stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static PoolProxyChannel getInstance()
	{
		if (instance == null)
		{
			synchronized (PoolProxyChannel.class)
			{
				if(instance == null)
				{
					instance = new PoolProxyChannel();
				}
			}
		}
		return instance;
	}

	/**
	 * Package-private, so code outside the package has to obtain the object through getInstance.
	 */
	PoolProxyChannel() {

	}

	/**
	 * Each lifecycle override from here through onNewIntent forwards the Activity unchanged to the
	 * matching XgSdk method.
	 */
	@Override
	public void onStart(Activity activity)
	{
		XgSdk.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity)
	{
		XgSdk.getInstance().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		XgSdk.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		XgSdk.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		XgSdk.getInstance().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		XgSdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		XgSdk.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// The base class handles the result before XgSdk sees it.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		XgSdk.getInstance().onRequestPermissionsResult(null, requestCode, permissions, grantResults);
	}

	@Override
	public void onCreate(final Activity mActivity) {
		// Stores the Activity for later calls and also keeps a final local that the anonymous
		// callbacks below can capture.
		final Activity activity = this.mContext = mActivity;
		// Set before the asynchronous init result is known, so it stays true even if init later
		// fails.
		PoolSdkHelper.hasInit = true;

		String appId = PoolSdkConfig.getConfigByKey("appId");
		String appKey = PoolSdkConfig.getConfigByKey("appKey");

		// Both outcomes are posted to the UI thread and reported through callBackListener, code 11
		// on success and -11 on failure.
		XgSdk.getInstance().init(mActivity, appId, appKey, new XgCallback() {
			@Override
			public void onSuccess(Object o) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PoolProxyChannel.instance.callBackListener.poolSdkCallBack(11, "初始化成功");
					}
				});
			}

			@Override
			public void onFailure(String s) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PoolProxyChannel.instance.callBackListener.poolSdkCallBack(-11, "初始化失败");
					}
				});
			}
		});

		// Logouts started by XgSdk reach logoutListener here; logout failures are ignored.
		XgSdk.getInstance().setLogoutCallback(new XgCallback<Object>() {
			@Override
			public void onSuccess(@Nullable Object o) {
				PoolProxyChannel.this.logoutListener.onLogoutSuccess();
			}

			@Override
			public void onFailure(String s) {
			}
		});

		// Runs after init and the logout callback have been registered.
		XgSdk.getInstance().onCreate(activity,null);

	}

	@Override
	public void getChannelParams() {
	}

	/**
	 * Reads real-name JSON from XgSdk synchronously. If "isRealName" is true, the result is
	 * birthDate without dashes; false, a missing key or unparsable JSON gives "0". The shared
	 * birthday field is updated as well.
	 */
	@Override
	public String verifyRealName(Activity activity)
	{
		String realNameInfo = XgSdk.getInstance().getRealNameInfo();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(realNameInfo);
			boolean isRealName = jsonObject.getBoolean("isRealName");
			if(isRealName)
			{
				birthday = jsonObject.getString("birthDate").replace("-","");
			}
			else
			{
				birthday = "0";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			birthday = "0";
		}

		PoolSdkLog.logError("cp调verifyRealName="+birthday);
		return birthday;
	}

	public boolean hasRealNameVerifyView() {
		PoolSdkLog.logError("hasRealNameVerifyView=false");
		return true;
	}

	/**
	 * Always returns "" at once; the real result arrives later through callBackListener with code
	 * 1001 and the birthday string. Uses mContext, so onCreate must have run.
	 */
	public String showRealNameVerifyView(Map<Object, Object> param)
	{
		PoolSdkLog.logInfo("cp调showRealNameVerifyView");

		//调用渠道实名制方法
		XgSdk.getInstance().bindIdCard(mContext, new XgCallback<Object>() {
			@Override
			public void onSuccess(@Nullable Object o) {
				try {
					// The success payload is cast to a JSON string; a cast or parse error is
					// passed to onFailure, which still reports 1001 with "0".
					JSONObject jsonObject = new JSONObject((String) o);
					boolean isRealName = jsonObject.getBoolean("isRealName");
					if(isRealName)
					{
						birthday = jsonObject.getString("birthDate").replace("-", "");
					}
					else
					{
						birthday = "0";
					}

					PoolSdkLog.logInfo("cp调showRealNameVerifyView="+birthday);
					PoolProxyChannel.this.callBackListener.poolSdkCallBack(1001, birthday);

				}catch (Exception e){
					onFailure(e.toString());
				}
			}

			@Override
			public void onFailure(String s) {
				birthday = "0";
				PoolProxyChannel.this.callBackListener.poolSdkCallBack(1001, birthday);
			}
		});
		return "";
	}

	/**
	 * These capability answers tell the framework that this channel supports logout, account
	 * switching and an exit dialog, but no channel center.
	 */
	@Override
	public boolean hasLogout()
	{
		return true;
	}

	@Override
	public boolean hasSwitchAccount()
	{
		return true;
	}

	@Override
	public boolean hasExitDialog()
	{
		return true;
	}
	@Override
	public boolean hasChannelCenter(Activity activity)
	{
		return false;
	}

	@Override
	public void openChannelCenter(Activity activity)
	{
	}


	@Override
	public void onConfigurationChanged(Configuration configuration) {

	}

	@Override
	public void login(final Activity mActivity, String custom) {

		// Kept so that loginCheck can attach it to the login info sent for verification.
		this.loginCustomString = custom;

		XgSdk.getInstance().login(mActivity, new XgCallback<XgLoginInfo>() {
			@Override
			public void onSuccess(XgLoginInfo loginInfo) {
				// Only the token is taken from XgSdk; loginCheck fills in the other fields.
				String token = loginInfo.getToken();
				PoolProxyChannel.this.loginCheck(token);
			}

			@Override
			public void onFailure(String s) {
				PoolProxyChannel.this.loginListener.onLoginFailed("登录失败");
			}
		});

	}

	/**
	 * Builds a PoolLoginInfo from the token, the current millisecond time as timestamp, an empty
	 * openId and userName, and the saved custom string. PoolLoginChecker then reports the outcome
	 * to loginListener.
	 */
	private void loginCheck(String token) {
		PoolLoginInfo info = createLoginInfo();
		info.setToken(token);
		info.setTimestamp(""+System.currentTimeMillis());
		info.setOpenId("");
		info.setCustom(loginCustomString);
		info.setUserName("");
		PoolLoginChecker loginCheck = new PoolLoginChecker(info, loginListener);
		loginCheck.startCheck();
	}

	@Override
	public void pay(final Activity activity, final PoolPayInfo poolPayInfo)
	{
		// The order is created on the framework side with sdkUserId and the order-creation URL,
		// and XgSdk payment starts only in the success callback.
		PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
		createOrder.createOrder(activity, new PoolPayOrderListener() {
			@Override
			public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {

				XgPayInfo payInfo = new XgPayInfo();
				payInfo.setOrderId(poolOrderInfo.getQueryId());
				payInfo.setUserId(PoolReport.open_id);
				payInfo.setProductID(poolPayInfo.getProductID());
				// productNumber is amount × exchange and payment is amount × 100; e.g. amount "6"
				// and exchange "10" give productNumber 60 and payment 600. Integer.parseInt throws
				// NumberFormatException on strings such as "6.0".
				payInfo.setProductNumber(Integer.parseInt(poolPayInfo.getAmount()) * Integer.parseInt(poolPayInfo.getExchange()));
				payInfo.setProductName(poolPayInfo.getProductName());
				payInfo.setProductDesc(poolPayInfo.getProductDesc());
				payInfo.setPayment(Integer.parseInt(poolPayInfo.getAmount()) * 100);
				payInfo.setRoleId(poolPayInfo.getRoleID());
				payInfo.setRoleName(poolPayInfo.getRoleName());
				payInfo.setRoleLevel(Integer.parseInt(poolPayInfo.getRoleLevel()));
				payInfo.setServerId(poolPayInfo.getServerID());
				payInfo.setServerName(poolPayInfo.getServerName());
				// The query id goes out both as the order id and as the extend field; the notify
				// URL comes from createPayUrl.
				payInfo.setExtend(poolOrderInfo.getQueryId());
				payInfo.setNotifyUrl(createPayUrl());

				XgSdk.getInstance().pay(activity, payInfo, new XgCallback() {
					@Override
					public void onSuccess(Object o) {
						PoolProxyChannel.this.payListenter.onPaySuccess("支付成功");
					}

					@Override
					public void onFailure(String s) {
						PoolProxyChannel.this.payListenter.onPayFailed("", "支付失败");
					}
				});
			}

			@Override
			public void onCreateOrderFailed(String errorMsg) {

				// A failed order is reported with the caller's custom string and the error message
				// from order creation.
				if (PoolProxyChannel.this.payListenter != null)
				{
					PoolProxyChannel.this.payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
				}
			}
		});

	}

	@Override
	public void submitRoleData(Activity activity, PoolRoleInfo poolRoleInfo)
	{
		// Call type "1" maps to 0, "2" to 1 and "3" to 2; any other value leaves the type unset.
		RoleData roleData = new RoleData();

		//选择上报数据类型
		if (poolRoleInfo.getCallType().equals("1"))
			roleData.setType(0);
		else
			if (poolRoleInfo.getCallType().equals("3"))
				roleData.setType(2);
			else
				if (poolRoleInfo.getCallType().equals("2"))
					roleData.setType(1);

		roleData.setUserId(PoolReport.open_id);
		roleData.setRoleId(poolRoleInfo.getRoleID());
		roleData.setRoleName(poolRoleInfo.getRoleName());
		// Level, diamond balance and VIP level must be integer strings, or NumberFormatException
		// is thrown before anything is uploaded.
		roleData.setRoleLevel(Integer.parseInt(poolRoleInfo.getRoleLevel()));
		roleData.setServerId(poolRoleInfo.getServerID());
		roleData.setServerName(poolRoleInfo.getServerName());
		roleData.setRoleCreateTime(poolRoleInfo.getRoleCTime());
		roleData.setRoleUpdateTime(poolRoleInfo.getRoleChangeTime());
		roleData.setPartyName(poolRoleInfo.getPartyName());
		roleData.setBalance(Integer.parseInt(poolRoleInfo.getDiamond()));
		roleData.setVipLevel(Integer.parseInt(poolRoleInfo.getVipLevel()));
		roleData.setExtra(null);


		// The upload result is only printed to standard output; no listener is notified.
		XgSdk.getInstance().uploadData(activity,roleData, new XgCallback() {
			@Override
			public void onSuccess(Object o) {
				System.out.print("提交成功");
			}

			@Override
			public void onFailure(String s) {
				System.out.print("提交失败");
			}
		});
	}

	@Override
	public void showExitDialog(Activity activity) {

		// XgSdk decides whether to show its own dialog. Cancel reports -1 and confirm reports 1;
		// when the channel has no UI, 1 is reported directly, so the game exits without a prompt.
		XgSdk.getInstance().exit(activity, new XgExitCallback() {

			@Override
			public void onCancel() {
				//用户取消退出

				PoolProxyChannel.this.exitDialogListener.onDialogResult(-1,"取消退出");
			}

			@Override
			public void onExit() {
				//用户确认退出
				PoolProxyChannel.this.exitDialogListener.onDialogResult(1,"退出成功");

			}

			@Override
			public void onNoUi() {
				//当渠道没有弹窗的时候 执行退出游戏逻辑

				PoolProxyChannel.this.exitDialogListener.onDialogResult(1,"退出成功");
			}
		});
	}

	/**
	 * Builds a local prompt that uses the same result codes as showExitDialog: 1 for the positive
	 * button and -1 for the negative one.
	 */
	private void exitDialog(Activity mActivity) {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity);
		exitDialog.setTitle("确定要退出游戏吗？");
		exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				PoolProxyChannel.this.exitDialogListener.onDialogResult(1,"退出成功");
			}
		});
		exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				PoolProxyChannel.this.exitDialogListener.onDialogResult(-1,"取消退出");
			}
		});
		exitDialog.show();
	}

	@Override
	public void logout(Activity activity) {
		// Completion comes back through the logout callback registered in onCreate, which notifies
		// logoutListener.
		XgSdk.getInstance().logout(activity);
	}

	@Override
	public void switchAccount(Activity activity) {
		// XgSdk is not called here; logout success is reported at once, so the framework treats an
		// account switch as a logout.
		logoutListener.onLogoutSuccess();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The base class handles the result first, then it is forwarded to XgSdk with the Activity
		// stored by onCreate.
		super.onActivityResult(requestCode, resultCode, data);
		XgSdk.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
	}
}
