/*
 * Wraps the list of RoomInfo entries carried in RoomInfoEx.data.
 */
package com.weltedor.sesamemeeting.bean;

import java.util.List;

public class RoomList {
    public List<RoomInfo> room_list;
}
