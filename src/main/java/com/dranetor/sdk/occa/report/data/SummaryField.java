package com.dranetor.sdk.occa.report.data;

/**
 * A summary of a field: the field summarized, the operation and its parameter, a second field for
 * the operations that take two, the group it summarizes in (none for the whole report), and for
 * a percentage the group it is a percentage of. In formulas it is named as the report names it:
 * "Sum ({@Amount}, {@Region})", "NthLargest (3, {@Amount})",
 * "PercentOfSum ({@Amount}, {@Region}, {@Country})".
 */
public class SummaryField extends Field implements ISummaryField
{
    private SummaryOperation m_operation = SummaryOperation.sum;
    private int m_operationParameter;
    private IField m_summarizedField;
    private IField m_secondarySummarizedField;
    private IGroup m_group;
    private IGroup m_secondGroupForPercentage;
    private boolean m_percentageSummary;
    private boolean m_summarizedAcrossHierarchy;

    public SummaryField()
    {
        super(FieldKind.summaryField);
    }

    public SummaryOperation getOperation()
    {
        return m_operation;
    }

    public void setOperation(SummaryOperation value)
    {
        m_operation = value;
    }

    public int getOperationParameter()
    {
        return m_operationParameter;
    }

    public void setOperationParameter(int value)
    {
        m_operationParameter = value;
    }

    public IField getSummarizedField()
    {
        return m_summarizedField;
    }

    public void setSummarizedField(IField value)
    {
        m_summarizedField = value;
    }

    public IField getSecondarySummarizedField()
    {
        return m_secondarySummarizedField;
    }

    public void setSecondarySummarizedField(IField value)
    {
        m_secondarySummarizedField = value;
    }

    public IGroup getGroup()
    {
        return m_group;
    }

    public void setGroup(IGroup value)
    {
        m_group = value;
    }

    public IGroup getSecondGroupForPercentage()
    {
        return m_secondGroupForPercentage;
    }

    public void setSecondGroupForPercentage(IGroup value)
    {
        m_secondGroupForPercentage = value;
    }

    public boolean isPercentageSummary()
    {
        return m_percentageSummary;
    }

    public void setPercentageSummary(boolean value)
    {
        m_percentageSummary = value;
    }

    public boolean isSummarizedAcrossHierarchy()
    {
        return m_summarizedAcrossHierarchy;
    }

    public void setSummarizedAcrossHierarchy(boolean value)
    {
        m_summarizedAcrossHierarchy = value;
    }

    /**
     * The operation's name, its parameter for the operations that take one (percentile, Nth
     * largest, smallest and most frequent), the summarized fields, the field that the group
     * groups on, and for a percentage the field of the group it is a percentage of.
     */
    public String getFormulaForm()
    {
        StringBuilder form = new StringBuilder();
        if (m_percentageSummary)
        {
            form.append("PercentOf");
        }
        form.append(com.torvevia.reports.datainterface.SummaryOperation.from_int(m_operation.value()).getFormulaName()).append(" (");
        switch (m_operation)
        {
        case percentile:
        case nthLargest:
        case nthSmallest:
        case nthMostFrequent:
            form.append(m_operationParameter).append(", ");
            break;
        default:
            break;
        }
        form.append(m_summarizedField == null ? "" : m_summarizedField.getFormulaForm());
        if (m_secondarySummarizedField != null)
        {
            form.append(", ").append(m_secondarySummarizedField.getFormulaForm());
        }
        if (m_group != null && m_group.getConditionField() != null)
        {
            form.append(", ").append(m_group.getConditionField().getFormulaForm());
            if (m_percentageSummary && m_secondGroupForPercentage != null && m_secondGroupForPercentage.getConditionField() != null)
            {
                form.append(", ").append(m_secondGroupForPercentage.getConditionField().getFormulaForm());
            }
        }
        return form.append(")").toString();
    }
}
