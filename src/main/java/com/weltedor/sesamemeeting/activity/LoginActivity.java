/*
 * Runs the SMS-code log-in screen. The get-code button checks that a phone number was typed and
 * calls sendCode; the log-in button checks phone and code and calls login. Both requests send the
 * trimmed field text, and their replies are read from status and msg. The countdown timer is the
 * one piece of state across calls: sendCode starts it and onDestroy cancels it.
 */
package com.weltedor.sesamemeeting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.LoginBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.CountDownTimerUtils;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import org.json.JSONObject;

/**
 * Log-in by SMS code. A successful log-in saves the token and user id, then loads the profile,
 * which opens the home screen.
 */
public class LoginActivity extends BaseGActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * One timer for the activity's whole life; it is given tvGetCode when started.
     */
    private CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils();

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        initTitle("登录");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // A true result means the field is empty, and no request is sent.
                if (CommonUtil.checkViewEmpty("请输入手机号", etPhone)) {
                    return;
                }
                sendCode();
                break;
            case R.id.btn_login:
                // The hints are given in the same order as the fields, phone first, then code.
                if (CommonUtil.checkViewEmpty(new String[]{"请输入手机号", "请输入验证码"}, etPhone, etCode)) {
                    return;
                }
                login();
                break;
        }
    }

    /**
     * The countdown starts only when the code was sent.
     */
    private void sendCode() {
        // Only the trimmed text is sent; the number's format is not checked here.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).sendCode(etPhone.getText().toString().trim()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===sendCode:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        countDownTimerUtils.start(tvGetCode);
                    }
                    // msg is toasted for every status, success included.
                    ToastUtil.showShort(msg);
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    private void login() {
        // The registration id stored in SharedPreferencesHelper goes with the phone and code.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).login(
                etPhone.getText().toString().trim(),
                etCode.getText().toString().trim(),
                SharedPreferencesHelper.getRegistrationId()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===login:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
                        // Token and user id are stored before CommonUtil.userInfo runs, so they
                        // are in place for anything it reads from SharedPreferencesHelper.
                        SharedPreferencesHelper.saveToken(loginBean.getData().getToken());
                        SharedPreferencesHelper.saveUserId(loginBean.getData().getUser_id());
                        CommonUtil.userInfo(this);
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    // A network error leaves both fields as typed, so the user can try again.
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so a running countdown does not outlive the screen.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }
}
