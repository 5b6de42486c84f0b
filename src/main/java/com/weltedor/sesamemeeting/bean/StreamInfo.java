/*
 * Holds one stream identifier, as listed in RoomInfo.stream_info.
 */
package com.weltedor.sesamemeeting.bean;

public class StreamInfo {
    public String stream_id;
}
