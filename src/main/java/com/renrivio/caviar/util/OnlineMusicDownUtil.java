/*
 * Enum singleton that receives download callbacks and keeps a copy-on-write list of entries still
 * in progress. A success or failure removes the entry and forwards the event to the one registered
 * listener, which may be null.
 */
package com.renrivio.caviar.util;

import com.renrivio.caviar.util.cache.IHttpProcessNotify;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description :在线音频 音频邦定下载 用于服务之间传递消息 进行下载进度的协调
 */
public enum  OnlineMusicDownUtil implements IHttpProcessNotify{
    INSTANCE;
    /**
     * Copy-on-write, so callers can iterate the live list returned by getDownLoadList while
     * callbacks remove entries.
     */
    private CopyOnWriteArrayList<String> urlLists = new CopyOnWriteArrayList<>();

    public void addPathToList(String localPath){
        // The contains check stops duplicates. Entries are removed only by an exact string match
        // with the url a callback reports.
        if(!urlLists.contains(localPath)){
            urlLists.add(localPath);
        }
    }
    public CopyOnWriteArrayList<String> getDownLoadList(){
        return urlLists;
    }

    private OnDownLoadListener mDownLoadListener;//回调接口

    public void setOnDownLoadListener(OnDownLoadListener l){
        // Replaces any earlier listener; only one receives events.
        this.mDownLoadListener = l;
    }
    @Override
    public void onSuccess(String loadUrl, File file) {
        // Removed before forwarding, so the listener already sees the list without this entry.
        urlLists.remove(loadUrl);
        if(mDownLoadListener != null){
            mDownLoadListener.onSuccess(loadUrl,file);
        }
    }

    @Override
    public void onProcessChange(String url, long count, long current) {
        if(mDownLoadListener != null){
            mDownLoadListener.onProcessChange(url, count, current);
        }
    }

    @Override
    public void onFailed(String url, Exception ex, String strMsg) {
        urlLists.remove(url);
        if(mDownLoadListener != null){
            mDownLoadListener.onFailed(url, ex, strMsg);
        }
    }

    public interface OnDownLoadListener{
        void onSuccess(String loadUrl, File file);
        void onProcessChange(String url, long count, long current);
        void onFailed(String url, Exception ex, String strMsg);
    }
}
