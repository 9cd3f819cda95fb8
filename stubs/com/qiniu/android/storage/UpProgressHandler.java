// Stand-in for Qiniu's UpProgressHandler (com.qiniu.android.storage): told how far an upload is.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
