package com.weltedor.sesamemeeting.util.download;

/**
 * Type of DownloadUtil's unused manager field; downloads run in DownloadUtil itself.
 */
public class DownloadManager {
}
