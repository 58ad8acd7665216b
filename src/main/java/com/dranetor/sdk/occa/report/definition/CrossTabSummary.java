/*
 * Wraps the summary field that a crosstab summary shows. It clones, copies and compares itself
 * field by field through CloneUtil, so two summaries match when their summary fields match by
 * CloneUtil's rules.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A summary of a cross-tab, which each of its cells shows.
 */
public class CrossTabSummary implements ICrossTabSummary, IClone
{

    /**
     * Null until setSummaryField is called; nothing here checks it before it is used.
     */
    private ISummaryField m_summaryField;

    public ISummaryField getSummaryField()
    {
        return m_summaryField;
    }

    public void setSummaryField(ISummaryField summaryField)
    {
        m_summaryField = summaryField;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
