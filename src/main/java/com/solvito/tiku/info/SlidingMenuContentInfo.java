package com.solvito.tiku.info;

/**
 * One entry of the home entry grid; its type is one of BitmapManager's type codes.
 */
public class SlidingMenuContentInfo {
    private int Type;
    private String Name;
    private String ExamIconUrl = "";
    private int SalesPromotionState;
    private MoKaoInfo MoKaoInfo;

    public int getType() {
        return Type;
    }

    public String getName() {
        return Name;
    }

    public String getExamIconUrl() {
        return ExamIconUrl;
    }

    public int getSalesPromotionState() {
        return SalesPromotionState;
    }

    public MoKaoInfo getMoKaoInfo() {
        return MoKaoInfo;
    }
}
