package com.dranetor.sdk.occa.report.data;

/**
 * Whether a database field may be summarized, and the operation to use by default.
 */
public class SummaryMetadata
{
    private SummaryMetadataType m_type;
    private SummaryOperation m_defaultSummaryOperation;

    public SummaryMetadata(SummaryMetadataType type, SummaryOperation defaultSummaryOperation)
    {
        m_type = type;
        m_defaultSummaryOperation = defaultSummaryOperation;
    }

    public SummaryMetadataType getType()
    {
        return m_type;
    }

    public SummaryOperation getDefaultSummaryOperation()
    {
        return m_defaultSummaryOperation;
    }
}
