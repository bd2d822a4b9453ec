package com.gensee.download;

/** Stand-in for one entry of the Gensee SDK's download queue (not served by any registry). */
public class VodDownLoadEntity {
    private final String downLoadId;
    int nStatus = VodDownLoadStatus.WAIT.getStatus();

    VodDownLoadEntity(String downLoadId) {
        this.downLoadId = downLoadId;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public int getnStatus() {
        return nStatus;
    }

    public String getNickName() {
        return downLoadId;
    }

    public String getVodSubject() {
        return downLoadId;
    }

    public int getnPercent() {
        return 0;
    }

    public long getnLength() {
        return 0;
    }
}
