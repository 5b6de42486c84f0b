/*
 * Main screen: a camera preview sits behind a tool panel, and taps open the meeting, message,
 * setup and about screens. Taps that need an account go to login when no token is stored. Each
 * resume refreshes the unread-message badges and asks for camera, storage and audio permissions;
 * the preview starts only once they pass and a camera exists. Starting a meeting first calls
 * isStartMeeting. Its reply either stores meeting_number and calls userInfo, which opens the video
 * room as role 1, or stores customer_service and shows a dialog whose button calls joinTourist to
 * enter as role 2. The fields meeting_number, customer_service and isToolHidden carry state from
 * one call or tap to the next.
 */
package com.weltedor.sesamemeeting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.dialog.OnDialogViewClickListener;
import com.radish.baselibrary.dialog.RadishDialog;
import com.radish.baselibrary.utils.ActivityCollector;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.activity.AboutActivity;
import com.weltedor.sesamemeeting.activity.AccessionConferenceActivity;
import com.weltedor.sesamemeeting.activity.ConferenceSetupActivity;
import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.activity.MyMeetingActivity;
import com.weltedor.sesamemeeting.activity.NewsActivity;
import com.weltedor.sesamemeeting.activity.PermissionSettingsActivity;
import com.weltedor.sesamemeeting.activity.VideoTalkActivity;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.base.OnPermissionCallBack;
import com.weltedor.sesamemeeting.bean.JoinTouristBean;
import com.weltedor.sesamemeeting.bean.MessagecountBean;
import com.weltedor.sesamemeeting.bean.StartmeetingBean;
import com.weltedor.sesamemeeting.bean.UserinfoBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.CommonUtil;
import com.weltedor.sesamemeeting.util.RegexUtils;
import com.weltedor.sesamemeeting.util.RetrofitUtils;
import com.weltedor.sesamemeeting.util.camera.CameraSurfaceHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The inherited init hooks are left empty here. All setup happens in initLayoutBefore,
 * setImmersionBar, the bound click handler and onResume.
 */
public class MainActivity extends BaseGActivity {

    /**
     * The holder is bound to mSurfaceView only inside the permission-pass callback in onResume, so
     * no preview runs before camera permission is granted.
     */
    CameraSurfaceHolder mCameraSurfaceHolder = new CameraSurfaceHolder();
    @BindView(R.id.id_surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.id_iv_main_more)
    ImageView mIvMainMore;
    @BindView(R.id.id_ll_tool)
    LinearLayout mLlTool;
    @BindView(R.id.ll_news_count)
    LinearLayout llNewsCount;
    @BindView(R.id.tv_news_count)
    TextView tvNewsCount;

    /**
     * Holds the time of the last back press that showed the toast. It starts at 0, so the first
     * press always shows the toast rather than exiting.
     */
    private long mExitTime;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initBundle() {

    }


