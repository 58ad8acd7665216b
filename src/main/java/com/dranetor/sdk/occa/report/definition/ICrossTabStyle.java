package com.dranetor.sdk.occa.report.definition;

public interface ICrossTabStyle
{

    public Object clone(boolean arg0);

    public void copyTo(ICrossTabStyle arg0, boolean arg1);

    public SummarizedFieldDirection getSummarizedFieldDirection();

    public boolean isShowSummaryLabels();
}
