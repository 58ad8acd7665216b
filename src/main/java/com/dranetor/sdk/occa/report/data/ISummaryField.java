package com.dranetor.sdk.occa.report.data;

/**
 * A summary of a field: the field summarized, the operation and its parameter, a second field for
 * operations that take two, the group it summarizes in, and for a percentage the group it is a
 * percentage of.
 */
public interface ISummaryField extends IField
{
    public SummaryOperation getOperation();

    public int getOperationParameter();

    public IGroup getSecondGroupForPercentage();

    public IField getSecondarySummarizedField();

    public IField getSummarizedField();

    public boolean isPercentageSummary();

    public boolean isSummarizedAcrossHierarchy();

    public void setSecondGroupForPercentage(IGroup value);

    public void setGroup(IGroup value);
}
