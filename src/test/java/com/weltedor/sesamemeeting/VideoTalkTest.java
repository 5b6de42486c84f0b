/*
 * Runs VideoTalkActivity under Robolectric with the live-room library, while the test itself joins
 * the same room through a second ZegoLiveRoom made by peer(), so streams, camera and mic changes
 * pass between the activity and the test. Each test logs a user in, builds the activity with
 * meeting(), then uses waitFor until the activity's views show what the room reported. Every
 * callback the peer gets goes through one dynamic proxy into the shared heard list, which the
 * tests search for exact strings. Dialogs are reached through ShadowDialog's latest dialog, so a
 * tap in one has to follow the click that opened it.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.sesamemeeting.activity.VideoTalkActivity;
import com.weltedor.sesamemeeting.adapter.VideoLiveViewAdapter;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.view.VideoLiveView2;
import com.weltedor.sesamemeeting.zego.ZGManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class VideoTalkTest extends AppTestBase {
    /**
     * Used both as the meeting's roomNum extra and as the suffix of the live room the peer logs
     * into, "MixStreamRoom-20000002"; the participant test also expects it at the end of the
     * title.
     */
    static final String ROOM = "20000002";
    /** What the test's own live-room instance hears, as "method arg arg ..." (stream arrays as their first id). */
    final List<String> heard = new CopyOnWriteArrayList<>();

    static ActivityController<VideoTalkActivity> meeting(String userId, int role) {
        // The two-argument form runs the whole lifecycle, so the room login starts at once.
        return meeting(userId, role, true);
    }

    /** Without setup, the activity is only created: the live room's answers wait on the main looper. */
    static ActivityController<VideoTalkActivity> meeting(String userId, int role, boolean setup) {
        // anchorId is HOST in every case, so HOST with role 1 opens the host's own meeting;
        // talkName is 李四 for the host and 张三 for anyone else.
        Intent i = new Intent(app(), VideoTalkActivity.class).putExtra("roomNum", ROOM).putExtra("pwd", "222222")
                .putExtra("talkName", HOST.equals(userId) ? "李四" : "张三").putExtra("userId", userId)
                .putExtra("anchorId", HOST).putExtra("roomRole", role);
        // Only a participant (role 2) is given the host's name, which the participant test finds
        // again in the title "李四的会议室" + ROOM.
        if (role == 2) i.putExtra("anchorName", "李四");
        ActivityController<VideoTalkActivity> c = Robolectric.buildActivity(VideoTalkActivity.class, i);
        // setup() goes through create, start, postCreate, resume and visible; create() alone lets
        // the participant test act on views before the room answers and then finish the lifecycle
        // by hand.
        return setup ? c.setup() : c.create();
    }

    /** The test's own participant in the meeting's live room, publishing "streamId-" + id. */
    ZegoLiveRoom peer(String id) {
        ZegoLiveRoom r = new ZegoLiveRoom();
        // One proxy stands in for all three callback interfaces and records each call as its name
        // and arguments, so onRemoteCameraStatusUpdate("streamId-1002", 1) becomes
        // "onRemoteCameraStatusUpdate streamId-1002 1".
        Object cb = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IZegoLivePlayerCallback.class, IZegoLivePlayerCallback2.class, IZegoRoomCallback.class},
                (p, m, args) -> {
                    StringBuilder s = new StringBuilder(m.getName());
                    // A stream array is recorded by its first streamID alone, so an update that
                    // lists the host's stream in this room reads "onStreamUpdated 2002
                    // streamId-1002 MixStreamRoom-20000002".
                    for (Object o : args) s.append(' ').append(o instanceof ZegoStreamInfo[] ? ((ZegoStreamInfo[]) o)[0].streamID : o);
                    heard.add(s.toString());
                    return null;
                });
        r.setZegoLivePlayerCallback((IZegoLivePlayerCallback) cb);
        r.setZegoRoomCallback((IZegoRoomCallback) cb);
        // The user id is set statically just before this instance logs in and publishes, so the
        // peer joins under the same id its stream name carries.
        ZegoLiveRoom.setUser(id, "name,");
        r.loginRoom("MixStreamRoom-" + ROOM, "", 2, null);
        r.startPublishing("streamId-" + id, "name,", 0);
        return r;
    }

    /**
     * Generic, so the result can be assigned to a TextView, RecyclerView or VideoLiveView2 without
     * a cast.
     */
    static <T extends View> T v(VideoTalkActivity a, int id) {
        return a.findViewById(id);
    }

    static void tapDialog(int id) {
        // Looks only in the dialog shown last, so it has to follow the click that opened the
        // dialog it means.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    @Test
    public void hostMeetsParticipantSwapsMutesRecordsAndLeaves() throws Exception {
        logIn(HOST, "token-1002");
        ActivityController<VideoTalkActivity> c = meeting(HOST, 1);
        VideoTalkActivity a = c.get();
        TextView video = v(a, R.id.tv_video), voice = v(a, R.id.tv_voice);
        // publishes; setView applied 李四's defaults: camera off (placeholder over the own big view), mic on
        waitFor(() -> ZegoLiveRoom.isStreamPublished("streamId-1002") && "开启视频".equals(video.getText().toString()));
        // A selected video button reading 开启视频 marks the host's camera as off; iv_video is the
        // placeholder over the big view.
        assertTrue(video.isSelected());
        assertEquals(View.VISIBLE, v(a, R.id.iv_video).getVisibility());
        assertEquals("静音", voice.getText().toString());

        ZegoLiveRoom peer = peer(USER);
        // The peer plays the host's stream so that the host's camera and mic status reach heard;
        // status 1 here goes with the camera being off.
        peer.startPlayingStream("streamId-1002", null);
        RecyclerView grid = v(a, R.id.rv_video);
        VideoLiveViewAdapter cells = (VideoLiveViewAdapter) grid.getAdapter();
        // Waits for a laid-out child as well as the adapter count, since the click below needs a
        // real view in the grid.
        waitFor(() -> cells.getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals("streamId-" + USER, cells.getItem(0).getInfo().streamID);
        assertTrue(heard.contains("onRemoteCameraStatusUpdate streamId-1002 1"));

        // a tap swaps the participant into the big view, the host's camera-off cell into the grid
        click(grid.getChildAt(0));
        VideoLiveView2 big = v(a, R.id.vlv_video);
        assertEquals("streamId-" + USER, big.getStreamID());
        assertEquals("streamId-1002", cells.getItem(0).getInfo().streamID);
        // The host's cell has type 1 while its camera is off; once the camera is turned on below,
        // it becomes 0.
        assertEquals(1, cells.getItem(0).getType());
        // The placeholder goes because the big view now shows the participant rather than the
        // host's camera-off stream.
        assertEquals(View.GONE, v(a, R.id.iv_video).getVisibility());

        // Turning the camera on now changes the host's cell in the grid, since the host is no
        // longer in the big view.
        click(video);
        assertEquals("关闭视频", video.getText().toString());
        assertEquals(0, cells.getItem(0).getType());
        click(voice);
        // Selected and reading 开启声音 means the host is muted; the peer then hears mic status 1 for
        // the host's stream.
        assertTrue(voice.isSelected());
        assertEquals("开启声音", voice.getText().toString());
        // With the participant in the big view, its camera going off brings the placeholder back.
        peer.enableCamera(false);
        waitFor(() -> v(a, R.id.iv_video).getVisibility() == View.VISIBLE);
        // The host's camera status went from 1 to 0 once the host turned the camera on.
        assertTrue(heard.contains("onRemoteCameraStatusUpdate streamId-1002 0"));
        assertTrue(heard.contains("onRemoteMicStatusUpdate streamId-1002 1"));

        click(v(a, R.id.tv_recording));
        // Confirms the recording dialog; success shows only in the log, as a mix callback with
        // error code 0 for mixStreamId-1002 under the tag "radish".
        tapDialog(R.id.dialog_submit);
        waitFor(() -> ShadowLog.getLogsForTag("radish").stream()
                .anyMatch(l -> l.msg.contains("onMixStreamCallback=errorcode=0=0===mixstreamid==mixStreamId-1002")));

        // the participant on the big view leaves: the host's own stream comes back, and the dialog lists the host alone
        peer.stopPublishing();
        // When the stream in the big view stops, the host's own stream takes its place and the
        // grid is left empty.
        waitFor(() -> "streamId-1002".equals(big.getStreamID()) && cells.getItemCount() == 0);
        click(v(a, R.id.tv_participant));
        RecyclerView people = ShadowDialog.getLatestDialog().findViewById(R.id.rv_participant);
        waitFor(() -> people.getChildCount() == 1);
        assertEquals(1, people.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        // iv_right on the activity is the leave button, which asks for confirmation while a call
        // is on.
        click(v(a, R.id.iv_right));
        assertEquals("您现在正在通话中，确认离开",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        tapDialog(R.id.dialog_submit);
        waitFor(a::isFinishing);
        // The host's leaving reaches the peer as a stream update that still names the host's
        // stream and the room.
        assertTrue(heard.contains("onStreamUpdated 2002 streamId-1002 MixStreamRoom-" + ROOM));
        // the host's leaving ended the meeting: its participant 张三 got a message about it
        assertTrue(MyApp.apiService(ApiService.class).messageCount(USER, TOKEN).blockingFirst().string().contains("\"count\":3"));
        peer.logoutRoom();
        c.destroy();
    }

    @Test
    public void participantMutesOneInvitesCannotRecordAndLeavesWhenTheHostsStreamEnds() throws Exception {
        // Here the peer is the host, made before the activity so its stream is already in the room
        // when the participant joins.
        logIn(USER, TOKEN);
        ZegoLiveRoom host = peer(HOST);
        ActivityController<VideoTalkActivity> c = meeting(USER, 2, false);
        VideoTalkActivity a = c.get();
        VideoLiveView2 big = v(a, R.id.vlv_video);
        // video off before the room login has answered: the big view is still untagged
        assertEquals(null, big.getTag());
        // Turning video off shows the placeholder even before login; the second click turns it
        // back on before the rest of the lifecycle runs.
        v(a, R.id.tv_video).performClick();
        assertEquals(View.VISIBLE, v(a, R.id.iv_video).getVisibility());
        v(a, R.id.tv_video).performClick();
        c.start().postCreate(null).resume().visible();
        // a big view made in code holds the big layout alone, as the one made from XML does
        assertEquals(big.getChildCount(), new VideoLiveView2(a, true).getChildCount());
        // the host's stream, already in the room, goes to the big view
        waitFor(() -> "streamId-1002".equals(big.getStreamID()));
        assertEquals("李四的会议室" + ROOM, ((TextView) v(a, R.id.tv_title)).getText().toString());

        click(v(a, R.id.tv_participant));
        RecyclerView people = ShadowDialog.getLatestDialog().findViewById(R.id.rv_participant);
        // Two rows, the participant and the host, with the host second (child 1).
        waitFor(() -> people.getChildCount() == 2);
        // In a participant row, iv_right toggles that person's audio; selected means muted.
        View hostAudio = people.getChildAt(1).findViewById(R.id.iv_right);
        click(hostAudio);
        assertTrue(hostAudio.isSelected());
        // The activity's room instance from ZGManager keeps a private played map, read here by
        // reflection; after the tap it holds false for the host's stream.
        Field played = ZegoLiveRoom.class.getDeclaredField("played");
        played.setAccessible(true);
        assertEquals(false, ((Map<?, ?>) played.get(ZGManager.sharedInstance().api())).get("streamId-1002"));

        click(v(a, R.id.tv_invitation));
        tapDialog(R.id.tv_wx);
        assertEquals("没有检测到微信", toast());
        // A participant gets the toast 参会者不能录制会议 instead of a recording dialog.
        click(v(a, R.id.tv_recording));
        assertEquals("参会者不能录制会议", toast());

        // The host's stream ending is what makes the participant's activity finish; the test does
        // nothing else to close it.
        host.stopPublishing();
        waitFor(a::isFinishing);
        host.logoutRoom();
        c.destroy();
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutRotatesToPortraitAndTapsToggleTheButtons() {
        // An accelerometer is registered first so the activity has a sensor to listen to; the last
        // assertion checks that its listener is gone after destroy.
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<VideoTalkActivity> c = meeting(HOST, 1);
        VideoTalkActivity a = c.get();
        LinearLayout buttons = v(a, R.id.ll_button);
        assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
        // Each tap on the big view toggles the button bar: this one shows it, and the one after
        // the dialog hides it again.
        click(v(a, R.id.vlv_video));
        assertEquals(View.VISIBLE, buttons.getVisibility());
        click(v(a, R.id.tv_participant));
        // In landscape the participant dialog sits at the right edge, centred vertically.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
        ShadowDialog.getLatestDialog().dismiss();
        click(v(a, R.id.vlv_video));
        assertEquals(View.GONE, buttons.getVisibility());

        RuntimeEnvironment.setQualifiers("port");
        c.configurationChange(app().getResources().getConfiguration());
        // held upright: the sensor's tick redoes the layout
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        // Gravity of 9.8 on the y axis, with none on x or z, reads as upright, so the bar is now
        // vertical.
        assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());

        // Back asks for the same leave confirmation as the leave button.
        a.onBackPressed();
        tapDialog(R.id.dialog_submit);
        waitFor(a::isFinishing);
        c.destroy();
        // Destroying the activity leaves no listener on the sensor manager.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
