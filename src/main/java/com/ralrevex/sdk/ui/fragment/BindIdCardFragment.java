/*
 * Identity binding screen. It checks the entered real name and 18-character ID number, sends them
 * to the JT server, and on success marks the session as needing no real-name step and reports the
 * reply to the integrator. Depending on the type argument, it then either completes the login or
 * just closes.
 */
package com.ralrevex.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrevex.sdk.JtSdk;
import com.ralrevex.sdk.callback.JtRequestCallback;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.http.JtSdkApiManager;
import com.ralrevex.sdk.util.JtUtil;
import com.ralrevex.sdk.util.ResourceUtil;

/**
 * 实名认证碎片
 */
public class BindIdCardFragment extends BaseFragment {

    /**
     * Assigned in initView, so doCommit works only after the view has been created.
     */
    private EditText edt_name;
    private EditText edt_idcard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, "jt_bind_idcard_layout");
    }

    @Override
    public void initView(View contentRootView) {
        super.initView(contentRootView);
        edt_name = (EditText) contentRootView.findViewById(ResourceUtil.getId(getmActivity(), "edt_name"));
        edt_idcard = (EditText) contentRootView.findViewById(ResourceUtil.getId(getmActivity(), "edt_idcard"));
        Button btn_commit = (Button) contentRootView.findViewById(ResourceUtil.getId(getmActivity(), "btn_commit"));
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
    }

    private void doCommit() {
        // Both inputs are trimmed, so a name made only of spaces counts as empty.
        String name = edt_name.getText().toString().trim();
        String idCard = edt_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            JtUtil.showTip(getmActivity(), "请输入真实姓名");
            return;
        }
        // Requires exactly 17 digits followed by a digit or an X in either case; a 15-digit
        // number, or one with spaces inside, is rejected.
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            JtUtil.showTip(getmActivity(), "请输入18位身份证号码");
            return;
        }

        JtSdkApiManager.getInstance().callSdkBindIdCard(getmActivity(), name, idCard, new JtRequestCallback() {
            @Override
            public void onSuccess(Object info) {
                // 0 is the value JtLocalSaveHelper treats as needing no real-name step.
                JtLocalSaveHelper.getInstance().setIsRealName(0);
                JtUtil.showTip(getmActivity(), "实名认证成功!");
                // info is the reply's data object, or {} when the server sent none, passed on as a
                // JSON string.
                JtSdk.getInstance().getJtCallback().bindIdCard(info.toString());

                // type comes from the launching intent's extras, which JtActivity copies into the
                // arguments. JtSdk.bindIdCard passes 0, so that route only closes the screen.
                int type = getArguments().getInt("type", 0);
                if (type == 1 || type == 1003) {
                    doLoginSuccessWelcome();
                } else {
                    getmActivity().finish();
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                showFailure(retCode, retMsg);
            }
        });
    }
}
