/*
 * Callbacks that report a download's saved path, its progress or its failure.
 */
package com.caldetix.sjq.httputils;

public interface OnDownoadListener {
    void onDownloadSuccess(String path);

    void onDownloading(int progress);

    void onDownloadFailed();
}
