package com.solvito.tiku.info;

/**
 * One cell of an answer sheet. isAnswered: 0 not answered, 1 right, 2 or 3 wrong.
 */
public class PaperAnswerCartInfo {
    public String qustionId;
    /** Index of the question in the whole paper, from 0. */
    public int postionInPaper;
    /** Number shown in the cell. */
    public int postionInItem;
    public int isAnswered;
}
