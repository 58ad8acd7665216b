/*
 * A tab stop: an alignment of any type and a horizontal offset, both stored as given without
 * checks.
 */
package com.dranetor.sdk.occa.report.definition;

public class TabStop implements ITabStop
{

    /**
     * Typed as Object, so any value is accepted; null until set.
     */
    private Object m_alignment;
    private int m_xOffset;

    public Object getAlignment()
    {
        return m_alignment;
    }

    public int getXOffset()
    {
        return m_xOffset;
    }

    public void setAlignment(Object value)
    {
        m_alignment = value;
    }

    public void setXOffset(int value)
    {
        m_xOffset = value;
    }
}
