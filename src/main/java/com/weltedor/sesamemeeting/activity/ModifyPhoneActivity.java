/*
 * Lets a logged-in user enter a new phone number and save it. The confirm button checks the field,
 * then editPhone sends the trimmed number to editUserInfo under the field name mobile, along with
 * the stored user id and token. Status 9 opens the login screen; any other failing status keeps
 * the screen open with msg shown.
 */
package com.weltedor.sesamemeeting.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import org.json.JSONObject;

/**
 * Changes the account's phone number with editUserInfo and closes on success.
 */
public class ModifyPhoneActivity extends BaseGActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_modify_phone;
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
        initTitle("修改手机号");
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // An empty number shows the hint as a toast and sends nothing; the format is left to
                // the server.
                if (CommonUtil.checkViewEmpty("请输入新手机号", etPhone)) {
                    return;
                }
                // The number is trimmed before sending, so surrounding spaces are dropped.
                editPhone(etPhone.getText().toString().trim());
                break;
        }
    }

    private void editPhone(String phone) {
        // editUserInfo takes a field name and a value; here the name is the literal mobile.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).editUserInfo(SharedPreferencesHelper
                .getUserId(), SharedPreferencesHelper.getToken(), "mobile", phone))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===editUserInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    // On success the server's msg is toasted before finish closes the screen.
                    if (state == 1) {
                        ToastUtil.showShort(msg);
                        finish();
                    } else if (state == 9) {
                        //重新登录
                        CommonUtil.startLoginActivity();
                    } else {
                        // The typed number stays in the field, so the user can correct it and
                        // confirm again.
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    // A network error also leaves the screen open.
                    onFail();
                });
    }
}
