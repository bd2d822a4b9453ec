package com.solvito.tiku.info;

/**
 * The signed-in user, as saved in preferences by ExamApplication.
 */
public class AccountInfo {
    public int userId;
    public int subjectId;
    public String nickName = "";
    public String picUrl = "";
    public String displayTitle = "";
    public boolean isTourist;
}
