/*
 * A RelativeLayout tile that shows one video stream: it inflates either a small or a big layout,
 * binds a TextureView for video plus name, head image, delete icon and background overlays, and
 * records per-tile state such as the stream ID, quality level and full-screen mode. The layout is
 * chosen once in initViews from mIsBigView, which is set from a styled attribute or by the boolean
 * constructor before a second inflation. Callers render into getTextureView and use isFree, which
 * checks for an empty stream ID, to find an unused tile; reset restores the blank look but leaves
 * the stream ID unchanged.
 */
package com.weltedor.sesamemeeting.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.radish.baselibrary.utils.LogUtils;
import com.radish.framelibrary.glide.GlideUtils;
import com.weltedor.sesamemeeting.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class VideoLiveView2 extends RelativeLayout {

    private Context mContext;
    private TextView mTvQualityColor;
    private TextView mTvQuality;
    private TextureView mTextureView;
    private ImageView ivHead;
    private TextView mTvEncoder;
    private TextView mTvSwitchToFullScreen;
    private ZegoLiveRoom mZegoLiveRoom = null;
    private Activity mActivityHost = null;
    private View mRootView = null;
    /**
     * Kept within 0 to 3 by setLiveQuality, which ignores values outside that range.
     */
    private int mLiveQuality = 0;
    /**
     * Only 1 and 0 map to button labels in setVideoViewMode; any other value is stored but leaves
     * the label text unchanged.
     */
    private int mVideoViewMode = 1;
    private boolean mNeedToSwitchFullScreen = false;
    private String mStreamID = null;
    private String mStreamName = null;
    private boolean mIsPublishView = false;
    private boolean mIsPlayView = false;
    private Resources mResources = null;
    private boolean mIsBigView = false;
    private ImageView ivDelete;
    private TextView tvName;
    private LinearLayout llBgname;
    private View viewBg;
    public String streamID;

    public VideoLiveView2(Context context) {
        this(context, null);
    }

    public VideoLiveView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLiveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The styleable is read by index, so index 0 is the first attribute declared in
        // VideoLiveView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoLiveView, defStyleAttr, 0);
        mIsBigView = typedArray.getBoolean(0, false);
        // The TypedArray must be recycled after use, so mIsBigView is copied out before this call.
        typedArray.recycle();

        // initViews reads mIsBigView, so the flag has to be assigned before this call.
        initViews(context);
    }

    public VideoLiveView2(Context context, boolean isBigView) {
        this(context, null, 0);
        mContext = context;
        // The chained constructor has already run initViews with the attribute value, so this flag
        // only takes effect through the second initViews below.
        mIsBigView = isBigView;
        // The chained constructor already inflated the small layout; it goes before the layout
        // for isBigView is inflated, so the fields bind to that one.
        removeAllViews();
        initViews(context);
    }

    public void setZegoLiveRoom(ZegoLiveRoom sdk) {
        mZegoLiveRoom = sdk;
    }

    private void initViews(Context context) {
        if (context instanceof Activity) {
            mActivityHost = (Activity) context;
        }

        // In the layout editor the small layout is always used, mResources stays null, and the
        // encoder and full-screen views are not bound.
        if (isInEditMode()) {
            mRootView = LayoutInflater.from(context).inflate(R.layout.vt_widget_live_view2, this);
        } else {
            mResources = context.getResources();

            LogUtils.e("mIsBigView:" + mIsBigView);
            if (mIsBigView) {
                mRootView = LayoutInflater.from(context).inflate(R.layout.vt_widget_live_view_big, this);
                // These two views exist only in the big layout; in the small one they stay null,
                // which setVideoViewMode checks for and the encoder methods avoid by testing
                // mIsBigView.
                mTvEncoder = mRootView.findViewById(R.id.tv_encoder);
                mTvSwitchToFullScreen = mRootView.findViewById(R.id.tv_switch_full_screen);
            } else {
                mRootView = LayoutInflater.from(context).inflate(R.layout.vt_widget_live_view2, this);
            }
        }

        // These ids are looked up in whichever layout was inflated; if an id is absent from it,
        // findViewById returns null and later calls on that field would fail.
        mTextureView = mRootView.findViewById(R.id.textureView);
        mTvQualityColor = mRootView.findViewById(R.id.tv_quality_color);
        mTvQuality = mRootView.findViewById(R.id.tv_live_quality);
        ivDelete = mRootView.findViewById(R.id.iv_delete);
        tvName = mRootView.findViewById(R.id.tv_name);
        llBgname = mRootView.findViewById(R.id.ll_bgname);
        viewBg = mRootView.findViewById(R.id.view_bg);
        ivHead = mRootView.findViewById(R.id.iv_head);
    }

    public void setHeadVisibility(int visibility){
        // Any value other than GONE, including INVISIBLE, shows the head image.
        if (visibility==GONE){
            ivHead.setVisibility(GONE);
        }else {
            ivHead.setVisibility(VISIBLE);

        }
    }

    public void setHeadImg(Object headImg) {
        // The same gray shape is used as the placeholder; reset passes that drawable's resource ID
        // as the image too.
        GlideUtils.getInstance().loadNormalImage(mContext,headImg,ivHead,R.drawable.shape_gray_radius_0);
    }

    public boolean isFree() {
        // Both null and "" count as free, so setStreamID(null) frees the tile.
        return TextUtils.isEmpty(mStreamID);
    }

    public void setLiveQuality(int quality) {
        // Out-of-range values are dropped, not clamped: if the level is 2, a call with 5 or -1
        // leaves it at 2.
        if (quality < 0 || quality > 3) {

        } else {
            mLiveQuality = quality;
        }
    }

    /**
     * 推流质量回调，仅记录质量等级
     */
    @SuppressLint("StringFormatMatches")
    public void setLiveQuality(int levelID, double quality, double cpu, int rtt, int fps) {
        // Only the level is kept; the quality, CPU, RTT and FPS figures are discarded.
        setLiveQuality(levelID);
    }

    /**
     * 大视图下清空编码信息文本
     */
    public void setEncoderFormat(boolean bitrate_changed) {
        // Guarded by mIsBigView because mTvEncoder is bound only for the big layout.
        if (mIsBigView) {
            mTvEncoder.setText("");
        }
    }

    public void setDecoderFormat(boolean bitrate_changed) {
        if (mIsBigView) {
            mTvEncoder.setText("");
        }
    }

    /**
     * 设置 View 的显示模式，并根据当前显示模式更新按钮显示文字
     */
    public void setVideoViewMode(boolean needToSwitchFullScreen, int videoViewMode) {
        mNeedToSwitchFullScreen = needToSwitchFullScreen;
        mVideoViewMode = videoViewMode;

        // Both values are stored before this check, so the getters reflect them even when the
        // layout has no button.
        if (mTvSwitchToFullScreen == null) {
            return;
        }
        if (mNeedToSwitchFullScreen) {
            mTvSwitchToFullScreen.setVisibility(View.VISIBLE);
            // For example, a mode of 1 shows "Exit", a mode of 0 shows "Fullscreen", and a mode of
            // 2 keeps whatever label was there before.
            if (videoViewMode == 1) {
                mTvSwitchToFullScreen.setText("Exit");
            } else if (videoViewMode == 0) {
                mTvSwitchToFullScreen.setText("Fullscreen");
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, so surrounding views do not shift.
            mTvSwitchToFullScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置StreamName
     */
    public void setStreamName(String streamName) {
        mStreamName = streamName;
        tvName.setText(streamName);
        LogUtils.e("tvName:" + tvName.getText().toString());
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setNameBg(int color) {
        llBgname.setBackgroundColor(color);
    }

    public void setLlBgnameVisible(boolean isVisible) {
        if (isVisible) llBgname.setVisibility(VISIBLE);
        else llBgname.setVisibility(View.GONE);
    }

    public void setIvDelete(boolean isVisible) {
        LogUtils.e("ivDelete" + ivDelete + "   isVisible:" + isVisible);
        // The delete icon is hidden with INVISIBLE, so it keeps its space, while the name bar and
        // background are hidden with GONE.
        if (isVisible) ivDelete.setVisibility(VISIBLE);
        else ivDelete.setVisibility(INVISIBLE);
    }

    public void setBgVisible(boolean isVisible) {
        if (isVisible) viewBg.setVisibility(VISIBLE);
        else viewBg.setVisibility(GONE);
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public int getLiveQuality() {
        return mLiveQuality;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public boolean isNeedToSwitchFullScreen() {
        return mNeedToSwitchFullScreen;
    }

    public int getVideoViewMode() {
        return mVideoViewMode;
    }

    public void setStreamID(String streamID) {
        mStreamID = streamID;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPublishView(boolean isPublishView) {
        // The publish and play flags are independent; nothing here stops both from being true at
        // once.
        mIsPublishView = isPublishView;
    }

    public void setPlayView(boolean isPlayView) {
        mIsPlayView = isPlayView;
    }

    public void reset(){
        LogUtils.e( "显示空白图");
        // VISIBLE is not GONE, so the head image is shown.
        setHeadVisibility(VISIBLE);
        // Loading the placeholder drawable itself makes the head image show the plain gray shape.
        setHeadImg(R.drawable.shape_gray_radius_0);
        setIvDelete(false);
        // The background overlay is shown and the name bar hidden, so a reset tile shows no name.
        setBgVisible(true);
        setLlBgnameVisible(false);
    }

}
