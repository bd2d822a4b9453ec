package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.wantiku.R;

/**
 * Counts one contact with a head teacher (type 1 from the home tab, 2 from an unlock); the reply is
 * not read and a failure is dropped.
 */
public class MasterIdCountRunnable implements Runnable {
    private final int masterId;
    private final int type;

    public MasterIdCountRunnable(int masterId, int type) {
        this.masterId = masterId;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            new HttpDownload(ExamApplication.getInstance().getString(R.string.url_HeadMaster_count, "" + masterId, "" + type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
