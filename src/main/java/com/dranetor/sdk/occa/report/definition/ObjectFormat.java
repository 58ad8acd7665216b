/*
 * Holds the horizontal alignment of one report object and implements IClone, so the alignment can
 * be cloned and compared.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a report object: its horizontal alignment, none until one is set.
 */
public class ObjectFormat implements IObjectFormat, IClone
{
    private Object m_horizontalAlignment;

    public Object getHorizontalAlignment()
    {
        return m_horizontalAlignment;
    }

    public void setHorizontalAlignment(Object value)
    {
        m_horizontalAlignment = value;
    }

    /**
     * Creates an empty format and fills it through copyTo, so clone always copies exactly the
     * fields that copyTo copies.
     */
    public Object clone(boolean deepCopy)
    {
        ObjectFormat format = new ObjectFormat();
        copyTo(format, deepCopy);
        return format;
    }

    /**
     * Copies only the alignment reference, and deepCopy makes no difference here. destObject must
     * be an ObjectFormat, or the cast throws ClassCastException.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        ((ObjectFormat) destObject).m_horizontalAlignment = m_horizontalAlignment;
    }

    /**
     * Returns true only when obj is an ObjectFormat whose alignment CloneUtil.equalObjects finds
     * equal to this one. A null obj or an obj of another type gives false.
     */
    public boolean hasContent(Object obj)
    {
        return obj instanceof ObjectFormat && CloneUtil.equalObjects(m_horizontalAlignment, ((ObjectFormat) obj).m_horizontalAlignment);
    }
}
