/*
 * Drives the home screen through four flows: a camera preview tied to the surface's lifecycle, a
 * denied permission that ends at the system's app details page, the unread badges and the clearing
 * of a refused session, and the "more" button that either sends the user to log-in or toggles the
 * tool panel. Permissions, camera info and the saved session are all read by the activity, so each
 * test sets them before it calls start.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;

import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.activity.NewsActivity;
import com.weltedor.sesamemeeting.activity.PermissionSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

public class HomeTest extends AppTestBase {
    /**
     * Granted together in the camera test; a mix of granted and refused permissions is not
     * exercised here.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Test
    public void grantedPermissionsShowTheCameraPreviewUntilTheSurfaceGoes() {
        // The permissions, the camera feature and a front camera at index 0 are all in place
        // before start, so the activity can find and open a camera.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing in Robolectric's camera list; with no entry there
        // would be no camera to open.
        ShadowCamera.addCameraInfo(0, info);

        MainActivity main = start(MainActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(main.mSurfaceView).getFakeSurfaceHolder();
        // Robolectric's fake holder does not fire its callbacks by itself, so the test calls
        // surfaceCreated on each registered one to make the activity open the camera and start the
        // preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = main.mCameraSurfaceHolder.getCamera();
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());

        // Firing surfaceDestroyed must release the same Camera object that was previewing above.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void refusedPermissionsOpenTheSettingsScreenWhichOpensTheAppsSettings() {
        MainActivity main = start(MainActivity.class);
        // Answers with exactly the permissions the activity requested; one DENIED entry in the
        // results is enough to reach the settings screen.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(0x100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Intent intent = waitForStart(PermissionSettingsActivity.class);

        // Robolectric only records started activities, so the recorded intent is launched by hand.
        PermissionSettingsActivity settings = start(intent, PermissionSettingsActivity.class);
        click(settings.findViewById(R.id.btn_setting));
        Intent system = nextStarted();
        // The button's intent must point at this app's own package through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app().getPackageName(), system.getDataString());
    }

    @Test
    public void unreadCountShowsBothBadgesAndARefusedSessionIsCleared() {
        // With the valid session the server reports two unread items, shown in both the main count
        // and the news count.
        logIn(USER, TOKEN);
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.llCount.getVisibility() == View.VISIBLE);
        assertEquals("2", main.tvCount.getText().toString());
        assertEquals(View.VISIBLE, main.llNewsCount.getVisibility());
        assertEquals("2", main.tvNewsCount.getText().toString());

        // Starting again with a token the server refuses must end with both the token and the user
        // id emptied.
        logIn(USER, "stale-token");
        start(MainActivity.class);
        waitFor(() -> SharedPreferencesHelper.getToken().isEmpty());
        assertTrue(SharedPreferencesHelper.getUserId().isEmpty());
    }

    @Test
    public void moreOpensLogInWithoutTokenElseTogglesTheToolPanel() {
        MainActivity main = start(MainActivity.class);
        // With no token saved, "more" starts LoginActivity and leaves the tool panel hidden.
        click(main.mIvMainMore);
        assertEquals(LoginActivity.class.getName(), waitForStart(LoginActivity.class).getComponent().getClassName());
        assertEquals(View.GONE, main.mLlTool.getVisibility());

        logIn(USER, TOKEN);
        // Once logged in, each click flips the panel between VISIBLE and GONE.
        click(main.mIvMainMore);
        assertEquals(View.VISIBLE, main.mLlTool.getVisibility());
        click(main.mIvMainMore);
        assertEquals(View.GONE, main.mLlTool.getVisibility());

        click(main.mIvMainMore);
        // Opening news from the panel hides the panel again, and the home activity is not
        // finishing afterwards.
        click(main.findViewById(R.id.id_rl_news));
        waitForStart(NewsActivity.class);
        assertEquals(View.GONE, main.mLlTool.getVisibility());
        assertFalse(main.isFinishing());
    }
}
