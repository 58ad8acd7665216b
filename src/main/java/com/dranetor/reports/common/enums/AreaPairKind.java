package com.dranetor.reports.common.enums;

/**
 * The kinds of area pairs of a report: report header and footer, page header and footer, group header and footer.
 */
public enum AreaPairKind
{
    report,
    page,
    group;
}
