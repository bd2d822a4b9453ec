package com.solvito.newer.tiku.bean;

import com.solvito.tiku.info.MemberNewInfo;

import java.util.List;

/**
 * One membership level (LevelId 1, 2, 4 or 8) with the privileges it grants.
 */
public class VipNewInfo {
    private int LevelId;
    private List<MemberNewInfo> Pris;

    public int getLevelId() {
        return LevelId;
    }

    public List<MemberNewInfo> getPris() {
        return Pris;
    }
}
