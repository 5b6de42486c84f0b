/*
 * Plays the video at the URL passed in the extra in a system video view with standard playback
 * controls, and stops playback when the activity is destroyed. All setup happens in initView; the
 * other lifecycle hooks are left empty.
 */
package com.weltedor.sesamemeeting.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.radish.baselibrary.Intent.IntentData;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.BaseGActivity;

/**
 * Plays the replay of an ended meeting from the "replayUrl" extra.
 */
public class PlaybackActivity extends BaseGActivity {
    @BindView(R.id.vv_playback)
    VideoView vvPlayback;

    /**
     * Read from the intent extra of the same name; null or empty stops setup with a toast.
     */
    @IntentData
    private String replayUrl;

    @Override
    protected int initLayout() {
        return R.layout.activity_playback;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        initTitle("会议回放");
    }

    @Override
    protected void initView() {
        // An empty or missing URL leaves the video view unloaded and idle, with only a short toast
        // to explain.
        if (TextUtils.isEmpty(replayUrl)) {
            ToastUtil.showShort("回放地址无效");
            return;
        }
        MediaController controller = new MediaController(this);
        // The control bar is placed relative to the video view.
        controller.setAnchorView(vvPlayback);
        vvPlayback.setMediaController(controller);
        vvPlayback.setVideoURI(Uri.parse(replayUrl));
        vvPlayback.start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Stopping releases the player before the activity's own teardown runs.
        if (vvPlayback != null) {
            vvPlayback.stopPlayback();
        }
        super.onDestroy();
    }
}
