/*
 * Callbacks reporting a download's progress, finish, pause and cancel.
 */
package com.weltedor.sesamemeeting.util.download;

public interface DownloadListner {

    void onProgress(float progress);

    void onFinished();

    void onPause();

    void onCancel();
}
