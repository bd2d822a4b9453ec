package com.solvito.tiku.info;

/**
 * A node of a report's knowledge-point tree (the weekly-test report declares a list of them).
 */
public class TreeElementReportExamInfo {
}
