/*
 * Adds a text string to the shared element fields and extends the base copy and compare to cover
 * it.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

/**
 * An element of a paragraph that holds text.
 */
public class ParagraphTextElement extends ParagraphElement implements IParagraphTextElement
{
    private String m_text;

    /**
     * The kind is fixed to text when the element is constructed.
     */
    public ParagraphTextElement()
    {
        setKind(ParagraphElementKind.text);
    }

    public void setText(String value)
    {
        m_text = value;
    }

    public String getText()
    {
        return m_text;
    }

    public Object clone(boolean deepCopy)
    {
        ParagraphTextElement element = new ParagraphTextElement();
        copyTo(element, deepCopy);
        return element;
    }

    /**
     * The string is copied by reference, and deepCopy changes only how the base fields are copied.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        super.copyTo(destObject, deepCopy);
        ((ParagraphTextElement) destObject).m_text = m_text;
    }

    /**
     * Returns true only for another text element whose base fields and text both match, with the
     * text compared by CloneUtil.equalStrings.
     */
    public boolean hasContent(Object obj)
    {
        return obj instanceof ParagraphTextElement && super.hasContent(obj)
            && CloneUtil.equalStrings(m_text, ((ParagraphTextElement) obj).m_text);
    }
}
