/*
 * Lets the user turn the current account into a username and password account, then either shows
 * the welcome step or moves on to ID card binding. The save button reads both fields, runs the
 * inherited checks and sends them through JtSdkApiManager. On success it replaces the stored local
 * account record and clears the guest flag. The integer "type" in the fragment arguments decides
 * what the back icon does and which type code is handed on to BindIdCardFragment. The exit
 * confirmation popup is built once, on first use, and then reused.
 */
package com.ralrevex.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ralrevex.sdk.JtSdk;
import com.ralrevex.sdk.callback.JtRequestCallback;
import com.ralrevex.sdk.db.JtSdkDBHelper;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.http.JtSdkApiManager;
import com.ralrevex.sdk.util.JtUtil;
import com.ralrevex.sdk.util.PixValue;
import com.ralrevex.sdk.util.ResourceUtil;

/**
 * 升级账号碎片
 */

public class UpdateAccountFragment extends BaseFragment {

    /**
     * Built lazily by getPopWindow and cached, so every later back press shows the same instance.
     */
    private PopupWindow window;
    private Button btn_save;
    /**
     * View ids are looked up by resource name at runtime through ResourceUtil; initViewId fills
     * them before initView looks up any views.
     */
    private int btn_save_id;
    private EditText edt_username;
    private int edt_username_id;
    private int edt_password_id;
    private EditText edt_password;

    /**
     * Captured in initView; it is null when the fragment was created without arguments, and doSave
     * then hands on type 1.
     */
    private Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes the layout by name to the two-argument onCreate of BaseFragment.
        super.onCreate(savedInstanceState, "jt_update_user_layout");

    }

    @Override
    public void initView(View contentRootView) {
        super.initView(contentRootView);
        // Must run before the lookups below, because until then all three id fields still hold 0.
        initViewId();
        btn_save = (Button) contentRootView.findViewById(btn_save_id);
        edt_username = (EditText) contentRootView.findViewById(edt_username_id);
        edt_password = (EditText) contentRootView.findViewById(edt_password_id);

        // One shared listener handles the click and dispatches on the view id.
        btn_save.setOnClickListener(mOnClickListener);
        bundle = getArguments();

    }

    private void initViewId() {
        btn_save_id = ResourceUtil.getId(getmActivity(), "btn_save");
        edt_password_id = ResourceUtil.getId(getmActivity(), "edt_password");
        edt_username_id = ResourceUtil.getId(getmActivity(), "edt_username");
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btn_save_id) {
                doSave();
            }
        }
    };

    private void doSave() {

        // Text is taken exactly as typed, with no trimming.
        final String userName = edt_username.getText().toString();
        final String password = edt_password.getText().toString();
        // Either check failing returns early, so no request is sent.
        if (!checkUserName(userName)) {
            return;
        }

        if (!checkPassword(password)) {
            return;
        }

        // The request is asynchronous, so the local state below changes only when the server
        // reports success.
        JtSdkApiManager.getInstance().callSdkUpdateAccount(getmActivity(), userName, password, new JtRequestCallback() {
            @Override
            public void onSuccess(Object info) {
                // The account saved in preferences before the upgrade is removed from the local
                // database, so the old entry does not stay next to the new username.
                String account = JtUtil.getSpLoginInfo(getmActivity(), "account");
                JtSdkDBHelper.getInstance().deleteAccountInfoDB(getmActivity(), account);


                setAccountPwd(userName, password);
                // 0 clears the guest flag now that the account has a username and password.
                JtLocalSaveHelper.getInstance().setIsGuest(0);
                JtSdkDBHelper.getInstance().insertOrUpdateDB(getmActivity(), userName, password,
                        0);

                JtLocalSaveHelper.getInstance().setChangePasswordJump(true);
                JtUtil.showTip(getmActivity(), "升级成功!");

                // An isRealName value of 0 ends the flow at the welcome step; any other value
                // opens ID card binding with a type derived from the arguments: 11001 becomes
                // 1002, any other type such as 5 becomes 1003, and no arguments becomes 1.
                if (JtLocalSaveHelper.getInstance().getIsRealName() == 0) {
                    doLoginSuccessWelcome();
                } else {
                    // Uses the base content layout's id as the container, so the binding screen
                    // takes this fragment's place.
                    FrameLayout contentLayout = getContentLayout();
                    BindIdCardFragment bindIdCardFragment = new BindIdCardFragment();
                    Bundle idCardBundle = new Bundle();
                    if (bundle != null) {
                        if (bundle.getInt("type", 0) == 11001) {
                            idCardBundle.putInt("type", 1002);
                        } else {
                            idCardBundle.putInt("type", 1003);
                        }
                    } else {
                        idCardBundle.putInt("type", 1);
                    }

                    bindIdCardFragment.setArguments(idCardBundle);
                    getmActivity().getSupportFragmentManager().beginTransaction()
                            .replace(contentLayout.getId(), bindIdCardFragment).commit();

                }

            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                showFailure(retCode, retMsg);
            }
        });
    }

    @Override
    public void setBackView(final ImageView imgBack) {
        super.setBackView(imgBack);
        // If there are no arguments, the back icon keeps whatever behaviour the base class set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Type 5 shows the welcome step; 6, 11002 and 100 close the activity; 11001 asks for
        // confirmation in a popup; any other type leaves the base behaviour in place.
        if (bundle.getInt("type", 0) == 5) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doLoginSuccessWelcome();
                }
            });
        } else if (bundle.getInt("type", 0) == 6) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmActivity().finish();
                }
            });
        } else if (bundle.getInt("type", 0) == 11001) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting queues the popup on the view's message queue, so it is shown after
                    // the current click has been handled.
                    imgBack.post(new Runnable() {
                        @Override
                        public void run() {
                            // Offsets of 95 and 20 pixels from the back icon's lower-left corner.
                            getPopWindow().showAsDropDown(imgBack, 95, 20);
                        }
                    });
                }
            });
        } else if (bundle.getInt("type", 0) == 11002) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmActivity().finish();
                }
            });
        } else if (bundle.getInt("type", 0) == 100) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmActivity().finish();
                }
            });
        }
    }


    private PopupWindow getPopWindow() {
        // The cached window is returned, so the buttons below get their listeners only once.
        if (window != null) {
            return window;
        }
        // Inflated with no parent, so the XML root layout sizes are not applied; the size is set
        // explicitly at the end.
        View popW = getmActivity().getLayoutInflater().inflate(ResourceUtil.getLayoutId(getmActivity(),
                "jt_bind_idcard_exit_dialog"), null);
        window = new PopupWindow(popW);
        // A background drawable is set together with setOutsideTouchable so that touching outside
        // the popup dismisses it.
        window.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(getmActivity(),
                "jt_ui_shape_white")));

        window.setOutsideTouchable(true);

        Button btn_cancel = (Button) popW.findViewById(ResourceUtil.getId(getmActivity(), "btn_cancel"));
        Button btn_commit = (Button) popW.findViewById(ResourceUtil.getId(getmActivity(), "btn_commit"));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the popup; the cached window stays available for the next back
                // press.
                window.dismiss();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the popup before the activity finishes, then logs out
                // through JtSdk.
                window.dismiss();
                getmActivity().finish();
                JtSdk.getInstance().logout(getmActivity());
            }
        });

        // A PopupWindow built from just a view starts with zero width and height, so it needs this
        // explicit size of 250 by 130 dp, converted to pixels, before it shows anything.
        int height = PixValue.dip.valueOf(130);
        int width = PixValue.dip.valueOf(250);

        window.setHeight(height);
        window.setWidth(width);
        return window;
    }


}
