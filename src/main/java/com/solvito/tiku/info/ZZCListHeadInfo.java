package com.solvito.tiku.info;

/**
 * A subject tab of the weekly tests.
 */
public class ZZCListHeadInfo {
    public int SubjectId;
    public String SubjectName;
}
