/*
 * Gson fills these fields from the score reply's Data object by their exact names, so the
 * capitalised names must match the reply's keys. Serializable lets MineScoreFragment put the whole
 * object into the share dialog's arguments Bundle.
 */
package com.solvito.newer.tiku.scoreinquire;

import java.io.Serializable;
import java.util.List;

/**
 * The user's course scores of one exam sitting, as the score inquiry returns them.
 */
public class CourseScoreData implements Serializable {
    private String UserName;
    private String ExamDateName;
    private String SubjectName;
    private int ProvinceId;
    private List<CourseScore> ListScore;

    public String getUserName() {
        return UserName;
    }

    public String getExamDateName() {
        return ExamDateName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public List<CourseScore> getListScore() {
        return ListScore;
    }

    public static class CourseScore implements Serializable {
        public String CourseName;
        public String Score;
    }
}
