package com.torvevia.reports.datainterface;

/**
 * Whether a field says how it is summarized by default: not at all, never, or by an operation.
 */
public enum DefaultSummaryMetadataType
{
    NoMetadata, DoNotSummarize, HasDefaultSummaryOperation;
}
