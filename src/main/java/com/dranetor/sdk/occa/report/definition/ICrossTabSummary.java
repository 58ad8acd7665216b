package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ISummaryField;

public interface ICrossTabSummary
{

    public Object clone(boolean deepCopy);

    /**
     * The summary that each cell of the cross-tab shows.
     */
    public ISummaryField getSummaryField();
}
