/*
 * Adds a data source string and a field format to the shared element fields, and extends the base
 * copy and compare to cover them.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

/**
 * An element of a paragraph that shows a field, named by its formula form, in the field's format.
 */
public class ParagraphFieldElement extends ParagraphElement implements IParagraphFieldElement
{
    private String m_dataSource;
    private IFieldFormat m_fieldFormat;

    /**
     * Sets the kind to field here, so a new instance reports field without any call to setKind.
     */
    public ParagraphFieldElement()
    {
        setKind(ParagraphElementKind.field);
    }

    public void setDataSource(String value)
    {
        m_dataSource = value;
    }

    public String getDataSource()
    {
        return m_dataSource;
    }

    public IFieldFormat getFieldFormat()
    {
        return m_fieldFormat;
    }

    public void setFieldFormat(IFieldFormat value)
    {
        m_fieldFormat = value;
    }

    /**
     * Creates an empty field element and fills it through copyTo, so clone copies exactly what
     * copyTo copies.
     */
    public Object clone(boolean deepCopy)
    {
        ParagraphFieldElement element = new ParagraphFieldElement();
        copyTo(element, deepCopy);
        return element;
    }

    /**
     * Copies the base fields first, then the data source by value. The field format is cloned only
     * on a deep copy of a non-null format and is shared otherwise.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        ParagraphFieldElement dest = (ParagraphFieldElement) destObject;
        dest.m_dataSource = m_dataSource;
        dest.m_fieldFormat = (deepCopy && m_fieldFormat != null) ? (IFieldFormat) m_fieldFormat.clone(true) : m_fieldFormat;
    }

    /**
     * Returns false unless obj is a field element whose base fields match. Only then are the data
     * source and field format compared.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ParagraphFieldElement) || !super.hasContent(obj))
        {
            return false;
        }
        ParagraphFieldElement other = (ParagraphFieldElement) obj;
        return CloneUtil.equalStrings(m_dataSource, other.m_dataSource)
            && CloneUtil.hasContent(m_fieldFormat, other.m_fieldFormat);
    }
}
