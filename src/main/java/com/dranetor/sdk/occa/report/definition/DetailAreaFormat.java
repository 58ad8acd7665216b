/*
 * Stores a detail area's layout settings on top of the AreaFormat base: its width, horizontal and
 * vertical gaps, two multiple-column flags and a print direction. Each setter overwrites its field
 * with no range or null check, so negative sizes are stored as given.
 */
package com.dranetor.sdk.occa.report.definition;

public class DetailAreaFormat extends AreaFormat implements IDetailAreaFormat
{

    private int m_detailWidth;
    private boolean m_enableFormatGroupWithMultipleColumn;
    private boolean m_enableMultipleColumnFormatting;
    private int m_horizontalGap;
    private int m_verticalGap;

    public void setDetailWidth(int value)
    {
        m_detailWidth = value;
    }

    public void setEnableFormatGroupWithMultipleColumn(boolean value)
    {
        m_enableFormatGroupWithMultipleColumn = value;
    }

    public void setEnableMultipleColumnFormatting(boolean value)
    {
        m_enableMultipleColumnFormatting = value;
    }

    public void setHorizontalGap(int value)
    {
        m_horizontalGap = value;
    }

    public void setVerticalGap(int value)
    {
        m_verticalGap = value;
    }

    /**
     * Typed as Object, so any value, null included, is accepted and kept as it is.
     */
    private Object m_detailPrintDirection;

    public void setDetailPrintDirection(Object value)
    {
        m_detailPrintDirection = value;
    }
}
