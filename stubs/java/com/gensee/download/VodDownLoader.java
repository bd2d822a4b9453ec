/*
 * download() queues an id once and answers RET_IN_QUEUE for a repeat, unless the entry was
 * stopped, in which case it waits again; stop() marks an entry STOP and delete() drops entries.
 * The queue is static and locked on itself, so every instance(), which ignores its listener and
 * folder, sees the same entries.
 */
package com.gensee.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Gensee SDK's recording downloader (not served by any registry). It keeps the
 * download queue for the process; with no recording server to fetch from, queued entries wait and
 * no download callback fires.
 */
public class VodDownLoader {
    /** Return codes of download(): queued, already queued, no id given. */
    public static final int RET_OK = 0, RET_IN_QUEUE = 1, RET_PARAM_EMPTY = 5;
    private static final List<VodDownLoadEntity> QUEUE = new ArrayList<>();

    public interface OnDownloadListener {
        void onDLFinish(String downLoadId, String localPath);

        void onDLPosition(String downLoadId, int percent);

        void onDLPrepare(String downLoadId);

        void onDLStart(String downLoadId);

        void onDLStop(String downLoadId);

        void onDLError(String downLoadId, int errorCode);
    }

    public static VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        return new VodDownLoader();
    }

    public void setAutoDownloadNext(boolean auto) {
    }

    public List<VodDownLoadEntity> getDownloadList() {
        synchronized (QUEUE) {
            return new ArrayList<>(QUEUE);
        }
    }

    public int download(String downLoadId) {
        if (downLoadId == null || downLoadId.isEmpty()) {
            return RET_PARAM_EMPTY;
        }
        synchronized (QUEUE) {
            VodDownLoadEntity entity = find(downLoadId);
            if (entity == null) {
                QUEUE.add(new VodDownLoadEntity(downLoadId));
                return RET_OK;
            }
            if (entity.nStatus == VodDownLoadStatus.STOP.getStatus()) {
                entity.nStatus = VodDownLoadStatus.WAIT.getStatus();
                return RET_OK;
            }
            return RET_IN_QUEUE;
        }
    }

    public void stop(String downLoadId) {
        synchronized (QUEUE) {
            VodDownLoadEntity entity = find(downLoadId);
            if (entity != null) {
                entity.nStatus = VodDownLoadStatus.STOP.getStatus();
            }
        }
    }

    public void delete(List<String> downLoadIds) {
        synchronized (QUEUE) {
            QUEUE.removeIf(e -> downLoadIds.contains(e.getDownLoadId()));
        }
    }

    public void release() {
    }

    private static VodDownLoadEntity find(String downLoadId) {
        for (VodDownLoadEntity e : QUEUE) {
            if (e.getDownLoadId().equals(downLoadId)) {
                return e;
            }
        }
        return null;
    }
}
