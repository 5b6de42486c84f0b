/*
 * Shows and changes two per-user meeting settings, camera and microphone on joining, and links to
 * the account-security screen. initView calls getUserInfo, whose reply sets both switches. Tapping
 * a switch sends its server toggle through switchState, which either applies the value the server
 * returns or puts the switch back. Every request carries the user id and token from
 * SharedPreferencesHelper, and every reply is read the same way: status 1 is success, status 9
 * opens the login screen, and any other status shows msg as a toast. A network error is logged and
 * calls onFail.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.GetInfoBean;
import com.weltedor.sesamemeeting.bean.SetviewBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Meeting settings: whether the camera and the microphone are on when joining, read from
 * getUserInfo and flipped on the server with cameraSwitch / mikeSwitch.
 */
public class ConferenceSetupActivity extends BaseGActivity {

    @BindView(R.id.sw_camera)
    SwitchCompat swCamera;
    @BindView(R.id.sw_mike)
    SwitchCompat swMike;

    @Override
    protected int initLayout() {
        return R.layout.activity_conference_setup;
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
        getUserInfo();
    }

    @Override
    protected void initTitle() {
        initTitle("会议设置");
    }

    @OnClick({R.id.sw_camera, R.id.sw_mike, R.id.id_ll_accounts_security})
    public void onViewClicked(View view) {
        // The three ids are the ones listed in @OnClick; the third only opens the account screen
        // and sends no request.
        switch (view.getId()) {
            case R.id.sw_camera:
                // The toggle request sends no wanted state, only user id and token, so the server
                // decides the new value; true tells switchState to read camera_switch from the
                // reply.
                switchState(swCamera, MyApp.apiService(ApiService.class)
                        .cameraSwitch(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()), true);
                break;
            case R.id.sw_mike:
                switchState(swMike, MyApp.apiService(ApiService.class)
                        .mikeSwitch(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()), false);
                break;
            case R.id.id_ll_accounts_security:
                //账号与安全
                IntentUtils.getInstance().with(ConferenceSetupActivity.this, AccountsSecurityActivity.class).start();
                break;
        }
    }

    private void getUserInfo() {
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class)
                .getUserInfo(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===getUserInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    // The Gson parse runs for every status, but its data is used only when status
                    // is 1.
                    GetInfoBean getInfoBean = new Gson().fromJson(json, GetInfoBean.class);
                    if (state == 1) {
                        // setChecked does not go through the click handler, so no request is sent.
                        if (getInfoBean.getData() != null) {
                            // Only the value 1 turns a switch on; 0 or any other number leaves it
                            // off.
                            swCamera.setChecked(getInfoBean.getData().getCamera_switch() == 1);
                            swMike.setChecked(getInfoBean.getData().getMike_switch() == 1);
                        }
                    } else if (state == 9) {
                        //重新登录
                        CommonUtil.startLoginActivity();
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    /**
     * The switch has already flipped when the click arrives, so its state before the tap is the
     * opposite one; a failed request puts that back.
     */
    private void switchState(SwitchCompat switchView, Observable<ResponseBody> request, boolean camera) {
        // Example: the camera switch was off and the tap turned it on, so isChecked is true and
        // old is false; a status 0 reply then sets it back to off. Each tap captures its own old,
        // so the lambdas below restore the state from before that tap.
        boolean old = !switchView.isChecked();
        RetrofitUtils.loadNet(this, request)
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===" + (camera ? "cameraSwitch:" : "mikeSwitch:") + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (state == 1) {
                        // The server answers both settings; the switch shows the one it owns.
                        SetviewBean setviewBean = new Gson().fromJson(json, SetviewBean.class);
                        if (setviewBean.getData() != null) {
                            // The flag passed by onViewClicked picks the field: true reads
                            // camera_switch, false reads mike_switch.
                            int value = camera ? setviewBean.getData().getCamera_switch()
                                    : setviewBean.getData().getMike_switch();
                            // The switch takes the server's value, which may differ from what the
                            // tap showed.
                            switchView.setChecked(value == 1);
                        }
                    } else if (state == 9) {
                        // The tap is undone before the login screen opens.
                        switchView.setChecked(old);
                        //重新登录
                        CommonUtil.startLoginActivity();
                    } else {
                        switchView.setChecked(old);
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    // A network failure also undoes the tap.
                    switchView.setChecked(old);
                    onFail();
                });
    }
}
