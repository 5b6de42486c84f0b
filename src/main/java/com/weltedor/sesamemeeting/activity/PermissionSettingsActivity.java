package com.weltedor.sesamemeeting.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;

/**
 * Opened when the home screen's permissions are refused: says what is needed and opens the
 * system's settings page for this app.
 */
public class PermissionSettingsActivity extends BaseGActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_permission_settings;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        initTitle("权限设置");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The "package" URI with this app's package name opens the settings on this app's own
        // details page, where the refused permissions can be granted.
        findViewById(R.id.btn_setting).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {

    }
}