    @Override
    protected int initLayout() {
        // This layout must contain every id bound in MainActivity_ViewBinding, or binding fails
        // for the missing view.
        return R.layout.activity_main;

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLayoutBefore() {
        super.initLayoutBefore();
        // Sets the inherited immersion flag before the layout is applied. On API 19 and later the
        // status bar is also made translucent, so the camera preview can draw behind it.
        isUseImmersionBar = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setImmersionBar() {
        // Transparent bars and fitsSystemWindows(false) let the content reach under the status and
        // navigation bars, with dark status-bar icons.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .fullScreen(false)
                .init();
    }

    @OnClick({R.id.id_iv_main_more,
            R.id.id_ll_accession_conference, R.id.id_ll_sponsor_conference,
            R.id.id_rl_my_meeting, R.id.id_rl_news,
            R.id.id_rl_conference_setup,
            R.id.id_rl_about_us})
    public void onViewClicked(View view) {
        // Every branch except the "more" button hides the tool panel when it is open, so it never
        // stays open behind the new screen.
        switch (view.getId()) {
            case R.id.id_iv_main_more:
                // Only logs whether a token is stored, never the token itself.
                LogUtils.e("====导航栏TOKEN=" + (TextUtils.isEmpty(SharedPreferencesHelper.getToken()) ? "empty" : "set"));
                // With no token the panel is not opened; the user goes to login instead.
                if (TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
                    IntentUtils.getInstance().with(this, LoginActivity.class).start();
                } else {
                    mainMore();
                }
                break;
            // Joining a conference needs no token check here, so it works while logged out.
            case R.id.id_ll_accession_conference:
                IntentUtils.getInstance().with(this, AccessionConferenceActivity.class).start();
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
            case R.id.id_ll_sponsor_conference:
                // permissions[0] is CAMERA, so only the camera grant is checked before starting a
                // meeting. The order of checks is permission, then token, then the server call in
                // isStartMeeting.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    IntentUtils.getInstance().with(this, PermissionSettingsActivity.class).start();
                } else if (TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
                    IntentUtils.getInstance().with(this, LoginActivity.class).start();
                } else {
                    isStartMeeting();
                }
                // The panel is hidden whichever of the three outcomes above was taken, including
                // the asynchronous server call.
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
            case R.id.id_rl_my_meeting:
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
                    IntentUtils.getInstance().with(this, MyMeetingActivity.class).start();
                } else {
                    IntentUtils.getInstance().with(this, LoginActivity.class).start();
                }
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
            case R.id.id_rl_news:
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
                    IntentUtils.getInstance().with(this, NewsActivity.class).start();
                } else {
                    IntentUtils.getInstance().with(this, LoginActivity.class).start();
                }
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
            case R.id.id_rl_conference_setup:
                IntentUtils.getInstance().with(this, ConferenceSetupActivity.class).start();
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
            case R.id.id_rl_about_us:
                IntentUtils.getInstance().with(this, AboutActivity.class).start();
                if (!isToolHidden) {
                    mainMoreGone();
                }
                break;
        }
    }

    /**
     * The next tap on "more" opens a hidden tool panel. mainMore and mainMoreGone keep this flag
     * and the panel's visibility in step.
     */
    private boolean isToolHidden = true;

    /**
     * Toggles the panel. When hidden it becomes visible and plays the show animation; when shown
     * it is hidden through mainMoreGone, which also resets the flag.
     */
    private void mainMore() {
        if (isToolHidden) {
            isToolHidden = false;
            mLlTool.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_show);
            mLlTool.startAnimation(animation);
        } else {
            mainMoreGone();
        }
    }

    /**
     * Resets the flag first so the next "more" tap opens the panel again. The dismiss animation is
     * started before the view is set to GONE.
     */
    private void mainMoreGone() {
        isToolHidden = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_dismiss);
        mLlTool.startAnimation(animation);
        mLlTool.setVisibility(View.GONE);
    }

    /**
     * Order matters: index 0 must stay CAMERA because onViewClicked checks permissions[0]. The
     * whole array is requested in onResume.
     */
    String[] permissions = {
            android.Manifest.permission.CAMERA,//照相机
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,//写的权限。可读可写
            android.Manifest.permission.RECORD_AUDIO//允许录制声音的权限

    };

    /**
     * Runs on every return to this screen. The badge refresh and permission request therefore
     * repeat after the user comes back from login, settings or a call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMessageCount();

        getPermission(new OnPermissionCallBack() {
            @Override
            public void permissionPass(String[] permission) {
                LogUtils.e("权限通过");
                // Both a granted permission and camera hardware are required before the preview is
                // attached. If either is missing, the surface stays without a preview.
                if (checkCameraHardware(MainActivity.this)) {
                    mCameraSurfaceHolder.setCameraSurfaceHolder(MainActivity.this, mSurfaceView);
                }

            }

            @Override
            public void permissionRefuse(String[] permission) {
                // A refusal sends the user to the permission settings screen. The check runs again
                // on the next resume.
                IntentUtils.getInstance().with(MainActivity.this, PermissionSettingsActivity.class).start();
            }
        }, permissions);
    }

    /**
     * Check if this device has a camera
     */
    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera
        // returns false here.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding back does not exit. Example: a
        // press at t=5000 shows the toast and stores 5000. A press at 5800 (800 ms later, not over
        // 1000) finishes every activity and exits. A press at 6200 instead would show the toast
        // again and store 6200.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 1000) {
                ToastUtil.showShort(MainActivity.this, "双击退出");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                System.exit(0);
            }
            // The back key is consumed either way, so the default finish never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getMessageCount() {

        // Sends the stored user id and token. The reply updates both badge rows on this screen.
        RetrofitUtils.loadNet(MyApp.apiService(ApiService.class).messageCount(
                SharedPreferencesHelper.getUserId(),
                SharedPreferencesHelper.getToken()))
                .subscribe(body -> {
                    String json = body.string();
                    LogUtils.e("===messageCount:" + json);
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    MessagecountBean bean = new Gson().fromJson(json, MessagecountBean.class);
                    // Status 1 with a non-zero count shows the same number in both badges; a count
                    // of 0 hides both. Example: count 3 sets "3" in tvCount and tvNewsCount.
                    if (status == 1) {
                        if (!TextUtils.isEmpty("" + bean.getData().getCount()) &&
                                bean.getData().getCount() != 0
                        ) {
                            llCount.setVisibility(View.VISIBLE);
                            tvCount.setText("" + bean.getData().getCount());

                            llNewsCount.setVisibility(View.VISIBLE);
                            tvNewsCount.setText("" + bean.getData().getCount());
                        } else {
                            llCount.setVisibility(View.GONE);
                            llNewsCount.setVisibility(View.GONE);
                        
                        }

                    } else {
                        // Any status other than 1 clears the stored token and user id, so later
                        // taps that check the token are routed to login.
                        SharedPreferencesHelper.clearTokenAndUserId();
                    }

                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    // On a network error the badges are left as they were and the inherited
                    // failure handler runs.
                    onFail();
                });
    }

    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Set only by an isStartMeeting reply with status 1. It is read later by userInfo for roomNum
     * and by joinTourist in its request body.
     */
    private String meeting_number = "";

    /**
     * Reply codes: 1 opens the caller's own room via userInfo, 2 offers the purchase/visitor
     * dialog, 9 sends the user to login, and any other code shows the server message.
     */
    private void isStartMeeting() {

        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).isStartMeeting(
                SharedPreferencesHelper.getUserId(),
                SharedPreferencesHelper.getToken()))
                .subscribe(body -> {
                    String json = body.string();
                    LogUtils.e("===isStartMeeting:" + json);
                    JSONObject object = new JSONObject(json);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    StartmeetingBean bean = new Gson().fromJson(json, StartmeetingBean.class);
                    if (status == 1) {
                        meeting_number = bean.getData().getMeeting_number();
                        userInfo();
                    } else if (status == 2) {
                        // Stored before the dialog is built, because both the dialog text and the
                        // dial intent read this field. On this path meeting_number is not updated
                        // by the reply.
                        customer_service = bean.getData().getCustomer_service();
                        dialogBuy();
                    } else if (status == 9) {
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
     * Saves head photo, name and meeting number to preferences, then launches the call screen from
     * those saved values. The room password is the saved meeting number, and the current user is
     * both userId and anchorId with roomRole 1. Status 9 closes this screen before opening login
     * through the application context.
     */
    public void userInfo() {

        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).userInfo(
                SharedPreferencesHelper.getUserId(),
                SharedPreferencesHelper.getToken())).subscribe(body -> {
            String json = body.string();
            LogUtils.e("===userInfo:" + json);
            JSONObject object = new JSONObject(json);
            int status = object.getInt("status");
            String msg = object.getString("msg");
            UserinfoBean bean = new Gson().fromJson(json, UserinfoBean.class);
            if (status == 1) {
                SharedPreferencesHelper.saveUserImg(bean.getData().getHead_photo());
                SharedPreferencesHelper.saveUserName(bean.getData().getName());
                SharedPreferencesHelper.saveUserNum(bean.getData().getMeeting_number());
                LogUtils.e("=====getUserName=" + SharedPreferencesHelper.getUserName());
                IntentUtils.getInstance().with(MainActivity.this, VideoTalkActivity.class)
                        .putString("roomNum", meeting_number)
                        .putString("talkName", SharedPreferencesHelper.getUserName())
                        .putString("pwd", SharedPreferencesHelper.getUserNum())
                        .putString("userId", SharedPreferencesHelper.getUserId())
                        .putString("anchorId", SharedPreferencesHelper.getUserId())
                        .putInt("roomRole", 1)
                        .start();
            } else if (status == 9) {
                finish();
                IntentUtils.getInstance().with(MyApp.getInstance(), LoginActivity.class).start();
            } else {
                ToastUtil.showShort(msg);
            }

        }, throwable -> {
            LogUtils.e("联网失败：" + throwable.toString());
            onFail();
        });


    }

    private void dialogBuy() {

        new RadishDialog.Builder(this)
                .setView(R.layout.dialog_layout_enter_meeting)
                .setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
                .setText(R.id.btn_customer, "客服专线：" + customer_service)
                .setClick(R.id.btn_customer, (dialog, v) -> {
                    //跳转到拨号界面，同时传递电话号码
                    //点击之后只是传递一个号码值，而不是拨打电话
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer_service));
                    // NEW_TASK lets the dialer open as its own task from this lambda.
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                })
                .setClick(R.id.iv_guanbi, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setClick(R.id.btn_enter_meeting, new OnDialogViewClickListener() {
                    @Override
                    public void onClick(RadishDialog dialog, View v) {
                        // Entering from this dialog uses the current meeting_number field, which
                        // this dialog's own server reply did not set.
                        joinTourist("");
                    }
                }).show();
    }

    /**
     * Builds a JSON body of user id, token, meeting_number, device model and a new random UUID as
     * "device", and posts it as application/json. Status 1 enters as roomRole 2 with the anchor id
     * and name taken from the reply and an empty password. Status 3 shows the offline dialog,
     * status 9 goes to login, and any other status shows the server message.
     */
    private void joinTourist(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", SharedPreferencesHelper.getUserId());
        params.put("token", SharedPreferencesHelper.getToken());
        params.put("meeting_number", meeting_number);
        params.put("mobile_type", RegexUtils.getSystemModel());
        // A new UUID is made on every call, so repeated attempts send a different device value
        // each time.
        params.put("device", UUID.randomUUID().toString());
        String json = new Gson().toJson(params);

        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class).
                joinTourist(RequestBody.create(MediaType.get("application/json"), json)))
                .subscribe(body -> {
                    String answer = body.string();
                    LogUtils.e("===joinTourist:" + answer);
                    JSONObject object = new JSONObject(answer);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    JoinTouristBean bean = new Gson().fromJson(answer, JoinTouristBean.class);
                    if (status == 1) {
                        IntentUtils.getInstance().with(MainActivity.this, VideoTalkActivity.class)
                                .putString("roomNum", meeting_number)
                                .putString("talkName", "服务会议室")
                                .putString("pwd", "")
                                .putString("anchorId", "" + bean.getData().getUser_id())
                                .putString("userId", SharedPreferencesHelper.getUserId())
                                .putString("anchorName", bean.getData().getName())
                                .putInt("roomRole", 2)
                                .start();
                    } else if (status == 3) {
                        dialogError();
                    } else if (status == 9) {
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
     * Filled only by an isStartMeeting reply with status 2. dialogBuy and dialogError append it to
     * their text, so it reads empty until such a reply arrives.
     */
    private String customer_service = "";

    private void dialogError() {
        new RadishDialog.Builder(this)
                .setView(R.layout.dialog_error)
                .setWidth(ScreenUtils.getScreenWidth() / 6 * 4)
                .setText(R.id.dialog_message, "服务接待暂时不在线，请您稍后再来。给您带来的不便，请您谅解，有任何疑问，都可拨打客服电话" + customer_service)
                .setClick(R.id.dialog_submit, (dialog, v) -> {
                    dialog.dismiss();
                })
                .show();
    }
}
