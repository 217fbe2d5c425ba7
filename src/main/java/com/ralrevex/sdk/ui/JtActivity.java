/*
 * Hosts one SDK screen. It applies the stored orientation, loads its layout by name, and places
 * the fragment chosen by the page extra into jt_content, passing all extras along as arguments.
 */
package com.ralrevex.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.ui.fragment.BindIdCardFragment;
import com.ralrevex.sdk.ui.fragment.UpdateAccountFragment;
import com.ralrevex.sdk.util.ResourceUtil;

/**
 * 承载 SDK 界面碎片的 Activity，intent 的 page 选择碎片，extras 作为碎片参数
 */
public class JtActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view, so the screen opens in the orientation the integrator
        // chose.
        setRequestedOrientation(JtLocalSaveHelper.getInstance().getScreenOrientation());
        setContentView(ResourceUtil.getLayoutId(this, "jt_activity_layout"));

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Any page other than "bindIdCard", including none at all, shows the upgrade screen.
            if ("bindIdCard".equals(getIntent().getStringExtra("page"))) {
                fragment = new BindIdCardFragment();
            } else {
                fragment = new UpdateAccountFragment();
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceUtil.getId(this, "jt_content"), fragment).commit();
        }
    }
}
