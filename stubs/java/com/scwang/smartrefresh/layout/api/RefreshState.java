// Stand-in for SmartRefreshLayout's refresh state, written from the app's calls (the stand-in's own design).
package com.scwang.smartrefresh.layout.api;

/** What a header or footer shows: nothing, a pull below or beyond the threshold, the work, its end. */
public enum RefreshState { IDLE, PULLING, RELEASE_TO_ACT, WORKING, FINISHED }
