package com.dranetor.sdk.occa.report.data;

public interface ISummaryField
{

    public Object getOperation();

    public Object getOperationParameter();

    public IGroup getSecondGroupForPercentage();

    public Object getSecondarySummarizedField();

    public Object getSummarizedField();

    public boolean hasContent(IField arg0);

    public boolean isPercentageSummary();

    public boolean isSummarizedAcrossHierarchy();

    public void setSecondGroupForPercentage(IGroup value);

    public void setGroup(Object value);
}
