/*
 * Pairs a kind of default-summary metadata with a summary operation in an immutable value. The
 * constructor is private, so instances come only from the two shared constants or from the factory
 * method.
 */
package com.torvevia.reports.datainterface;

/**
 * How a field is summarized by default: its kind of metadata and, where it has one, the default
 * summary operation.
 */
public class DefaultSummaryMetadata
{
    /**
     * Both shared constants pair their kind with noOperation.
     */
    public static final DefaultSummaryMetadata DoNotSummarize = new DefaultSummaryMetadata(DefaultSummaryMetadataType.DoNotSummarize, SummaryOperation.noOperation);
    public static final DefaultSummaryMetadata NoMetadata = new DefaultSummaryMetadata(DefaultSummaryMetadataType.NoMetadata, SummaryOperation.noOperation);
    public final SummaryOperation defaultOperation;
    public final DefaultSummaryMetadataType summaryType;

    private DefaultSummaryMetadata(DefaultSummaryMetadataType summaryType, SummaryOperation defaultOperation)
    {
        this.summaryType = summaryType;
        this.defaultOperation = defaultOperation;
    }

    /**
     * Builds a new instance on every call, so the result is never the same object as a shared
     * constant, even for an equal pair.
     */
    public static DefaultSummaryMetadata makeDefaultSummaryMetadata(DefaultSummaryMetadataType defaultSummaryMetadataType, SummaryOperation summaryOperation)
    {
        return new DefaultSummaryMetadata(defaultSummaryMetadataType, summaryOperation);
    }
}
