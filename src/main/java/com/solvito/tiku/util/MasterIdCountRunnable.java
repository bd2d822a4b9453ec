package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.wantiku.R;

/**
 * Counts a user's move to add a head teacher on WeChat (masterId, and the place it came from).
 */
public class MasterIdCountRunnable implements Runnable {
    private final int masterId;
    private final int source;

    public MasterIdCountRunnable(int masterId, int source) {
        this.masterId = masterId;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            new HttpDownload(ExamApplication.getInstance().getString(R.string.url_HeadMaster_count, masterId + "", source + "")).getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
