/*
 * Sends one usage report per run: the channel, post id, operation and source codes are put into a
 * URL string resource, and that URL is fetched through HttpDownload. The constants name the codes
 * that callers pass in. setData turns a small client-side channel index into one of those channel
 * codes. Each instance holds its five values from construction until run, so one report needs one
 * instance handed to the thread that runs it.
 */
package com.solvito.tiku.util;

import android.content.Context;

import com.solvito.tiku.http.HttpDownload;
import com.solvito.wantiku.R;

public class StatisticRunnable implements Runnable {
    Context mContext;
    int channel;
    int noticeId;
    int operation;
    int source;

    public static final int ChannelHF = 8;
    public static final int ChannelJiaoCai = 10;
    public static final int ChannelBurn = 20;
    public static final int ChannelSecret = 40;
    public static final int ChannelChapter = 50;
    public static final int ChannelLastN = 45;
    
    public static final int ChannelOneSale = 175;
    public static final int ChannelTeacherPress = 170;
    public static final int ChannelTongguan = 200;
    public static final int ChannelGWT = 201; //官微通

    public static final int SourceHome = 1;
    public static final int SourceLaunchAd = 2;
    public static final int SourceNoticeDetail = 3;
    public static final int SourcePush = 4;
    public static final int SourceAppAd = 5;
    public static final int SourceAlert = 6;
    public static final int SourceShuatishuju = 18;
    public static final int SourceShuajuanshuju = 19;
    public static final int SourceZhangjieke = 20;
    public static final int SourceZhibo = 21;
    public static final int SourceStudy = 22;
    public static final int SourceDaka = 23;
    public static final int SourceOther = 100;

    public static final int OperationReceive = 1;
    public static final int OperationOpen = 2;
    public static final int OperationClickBuy = 3;
    public static final int OperationSureBuy = 4;
    public static final int OperationSurePay = 5;
    public static final int OperationPaySuccess = 6;

    public static final int pv_all = 7;

    /**
     * Maps channel indexes 5 to 9 to report channel codes. For example, 7 gives ChannelBurn (20)
     * and 9 gives ChannelJiaoCai (10); any other index, including 0, returns 0.
     */
    public static int setData(int channel) {
        int result = 0;
        switch (channel) {
            case 5:
                result = ChannelOneSale;
                break;
            case 6:
                result = ChannelLastN;
                break;
            case 7:
                result = ChannelBurn;
                break;
            case 8:
                result = ChannelTeacherPress;
                break;
            case 9:
                result = ChannelJiaoCai;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * @param context
     * @param channel:     如上所有channel，即数据来源
     * @param noticeId:    postId
     * @param operation:   1.收到推送 2.打开推送 3.点击确认购买 4.确认购买 5.确认支付 6.支付成功
     */
    public StatisticRunnable(Context context, int channel, int noticeId, int operation, int source) {
        // The context is used only in run, where its application context resolves the URL
        // resource.
        mContext = context;
        this.channel = channel;
        this.noticeId = noticeId;
        this.operation = operation;
        this.source = source;

    }

    @Override
    public void run() {
        // The four values are turned into strings and passed as format arguments to the resource,
        // so the resource must hold four placeholders in the order channel, noticeId, operation,
        // source.
        String url = mContext.getApplicationContext().getString(R.string.url_saveoperationreportmeta,
                "" + channel, "" + noticeId, "" + operation, "" + source);
        HttpDownload httpDownload;
        // The content is fetched but not read further. Any exception from building or fetching the
        // request is caught, and run returns without rethrowing.
        try {
            httpDownload = new HttpDownload(url);
            httpDownload.getContent();
        } catch (Exception e) {

        }
    }
}
