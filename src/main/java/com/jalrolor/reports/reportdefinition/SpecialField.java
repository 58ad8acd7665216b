package com.jalrolor.reports.reportdefinition;

/**
 * A special field of a report (record number, page number, record selection, ...), by its kind
 * code (commands.SpecialFieldKind).
 */
public interface SpecialField {
    int getKind();
}
