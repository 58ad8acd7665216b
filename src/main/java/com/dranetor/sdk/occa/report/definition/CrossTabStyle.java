/*
 * Holds the direction summarized fields run in and whether summary labels are shown; both are
 * readable only. clone and copyTo hand the work to CloneUtil.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

public class CrossTabStyle implements ICrossTabStyle
{

    private SummarizedFieldDirection m_summarizedFieldDirection;
    private boolean m_showSummaryLabels;

    public SummarizedFieldDirection getSummarizedFieldDirection()
    {
        return m_summarizedFieldDirection;
    }

    public boolean isShowSummaryLabels()
    {
        return m_showSummaryLabels;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    /**
     * The target is typed as ICrossTabStyle rather than Object.
     */
    public void copyTo(ICrossTabStyle dest, boolean deepCopy)
    {
        CloneUtil.copyFields(this, dest, deepCopy);
    }
}
