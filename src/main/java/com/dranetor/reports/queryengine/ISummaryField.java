package com.dranetor.reports.queryengine;

/**
 * The isummary field of the report engine.
 */
public interface ISummaryField
{
    IField getSummarizedField();
}
