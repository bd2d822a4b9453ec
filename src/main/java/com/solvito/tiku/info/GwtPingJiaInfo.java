package com.solvito.tiku.info;

/**
 * A review of a training project: the reviewer (title = name, picUrl), stars, text (info) and date (time).
 */
public class GwtPingJiaInfo {
    public int EvaluationId;
    public int UserId;
    public int star;
    public String title;
    public String info;
    public String time;
    public String picUrl;
}
