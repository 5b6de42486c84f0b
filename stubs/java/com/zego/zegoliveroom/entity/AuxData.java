// Stand-in for the Zego SDK's class AuxData, written from the app's calls (only named as a callback's return type).
package com.zego.zegoliveroom.entity;

public class AuxData {
}
