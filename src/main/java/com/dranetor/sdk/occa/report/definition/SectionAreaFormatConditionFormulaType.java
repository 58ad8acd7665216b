package com.dranetor.sdk.occa.report.definition;

public enum SectionAreaFormatConditionFormulaType
{
    backgroundColor(0),
    cssClass(1),
    enableClampPageFooter(2),
    enableHideForDrillDown(3),
    enableKeepTogether(4),
    enableNewPageAfter(5),
    enableNewPageBefore(6),
    enablePrintAtBottomOfPage(7),
    enableResetPageNumberAfter(8),
    enableSuppress(9),
    enableSuppressIfBlank(10),
    enableUnderlaySection(11),
    groupNumberPerPage(12),
    recordNumberPerPage(13);

    private final int m_value;

    private SectionAreaFormatConditionFormulaType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
