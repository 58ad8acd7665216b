package com.dranetor.reports.common.enums;

/**
 * The kinds of reports.
 */
public enum ReportKind
{
    columnar;
}
