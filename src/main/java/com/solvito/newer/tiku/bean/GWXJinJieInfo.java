package com.solvito.newer.tiku.bean;

/**
 * A knowledge point of an exam site; KaoBaJiangTangId is above 0 when a lecture covers it.
 */
public class GWXJinJieInfo {
    public int KnowledgeId;
    public int ExamSiteId;
    public int KaoBaJiangTangId;
    public String KnowledgeName;
    public String KnowledgeIntro;
}
