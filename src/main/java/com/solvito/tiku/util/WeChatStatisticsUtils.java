package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.tiku.http.HttpDownload;
import com.solvito.wantiku.R;

/**
 * Reports a step towards WeChat (op 1: the contact offered, 2: WeChat opened) with the screen it
 * came from; the reply is not read and a failure is dropped.
 */
public class WeChatStatisticsUtils {
    private static final WeChatStatisticsUtils INSTANCE = new WeChatStatisticsUtils();

    public static WeChatStatisticsUtils getInstence() {
        return INSTANCE;
    }

    public void execute(Context context, int source, int op) {
        final String url = context.getString(R.string.url_WeChatStatistics, "" + source, "" + op);
        Utils.executeTask(new Runnable() {
            public void run() {
                try {
                    new HttpDownload(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
