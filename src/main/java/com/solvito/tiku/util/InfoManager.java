package com.solvito.tiku.util;

/**
 * The level screens' player state kept across a pause: whether it was playing and where.
 */
public class InfoManager {
    private static final InfoManager INSTANCE = new InfoManager();
    private int playState;
    private int playCurrentTime;

    public static InfoManager getInstance() {
        return INSTANCE;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getPlayCurrentTime() {
        return playCurrentTime;
    }

    public void setPlayCurrentTime(int playCurrentTime) {
        this.playCurrentTime = playCurrentTime;
    }
}
