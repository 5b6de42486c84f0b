/*
 * Account-and-security menu screen whose one action opens ModifyPhoneActivity when the
 * modify-phone row is tapped. Apart from the layout and title, the base-class hooks do nothing
 * here.
 */
package com.weltedor.sesamemeeting.activity;

import android.view.View;

import butterknife.OnClick;

import com.radish.baselibrary.Intent.IntentUtils;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;

public class AccountsSecurityActivity extends BaseGActivity {


    @Override
    protected int initLayout() {
        return R.layout.activity_accounts_security;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        initTitle("账号与安全");
    }

    @OnClick(R.id.id_ll_modify_phone)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The switch has a single case for the modify-phone row, the only view bound to this
            // handler.
            case R.id.id_ll_modify_phone:
                //修改手机号
                IntentUtils.getInstance().with(AccountsSecurityActivity.this, ModifyPhoneActivity.class).start();
                break;
        }
    }
}
