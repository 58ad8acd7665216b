/*
 * Holds one section's name, kind, size, format and report objects as plain properties. Copying and
 * comparison are handed whole to CloneUtil with this object, so these three methods name no
 * members themselves.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A section of an area. getReportObjects creates an empty list when there is none.
 */
public class Section implements ISection, IClone
{
    private ISectionFormat m_format;
    private int m_height;
    private AreaSectionKind m_kind;
    private String m_name;
    /**
     * Left null until getReportObjects is first called; setReportObjects can store null again, and
     * the next read then replaces it with a new ReportObjects.
     */
    private ReportObjects m_reportObjects;
    private int m_width;

    public ISectionFormat getFormat()
    {
        return m_format;
    }

    public void setFormat(ISectionFormat value)
    {
        m_format = value;
    }

    public int getHeight()
    {
        return m_height;
    }

    public void setHeight(int value)
    {
        m_height = value;
    }

    public AreaSectionKind getKind()
    {
        return m_kind;
    }

    public void setKind(AreaSectionKind value)
    {
        m_kind = value;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public ReportObjects getReportObjects()
    {
        if (m_reportObjects == null)
        {
            m_reportObjects = new ReportObjects();
        }
        return m_reportObjects;
    }

    public void setReportObjects(ReportObjects value)
    {
        m_reportObjects = value;
    }

    public int getWidth()
    {
        return m_width;
    }

    public void setWidth(int value)
    {
        m_width = value;
    }

    /**
     * deepCopy is passed to CloneUtil unchanged; how far a deep copy reaches into the format and
     * report objects is decided there.
     */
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
