package com.torvevia.reports.datainterface;

public class DefaultSummaryMetadata
{
    public static final DefaultSummaryMetadata DoNotSummarize = new DefaultSummaryMetadata();
    public static final DefaultSummaryMetadata NoMetadata = new DefaultSummaryMetadata();
    public Object defaultOperation = null;
    public static DefaultSummaryMetadata makeDefaultSummaryMetadata(DefaultSummaryMetadataType defaultSummaryMetadataType, SummaryOperation summaryOperation) { return null; }
    public Object summaryType = null;
}
