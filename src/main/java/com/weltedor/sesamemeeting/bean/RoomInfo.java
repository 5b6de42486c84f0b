/*
 * Plain data holder for one room: its ids, its name, its anchor names and its streams.
 */
package com.weltedor.sesamemeeting.bean;

import java.util.List;

public class RoomInfo {
    public String room_id;
    public String room_name;
    public List<StreamInfo> stream_info;
    public String anchor_id_name;
    public String anchor_nick_name;
}
