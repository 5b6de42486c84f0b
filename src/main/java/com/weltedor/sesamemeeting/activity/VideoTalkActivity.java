/*
 * Runs one video meeting screen. It logs into a live room keyed by the meeting number, previews
 * and publishes the local camera as "streamId-" plus the user id, plays each other stream in the
 * room, and shows one stream in the large view with the rest in a three-wide grid. A successful
 * login starts the chain of callback setup, preview, publish and play; room callbacks then add or
 * remove streams as they change. The large view's tag holds the stream shown there and pList holds
 * every known stream, so swaps and removals must update both. Leaving stops mixing, publishing and
 * playing, logs out, reports the exit to the server and finishes on its reply, while sensor and
 * call-state listeners relayout the screen and pause or resume an SDK module.
 */
package com.weltedor.sesamemeeting.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentData;
import com.radish.baselibrary.dialog.RadishDialog;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.adapter.ParticipantAdapter;
import com.weltedor.sesamemeeting.adapter.VideoLiveViewAdapter;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.bean.SetviewBean;
import com.weltedor.sesamemeeting.bean.StreamBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.EntityConversion;
import com.weltedor.sesamemeeting.util.RegexUtils;
import com.weltedor.sesamemeeting.util.RetrofitUtils;
import com.weltedor.sesamemeeting.util.ScreenOrientationListener;
import com.weltedor.sesamemeeting.util.WeChatShareUtil;
import com.weltedor.sesamemeeting.view.VideoLiveView2;
import com.weltedor.sesamemeeting.view.ZGMixStreamDemo;
import com.weltedor.sesamemeeting.zego.ZGBaseHelper;
import com.weltedor.sesamemeeting.zego.ZGManager;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 视频聊天页面
 */
