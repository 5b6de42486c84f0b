package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.util.ZegoAppHelper;
import com.weltedor.sesamemeeting.zego.ZGManager;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsWithLiveRoomPushIdAndHomeScreen() {
        // Shows that the manifest's application class was used and that MyApp.getInstance is that
        // same object.
        assertTrue(app() instanceof MyApp);
        assertSame(MyApp.getInstance(), app());
        // setupZegoSDK ran from init(): the live room it saved is the one the meeting room uses
        assertNotNull(ZegoAppHelper.getLiveRoom());
        // An identity check: the helper and the manager must hand out one and the same object.
        assertSame(ZGManager.sharedInstance().api(), ZegoAppHelper.getLiveRoom());

        MainActivity main = start(MainActivity.class);
        // push registration reached MyReceiver through the manifest and was saved
        waitFor(() -> !SharedPreferencesHelper.getRegistrationId().isEmpty());
        // Checked only after the push registration arrived, so the screen has handled startup by
        // then.
        assertEquals(View.GONE, main.mLlTool.getVisibility());
        assertTrue(main.getWindow().getDecorView().isShown());
    }
}
