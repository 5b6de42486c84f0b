/*
 * Join-meeting screen: the user enters a meeting number and, when no token is stored, a name;
 * joinTourist then posts the join request. With a stored token, initView calls getName, which
 * fills and locks the name field and keeps photo, camera and mike settings for the launch. A
 * status-1 reply opens VideoTalkActivity with role 2 and closes this screen. A status-2 reply
 * opens a password dialog whose confirm calls joinTourist again with the typed password.
 */
package com.weltedor.sesamemeeting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.dialog.RadishDialog;
import com.radish.baselibrary.navigationbar.DefaultNavigationBar;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.GetInfoBean;
import com.weltedor.sesamemeeting.bean.JoinTouristBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.RegexUtils;
import com.weltedor.sesamemeeting.util.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AccessionConferenceActivity extends BaseGActivity {

    @BindView(R.id.et_conference_number)
    EditText etConferenceNumber;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Set only by getName; without a stored token they keep their defaults (null and 0) when
     * passed to VideoTalkActivity.
     */
    private String headPhoto;
    private int cameraSwitch, mikeSwitch;

    /**
     * Chosen in joinTourist: the stored user id if present, otherwise a freshly saved time-based
     * UUID; sent on as the userId extra.
     */
    String userId;

    @Override
    protected int initLayout() {
        return R.layout.activity_accession_conference;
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
        // A token means a logged-in user whose profile name can be fetched; otherwise the name has
        // to be typed.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
            getName();
        } else {
            etName.setFocusable(true);
        }
    }

    @Override
    protected void initTitle() {
        // The bar's left button finishes the screen and hides the keyboard.
        new DefaultNavigationBar
                .Builder(this, llRoot)
                .setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        KeyboardUtils.hideSoftInput(AccessionConferenceActivity.this);
                    }
                })
                .setTitle("加入会议").builder();
    }

    /**
     * Shown when the join reply has status 2. Confirm dismisses the dialog, re-checks the meeting
     * number, requires a password, and requires a name only when no token is stored, then retries
     * the join with that password.
     */
    private void immediateAccession() {
        new RadishDialog
                .Builder(this)
                .setView(R.layout.dialog_layout_input_password)
                .setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
                .setClick(R.id.tv_cancel, (dialog, view) -> dialog.dismiss())
                .setClick(R.id.tv_sure, (dialog, view) -> {
                    dialog.dismiss();
                    EditText et = dialog.findViewById(R.id.et_input_password);
                    if (TextUtils.isEmpty(etConferenceNumber.getText().toString())) {
                        ToastUtil.showShort("请输入会议号");
                        return;
                    }
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        ToastUtil.showShort("请输入会议室密码");
                        return;
                    }
                    // The inner name check runs only when no token is stored, so logged-in users
                    // skip it.
                    if (TextUtils.isEmpty(SharedPreferencesHelper.getToken()))
                        if (TextUtils.isEmpty(etName.getText().toString())) {
                            ToastUtil.showShort("请输入姓名");
                            return;
                        }
                    joinTourist(et.getText().toString());
                })
                .show();
    }

    @OnClick(R.id.btn_immediate_accession)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_immediate_accession:
                // The first attempt sends an empty password; a status-2 reply is what brings up
                // the password dialog.
                if (!TextUtils.isEmpty(etConferenceNumber.getText().toString())) {
                    if (TextUtils.isEmpty(SharedPreferencesHelper.getToken()))
                        if (TextUtils.isEmpty(etName.getText().toString())) {
                            ToastUtil.showShort("请输入姓名");
                            return;
                        }
                    joinTourist("");
                } else {
                    ToastUtil.showShort("请输入会议号");
                }
                break;
        }
    }

    /**
     * Called only when a token is stored, since the request sends the stored id and token.
     */
    private void getName() {
        RetrofitUtils.loadNet(AccessionConferenceActivity.this, MyApp.apiService(ApiService.class)
                .getUserInfo(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===getUserInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    GetInfoBean getInfoBean = new Gson().fromJson(json, GetInfoBean.class);
                    if (state == 1) {
                        // A non-empty server name locks the field; an empty one leaves it
                        // editable.
                        if (!TextUtils.isEmpty(getInfoBean.getData().getName())) {
                            etName.setFocusable(false);
                            etName.setText(getInfoBean.getData().getName());
                        } else {
                            etName.setFocusable(true);
                        }

                        headPhoto = getInfoBean.getData().getHead_photo();
                        SharedPreferencesHelper.saveUserImg(headPhoto);
                        cameraSwitch = getInfoBean.getData().getCamera_switch();
                        mikeSwitch = getInfoBean.getData().getMike_switch();

                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    //游客加入会议
    private void joinTourist(String pwd) {
        // Visitors without a user id get a UUID built from the current time in milliseconds, saved
        // again on every join attempt.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getUserId())) {
            userId = SharedPreferencesHelper.getUserId();
        } else {
            SharedPreferencesHelper.saveUUID(System.currentTimeMillis() + "");
            userId = SharedPreferencesHelper.getUUID();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SharedPreferencesHelper.getUserId());
        // The token is added only when one is stored.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getToken()))
            map.put("token", SharedPreferencesHelper.getToken());
        map.put("meeting_number", etConferenceNumber.getText().toString());
        map.put("mobile_type", RegexUtils.getSystemModel());
        map.put("device", SharedPreferencesHelper.getUUID());
        map.put("meeting_password", pwd);
        LogUtils.e("打印：" + map.get("meeting_number"));

        // The map is serialised by Gson and sent as an application/json body.
        RequestBody body = RequestBody.create(
                MediaType.get("application/json"),
                new Gson().toJson(map));

        RetrofitUtils.loadNet(AccessionConferenceActivity.this, MyApp.apiService(ApiService.class)
                .joinTourist(body))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===joinTourist:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int state = jsonObject.getInt("status");
                    JoinTouristBean joinTouristBean = new Gson().fromJson(json, JoinTouristBean.class);
                    String msg = jsonObject.getString("msg");

                    // Status 1 launches the call, status 2 asks for a password through
                    // immediateAccession, other statuses show the server msg.
                    if (state == 1) {
                        IntentUtils.getInstance().with(AccessionConferenceActivity.this, VideoTalkActivity.class)
                                .putString("roomNum", etConferenceNumber.getText().toString())
                                .putString("talkName", etName.getText().toString())
                                .putString("headPhoto", headPhoto)
                                .putInt("switchCamera", cameraSwitch)
                                .putInt("switchMike", mikeSwitch)
                                .putString("pwd", pwd)
                                .putString("anchorId", joinTouristBean.getData().getUser_id() + "")
                                .putString("userId", userId)
                                .putString("anchorName", joinTouristBean.getData().getName())
                                .putInt("roomRole", 2)
                                .start();
                        // Finishing here removes the join screen from the back stack.
                        finish();

                    } else if (state == 2) {
                        immediateAccession();
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard still open from the input fields.
        KeyboardUtils.hideSoftInput(this);
    }
}
