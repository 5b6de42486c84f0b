package com.weltedor.sesamemeeting.util;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Keeps the initialised live room and converts sign keys.
 */
public class ZegoAppHelper {
    private static ZegoLiveRoom liveRoom;

    public static void saveLiveRoom(ZegoLiveRoom room) {
        liveRoom = room;
    }

    public static ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * The app holds no sign key for any app id, so this is empty; the live room's service credentials
     * are not the app's business.
     */
    public static byte[] requestSignKey(long appId) {
        return new byte[0];
    }

    /** "0x01,0xab,..." for the key's bytes; "" for an empty or null key. */
    public static String convertSignKey2String(byte[] signKey) {
        StringBuilder sb = new StringBuilder();
        if (signKey != null) {
            for (byte b : signKey) {
                if (sb.length() > 0) sb.append(',');
                // Masking keeps negative bytes to two digits, so (byte) -85 prints as 0xab and not
                // 0xffffffab.
                sb.append(String.format("0x%02x", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** Inverse of convertSignKey2String; an empty or null string gives an empty key. */
    public static byte[] parseSignKeyFromString(String signKey) {
        if (signKey == null || signKey.trim().isEmpty()) return new byte[0];
        // split drops a trailing empty part, so "0x01," gives one byte, while an empty part in the
        // middle throws.
        String[] parts = signKey.split(",");
        byte[] key = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.startsWith("0x") || p.startsWith("0X")) p = p.substring(2);
            // The cast keeps the low 8 bits, so "ab" becomes -85, and a part that is not hex
            // throws NumberFormatException.
            key[i] = (byte) Integer.parseInt(p, 16);
        }
        return key;
    }
}
