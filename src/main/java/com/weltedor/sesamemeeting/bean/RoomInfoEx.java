/*
 * Response envelope that pairs a numeric code and a message with a RoomList payload.
 */
package com.weltedor.sesamemeeting.bean;

public class RoomInfoEx {
    public int code;
    public RoomList data;
    public String message;
}
