/*
 * Holds a text report object on top of ReportObject: its paragraphs, font color, line limit,
 * reading order and two suppression flags. getText flattens the paragraphs into one string, while
 * copyTo and hasContent extend ReportObject's copying and comparison with these fields. A deep
 * copy clones the font color and paragraphs, and a shallow one shares them.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;

/**
 * A report object that shows text. Its text is that of its paragraphs: the text elements give
 * their own text, field elements none.
 */
public class TextObject extends ReportObject implements ITextObject
{

    private boolean m_enableSuppressIfDuplicated;
    /**
     * The font color starts as a new FontColor and the paragraphs as an empty Paragraphs, so both
     * getters return non-null until a setter stores null.
     */
    private IFontColor m_fontColor = new FontColor();
    private int m_maxNumberOfLines;
    private Paragraphs m_paragraphs = new Paragraphs();
    private boolean m_suppressEmbeddedFieldBlankLines;
    private Object m_readingOrder;

    /**
     * A new text object, as a new field object, has its kind and an object format; it has no
     * paragraphs yet.
     */
    public TextObject()
    {
        // The kind marks this object as text for code that reads the kind, and each new object
        // gets its own fresh ObjectFormat.
        setKind(ReportObjectKind.text);
        setFormat(new ObjectFormat());
    }

    public boolean getEnableSuppressIfDuplicated()
    {
        return m_enableSuppressIfDuplicated;
    }

    public IFontColor getFontColor()
    {
        return m_fontColor;
    }

    public int getMaxNumberOfLines()
    {
        return m_maxNumberOfLines;
    }

    public Paragraphs getParagraphs()
    {
        return m_paragraphs;
    }

    public boolean getSuppressEmbeddedFieldBlankLines()
    {
        return m_suppressEmbeddedFieldBlankLines;
    }

    public String getText()
    {
        StringBuilder text = new StringBuilder();
        // Paragraphs set to null through setParagraphs give an empty string instead of an
        // exception.
        if (m_paragraphs != null)
        {
            for (IParagraph paragraph : m_paragraphs)
            {
                ParagraphElements elements = paragraph.getParagraphElements();
                // A paragraph with no element list adds nothing and the loop moves on to the next
                // one.
                if (elements == null)
                {
                    continue;
                }
                for (IParagraphElement element : elements)
                {
                    // Only text elements with non-null text add to the result, in order and with
                    // no separator between paragraphs; for example, text elements "Ab" and "Cd" in
                    // two paragraphs give "AbCd".
                    if (element instanceof IParagraphTextElement && ((IParagraphTextElement) element).getText() != null)
                    {
                        text.append(((IParagraphTextElement) element).getText());
                    }
                }
            }
        }
        return text.toString();
    }

    public void setEnableSuppressIfDuplicated(boolean value)
    {
        m_enableSuppressIfDuplicated = value;
    }

    public void setFontColor(IFontColor value)
    {
        m_fontColor = value;
    }

    public void setMaxNumberOfLines(int value)
    {
        m_maxNumberOfLines = value;
    }

    public void setParagraphs(Paragraphs value)
    {
        m_paragraphs = value;
    }

    public void setReadingOrder(Object value)
    {
        m_readingOrder = value;
    }

    public void setSuppressEmbeddedFieldBlankLines(boolean value)
    {
        m_suppressEmbeddedFieldBlankLines = value;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base copy runs first, so ReportObject's members are in place before this class's own
        // fields are written; a target that is no TextObject gets only those base members.
        super.copyTo(destObject, deepCopy);
        if (destObject instanceof TextObject)
        {
            TextObject dest = (TextObject) destObject;
            dest.m_enableSuppressIfDuplicated = m_enableSuppressIfDuplicated;
            dest.m_maxNumberOfLines = m_maxNumberOfLines;
            dest.m_suppressEmbeddedFieldBlankLines = m_suppressEmbeddedFieldBlankLines;
            dest.m_readingOrder = m_readingOrder;
            // A deep copy clones the font color and paragraphs, so edits to the copy do not reach
            // this object, while a shallow copy shares the same instances; the reading order is
            // shared in both cases.
            dest.m_fontColor = (deepCopy && m_fontColor != null) ? (IFontColor) m_fontColor.clone(true) : m_fontColor;
            dest.m_paragraphs = (deepCopy && m_paragraphs != null) ? (Paragraphs) m_paragraphs.clone(true) : m_paragraphs;
        }
    }

    public boolean hasContent(Object obj)
    {
        // Returns false unless the other object is a TextObject whose ReportObject part already
        // matches this one.
        if (!(obj instanceof TextObject) || !super.hasContent(obj))
        {
            return false;
        }
        TextObject other = (TextObject) obj;
        // Primitive fields compare with ==, the reading order through CloneUtil.equalObjects, and
        // the font color and paragraphs through their own content comparison.
        return m_enableSuppressIfDuplicated == other.m_enableSuppressIfDuplicated
            && m_maxNumberOfLines == other.m_maxNumberOfLines
            && m_suppressEmbeddedFieldBlankLines == other.m_suppressEmbeddedFieldBlankLines
            && CloneUtil.equalObjects(m_readingOrder, other.m_readingOrder)
            && CloneUtil.hasContent(m_fontColor, other.m_fontColor)
            && CloneUtil.hasContent(m_paragraphs, other.m_paragraphs);
    }
}
