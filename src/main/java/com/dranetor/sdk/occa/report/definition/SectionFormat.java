/*
 * Holds the settings a section's format adds to those inherited from SectionAreaFormat: a CSS
 * class name, three on/off flags and a page orientation. Each getter returns the field as last
 * set, and each setter stores its argument as given with no check, so a null class name or
 * orientation passes straight through.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.document.PaperOrientation;

/**
 * The format of a section: what it shares with areas, and its color, CSS class, suppression when
 * blank, underlay, relative positions and page orientation.
 */
public class SectionFormat extends SectionAreaFormat implements ISectionFormat
{
    private String m_cssClass;
    /**
     * The three flags start false, since Java zero-initializes fields, and stay so until a setter
     * changes them.
     */
    private boolean m_enableSuppressIfBlank;
    private boolean m_enableUnderlaySection;
    private boolean m_enableRelativePositions;
    /**
     * Null until setPageOrientation is called, so callers must allow for no orientation.
     */
    private PaperOrientation m_pageOrientation;

    public String getCssClass()
    {
        return m_cssClass;
    }

    public void setCssClass(String cssClass)
    {
        m_cssClass = cssClass;
    }

    public boolean getEnableSuppressIfBlank()
    {
        return m_enableSuppressIfBlank;
    }

    public void setEnableSuppressIfBlank(boolean constraint)
    {
        m_enableSuppressIfBlank = constraint;
    }

    public boolean getEnableUnderlaySection()
    {
        return m_enableUnderlaySection;
    }

    public void setEnableUnderlaySection(boolean constraint)
    {
        m_enableUnderlaySection = constraint;
    }

    public boolean getEnableRelativePositions()
    {
        return m_enableRelativePositions;
    }

    public void setEnableRelativePositions(boolean constraint)
    {
        m_enableRelativePositions = constraint;
    }

    public PaperOrientation getPageOrientation()
    {
        return m_pageOrientation;
    }

    public void setPageOrientation(PaperOrientation ort)
    {
        m_pageOrientation = ort;
    }
}
