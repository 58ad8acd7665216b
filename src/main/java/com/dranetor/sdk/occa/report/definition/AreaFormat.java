package com.dranetor.sdk.occa.report.definition;

public class AreaFormat implements IAreaFormat
{

    private SectionAreaFormatConditionFormulas m_conditionFormulas;
    private boolean m_enableClampPageFooter;
    private boolean m_enableHideForDrillDown;
    private boolean m_enableKeepTogether;
    private boolean m_enableNewPageAfter;
    private boolean m_enableNewPageBefore;
    private boolean m_enablePrintAtBottomOfPage;
    private boolean m_enableResetPageNumberAfter;
    private boolean m_enableSuppress;
    private int m_visibleRecordNumberPerPage;

    public SectionAreaFormatConditionFormulas getConditionFormulas()
    {
        return m_conditionFormulas;
    }

    public void setEnableClampPageFooter(boolean value)
    {
        m_enableClampPageFooter = value;
    }

    public void setEnableHideForDrillDown(boolean value)
    {
        m_enableHideForDrillDown = value;
    }

    public void setEnableKeepTogether(boolean value)
    {
        m_enableKeepTogether = value;
    }

    public void setEnableNewPageAfter(boolean value)
    {
        m_enableNewPageAfter = value;
    }

    public void setEnableNewPageBefore(boolean value)
    {
        m_enableNewPageBefore = value;
    }

    public void setEnablePrintAtBottomOfPage(boolean value)
    {
        m_enablePrintAtBottomOfPage = value;
    }

    public void setEnableResetPageNumberAfter(boolean value)
    {
        m_enableResetPageNumberAfter = value;
    }

    public void setEnableSuppress(boolean value)
    {
        m_enableSuppress = value;
    }

    public void setVisibleRecordNumberPerPage(int value)
    {
        m_visibleRecordNumberPerPage = value;
    }
}
