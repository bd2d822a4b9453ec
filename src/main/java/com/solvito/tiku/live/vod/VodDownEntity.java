package com.solvito.tiku.live.vod;

import java.io.Serializable;

/**
 * One download as broadcast to the screens: a copy of the downloader's entry.
 */
public class VodDownEntity implements Serializable {
    public int getnStatus;
    public String getVodSubject;
    public int getnPercent;
    public String getDownloadId;
    public long getnLength;
}
