/*
 * Extends ISummaryInfo and adds no members of its own.
 */
package com.dranetor.sdk.occa.report.document;

public interface ISummaryInfoEx extends ISummaryInfo
{
}
