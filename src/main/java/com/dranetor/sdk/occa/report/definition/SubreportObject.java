/*
 * Holds a subreport placed on a report: its name, on-demand and preview captions, links to the
 * main report, font color, blank suppression and caption condition formulas. Apart from the
 * on-demand flag, these fields are only written through setters here; copyTo hands them to another
 * SubreportObject through CloneUtil.copyFields.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

/**
 * A subreport placed on the report.
 */
public class SubreportObject extends ReportObject implements ISubreportObject
{
    private boolean m_enableOnDemand;
    private IFontColor m_fontColor;
    private String m_onDemandCaption;
    private String m_previewTabCaption;
    private SubreportLinks m_subreportLinks;
    private String m_subreportName;
    private boolean m_suppressBlankSubreport;
    /**
     * Keyed by SubreportObjectConditionFormulaType, which covers the preview tab caption and the
     * on-demand caption.
     */
    private SubreportObjectConditionFormulas m_subreportObjectConditionFormulas;

    public boolean getEnableOnDemand()
    {
        return m_enableOnDemand;
    }

    public void setEnableOnDemand(boolean value)
    {
        m_enableOnDemand = value;
    }

    public void setFontColor(IFontColor value)
    {
        m_fontColor = value;
    }

    public void setOnDemandCaption(String value)
    {
        m_onDemandCaption = value;
    }

    public void setPreviewTabCaption(String value)
    {
        m_previewTabCaption = value;
    }

    public void setSubreportLinks(SubreportLinks value)
    {
        m_subreportLinks = value;
    }

    public void setSubreportName(String value)
    {
        m_subreportName = value;
    }

    public void setSuppressBlankSubreport(boolean value)
    {
        m_suppressBlankSubreport = value;
    }

    public void setSubreportObjectConditionFormulas(SubreportObjectConditionFormulas value)
    {
        m_subreportObjectConditionFormulas = value;
    }

    /**
     * Copies every member, those of the report object included.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Any other target receives only what ReportObject.copyTo copies, and none of the
        // subreport fields.
        if (destObject instanceof SubreportObject)
        {
            // deepCopy is passed on, so whether the links, font color and formulas are shared or
            // duplicated is decided inside CloneUtil.copyFields.
            CloneUtil.copyFields(this, destObject, deepCopy);
        }
        else
        {
            super.copyTo(destObject, deepCopy);
        }
    }
}
