package com.solvito.tiku.json;

/**
 * One recording saved for download: its state and, when finished, where it lies.
 */
public class LiveVod {
    public String status = "";
    public String localPath = "";
}
