package com.solvito.tiku.info;

/**
 * One row of a capability comparison (the weekly-test report declares a list of them).
 */
public class CapabilityReportCompareInfo {
}
