/*
 * Clones or copies a crosstab style, and reads its summarized-field direction and its
 * summary-label flag.
 */
package com.dranetor.sdk.occa.report.definition;

public interface ICrossTabStyle
{

    public Object clone(boolean deepCopy);

    public void copyTo(ICrossTabStyle dest, boolean deepCopy);

    public SummarizedFieldDirection getSummarizedFieldDirection();

    public boolean isShowSummaryLabels();
}
