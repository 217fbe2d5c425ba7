/*
 * Common base for SDK screens. A subclass passes its layout name through onCreate(Bundle, String),
 * and onCreateView inflates that layout and hands it to initView, which wires the optional
 * img_back arrow. It also supplies tips, input checks for account and password, saving of login
 * info, and the welcome step that closes the screen and reports loginSuccess.
 */
package com.ralrevex.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrevex.sdk.JtSdk;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.util.JtUtil;
import com.ralrevex.sdk.util.ResourceUtil;

/**
 * SDK 界面碎片的基类：按名称加载布局，处理返回键与登录完成
 */
public abstract class BaseFragment extends Fragment {

    private String mLayoutName;

    /**
     * Not an override. Subclasses call it from their own onCreate so that mLayoutName is set
     * before onCreateView runs.
     */
    public void onCreate(Bundle savedInstanceState, String layoutName) {
        super.onCreate(savedInstanceState);
        mLayoutName = layoutName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentRootView = inflater.inflate(ResourceUtil.getLayoutId(getmActivity(), mLayoutName),
                container, false);
        initView(contentRootView);
        return contentRootView;
    }

    /**
     * Subclasses override this to find their own views and call super first so the back arrow is
     * still wired.
     */
    public void initView(View contentRootView) {
        ImageView imgBack = (ImageView) contentRootView.findViewById(ResourceUtil.getId(getmActivity(), "img_back"));
        if (imgBack != null) {
            setBackView(imgBack);
        }
    }

    /**
     * 返回键默认为返回上一页
     */
    public void setBackView(ImageView imgBack) {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity pops its back stack, or finishes JtActivity when the stack is
                // empty.
                getmActivity().onBackPressed();
            }
        });
    }

    public FragmentActivity getmActivity() {
        return getActivity();
    }

    /**
     * 承载碎片的布局
     */
    public FrameLayout getContentLayout() {
        // Searches the activity's view tree, so it only works while the fragment is attached to
        // JtActivity.
        return (FrameLayout) getmActivity().findViewById(ResourceUtil.getId(getmActivity(), "jt_content"));
    }

    /**
     * 欢迎提示，关闭界面，回调登录成功
     */
    public void doLoginSuccessWelcome() {
        // The account name is read from SharedPreferences, so it must have been saved before this
        // runs.
        JtUtil.showTip(getmActivity(), "欢迎回来，" + JtUtil.getSpLoginInfo(getmActivity(), "account"));
        getmActivity().finish();
        // Reported after finish, with the token stored at login.
        JtSdk.getInstance().getJtCallback().loginSuccess(JtLocalSaveHelper.getInstance().getToken());
    }

    public void showFailure(int retCode, String retMsg) {
        // retCode is ignored; only the message is shown.
        JtUtil.showTip(getmActivity(), retMsg);
    }

    public void setAccountPwd(String account, String password) {
        JtUtil.setSpLoginInfo(getmActivity(), account, password);
    }

    /**
     * 账号为6-20位字母、数字或下划线
     */
    public boolean checkUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            JtUtil.showTip(getmActivity(), "请输入账号");
            return false;
        }
        // For example, "ab_12" fails at 5 characters and "player_01" passes; characters outside
        // A–Z, a–z, digits and underscore fail.
        if (!userName.matches("[A-Za-z0-9_]{6,20}")) {
            JtUtil.showTip(getmActivity(), "账号须为6-20位字母、数字或下划线");
            return false;
        }
        return true;
    }

    /**
     * 密码为6-20位非空白字符
     */
    public boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            JtUtil.showTip(getmActivity(), "请输入密码");
            return false;
        }
        // \S rejects any whitespace: "abc 1234" fails and "abc_1234" passes. The length must be 6
        // to 20 characters.
        if (!password.matches("\\S{6,20}")) {
            JtUtil.showTip(getmActivity(), "密码须为6-20位字符，不含空格");
            return false;
        }
        return true;
    }
}
