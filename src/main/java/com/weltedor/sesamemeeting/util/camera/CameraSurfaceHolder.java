/*
 * Ties one Camera to a SurfaceView's surface: setCameraSurfaceHolder registers as the holder's
 * callback, surfaceCreated opens the camera and starts the preview, and surfaceDestroyed stops and
 * releases it. mCamera is null whenever no camera is held, and surfaceCreated checks it so it
 * never opens a second one.
 */
package com.weltedor.sesamemeeting.util.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.radish.baselibrary.utils.LogUtils;

/**
 * Shows the front camera's preview (the back one when there is none) on a SurfaceView while
 * its surface exists.
 */
public class CameraSurfaceHolder implements SurfaceHolder.Callback {
    private Activity mActivity;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;

    public void setCameraSurfaceHolder(Activity activity, SurfaceView surfaceView) {
        mActivity = activity;
        // Detaching from the previous holder first stops an old view's callbacks from releasing or
        // reopening the camera now bound to the new view.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // If the surface already exists, the callback just added may not be told of it, so the
        // preview is started here directly.
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            surfaceCreated(mSurfaceHolder);
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        try {
            // Falls back to camera 0 when no camera faces front; otherwise the loop takes the
            // first front-facing camera.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            mCamera = Camera.open(id);
            mCamera.setDisplayOrientation(displayOrientation(id));
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e("camera preview failed: " + e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Example: a front camera with sensor orientation 270 at display rotation 90 gives (360 -
     * (270+90)%360)%360 = 0, and a back camera with orientation 90 at rotation 0 gives 90.
     */
    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
