package com.solvito.tiku.info;

/**
 * One subject of the lecture hall (a header tab and its page).
 */
public class KaoBaListHeadInfo {
    public int SubjectId;
    public String SubjectName;
    public int OrderNumber;
}
