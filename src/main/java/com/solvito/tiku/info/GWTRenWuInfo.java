package com.solvito.tiku.info;

import java.util.ArrayList;

/**
 * One step of a 跟我特训 level: a handout, videos or a paper, with the user's figures.
 */
public class GWTRenWuInfo {
    public int TaskId;
    public int TaskLevelType;
    public int Step;
    public String LevelFilePath;
    public String LevelFileWord;
    public String StepTitle;
    public ArrayList<String> VideoCCIDs;
    public int PaperId;
    public int UserExamPaperId;
    public double PaperScore;
    public double UserScore;
    public double UserPredictScore;
    public int UserElapsedTime;
    public int UserAnswerCount;
    public int UserRightCount;
    public int RightRate;
    /** 1 while the step is locked behind the WeChat unlock. */
    public int IsShowWechatLock;
    public int JoinTaskDays;
    public int RankingTotalNo;
    public int UserRankingNo;
    public int Status;
    public int IsGetFiles;
}
