package com.solvito.tiku.info;

/**
 * A training project of the subject (跟我特训): titles, sale dates, prices, its task and the user's state.
 */
public class GwtHistoryInfo {
    public int Id;
    public int GroupId;
    public int SubjectParentId;
    public int SubjectLevelId;
    public int SubjectId;
    public String BigTitle;
    public String SmallTitle;
    public String BeginSaleDate;
    public String EndSaleDate;
    public int OriPrice;
    public int CurrentPrice;
    public String StopDate;
    public String VideoValidity;
    public int TaskId;
    public boolean Status;
    public int EnterPeople;
    public int BuyPeople;
    public int ViewPeople;
    public int AutoDays;
    public int ActivityStatus;
    public boolean IsBuy;
}
