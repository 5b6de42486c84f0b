/*
 * Downloads a URL's content into a directory once the WRITE_EXTERNAL_STORAGE permission is
 * granted. downloadFile checks the URL and asks the activity for the permission. Its grant
 * callback calls download, which shows the activity's loading indicator and copies the response on
 * a new thread into a file named by the current time in milliseconds. On success or failure, a
 * toast and closeLoading are posted back to the UI thread.
 */
package com.weltedor.sesamemeeting.util.download;

import android.Manifest;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.weltedor.sesamemeeting.base.BaseGActivity;
import com.weltedor.sesamemeeting.base.OnPermissionCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载
 */
public class DownloadUtil {
    private static DownloadManager mDownloadManager;

    /**
     * 下载文件
     *
     * @param activity 上下文
     * @param url      文件路径
     */
    public static void downloadFile(BaseGActivity activity, String url, String filePath) {
        // A null or empty URL only shows a toast; no permission is requested and nothing is
        // downloaded.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("文件地址无效");
        } else {
            activity.getPermission(new OnPermissionCallBack() {
                @Override
                public void permissionPass(String[] permissions) {
                    // Reached only from the grant callback, so the write happens after the storage
                    // permission is held.
                    download(activity, url, filePath);
                }

                @Override
                public void permissionRefuse(String[] permissions) {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 下载文件
     */
    private static void download(BaseGActivity activity, String path, String filePath) {
        if (activity != null) {
            activity.showLoading();
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // filePath names a directory, not the target file; mkdirs also creates any
                    // missing parent directories.
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    URL url = new URL(path);
                    URLConnection connection = url.openConnection();
                    byte[] bytes = new byte[1024];
                    int len;
                    // The saved file has no extension and is named by the start time, e.g.
                    // filePath "/dl" gives "/dl/" followed by the millisecond count.
                    String name = filePath + "/" + System.currentTimeMillis();
                    // Copies in 1 KB chunks until read returns -1 at end of stream; both streams
                    // are closed whether or not the copy fails.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(name)) {
                        while ((len = in.read(bytes)) != -1) {
                            out.write(bytes, 0, len);
                        }
                    }
                    LogUtils.e("download-finish");
                    // This code runs on the worker thread, so the toast and closeLoading are
                    // posted to the UI thread.
                    activity.runOnUiThread(() -> {
                        ToastUtils.showLong("下载完成：" + name);
                        if (activity != null) {
                            activity.closeLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("e.getMessage() --- " + e.getMessage());
                    activity.runOnUiThread(() -> {
                        ToastUtils.showLong("下载失败");
                        if (activity != null) {
                            activity.closeLoading();
                        }
                    });
                }
            }
        }.start();
    }

}
