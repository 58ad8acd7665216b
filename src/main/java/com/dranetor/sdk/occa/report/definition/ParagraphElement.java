/*
 * Base of the text and field elements of a paragraph, holding the fields they share and a copy and
 * a compare that subclasses extend. Each subclass constructor sets the kind. Each subclass's
 * copyTo and hasContent call the base version first and then handle the subclass's own fields.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;
import com.dranetor.sdk.occa.report.styles.StyleOverrides;

/**
 * What text and field elements of a paragraph share: kind, font and color, spacing and style.
 */
abstract class ParagraphElement implements IParagraphElement
{
    /**
     * Starts as a new FontColor, as the style overrides do, so both are non-null on a new element.
     */
    private IFontColor m_fontColor = new FontColor();
    /**
     * Stays null until a subclass constructor sets it.
     */
    private ParagraphElementKind m_kind;
    private int m_characterSpacing;
    private String m_styleId;
    private IStyleOverrides m_styleOverrides = new StyleOverrides();

    public IFontColor getFontColor()
    {
        return m_fontColor;
    }

    public void setFontColor(IFontColor value)
    {
        m_fontColor = value;
    }

    public ParagraphElementKind getKind()
    {
        return m_kind;
    }

    public void setKind(ParagraphElementKind value)
    {
        m_kind = value;
    }

    public int getCharacterSpacing()
    {
        return m_characterSpacing;
    }

    public void setCharacterSpacing(int value)
    {
        m_characterSpacing = value;
    }

    public String getStyleId()
    {
        return m_styleId;
    }

    public void setStyleId(String value)
    {
        m_styleId = value;
    }

    public IStyleOverrides getStyleOverrides()
    {
        return m_styleOverrides;
    }

    public void setStyleOverrides(IStyleOverrides value)
    {
        m_styleOverrides = value;
    }

    /**
     * Copies kind, character spacing and style ID as plain values. Font color and style overrides
     * are cloned only when deepCopy is true and they are non-null; otherwise the destination
     * shares the same objects. destObject must be a ParagraphElement, or the cast throws.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        ParagraphElement dest = (ParagraphElement) destObject;
        dest.m_kind = m_kind;
        dest.m_characterSpacing = m_characterSpacing;
        dest.m_styleId = m_styleId;
        dest.m_fontColor = (deepCopy && m_fontColor != null) ? (IFontColor) m_fontColor.clone(true) : m_fontColor;
        dest.m_styleOverrides = (deepCopy && m_styleOverrides != null) ? m_styleOverrides.clone(true) : m_styleOverrides;
    }

    /**
     * Compares kind by identity, spacing as an int and style ID with CloneUtil.equalStrings. The
     * two nested objects are compared with CloneUtil.hasContent. Returns false for null or for an
     * object that is not a paragraph element.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ParagraphElement))
        {
            return false;
        }
        ParagraphElement other = (ParagraphElement) obj;
        return m_kind == other.m_kind
            && m_characterSpacing == other.m_characterSpacing
            && CloneUtil.equalStrings(m_styleId, other.m_styleId)
            && CloneUtil.hasContent(m_fontColor, other.m_fontColor)
            && CloneUtil.hasContent(m_styleOverrides, other.m_styleOverrides);
    }
}
