/*
 * Holds a paragraph's alignment, reading order, indent and spacing format, tab stops, font color
 * and list of elements. The format, element list, tab stops and font color each start as a new
 * empty object, so their getters return non-null until a setter is passed null. Alignment and
 * reading order start as null.
 */
package com.dranetor.sdk.occa.report.definition;

public class Paragraph implements IParagraph
{

    private Object m_alignment;
    private IIndentAndSpacingFormat m_indentAndSpacingFormat = new IndentAndSpacingFormat();
    /**
     * getParagraphElements returns this list itself, so a caller that adds elements to it changes
     * the paragraph directly.
     */
    private ParagraphElements m_paragraphElements = new ParagraphElements();
    private Object m_readingOrder;
    /**
     * Works like the element list: getTabStops hands out this list itself, not a copy.
     */
    private TabStops m_tabStops = new TabStops();
    private IFontColor m_fontColor = new FontColor();

    public Object getAlignment()
    {
        return m_alignment;
    }

    public IIndentAndSpacingFormat getIndentAndSpacingFormat()
    {
        return m_indentAndSpacingFormat;
    }

    public ParagraphElements getParagraphElements()
    {
        return m_paragraphElements;
    }

    public Object getReadingOrder()
    {
        return m_readingOrder;
    }

    public TabStops getTabStops()
    {
        return m_tabStops;
    }

    public void setFontColor(IFontColor value)
    {
        m_fontColor = value;
    }

    public void setIndentAndSpacingFormat(IIndentAndSpacingFormat value)
    {
        m_indentAndSpacingFormat = value;
    }

    public void setParagraphElements(ParagraphElements value)
    {
        m_paragraphElements = value;
    }

    public void setReadingOrder(Object value)
    {
        m_readingOrder = value;
    }

    public void setTabStops(TabStops value)
    {
        m_tabStops = value;
    }

    public void setAlignment(Object value)
    {
        m_alignment = value;
    }
}