public class VideoTalkActivity extends BaseGActivity implements ZGMixStreamDemo.MixStreamCallback {
    /**
     * Resource entry name that isNavigationBarExist looks for among the decor view's direct
     * children.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * Holds the most recent dialog from the participant, invite or leave flows; each new dialog
     * replaces the reference, and a status 1 reply in leaveMeeting dismisses and clears it.
     */
    private RadishDialog dialog;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    /**
     * Passed to setFrontCam before it is flipped, so the first tap sends false and later taps
     * alternate between true and false.
     */
    private boolean isCamera = false;
    /**
     * Role passed to loginRoom: 1 when roomRole is 1, otherwise 2.
     */
    private int role;
    /**
     * 1 while the local camera is on and 0 while it is off; doPlayStream and
     * exchangeOthersViewToFullScreen read it to decide whether the camera-off placeholder shows
     * over the own stream.
     */
    private int isVideo = 1;
    /**
     * Becomes true once the host confirms recording; after that, taps on the record button open no
     * dialog.
     */
    private boolean isRecord;
    /**
     * Built in initView as "mixStreamId-" plus the user id; the same id starts the mix, stops it
     * on logout and drops removed streams from it.
     */
    private String mixStreamId = "";
    private ZegoAvConfig zegoAvConfig = null;
    private WeChatShareUtil weChatShareUtil;
    private String titleName = "";
    /**
     * 1 while the microphone is muted, 0 otherwise; always set together with disableMic.
     */
    private int isVoice;
    /**
     * True after a landscape layout was turned upside down and treated as portrait; while it
     * holds, the next side-on reading returns the layout to landscape.
     */
    private boolean is180;
    private ParticipantAdapter participantAdapter;
    /**
     * Pixel size of one square grid cell, one third of the space along the grid's short edge;
     * recomputed by setVertical or setHorizontal and pushed into the adapter.
     */
    private int itemWidth;
    /**
     * Record the last join-live request and the answer given to it; onJoinLiveRequest always
     * answers 0.
     */
    private String joinLiveUserID;
    int respondJoinLiveResult;
    @BindView(R.id.vlv_video)
    VideoLiveView2 vlvVideo;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_recording)
    TextView tvRecording;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.rl_rv)
    RelativeLayout rlRv;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    /**
     * Enabled in initView next to mOrientationListener and disabled in onDestroy; the relayout
     * work is done by mOrientationListener.
     */
    private ScreenOrientationListener orientationListener;
    /**
     * Set by onConfigurationChanged or by the upside-down recovery, and consumed by the next
     * sensor reading, which relayouts the screen once and clears it.
     */
    private boolean isNewConfiguration;
    /**
     * Current layout orientation, seeded from the configuration at start and then changed by
     * configuration changes and by the upside-down handling in the sensor listener.
     */
    private int orientation;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_video)
    ImageView ivVideo;

    /**
     * Grid position of the last swap into the large view; only exchangeViewToFullScreen writes it.
     */
    private int mPosition;
    /**
     * True from an accepted loginRoom call until its completion callback fires; with mHasLoginRoom
     * it decides whether logoutRoom logs out of the SDK room.
     */
    private boolean mIsLoginRoom;
    /**
     * Set only after a successful login on an activity that is not finishing, and never cleared
     * afterwards.
     */
    private boolean mHasLoginRoom;
    /**
     * Last stream list delivered to onStreamUpdated, whatever the update type.
     */
    ZegoStreamInfo[] mStreamList;
    private VideoLiveViewAdapter videoLiveViewAdapter;
    @IntentData
    private String userId;
    /**
     * 1 marks the meeting's host: it picks the title name, the login role, publish flag 2, the
     * right to record, and stopping every played stream on logout.
     */
    @IntentData
    private int roomRole;
    @IntentData
    private String roomNum;
    @IntentData
    private String talkName;
    @IntentData
    private String headPhoto;
    @IntentData
    private String pwd;
    /**
     * User id of the host; the host's stream is "streamId-" plus this value, which participants
     * move into the large view and whose removal makes them leave the meeting.
     */
    @IntentData
    private String anchorId;
    @IntentData
    private String anchorName;
    /**
     * Raw camera_switch and mike_switch values from the server reply in setView, where 0 means
     * off.
     */
    private int switchCamera;
    private int switchMike;
    /**
     * Result of the last startPublishing call, kept for logging.
     */
    boolean success;


    @Override
    protected void initLayoutBefore() {
        super.initLayoutBefore();
        // Turns off the base class's immersion flag before the layout is built.
        isImmersion = false;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_talk;
    }

    @Override
    protected void initTitle() {
    }

    /**
     * Both heights come from the platform's own dimension resources when the activity object is
     * created; the layout methods subtract them from the screen size when sizing the large view
     * and its placeholder.
     */
    int statusBarHeight = Resources.getSystem()
            .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height",
                    "dimen", "android"));
    int navigationBarHeight = Resources.getSystem()
            .getDimensionPixelSize(Resources.getSystem().getIdentifier("navigation_bar_height",
                    "dimen", "android"));


    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        LogUtils.e("statusBarHeight:" + statusBarHeight + "  navigationBarHeight:" + navigationBarHeight);

        LogUtils.e("===UUID=" + UUID.randomUUID().toString());
        // Registers the user id and a display name of the form "name,image" with the SDK before
        // login; everywhere else the shown name is the text before the first comma.
        ZGBaseHelper.sharedInstance().setSDKContextEx(userId,
                talkName + "," + SharedPreferencesHelper.getUserImg(), null, null, 10 * 1024 * 1024L, MyApp.getInstance());
        // Lays out for the current orientation before initCtrls, so itemWidth already holds a real
        // size when the adapter is constructed; the adapter null checks in the layout methods skip
        // on this first pass.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setHorizontal();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVertical();
        }
        // Two orientation listeners run side by side; startOrientationChangeListener builds the
        // one that relayouts the screen.
        orientationListener = new ScreenOrientationListener(this);
        orientationListener.enable();
        startOrientationChangeListener();
        // The host sees their own name in the title, a participant sees the host's name, both
        // followed by the meeting number.
        if (roomRole == 1) {
            titleName = talkName;
            role = 1;
        } else {
            titleName = anchorName;
            role = 2;
        }
        tvTitle.setText(titleName + "的会议室" + roomNum);
        mixStreamId = "mixStreamId-" + userId;
        weChatShareUtil = WeChatShareUtil.getInstance(this);
        // Keeps the screen on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The grid adapter must exist before login, because the login callback plays streams into
        // it and exchanges cells through it.
        initCtrls();
        loginRoom();

        // With a stored token the server's camera and mic settings are fetched and applied;
        // without one, startPreview switches both on instead.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getToken()))
            setView();
        initPhoneCallingListener();
        initTouch();
    }

    @Override
    protected void initListener() {


    }


    @OnClick({R.id.iv_right, R.id.tv_video, R.id.tv_invitation, R.id.tv_participant, R.id.tv_camera, R.id.tv_voice
            , R.id.tv_recording})
    public void onClick(View view) {
        // The camera switch shows loading and posts message 0 one second later to close it;
        // removing pending messages first means rapid taps keep loading shown until one second
        // after the last tap.
        switch (view.getId()) {
            case R.id.tv_camera://相机切换
                showLoading();
                if (isCamera) {
                    ZGManager.sharedInstance().api().setFrontCam(isCamera);//切换前后相机
                    isCamera = false;
                } else {
                    ZGManager.sharedInstance().api().setFrontCam(isCamera);//切换前后相机
                    isCamera = true;
                }
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.tv_invitation://邀请
                dialogInvite();
                break;
            case R.id.tv_participant://参会人
                dialogParticipant();
                break;
            case R.id.tv_voice:
                //是否静音
                view.setSelected(!view.isSelected());

                // Selected means muted: isVoice becomes 1 and the label changes to offer turning
                // sound back on; unselected restores 0 and the mute label.
                disableMic = view.isSelected();
                if (disableMic) {
                    isVoice = 1;
                    tvVoice.setText("开启声音");
                } else {
                    isVoice = 0;
                    tvVoice.setText("静音");
                }
                ZGManager.sharedInstance().api().enableMic(!disableMic); //关闭或打开麦克风
                LogUtils.e("mic:" + (disableMic ? "Disable" : "Enable"));
                break;
            case R.id.tv_video:
                //是否开启视频
                view.setSelected(!view.isSelected());
                // Selected means camera off. The placeholder goes over wherever the own stream is
                // shown: the large view when it holds the own stream or no tag yet, otherwise the
                // own stream's grid cell.
                disableCamera = view.isSelected();
                ZGManager.sharedInstance().api().enableCamera(!disableCamera);  //关闭打开摄像头
                LogUtils.e("我的streamId-" + userId);
                // The big view has no tag until the room login succeeds and publishing starts; the
                // own stream goes to the big view then, so an untagged big view counts as its own.
                ZegoStreamInfo bigTag = (ZegoStreamInfo) vlvVideo.getTag();
                LogUtils.e("主屏streamId-" + (bigTag == null ? null : bigTag.streamID));
                if (disableCamera) {
                    isVideo = 0;
                    tvVideo.setText("开启视频");
                    if (bigTag == null || bigTag.streamID.equals("streamId-" + userId)) {
                        ivVideo.setVisibility(View.VISIBLE);
                    } else {
                        videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.VISIBLE);
                    }
                } else {
                    isVideo = 1;
                    tvVideo.setText("关闭视频");
                    if (bigTag == null || bigTag.streamID.equals("streamId-" + userId)) {
                        ivVideo.setVisibility(View.GONE);
                    } else {
                        videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.GONE);
                    }
                }
                // Registers a fresh player callback and refreshes every grid cell so the
                // placeholder change is drawn at once.
                ZGManager.sharedInstance().api().setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
                videoLiveViewAdapter.notifyDataSetChanged();
                LogUtils.e("camera:" + disableCamera);
                break;
            case R.id.tv_recording://录制
                // Only the host may record; participants get a toast. Recording starts after the
                // confirm dialog and, once isRecord is set, cannot be started again from here.
                if (roomRole == 1) {
                    if (!isRecord) {
                        new RadishDialog.Builder(this)
                                .setView(R.layout.dialog_recording)
                                .setCanceledOnTouchOutside(false)
                                .setWidth(ScreenUtils.getScreenWidth() / 6 * 5)
                                .setClick(R.id.dialog_cancel, (dialog, view1) -> dialog.dismiss())
                                .setClick(R.id.dialog_submit, (dialog, view1) -> {
                                    dialog.dismiss();
                                    view.setSelected(!view.isSelected());

                                    // Mixing runs under mixStreamId; the rectangle for the own
                                    // stream in the mix was prepared in onPublishStateUpdate.
                                    ZGMixStreamDemo.sharedInstance().startMixStream(mixStreamId);//开始合流
                                    isRecord = true;
                                })
                                .show();
                    }
                } else {
                    ToastUtil.showShort("参会者不能录制会议");
                }
                break;
            case R.id.iv_right:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows the participant list from pList either as a side panel from the right (landscape, one
     * third of the width, full height) or a bottom sheet (portrait, full width, half the height);
     * a fresh adapter is built on every opening.
     */
    private void dialogParticipant() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog = new RadishDialog.Builder(this)
                    .setView(R.layout.dialog_participant)
                    .setWidthAndHeight(ScreenUtils.getScreenWidth() * 1 / 3, ScreenUtils.getScreenHeight())
                    .setFromRight(true)
                    .show();
        } else {
            dialog = new RadishDialog.Builder(this)
                    .setView(R.layout.dialog_participant)
                    .setWidthAndHeight(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 1 / 2)
                    .setFromBottom(true)
                    .show();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClick(R.id.tv_cancel, (dialog1, view1) -> dialog.dismiss());

        RecyclerView view = dialog.findView(R.id.rv_participant);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        view.setLayoutManager(linearLayoutManager);
        participantAdapter = new ParticipantAdapter();
        view.setAdapter(participantAdapter);
        participantAdapter.setNewData(pList);
        // Tapping an entry's right icon toggles audio playback of that stream: selected turns its
        // audio off and stores type 1 in the matching pList entry, tapping again turns it back on
        // and stores type 0.
        participantAdapter.setOnItemChildClickListener((adapter, view1, position1) -> {
            if (view1.getId() == R.id.iv_right) {
                view1.setSelected(!view1.isSelected());
                ZGManager.sharedInstance().api().activateAudioPlayStream(participantAdapter.getData().get(position1).getInfo().streamID, !view1.isSelected());//拒绝说话
                pList.get(position1).setType(view1.isSelected() ? 1 : 0);
            }
        });
    }


    /**
     * Uses the same panel placement as the participant list, except that portrait uses the full
     * width without a fixed height.
     */
    private void dialogInvite() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog = new RadishDialog.Builder(this)
                    .setView(R.layout.dialog_invitation)
                    .setWidthAndHeight(ScreenUtils.getScreenWidth() * 1 / 3, ScreenUtils.getScreenHeight())
                    .setFromRight(true)
                    .show();
        } else {
            dialog = new RadishDialog.Builder(this)
                    .setView(R.layout.dialog_invitation)
                    .setFullWidth()
                    .setFromBottom(true)
                    .show();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClick(R.id.tv_cancel, (dialog, view) -> dialog.dismiss());
        // The share option sends a text with the title name, meeting number and password through
        // the share utility; a false return is reported as not finding the app.
        dialog.setClick(R.id.tv_wx, (dialog, view) -> {
            String content = "您好，" + titleName + "正在向您发起芝麻开会，请您进入芝麻开会APP ，点击加入会议，输入会议号" + roomNum + "，参会密码" + pwd + "，即可进入会议聊天室。如未安装芝麻开会APP，请进入xxxxxx（链接）下载。";
            result = weChatShareUtil.shareText(content, 0);
            if (!result) {
                ToastUtil.showShort("没有检测到微信");
            }
        });
        dialog.setClick(R.id.tv_txl, (dialog, view) -> {

        });
    }

    /**
     * Back never closes the screen directly: confirming runs logoutRoom, and the screen closes
     * only when leaveMeeting's server reply has status 1 or 0.
     */
    @Override
    public void onBackPressed() {
        dialog = new RadishDialog.Builder(this)
                .setView(R.layout.dialog_alter)
                .setText(R.id.dialog_message, "您现在正在通话中，确认离开")
                .setClick(R.id.dialog_cancel, (dialog, view) -> dialog.dismiss())
                .setClick(R.id.dialog_submit, (dialog, view) -> {
                    dialog.dismiss();
                    logoutRoom();
                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCtrls() {
        // The third argument tells the adapter whether this user is the host, by comparing the
        // user id with the host id.
        videoLiveViewAdapter = new VideoLiveViewAdapter(this, itemWidth, TextUtils.equals(userId, anchorId));

        // Change animations are off with zero duration, so notifyDataSetChanged after camera or
        // quality updates redraws cells in place instead of cross-fading the video cells.
        rvVideo.setItemAnimator(new DefaultItemAnimator());

        ((SimpleItemAnimator) rvVideo.getItemAnimator()).setSupportsChangeAnimations(false);

        rvVideo.getItemAnimator().setChangeDuration(0);
        // Stable ids let the adapter keep each cell bound to the same item across refreshes.
        videoLiveViewAdapter.setHasStableIds(true);
        rvVideo.setAdapter(videoLiveViewAdapter);

        // Tapping a cell swaps it with the large view; viewIndex -1 is handed through to the
        // adapter's replace.
        videoLiveViewAdapter.setOnItemClickListener(new VideoLiveViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                exchangeViewToFullScreen(position, -1);
            }
        });
    }

    /**
     * 将列表中的流与大屏中的流交换显示
     *
     * @param position  VideoLiveViewAdapter 中的位置
     * @param viewIndex SurfaceView序号
     */
    private void exchangeViewToFullScreen(int position, int viewIndex) {
        // Returns early unless the cell holds a bean with stream info and a non-empty stream id.
        LogUtils.e("exchangeViewToFullScreen   position:" + position);
        if (videoLiveViewAdapter.getItem(position) == null) return;
        if (videoLiveViewAdapter.getItem(position).getInfo() == null) return;
        if (TextUtils.isEmpty(videoLiveViewAdapter.getItem(position).getInfo().streamID)) return;
        ZegoStreamInfo tag = (ZegoStreamInfo) vlvVideo.getTag();
        StreamBean item = videoLiveViewAdapter.getItem(position);
        // With a stream already in the large view the two swap: both renderers and the preview are
        // detached before being reassigned, the large stream goes into the cell and the cell's
        // former bean comes back. With no tag the cell's stream is only rendered large, without a
        // swap.
        if (tag != null) {
            //先停止本地视频，清空vlvVideo的控件
            ZGManager.sharedInstance().api().updatePlayView(tag.streamID, null);
            ZGManager.sharedInstance().api().updatePlayView(item.getInfo().streamID, null);
            ZGManager.sharedInstance().api().setPreviewView(null);
            mPosition = position;
            //将小屏幕的视频显示到大屏幕
            LogUtils.e("===ivVideo.getVisibility()=" + ivVideo.getVisibility());
            LogUtils.e("===isvideo=" + isVideo);

            // The bean carries the large view's camera-off state into the cell. Example: own
            // camera off (placeholder visible), tap the cell of user B: the own stream enters B's
            // cell as type 1, B's bean comes back, its type 0 hides the placeholder, and the large
            // view takes B's tag, id and name.
            StreamBean bean = new StreamBean();
            if (ivVideo.getVisibility() == View.VISIBLE) {
                LogUtils.e("显示`````");
                bean.setType(1);
            } else {
                LogUtils.e("!!!隐藏`````");
                bean.setType(0);
            }
            bean.setInfo(tag);
            // replace returns the bean that was in the cell before the swap.
            item = videoLiveViewAdapter.replace(bean, position, viewIndex);
            if (item.getType() == 1) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                ivVideo.setVisibility(View.GONE);
            }
            vlvVideo.setTag(item.getInfo());
            vlvVideo.setStreamID(item.getInfo().streamID);
            String name = item.getInfo().userName;
            LogUtils.e("======name=" + name);
            // Names have the form "name,image" and only the part before the first comma is shown,
            // so "Ann,a.png" shows "Ann"; a name without a comma is shown whole.
            if (!name.contains(",")) {
                vlvVideo.setStreamName(name);
            } else {
                String userName = name.substring(0, name.indexOf(","));
                vlvVideo.setStreamName(userName);
            }
        }
        // Points the large texture view at whatever stream now belongs there, in both the swap and
        // no-tag cases.
        changeViewLocation(item.getInfo());
    }

    private void changeViewLocation(ZegoStreamInfo info) {

        // A stream with a non-empty user id other than this user's is played into the large
        // texture view; anything else counts as the local stream, so the camera preview is moved
        // there instead.
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        if (!TextUtils.isEmpty(info.userID) && !TextUtils.equals(info.userID, userId)) {
            zegoLiveRoom.updatePlayView(info.streamID, vlvVideo.getTextureView());
            zegoLiveRoom.setViewMode(1, info.streamID);
        } else {
            zegoLiveRoom.setPreviewView(vlvVideo.getTextureView());
            zegoLiveRoom.setPreviewViewMode(1);
        }
    }


    /**
     * 登录聊天室
     */
    private void loginRoom() {
        // The SDK room id is "MixStreamRoom-" plus the meeting number, so everyone entering the
        // same number joins the same room.
        String roomId = "MixStreamRoom-" + roomNum;
        LogUtils.e("======loginRoom=role=" + role + "===talkName=" + talkName);
        // Logs in with the "name,image" display name and the role chosen in initView; the boolean
        // only says whether the request was accepted.
        boolean success = ZGManager.sharedInstance().api().loginRoom(
                roomId, talkName + "," + SharedPreferencesHelper.getUserImg(), role, new IZegoLoginCompletionCallback() {
                    @Override
                    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                        LogUtils.e("====onLoginCompletion, code: " + errorCode);
                        // The pending flag clears on every outcome, success or error.
                        mIsLoginRoom = false;
                        if (errorCode == 0) {
                            // A finishing activity skips the whole setup, so nothing is published
                            // or played for a closing screen.
                            if (isFinishing()) {
                                return;
                            }
                            mHasLoginRoom = true;
                            // Order matters: callbacks come before publishing so the publish state
                            // arrives, and publishing comes before playing because
                            // startPublishStream sets the large view's tag that doPlayStream and
                            // exchangeOthersViewToFullScreen read.
                            setupCallback();//设置回调
                            startPreview();//开启预览
                            startPublishStream();//开始推流
                            startPlayStreams(streamList, true);//开始拉流
                            ZGMixStreamDemo.sharedInstance().setMixStreamCallback(VideoTalkActivity.this);
                        } else {
                            LogUtils.e("======errorCode=" + errorCode);
                        }
                    }
                }
        );
        // Marks the login as pending only when the request was accepted; the completion callback
        // clears it again.
        if (success) {
            mIsLoginRoom = true;
        }
        LogUtils.e("=====LoginRoom : =" + roomId + "====roomName=" + talkName + "===" + success);
    }

    /**
     * 设置回调
     */
    private void setupCallback() {
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        zegoLiveRoom.setZegoRoomCallback(new ZegoRoomCallback());
        zegoLiveRoom.setZegoLivePublisherCallback(new ZegoLivePublisherCallback());
        zegoLiveRoom.setZegoLivePlayerCallback(new ZegoLivePlayerCallback());
    }

    /**
     * The preview view must be set before startPreview; the camera preview starts in the large
     * texture view.
     */
    private void startPreview() {
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        zegoLiveRoom.setPreviewView(vlvVideo.getTextureView());//PreviewView 必须要设置成功，才会有本地预览的图像
        zegoLiveRoom.setPreviewViewMode(1);
        // Only without a token are mic and camera switched on here; with one, setView applies the
        // server's settings.
        if (TextUtils.isEmpty(SharedPreferencesHelper.getToken())) {
            zegoLiveRoom.enableMic(true);
            zegoLiveRoom.enableCamera(true);
        }
        zegoLiveRoom.enableSpeaker(true);

        zegoLiveRoom.setAVConfig(new ZegoAvConfig(5));


        zegoLiveRoom.startPreview();
        LogUtils.e("===Start preview");
    }


    /**
     * 开始推流
     */
    private void startPublishStream() {
        // The own stream id; the same "streamId-" plus user id pattern identifies this user's
        // stream in every other method.
        String streamId = "streamId-" + userId;
        LogUtils.e("======streamId=" + streamId);
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        // 推流标志：会议发起者为 2，其他参会者为 0
        int publishFlag;
        if (roomRole == 1) {
            publishFlag = 2;
        } else {
            publishFlag = 0;
        }

        // Sets the mirror mode before publishing; its result is only logged.
        boolean isMode = zegoLiveRoom.setVideoMirrorMode(0, 0);
        LogUtils.e("=====isMode=" + isMode);
        success = zegoLiveRoom.startPublishing(streamId, talkName + "," + SharedPreferencesHelper.getUserImg(), publishFlag);//开始推流
        LogUtils.e("=====Publish stream:" + streamId + "===" + publishFlag + "===" + talkName + "," + SharedPreferencesHelper.getUserImg() + "===" + success);
        // Builds a local stream info for the own stream and puts it on the large view, so the own
        // camera starts large; extraInfo carries the host id just as played streams get it in
        // startPlayStreams.
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = streamId;
        info.userName = talkName + "," + SharedPreferencesHelper.getUserImg();
        info.userID = userId;
        info.extraInfo = anchorId;
        vlvVideo.setTag(info);
        vlvVideo.setStreamID(info.streamID);
        String name = info.userName;
        // The name was built with a comma above, so the text before it is talkName.
        String userName = name.substring(0, name.indexOf(","));
        LogUtils.e("===.userName=" + userName);
        vlvVideo.setStreamName(userName);
        // The own stream becomes the first pList entry, before any played stream.
        pList.add(new StreamBean(info));
    }


    /**
     * 开始拉流
     *
     * @param streams
     * @param isExchange 是否进行将对方图像显示在大屏改变
     */
    private void startPlayStreams(ZegoStreamInfo[] streams, boolean isExchange) {
        int i;
        // Each incoming stream gets the host id as extraInfo and is played; a null array plays
        // nothing.
        for (i = 0; streams != null && i < streams.length; ++i) {
            ZegoStreamInfo info = streams[i];
            info.extraInfo = anchorId;
            doPlayStream(info);
        }
        // Only the login path asks for the host's stream to move large; streams arriving later
        // keep the current layout.
        if (isExchange)
            exchangeOthersViewToFullScreen();


        // Streams enter pList after they are playing, behind the own entry.
        for (int j = 0; streams != null && j < streams.length; j++) {
            pList.add(new StreamBean(streams[j]));
        }
    }

    /**
     * 拉流，将拉取到的流播放到预定的地方
     *
     * @param info 一个流的信息
     */
    private void doPlayStream(ZegoStreamInfo info) {

        // 在上一步中流信息已经解析到info中了，所以获取流ID等信息直接在info中获取即可

        String streamId = info.streamID;
        // Playback starts with no view attached; the large view gets a renderer only through
        // changeViewLocation.
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) rvVideo.getAdapter();
        zegoLiveRoom.startPlayingStream(streamId, null);//开始拉流
        zegoLiveRoom.setViewMode(2, streamId);
        // A stream carrying this user's own id gets its cell type from the camera state and
        // reapplies the camera switch and placeholder; every other stream enters the grid as type
        // 0.
        if (TextUtils.equals("streamId-" + userId, streamId)) {
            adapter.addStream(info, disableCamera ? 1 : 0);//将拉取到的流加入适配器
            ZGManager.sharedInstance().api().enableCamera(!disableCamera);  //关闭打开摄像头
            if (isVideo == 0) {
                if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.VISIBLE);
                }
            } else {
                if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                    ivVideo.setVisibility(View.GONE);
                } else {
                    videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.GONE);
                }
            }
        } else {
            adapter.addStream(info, 0);//将拉取到的流加入适配器
        }
        // Activates video for the stream, passing -1 as the third argument.
        zegoLiveRoom.activateVideoPlayStream(streamId, true, -1);

        LogUtils.e("=====Start play stream:" + streamId);
    }

    /**
     * 停止拉流，将布局移除
     *
     * @param streams
     */
    private void stopPlayStreams(ZegoStreamInfo[] streams) {
        // Stops each removed stream; when one of them is the host's stream, this user leaves the
        // meeting through logoutRoom.
        int i;
        for (i = 0; streams != null && i < streams.length; ++i) {
            ZegoStreamInfo info = streams[i];
            doStopPlayStream(info);
            LogUtils.e("======stopPlayStreams=anchorId=" + anchorId);
            LogUtils.e("======stopPlayStreams=streamID=" + info.streamID);
            if (info.streamID.equals("streamId-" + anchorId)) {
                logoutRoom();
            }
        }
    }

    /**
     * 停止拉流
     *
     * @param info 一个流的信息
     */
    private void doStopPlayStream(ZegoStreamInfo info) {

        // A stream without an id is ignored entirely, so nothing is stopped, removed or unmixed.
        String streamID = info.streamID;

        if (streamID == null) {
            return;
        }

        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        zegoLiveRoom.stopPlayingStream(streamID);
        VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) rvVideo.getAdapter();
        ZegoStreamInfo tag = (ZegoStreamInfo) vlvVideo.getTag();
        // If the removed stream is on the big view, another stream from the adapter takes its
        // place. Otherwise its grid cell is removed. Either way its pList entry is removed.
        if (TextUtils.equals(tag.streamID, streamID)) {
            // 如果本地存在tag中返回null则不做任何操作
            if (!TextUtils.equals(streamID, anchorId) && tag != null) {
                // replaceRemove receives the host id; the bean it returns takes over the large
                // view, with its type deciding the placeholder, and is rendered there. A null
                // result leaves the large view unchanged.
                StreamBean first = adapter.replaceRemove(anchorId);//指定流清除，并放第一的位置
                if (first != null) {
                    vlvVideo.setTag(first.getInfo());
                    vlvVideo.setStreamID(first.getInfo().streamID);
                    String name = first.getInfo().userName;
                    String userName = name.substring(0, name.indexOf(","));
                    vlvVideo.setStreamName(userName);
                    if (first.getType() == 0) {
                        ivVideo.setVisibility(View.GONE);
                    } else {
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                    changeViewLocation(first.getInfo());
                }
            }
        } else {
            // A stream that is not on the large view just loses its grid cell.
            adapter.removeStream(streamID);
        }
        // pList loses the stream in both branches.
        removeStream(streamID);

        LogUtils.e("=====doStopPlayStream=streamId=" + streamID);
        // The stream is also dropped from the mix under mixStreamId.
        ZGMixStreamDemo.sharedInstance().handleMixStreamDeleted(new ZegoStreamInfo[]{info}, mixStreamId);
    }

    /**
     * Removes only the first pList entry whose stream id matches; an empty id or no match leaves
     * the list unchanged. The scan runs while holding the activity's lock.
     */
    public void removeStream(String streamId) {
        synchronized (this) {
            LogUtils.e("删除一个流：" + streamId);
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            int index = -1;
            for (int i = 0; i < pList.size(); i++) {
                StreamBean stream = pList.get(i);
                if (stream != null && stream.getInfo() != null && TextUtils.equals(streamId, stream.getInfo().streamID)) {
                    LogUtils.e("要删除的流：" + stream.getInfo().streamID);
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                pList.remove(index);
            }
        }
    }


    /**
     * 登出房间
     */
    private void logoutRoom() {
        LogUtils.e("===Logout room");

        // 停止混流
        ZGMixStreamDemo.sharedInstance().stopMixStream(mixStreamId);
        // Publishing and preview stop only when a meeting number was given.
        ZegoLiveRoom zegoLiveRoom = ZGManager.sharedInstance().api();
        if (!TextUtils.isEmpty(roomNum)) {
            zegoLiveRoom.stopPublishing();
            zegoLiveRoom.stopPreview();
            LogUtils.e("=====Stop publish stream and stop preview");
        }

        // Only the host stops each stream the adapter lists; null entries and entries without an
        // id are skipped.
        if (roomRole == 1) {
            VideoLiveViewAdapter adapter = (VideoLiveViewAdapter) rvVideo.getAdapter();
            List<ZegoStreamInfo> currentList = adapter.getCurrentList();
            for (ZegoStreamInfo info : currentList) {
                if (null == info) {
                    continue;
                }
                if (TextUtils.isEmpty(info.streamID)) {
                    continue;
                }
                zegoLiveRoom.stopPlayingStream(info.streamID);
            }
        }

        // The SDK logout runs when a login is pending or has succeeded; otherwise no room was
        // entered.
        if (mIsLoginRoom || mHasLoginRoom) {
            zegoLiveRoom.logoutRoom();
            LogUtils.e("Do logout room");
        }
        // Clearing all three callbacks keeps further room, publish and play events from reaching
        // this activity.
        zegoLiveRoom.setZegoLivePublisherCallback(null);
        zegoLiveRoom.setZegoLivePlayerCallback(null);
        zegoLiveRoom.setZegoRoomCallback(null);
        // The activity finishes only from leaveMeeting's reply, not here.
        leaveMeeting();//离开会议室访问接口
    }

    /**
     * 通过流id显示大图
     */
    public void exchangeOthersViewToFullScreen() {
        // First syncs the own camera-off placeholder with isVideo, then, for a participant, moves
        // the host's stream into the large view.
        LogUtils.e("exchangeOthersViewToFullScreen");
        if (isVideo == 0) {
            if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.VISIBLE);
            }
        } else {
            if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                ivVideo.setVisibility(View.GONE);
            } else {
                videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.GONE);
            }
        }
        LogUtils.e("====roomNum=" + roomNum);
        LogUtils.e("====anchorId=" + anchorId);
        LogUtils.e("====streamId-userId=" + "streamId-" + userId);
        //默认显示主播页面
        if (videoLiveViewAdapter.getSize() > 0 && roomNum != null) {
            // Runs only with at least one grid cell and a meeting number; the host skips it since
            // both ids match. Example: a participant whose host stream sits in cell 2 swaps cell 2
            // with the large view, passing viewIndex 0.
            if (!TextUtils.equals("streamId-" + anchorId, "streamId-" + userId)) {
                int index = videoLiveViewAdapter.getStream("streamId-" + anchorId);
                if (index != -1) {
                    exchangeViewToFullScreen(index, 0);
                }
            }
        }
    }

    /**
     * Any message closes the loading shown by the camera switch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeLoading();
        }
    };
    /**
     * Last share result from dialogInvite.
     */
    boolean result = true;
    /**
     * Every known stream of the meeting: the own one first, then played streams; the participant
     * panel shows it and removeStream trims it.
     */
    List<StreamBean> pList = new ArrayList<>();

    @Override
    public void onSoundLevelInMixStream(long soundLevelId, long soundLevel) {

    }

    @Override
    public void onMixStreamCallback(int errorCode, String mixStreamId) {
        // The mix result is only logged, on the UI thread when it is an error.
        if (errorCode != 0) {
            runOnUiThread(() -> LogUtils.e("======onMixStreamCallback=errorcode==" + errorCode + "===mixstreamid==" + mixStreamId));
        } else {
            LogUtils.e("======onMixStreamCallback=errorcode=" + "0=" + errorCode + "===mixstreamid==" + mixStreamId);
        }

    }

    /**
     * Selected state of the mic and video buttons, where true means off; both the buttons and
     * setView write them.
     */
    boolean disableMic;
    boolean disableCamera;
    /**
     * Set when leaveMeeting gets any server reply; onDestroy runs logoutRoom only while it is
     * still false.
     */
    boolean isLeave = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sensor and call listeners hold this activity, so they are released with it.
        orientationListener.disable();
        mOrientationListener.disable();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // If no leave reply has arrived, the full logout runs here as the activity is destroyed.
        if (!isLeave)
            logoutRoom();
    }

    // ---------------- UI Callback Section ----------------
    private class ZegoRoomCallback implements IZegoRoomCallback {

        /**
         * The room state events below only log their values.
         */
        @Override
        public void onKickOut(int reason, String roomId) {
            LogUtils.e("===onKickOut, reason: %d, room Id: %s" + reason + "====" + roomId);
        }

        @Override
        public void onDisconnect(int errorCode, String roomId) {
            LogUtils.e("===onDisconnect, reason: %d, room Id: %s" + errorCode + "====" + roomId);
        }

        @Override
        public void onReconnect(int errorCode, String roomId) {
            LogUtils.e("===onReconnect, errorCode: %d, room Id: %s" + errorCode + "=====" + roomId);
        }

        @Override
        public void onTempBroken(int errorCode, String roomId) {
            LogUtils.e("===onTempBroken, errorCode: %d, room Id: %s" + errorCode + "=====" + roomId);
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId) {
            LogUtils.e("====onStreamUpdated, type: " + type);
            LogUtils.e("====onStreamUpdated, roomId: " + roomId);
            // Additions are played without moving the host large; removals may make this user
            // leave when the host's stream goes. Any other type shows a long toast.
            mStreamList = streamList;
            // 2001：新增流，2002：删除流
            if (type == 2001) {
                startPlayStreams(streamList, false);
            } else if (type == 2002) {
                stopPlayStreams(streamList);
            } else {
                Toast.makeText(VideoTalkActivity.this, "Unknown stream update type " + type,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomId) {

        }

        @Override
        public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {

        }
    }

    /**
     * Handles publish events for the own stream; only a successful publish state feeds the mix
     * setup.
     */
    private class ZegoLivePublisherCallback implements IZegoLivePublisherCallback {
        @Override
        public void onPublishStateUpdate(int errorCode, String streamId,
                                         HashMap<String, Object> info) {
            LogUtils.e("===onPublishStateUpdate, stateCode:" + errorCode + "====" + streamId);

            if (errorCode != 0) {
                runOnUiThread(() -> LogUtils.e("===publish fail, err: " + errorCode));
            } else {
                // On success describes the published stream for the mix as a rectangle from the
                // top-left corner to the screen size, capped at 720 wide and 1280 high. Example: a
                // 1080×2340 screen gives right 720 and bottom 1280; a 720×1280 screen stays as it
                // is.
                ZegoMixStreamInfo mixStreamInfo = new ZegoMixStreamInfo();
                mixStreamInfo.streamID = streamId;
                mixStreamInfo.contentControl = 0;
                mixStreamInfo.soundLevelID = 1001;
                mixStreamInfo.left = 0;
                mixStreamInfo.right = ScreenUtils.getScreenWidth();
                mixStreamInfo.top = 0;
                mixStreamInfo.bottom = ScreenUtils.getScreenHeight();

                if (mixStreamInfo.bottom > 1280) {
                    mixStreamInfo.bottom = 1280;
                }
                if (mixStreamInfo.right > 720) {
                    mixStreamInfo.right = 720;
                }
                ZGMixStreamDemo.sharedInstance().prepareMixStreamInfo(mixStreamInfo);
                LogUtils.e("=====mixstreaminfo==" + new Gson().toJson(mixStreamInfo));
            }
        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
            LogUtils.e("=========seq==" + seq + "=======fromuserid==" + fromUserId + "=====fromusername==" + fromUserName + "======roomid==" + roomId);
            // Every join-live request is answered with 0 at once, and the sender is recorded.
            ZGManager.sharedInstance().api().respondJoinLiveReq(seq, 0);
            joinLiveUserID = fromUserId;
            respondJoinLiveResult = 0;
        }

        @Override
        public void onMixStreamConfigUpdate(int errorcode, String mixstreamid, HashMap<String, Object> hashMap) {
            LogUtils.e("====onMixStreamConfigUpdate=" + errorcode + "==" + mixstreamid + "==" + hashMap);
        }

        /**
         * No auxiliary audio data is supplied.
         */
        @Override
        public AuxData onAuxCallback(int dataLen) {
            return null;
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

        }

        @Override
        public void onCaptureVideoFirstFrame() {

        }

        @Override
        public void onCaptureAudioFirstFrame() {

        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality zegoPublishStreamQuality) {

        }
    }

    /**
     * Handles play events for remote streams; only quality and camera status changes update the
     * screen.
     */
    private class ZegoLivePlayerCallback implements IZegoLivePlayerCallback, IZegoLivePlayerCallback2 {
        @Override
        public void onPlayStateUpdate(int errorcode, String streamid) {
            LogUtils.e("===onPlayStateUpdate==" + errorcode + "====" + streamid);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onPlayQualityUpdate(String streamid, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            // Converts the SDK quality to the adapter's format and hands it over for any stream;
            // the large view's decoder label follows every update, while its fps, bitrate, rtt and
            // loss figures change only for the stream it shows.
            VideoLiveViewAdapter.CommonStreamQuality streamQuality = EntityConversion.playQualityToCommonStreamQuality(zegoPlayStreamQuality);
            videoLiveViewAdapter.onPlayQualityUpdate(streamid, streamQuality);

            vlvVideo.setDecoderFormat(zegoPlayStreamQuality.isHardwareVdec);

            if (streamid != null && streamid.equals(vlvVideo.getStreamID())) {
                vlvVideo.setLiveQuality(zegoPlayStreamQuality.quality, streamQuality.videoFps, streamQuality.vkbps,
                        streamQuality.rtt, streamQuality.pktLostRate);
            }
        }

        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
            LogUtils.e("===JoinLive=seq==" + seq + "===fromUserId=" + fromUserId + "===fromUserName=" + fromUserName + "===roomId=" + roomId);
        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
            LogUtils.e("===JoinLive=fromUserId=" + fromUserId + "===fromUserName=" + fromUserName + "===roomId=" + roomId);
        }

        @Override
        public void onVideoSizeChangedTo(String streamId, int width, int height) {
            LogUtils.e("===onVideoSizeChangedTo, stream Id:" + streamId + "====" + width + "===" + height);
        }

        @Override
        public void onRemoteCameraStatusUpdate(String streamid, int status) {
            LogUtils.e("====onRemoteCameraStatusUpdate=" + status + "变化的streamID：" + streamid);

            // Status 1 shows the placeholder wherever that stream is shown, the large view or its
            // cell; any other status hides it.
            if (status == 1) {
                if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals(streamid)) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    videoLiveViewAdapter.setVisibleImg(streamid, View.VISIBLE);
                }
            } else {
                if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals(streamid)) {
                    ivVideo.setVisibility(View.GONE);
                } else {
                    videoLiveViewAdapter.setVisibleImg(streamid, View.GONE);
                }
            }
        }


        @Override
        public void onRemoteMicStatusUpdate(String streamid, int status) {
            LogUtils.e("====onRemoteMicStatusUpdate=" + status);
        }

        @Override
        public void onRecvRemoteAudioFirstFrame(String streamId) {

        }

        @Override
        public void onRecvRemoteVideoFirstFrame(String streamId) {

        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String streamId) {

        }
    }


    // --------------------------封装服务器请求--------------------------

    /**
     * 获取摄像头和麦克风开关设置
     */
    private void setView() {
        // Fetches this user's camera and mic switches from the server and applies them to the
        // buttons, the SDK and the placeholder; network errors go to onFail.
        RetrofitUtils.loadNet(this, MyApp.apiService(ApiService.class)
                .setView(userId, SharedPreferencesHelper.getToken()))
                .subscribe(responseBody -> {
                    String content = responseBody.string();
                    LogUtils.e("===setView:" + content);
                    JSONObject o = new JSONObject(content);
                    int status = o.getInt("status");
                    String msg = o.getString("msg");
                    Gson gson = new Gson();
                    SetviewBean bean = gson.fromJson(content, SetviewBean.class);
                    // Status 1 applies the switches; any other status shows the server's message.
                    if (status == 1) {
                        switchCamera = bean.getData().getCamera_switch();
                        // camera_switch 0 selects the video button, which means camera off.
                        if (switchCamera == 0) {//0关
                            tvVideo.setSelected(true);
                        } else {
                            tvVideo.setSelected(false);
                        }
                        disableCamera = tvVideo.isSelected();
                        ZGManager.sharedInstance().api().enableCamera(!disableCamera);  //关闭打开摄像头
                        // The reply may arrive before login has tagged the large view, so the
                        // placeholder and isVideo are only touched once a tagged stream with an id
                        // is shown.
                        if (vlvVideo != null) {
                            if (vlvVideo.getTag() != null) {
                                if (!TextUtils.isEmpty(((ZegoStreamInfo) vlvVideo.getTag()).streamID)) {
                                    if (disableCamera) {
                                        isVideo = 0;
                                        tvVideo.setText("开启视频");
                                        if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                                            ivVideo.setVisibility(View.VISIBLE);
                                        } else {
                                            videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.VISIBLE);
                                        }
                                    } else {
                                        isVideo = 1;
                                        tvVideo.setText("关闭视频");
                                        if (((ZegoStreamInfo) vlvVideo.getTag()).streamID.equals("streamId-" + userId)) {
                                            ivVideo.setVisibility(View.GONE);
                                        } else {
                                            videoLiveViewAdapter.setVisibleImg("streamId-" + userId, View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // mike_switch 0 selects the voice button, which means muted, and the SDK
                        // mic follows.
                        switchMike = bean.getData().getMike_switch();
                        if (switchMike == 0) {//0关
                            tvVoice.setSelected(true);
                        } else {
                            tvVoice.setSelected(false);
                        }
                        disableMic = tvVoice.isSelected();
                        if (disableMic) {
                            isVoice = 1;
                            tvVoice.setText("开启声音");
                        } else {
                            isVoice = 0;
                            tvVoice.setText("静音");
                        }
                        ZGManager.sharedInstance().api().enableMic(!disableMic); //关闭或打开麦克风
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    /**
     * 离开会议室访问接口
     */
    private void leaveMeeting() {
        // Reports leaving with the user id, token, meeting number, device model and a fresh random
        // UUID on each call.
        RetrofitUtils.loadNet(MyApp.apiService(ApiService.class)
                .leaveMeeting(userId, SharedPreferencesHelper.getToken(), roomNum, RegexUtils.getSystemModel(), UUID.randomUUID().toString()))
                .subscribe(responseBody -> {
                    // Any reply, whatever its status, counts as left for onDestroy.
                    isLeave = true;
                    String content = responseBody.string();
                    LogUtils.e("===leaveMeeting:" + content);
                    JSONObject o = new JSONObject(content);
                    int status = o.getInt("status");
                    String msg = o.getString("msg");
                    // Status 1 dismisses the open dialog and closes; status 0 closes too; any
                    // other status shows the message and keeps the screen open.
                    if (status == 1) {//成功
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        finish();
                    } else if (status == 0) {
                        finish();
                    } else {
                        ToastUtil.showShort(msg);
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    onFail();
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.e("newConfig:" + newConfig);
        // Only records the new orientation and flags it; the relayout itself happens on the next
        // reading of mOrientationListener.
        orientation = newConfig.orientation;
        isNewConfiguration = true;
        super.onConfigurationChanged(newConfig);
    }

    private OrientationEventListener mOrientationListener;

    private void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Readings outside 0 to 360 are skipped; the platform reports -1 when the device
                // lies flat.
                if (((rotation >= 0) && (rotation <= 360))) {
                    // A landscape layout turned upside down, 160° up to 189°, is treated as
                    // portrait and marked with is180; this branch does not set the relayout flag
                    // itself.
                    if (rotation >= 160 && rotation < 190 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                        is180 = true;
                    } else if (is180) {
                        // While is180 holds, a side-on reading of 70°–99° or 250°–289° returns to
                        // landscape and requests a relayout.
                        if ((rotation >= 70 && rotation < 100) || (rotation >= 250 && rotation < 290)) {
                            is180 = false;
                            orientation = Configuration.ORIENTATION_LANDSCAPE;
                            isNewConfiguration = true;
                        }
                    }
                    // Applies a pending relayout once. Portrait turns the large view 180° for
                    // readings strictly between 90° and 270°, else 0°; landscape uses 90° for
                    // readings 1°–179° and 270° otherwise. Example: landscape at 80° gives 90°, at
                    // 275° gives 270°.
                    if (isNewConfiguration) {
                        isNewConfiguration = false;
                        LogUtils.e("===当前屏幕手持角度方法:" + rotation + "°" + "  orientation:" + orientation);
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (rotation > 90 && rotation < 270) {
                                vlvVideo.setRotation(180);
                            } else {
                                vlvVideo.setRotation(0);
                            }
                            setVertical();
                        } else {
                            if (rotation > 0 && rotation < 180) {
                                vlvVideo.setRotation(90);
                            } else {
                                vlvVideo.setRotation(270);
                            }
                            setHorizontal();
                        }
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * 竖向屏幕布局
     */
    private void setVertical() {
        // Portrait: the window leaves fullscreen and the buttons stack down the right edge from
        // the top.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        llButton.setOrientation(LinearLayout.VERTICAL);
        llImg.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) llButton.getLayoutParams();
        llParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        llParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llButton.setLayoutParams(llParams);

        rlRv.setGravity(Gravity.CENTER);//设置布局所需的参数

        llVideo.setOrientation(LinearLayout.VERTICAL);//设置布局所需的参数
        llVideo.setBackgroundColor(getResources().getColor(R.color.c_696D76));

        // Example with a 1080×2340 screen, 50dp = 150px, status bar 72 and navigation bar 126:
        // itemWidth 360 and large view height 2340 − 360 − 150 − 72 − 126 = 1632, at the full
        // width of 1080.
        itemWidth = ScreenUtils.getScreenWidth() / 3;
        ViewGroup.LayoutParams videoParams = vlvVideo.getLayoutParams();
        videoParams.height = ScreenUtils.getScreenHeight() - itemWidth - SizeUtils.dp2px(50) - statusBarHeight - navigationBarHeight;
        videoParams.width = ScreenUtils.getScreenWidth();
        vlvVideo.setLayoutParams(videoParams);
        vlvVideo.setMinimumHeight(videoParams.height);
        // Three columns of square cells fill the space below the large view.
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The placeholder gets the large view's exact size so it covers it fully.
        ViewGroup.LayoutParams placeholderParams = ivVideo.getLayoutParams();
        placeholderParams.height = ScreenUtils.getScreenHeight() - itemWidth - SizeUtils.dp2px(50) - statusBarHeight - navigationBarHeight;
        placeholderParams.width = ScreenUtils.getScreenWidth();
        ivVideo.setLayoutParams(placeholderParams);
        // iv1 to iv3 share one params object sized to one cell.
        ViewGroup.LayoutParams layoutParams = iv1.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        iv1.setLayoutParams(layoutParams);
        iv2.setLayoutParams(layoutParams);
        iv3.setLayoutParams(layoutParams);
        // The adapter is null on the first call from initView and receives the new size on later
        // relayouts.
        if (videoLiveViewAdapter != null) {
            videoLiveViewAdapter.setItemWidth(itemWidth);
        }
    }

    /**
     * 横向屏幕布局
     */
    private void setHorizontal() {
        // Landscape: the window goes fullscreen and the buttons run along the bottom edge.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        llButton.setOrientation(LinearLayout.HORIZONTAL);
        llImg.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) llButton.getLayoutParams();
        llParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        llParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        llParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llButton.setLayoutParams(llParams);

        rlRv.setGravity(Gravity.RIGHT);//设置布局所需的参数

        llVideo.setOrientation(LinearLayout.HORIZONTAL);//设置布局所需的参数
        llVideo.setBackgroundColor(getResources().getColor(R.color.c_696D76));
        ViewGroup.LayoutParams videoParams = vlvVideo.getLayoutParams();
        // Cells are one third of the height left after 50dp. Example on 2340×1080 with the same
        // bars: (1080 − 150) / 3 = 310, large view 930 high and 2340 − 310 − 126 − 72 = 1832 wide.
        itemWidth = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50)) / 3;
        videoParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50);
        videoParams.width = ScreenUtils.getScreenWidth() - itemWidth - navigationBarHeight - statusBarHeight;

        vlvVideo.setLayoutParams(videoParams);
        vlvVideo.setMinimumHeight(videoParams.height);
        // Three rows of cells scroll sideways next to the large view.
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL));


        ViewGroup.LayoutParams placeholderParams = ivVideo.getLayoutParams();
        placeholderParams.height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50);
        placeholderParams.width = ScreenUtils.getScreenWidth() - itemWidth - statusBarHeight - navigationBarHeight;
        ivVideo.setLayoutParams(placeholderParams);
        ViewGroup.LayoutParams layoutParams = iv1.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        iv1.setLayoutParams(layoutParams);
        iv2.setLayoutParams(layoutParams);
        iv3.setLayoutParams(layoutParams);
        if (videoLiveViewAdapter != null) {
            videoLiveViewAdapter.setItemWidth(itemWidth);
        }

    }

    /**
     * 手机电话监听事件
     */
    protected PhoneStateListener mPhoneStateListener = null;
    /**
     * Set on ringing, so the resume only follows a pause made here.
     */
    protected boolean mHostHasBeenCalled = false;

    protected void initPhoneCallingListener() {
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // On ringing an SDK module is paused; offhook leaves it paused; returning to
                    // idle after a ring resumes it two seconds later, posted on the decor view and
                    // so run on the UI thread.
                    case TelephonyManager.CALL_STATE_RINGING:
                        mHostHasBeenCalled = true;
                        ZGManager.sharedInstance().api().pauseModule(12);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mHostHasBeenCalled) {
                            mHostHasBeenCalled = false;
                            View decorView = getWindow().getDecorView();
                            decorView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ZGManager.sharedInstance().api().resumeModule(12);
                                }
                            }, 2000);
                        }
                        break;
                }
            }
        };

        // Starts call-state updates; onDestroy unregisters the same listener.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Shared by onTouchEvent and both click listeners, so every toggle flips the same state; it
     * starts true.
     */
    boolean isButtonHidden = true;

    /**
     * 触摸屏幕时切换按钮的显示
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each press shows or hides the buttons.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on an empty area shows the buttons if hidden and hides them otherwise.
            if (isButtonHidden) {
                //如果按钮隐藏
                llButton.setVisibility(View.VISIBLE);//那么显现
                isButtonHidden = false;
            } else {
                llButton.setVisibility(View.GONE);//那么让他隐藏
                isButtonHidden = true;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * The large view and the placeholder consume clicks, so such touches never reach the
     * activity's onTouchEvent; these listeners repeat the same toggle.
     */
    private void initTouch() {
        vlvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isButtonHidden) {
                    //如果按钮隐藏
                    llButton.setVisibility(View.VISIBLE);//那么显现
                    isButtonHidden = false;
                } else {
                    llButton.setVisibility(View.GONE);//那么让他隐藏
                    isButtonHidden = true;
                }
            }
        });

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isButtonHidden) {
                    //如果按钮隐藏
                    llButton.setVisibility(View.VISIBLE);//那么显现
                    isButtonHidden = false;
                } else {
                    llButton.setVisibility(View.GONE);//那么让他隐藏
                    isButtonHidden = true;
                }
            }
        });
    }

    /**
     * Cache for isAllScreenDevice, shared by every instance in the process.
     */
    private static volatile boolean mHasCheckAllScreen;
    private static volatile boolean mIsAllScreenDevice;

    /**
     * 判断是否为全面屏
     *
     * @param context
     * @return
     */
    public static boolean isAllScreenDevice(Context context) {
        // Computed once per process; later calls return the cached answer.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // Marked as checked before the result is known, so a false answer from an old platform or
        // a missing WindowManager is cached as well.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            // Divides the long side by the short side, so orientation doesn't matter. Example:
            // 1080×2340 gives about 2.17, true; 1080×1920 gives about 1.78, false.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        LogUtils.e("是否是全面屏：" + mIsAllScreenDevice);
        return mIsAllScreenDevice;
    }

    /**
     * 判断是否有NavigationBar
     * 底部虚拟按键
     *
     * @param activity
     * @return
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        // Looks for a direct child of the decor view whose resource entry name is
        // navigationBarBackground; finding none returns false.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Views without an id are skipped, because getResourceEntryName cannot resolve
                // them.
                if (vp.getChildAt(i).getId() != View.NO_ID) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if (NAVIGATION.equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
