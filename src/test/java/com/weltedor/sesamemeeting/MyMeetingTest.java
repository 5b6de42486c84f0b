/*
 * Covers the two tabs of the my-meetings screen, ongoing and ended: entering an ongoing meeting,
 * replaying and downloading an ended one, deleting in edit mode, and paging with pull gestures.
 * list() waits for a tab's fragment, selects its tab and waits for a row count; layout() forces a
 * measure and layout so that row() finds bound view holders, and drag() sends real touch events.
 * The ended tab's first page holds ten rows. The paging test stops and restarts the server so that
 * one load-more fails.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.weltedor.sesamemeeting.activity.MyMeetingActivity;
import com.weltedor.sesamemeeting.activity.PlaybackActivity;
import com.weltedor.sesamemeeting.activity.VideoTalkActivity;
import com.weltedor.sesamemeeting.fragment.ConductFragment;
import com.weltedor.sesamemeeting.fragment.EndFragment;
import com.weltedor.sesamemeeting.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyMeetingTest extends AppTestBase {

    @Test
    public void ongoingTabListsTheMeetingAndEnterOpensTheRoom() {
        logIn(USER, TOKEN);
        // the screen is on top, so a tab's request shows the loading view
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), MyMeetingActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        MyMeetingActivity a = start(MyMeetingActivity.class);
        assertNotNull(byText(a.getWindow().getDecorView(), "我的会议"));
        RecyclerView list = list(a, ConductFragment.class, 1);
        // The loading dialog shown for the tab's request is checked once the rows are in.
        assertNotNull(ShadowDialog.getLatestDialog());
        click(row(list, 0).findViewById(R.id.btn_enter_meeting));
        Intent i = waitForStart(VideoTalkActivity.class);
        assertEquals("20000002", i.getStringExtra("roomNum"));
        assertEquals(HOST, i.getStringExtra("anchorId"));
        assertEquals("李四", i.getStringExtra("anchorName"));
        assertEquals(USER, i.getStringExtra("userId"));
        // Entering from the list uses role 2, the meeting's host as anchor and USER as joiner; the
        // default 0 makes a missing role fail.
        assertEquals(2, i.getIntExtra("roomRole", 0));
    }

    @Test
    public void endedTabReplaysAndDownloads() throws Exception {
        logIn(USER, TOKEN);
        MyMeetingActivity a = start(MyMeetingActivity.class);
        RecyclerView list = list(a, EndFragment.class, 10);
        click(row(list, 0).findViewById(R.id.btn_enter_meeting));
        Intent i = waitForStart(PlaybackActivity.class);
        String url = i.getStringExtra("replayUrl");
        // The replay URL is the server base with any trailing /index.php or /index.php/ removed,
        // plus /replay/2.mp4, so a base "X/index.php" gives "X/replay/2.mp4".
        assertEquals(server.baseUrl().replaceAll("/index\\.php/?$", "") + "/replay/2.mp4", url);
        PlaybackActivity p = start(i, PlaybackActivity.class);
        // The playback screen hands that same URL to its VideoView.
        assertEquals(url, shadowOf((VideoView) p.findViewById(R.id.vv_playback)).getVideoURIString());

        // Storage permission is granted only now, so the replay checks above ran without it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(list, 0).findViewById(R.id.iv_download));
        waitFor(() -> toast() != null && toast().startsWith("下载完成："));
        // The toast names the saved file after its fixed prefix, and that file must lie under
        // CommonUtil.downloadUrl.
        String name = toast().substring("下载完成：".length());
        assertTrue(name, name.startsWith(CommonUtil.downloadUrl));
        byte[] expected;
        // The same URL is fetched directly and compared byte for byte with the saved file.
        try (InputStream in = new URL(url).openStream()) {
            expected = readAll(in);
        }
        assertArrayEquals(expected, Files.readAllBytes(new File(name).toPath()));
    }

    @Test
    public void editShowsDeleteWhichConfirmsDeletesAndReloads() {
        logIn(USER, TOKEN);
        MyMeetingActivity a = start(MyMeetingActivity.class);
        RecyclerView list = list(a, EndFragment.class, 10);
        // Delete buttons stay hidden until edit mode is on.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_delete).getVisibility());
        click(byText(a.getWindow().getDecorView(), "编辑"));
        View delete = row(list, 0).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        // the reload of page 1 now starts with the next meeting and still fills the page
        waitFor(() -> list.getAdapter().getItemCount() == 10 && time(list, 0).contains("2024-05-11"));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownRefreshesPageOne() {
        logIn(USER, TOKEN);
        MyMeetingActivity a = start(MyMeetingActivity.class);
        RecyclerView list = list(a, EndFragment.class, 10);
        // The refresh layout sits two levels above the RecyclerView.
        View refresh = (View) list.getParent().getParent();

        // Scrolling to the last row and laying out leaves the list at its end, so an upward drag
        // asks for more.
        list.scrollToPosition(9);
        layout(list);
        // a load-more that fails is asked for again by the next one
        server.stop();
        drag(refresh, -1);
        waitFor(() -> "获取数据失败".equals(toast()));
        server.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(refresh, -1);
        // While page 2 loads, the footer shows its loading label.
        assertTrue(byText(refresh, "正在加载...").isShown());
        // Page 2 adds two rows, so the list grows from 10 to 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // a third page is empty: the list stays and says so
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(11);
        layout(list);
        drag(refresh, -1);
        waitFor(() -> "暂无更多数据".equals(toast()));
        // The empty third page leaves the 12 rows in place.
        assertEquals(12, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(0);
        layout(list);
        // At the top a downward drag refreshes, and page 1 replaces the list, so the count drops
        // from 12 to 10.
        drag(refresh, 1);
        assertTrue(byText(refresh, "正在刷新...").isShown());
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /** Picks the fragment's tab and waits until its list has that many rows, laid out. */
    private static RecyclerView list(MyMeetingActivity a, Class<? extends Fragment> tab, int rows) {
        // A fragment has a view only once it has been created, so the helper waits for one before
        // reading its list.
        waitFor(() -> fragment(a, tab) != null);
        // Index 1 is the ended tab and 0 the ongoing one; the title assertion guards that order.
        TabLayout.Tab t = ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(tab == EndFragment.class ? 1 : 0);
        assertEquals(tab == EndFragment.class ? "已结束" : "进行中", t.getText().toString());
        t.select();
        RecyclerView list = fragment(a, tab).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return list;
    }

    private static Fragment fragment(MyMeetingActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment of the wanted class with a created view counts; otherwise the result
            // is null.
            if (tab.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    private static void layout(View v) {
        // Idles first so posted adapter updates land, then measures and lays out the whole window
        // at its current size so the RecyclerView binds holders for the visible positions.
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // A position that is not laid out gives a null holder, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String time(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_time)).getText().toString();
    }

    private static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the searched text as the message when nothing matches; otherwise the first
        // match is returned.
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    /** A real vertical drag over the view's middle: direction -1 pulls up, 1 pulls down. */
    private static void drag(View v, int direction) {
        long t = SystemClock.uptimeMillis();
        // The drag starts from the middle of the view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 20 px each carry the finger 200 px in the chosen direction over 100 ms,
            // and the up follows at 200 px and 120 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + direction * 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4 KB at a time until read returns -1.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
