/*
 * Plain public fields for one lecture comment: author, star rating, text, date and picture.
 */
package com.solvito.newer.tiku.bean;

/**
 * One comment on a lecture.
 */
public class KaoBaListpinglunInfo {
    public int EvaluationId;
    public String UserName;
    public int UserId;
    public int Stars;
    public String Content;
    public String CreateDate;
    public String PicUrl;
}
