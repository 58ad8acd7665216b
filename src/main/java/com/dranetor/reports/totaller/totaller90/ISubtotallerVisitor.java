package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.TotallerException;

/**
 * Visits subtotallers: each kind of subtotaller calls its own method, with the visitor's context.
 */
public interface ISubtotallerVisitor<T, R>
{
    R visitGroupSubtotaller(GroupSubtotaller groupSubtotaller, T context) throws TotallerException;

    R visitMergedGroupSubtotaller(MergedGroupSubtotaller mergedGroupSubtotaller, T context) throws TotallerException;

    R visitOthersGroupSubtotaller(OthersGroupSubtotaller othersGroupSubtotaller, T context) throws TotallerException;

    R visitReportSubtotaller(ReportSubtotaller reportSubtotaller, T context) throws TotallerException;
}
