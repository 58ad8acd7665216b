package com.torvevia.reports.datainterface;

public enum DefaultSummaryMetadataType
{
    HasDefaultSummaryOperation;
}
