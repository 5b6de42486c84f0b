/*
 * Exercises the messages list, the meeting-settings switches, the phone change and the about
 * screen. pull() sends a released drag to a refresh layout, and answers() counts the app's
 * "radish" log lines under a prefix, which the tests use to learn that a server reply has been
 * handled before they check views. The settings tests show that the switches load from the
 * account, that a flip is stored on the server, and that a refused token clears the session and
 * leads back to log-in.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.activity.AboutActivity;
import com.weltedor.sesamemeeting.activity.AccountsSecurityActivity;
import com.weltedor.sesamemeeting.activity.ConferenceSetupActivity;
import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.activity.ModifyPhoneActivity;
import com.weltedor.sesamemeeting.activity.NewsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MessagesSettingsAboutTest extends AppTestBase {

    /** A pull of 400px down (dy > 0) or up (dy < 0) on the refresh layout, released. */
    private static void pull(View layout, int dy) {
        // All three events share one down time; the move and the up follow 50 and 100 ms later at
        // the same x, offset by dy from y = 500.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        // Idling the main looper runs whatever the release posted, such as a refresh or load-more
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many answers the app has logged under this prefix (it logs each answer it handles). */
    private static long answers(String prefix) {
        // Counts every matching line logged so far, so the total grows with each handled reply and
        // the waits compare against exact totals.
        return ShadowLog.getLogsForTag("radish").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    private static boolean on(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void messagesPageAndATapShowsContentAndMarksRead() {
        logIn(USER, TOKEN);
        NewsActivity news = start(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Page 1 holds three messages.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // pull up: page 2 is empty, the list stays; pull down: page 1 replaces the list
        pull(news.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> "暂无更多数据".equals(toast()));
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pull(news.findViewById(R.id.refreshLayout), 400);
        // Three replies have been handled in all: the first load, the empty page 2 and the
        // refresh.
        waitFor(() -> answers("===myMessage:") == 3);
        assertEquals(3, list.getAdapter().getItemCount());

        // newest first: message 3, unread
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会议邀请", text(row, R.id.tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_unread).getVisibility());
        click(row);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(dialog, R.id.dialog_message).startsWith("李四邀请您参加会议"));
        // Tapping the row hides its unread marker, which is read back from the row at position 0.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_unread).getVisibility());
        // Submitting only closes the dialog.
        click(dialog.findViewById(R.id.dialog_submit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsSwitchesFollowTheAccountAndFlipOnTheServer() {
        // This account loads with the mike on and the camera off, so the wait on the mike shows
        // that the settings have loaded.
        logIn(HOST, "token-1002");
        ConferenceSetupActivity setup = start(ConferenceSetupActivity.class);
        waitFor(() -> on(setup, R.id.sw_mike));
        assertFalse(on(setup, R.id.sw_camera));
        click(setup.findViewById(R.id.sw_camera));
        // Waiting for one handled camera reply means the server has stored the flip before a new
        // screen reads it.
        waitFor(() -> answers("===cameraSwitch:") == 1);
        // a second screen reads the flipped camera back from the server; the mike is untouched
        ConferenceSetupActivity again = start(ConferenceSetupActivity.class);
        waitFor(() -> on(again, R.id.sw_camera));
        assertTrue(on(again, R.id.sw_mike));
        click(again.findViewById(R.id.sw_mike));
        // One mike reply; the camera read back from the server is still on.
        waitFor(() -> answers("===mikeSwitch:") == 1);
        assertFalse(on(again, R.id.sw_mike));
        assertTrue(on(again, R.id.sw_camera));
        click(again.findViewById(R.id.id_ll_accounts_security));
        waitForStart(AccountsSecurityActivity.class);
    }

    @Test
    public void aFlipRefusedForAStaleTokenGoesBackAndLogsIn() {
        // This account loads with the camera on.
        logIn(USER, TOKEN);
        ConferenceSetupActivity setup = start(ConferenceSetupActivity.class);
        waitFor(() -> on(setup, R.id.sw_camera));
        // Swapping the saved token after the load means only the flip's request carries a token
        // the server refuses.
        logIn(USER, "stale");
        click(setup.findViewById(R.id.sw_camera));
        waitForStart(LoginActivity.class);
        // After the refusal the switch still reads on and the token has been emptied.
        assertTrue(on(setup, R.id.sw_camera));
        assertEquals("", SharedPreferencesHelper.getToken());
    }

    @Test
    public void changePhoneNeedsANumberThatIsFree() {
        logIn(USER, TOKEN);
        click(start(AccountsSecurityActivity.class).findViewById(R.id.id_ll_modify_phone));
        // Started activities are only recorded, so the intent is launched by hand.
        ModifyPhoneActivity modify = start(waitForStart(ModifyPhoneActivity.class), ModifyPhoneActivity.class);
        TextView phone = modify.findViewById(R.id.et_phone);
        click(modify.findViewById(R.id.btn_sure));
        // An empty number is refused with a toast, and the screen stays.
        assertEquals("请输入新手机号", toast());
        assertFalse(modify.isFinishing());
        phone.setText("13800000002");
        click(modify.findViewById(R.id.btn_sure));
        // A number already used by another account is refused once the server answers.
        waitFor(() -> "该手机号已被使用".equals(toast()));
        assertFalse(modify.isFinishing());
        phone.setText("13900000009");
        click(modify.findViewById(R.id.btn_sure));
        waitFor(modify::isFinishing);
        assertEquals("修改成功", toast());
        // On success the new number maps to USER and the old one maps to nobody.
        assertEquals(USER, server.userIdOf("13900000009"));
        assertNull(server.userIdOf("13800000001"));
    }

    @Test
    public void aboutShowsVersionAndPhoneWhichDialsAndCommentOpensMarket() {
        AboutActivity about = start(AboutActivity.class);
        View root = about.getWindow().getDecorView();
        // The version label is filled in after start, so the test waits for it.
        waitFor(() -> "1.0.0".equals(text(root, R.id.tv_num)));
        assertEquals("400-820-8820", text(root, R.id.tv_phone));
        click(about.findViewById(R.id.tv_phone));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the displayed number as a tel: URI; the comment button opens the
        // market page of this package.
        assertEquals("tel:400-820-8820", dial.getDataString());
        click(about.findViewById(R.id.tv_comment));
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.weltedor.sesamemeeting", market.getDataString());
    }
}
