/*
 * Pairs a ZegoStreamInfo with an int type tag that stays 0 unless it is set. The copy constructor
 * builds a new ZegoStreamInfo, so later edits to the copy's info leave the source's info
 * unchanged.
 */
package com.weltedor.sesamemeeting.bean;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class StreamBean {
    ZegoStreamInfo info;
    int type=0;

    public StreamBean() {
    }

    public StreamBean(ZegoStreamInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    /**
     * bean and bean.info must be non-null. Only streamID, userID and userName are copied; other
     * ZegoStreamInfo fields keep their defaults.
     */
    public StreamBean(StreamBean bean){
        info=new ZegoStreamInfo();
        info.streamID=bean.info.streamID;
        info.userID=bean.info.userID;
        info.userName=bean.info.userName;
        type=bean.type;
    }

    public StreamBean(ZegoStreamInfo info) {
        this.info = info;
    }

    public ZegoStreamInfo getInfo() {
        return info;
    }

    public void setInfo(ZegoStreamInfo info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
