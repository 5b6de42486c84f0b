/*
 * Copies Zego publish and play stream quality objects into the adapter's single
 * CommonStreamQuality type, so that one display path handles both kinds of stream. The two methods
 * copy the same eight fields. Each call returns a new object and leaves the source unchanged.
 */
package com.weltedor.sesamemeeting.util;

import com.weltedor.sesamemeeting.adapter.VideoLiveViewAdapter;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

/**
 * 不同实体类之间的相关方法调用
 */

public class EntityConversion {
    /**
     * 流质量转换
     *
     * @param zegoQuality
     * @return
     */
    public static VideoLiveViewAdapter.CommonStreamQuality publishQualityToCommonStreamQuality(ZegoPublishStreamQuality zegoQuality) {
        VideoLiveViewAdapter.CommonStreamQuality quality = new VideoLiveViewAdapter.CommonStreamQuality();

        // The network frame rates are renamed: anetFps becomes audioFps and vnetFps becomes
        // videoFps. The other six fields keep their names.
        quality.audioFps = zegoQuality.anetFps;
        quality.videoFps = zegoQuality.vnetFps;
        quality.rtt = zegoQuality.rtt;
        quality.vkbps = zegoQuality.vkbps;
        quality.pktLostRate = zegoQuality.pktLostRate;
        quality.quality = zegoQuality.quality;
        quality.width = zegoQuality.width;
        quality.height = zegoQuality.height;

        return quality;
    }

    /**
     * Uses the same field mapping as publishQualityToCommonStreamQuality, but reads from a
     * play-side quality object.
     */
    public static VideoLiveViewAdapter.CommonStreamQuality playQualityToCommonStreamQuality(ZegoPlayStreamQuality zegoQuality) {
        VideoLiveViewAdapter.CommonStreamQuality quality = new VideoLiveViewAdapter.CommonStreamQuality();

        quality.audioFps = zegoQuality.anetFps;
        quality.videoFps = zegoQuality.vnetFps;
        quality.rtt = zegoQuality.rtt;
        quality.vkbps = zegoQuality.vkbps;
        quality.pktLostRate = zegoQuality.pktLostRate;
        quality.quality = zegoQuality.quality;
        quality.width = zegoQuality.width;
        quality.height = zegoQuality.height;
        return quality;
    }
}
