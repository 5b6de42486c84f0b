/*
 * Exercises joining a meeting by number and hosting one, using the backend's seeded rooms and
 * accounts. A join goes from the entry screen through a password dialog to VideoTalkActivity, and
 * the test checks every extra handed over; a guest without a name is stopped before any request is
 * made and before a device id is saved. Hosting from the home screen either opens a buy dialog
 * with dial and service-room actions, when the user is not marked paid, or goes straight into the
 * user's own room as host. The private helpers start the home screen with permissions granted and
 * find a showing RadishDialog by a view it contains.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.radish.baselibrary.dialog.RadishDialog;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.activity.AccessionConferenceActivity;
import com.weltedor.sesamemeeting.activity.VideoTalkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Joining a meeting by number, and hosting one (or being offered to buy a room). */
public class JoinHostTest extends AppTestBase {

    /** Seeded ongoing meeting hosted by 李四 (1002); 1001 is a recorded participant, 1000 is not. */
    static final String ROOM = "20000002", ROOM_PWD = "222222";

    @Test
    public void joinerNeedingPasswordReachesRoomWithHostExtras() {
        logIn("1000", "token-1000"); // 芝麻客服: signed in, but not yet in this meeting
        AccessionConferenceActivity a = start(AccessionConferenceActivity.class);
        EditText name = a.findViewById(R.id.et_name);
        // the name comes from getUserInfo and is locked
        waitFor(() -> "芝麻客服".equals(name.getText().toString()));
        // Once the name has been filled from the account, the field stops taking focus, so a
        // signed-in user cannot join under another name.
        assertFalse(name.isFocusable());

        ((EditText) a.findViewById(R.id.et_conference_number)).setText(ROOM);
        click(a.findViewById(R.id.btn_immediate_accession));
        // the first try sends no password: status 2 opens the password dialog
        RadishDialog dialog = waitForDialog(R.id.et_input_password);
        ((EditText) dialog.findViewById(R.id.et_input_password)).setText(ROOM_PWD);
        // Confirming sends the typed password, and the dialog must close before the room opens.
        click(dialog.findViewById(R.id.tv_sure));
        assertFalse(dialog.isShowing());

        Intent i = waitForStart(VideoTalkActivity.class);
        // The extras the room screen receives are the meeting number, the joiner's name, the
        // password, the host's id and name, the joiner's id, role 2 (hosting gives 1), and camera
        // and mike both set to 1; the -1 defaults make any missing extra fail.
        assertEquals(ROOM, i.getStringExtra("roomNum"));
        assertEquals("芝麻客服", i.getStringExtra("talkName"));
        assertEquals(ROOM_PWD, i.getStringExtra("pwd"));
        assertEquals(HOST, i.getStringExtra("anchorId"));
        assertEquals("李四", i.getStringExtra("anchorName"));
        assertEquals("1000", i.getStringExtra("userId"));
        assertEquals(2, i.getIntExtra("roomRole", -1));
        assertEquals(1, i.getIntExtra("switchCamera", -1));
        assertEquals(1, i.getIntExtra("switchMike", -1));
        // The entry screen finishes itself after it has started the room.
        waitFor(a::isFinishing);
    }

    @Test
    public void guestWithoutNameIsStoppedBeforeAnyRequest() {
        // There is no login, so the name field stays editable and the guest path is taken.
        AccessionConferenceActivity a = start(AccessionConferenceActivity.class);
        EditText name = a.findViewById(R.id.et_name);
        assertTrue(name.isFocusable());
        ((EditText) a.findViewById(R.id.et_conference_number)).setText(ROOM);

        click(a.findViewById(R.id.btn_immediate_accession));
        // An empty name is rejected with a toast.
        assertEquals("请输入姓名", toast());
        // joinTourist saves the guest's device id before it builds any request: none was built
        assertEquals("", SharedPreferencesHelper.getUUID());
        // No dialog, no started activity and no finishing together show that nothing else
        // happened.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
        assertFalse(a.isFinishing());

        // with a name the same guest gets as far as the password dialog
        name.setText("王五");
        click(a.findViewById(R.id.btn_immediate_accession));
        assertNotNull(waitForDialog(R.id.et_input_password));
        // This attempt has saved a device id for the guest.
        assertFalse(SharedPreferencesHelper.getUUID().isEmpty());
    }

    @Test
    public void unpaidHostGetsBuyDialogAndStaffOfflineError() {
        // USER is not marked paid, so sponsoring opens the buy dialog rather than a room.
        logIn(USER, TOKEN);
        MainActivity main = startMain();
        click(main.findViewById(R.id.id_ll_sponsor_conference));

        RadishDialog buy = waitForDialog(R.id.btn_enter_meeting);
        TextView service = buy.findViewById(R.id.btn_customer);
        assertEquals("客服专线：400-820-8820", service.getText().toString());
        // The customer-service line dials the same number it displays, through ACTION_DIAL, which
        // opens the dialer without placing the call.
        click(service);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-820-8820"), dial.getData());

        // staff is offline (the stand-in's default): entering the service room shows the error
        click(buy.findViewById(R.id.btn_enter_meeting));
        RadishDialog error = waitForDialog(R.id.dialog_message);
        TextView message = error.findViewById(R.id.dialog_message);
        // Only the fixed opening wording and the closing service number are checked; the text
        // between them is not.
        assertTrue(message.getText().toString().startsWith("服务接待暂时不在线"));
        assertTrue(message.getText().toString().endsWith("400-820-8820"));
        // Submitting dismisses only the error dialog; the buy dialog underneath stays open until
        // its close icon is clicked.
        click(error.findViewById(R.id.dialog_submit));
        assertFalse(error.isShowing());

        click(buy.findViewById(R.id.iv_guanbi));
        assertFalse(buy.isShowing());
        // Closing the buy dialog starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void hostMarkedPaidReachesRoomAsHost() {
        // markPaid must run before the sponsor click, whose outcome depends on the paid state the
        // server reports.
        server.markPaid(USER);
        logIn(USER, TOKEN);
        MainActivity main = startMain();
        click(main.findViewById(R.id.id_ll_sponsor_conference));

        Intent i = waitForStart(VideoTalkActivity.class);
        // The user's own seeded room and its password, with USER as both joiner and anchor and
        // role 1; the stored user name is set to the account's name as well.
        assertEquals("20000001", i.getStringExtra("roomNum"));
        assertEquals("张三", i.getStringExtra("talkName"));
        assertEquals("111111", i.getStringExtra("pwd"));
        assertEquals(USER, i.getStringExtra("userId"));
        assertEquals(USER, i.getStringExtra("anchorId"));
        assertEquals(1, i.getIntExtra("roomRole", -1));
        assertEquals("张三", SharedPreferencesHelper.getUserName());
    }

    /** MainActivity with every permission it asks for on resume, so nothing else is started. */
    private MainActivity startMain() {
        // With all three permissions granted, MainActivity does not move on to the permission
        // settings screen, which the nextStarted check confirms.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity main = start(MainActivity.class);
        assertNull(nextStarted());
        return main;
    }

    /** Waits for a showing RadishDialog that holds this view. */
    private static RadishDialog waitForDialog(int viewId) {
        // A one-element array lets the lambda pass its result out; when several dialogs match, the
        // last one found is kept.
        RadishDialog[] found = new RadishDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog counts only if it is a RadishDialog, is still showing and holds the
                // view, so dialogs that were dismissed are skipped.
                if (d instanceof RadishDialog && d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = (RadishDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
