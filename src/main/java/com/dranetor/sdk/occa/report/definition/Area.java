/*
 * Describes one report area by its name, section kind, format and sections. It clones, copies and
 * compares itself field by field through CloneUtil.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * An area of the report. getSections creates an empty list when there is none.
 */
public class Area implements IArea, IClone
{
    private String m_name;
    private AreaSectionKind m_kind;
    private IAreaFormat m_format;
    private Sections m_sections;

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public AreaSectionKind getKind()
    {
        return m_kind;
    }

    public void setKind(AreaSectionKind value)
    {
        m_kind = value;
    }

    public IAreaFormat getFormat()
    {
        return m_format;
    }

    public void setFormat(IAreaFormat value)
    {
        m_format = value;
    }

    public Sections getSections()
    {
        // The created list is stored and returned, so callers can add to it directly. After
        // setSections(null), the next call makes a fresh empty list.
        if (m_sections == null)
        {
            m_sections = new Sections();
        }
        return m_sections;
    }

    public void setSections(Sections value)
    {
        m_sections = value;
    }

    public Object clone(boolean deepCopy)
    {
        // The deepCopy flag is passed straight to CloneUtil, which decides how each field is
        // copied.
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        // Compares content, not identity: each field is checked against obj's through CloneUtil.
        return CloneUtil.hasSameFields(this, obj);
    }
}
