package com.dranetor.sdk.occa.report.definition;

public class TextObject implements ITextObject
{

    private boolean m_enableSuppressIfDuplicated;
    private Object m_fontColor;
    private Object m_format;
    private int m_maxNumberOfLines;
    private Object m_name;
    private Paragraphs m_paragraphs;
    private boolean m_suppressEmbeddedFieldBlankLines;
    private boolean m_text;
    private int m_left;
    private Object m_readingOrder;
    private int m_top;

    public boolean getEnableSuppressIfDuplicated()
    {
        return m_enableSuppressIfDuplicated;
    }

    public Object getFontColor()
    {
        return m_fontColor;
    }

    public Object getFormat()
    {
        return m_format;
    }

    public int getMaxNumberOfLines()
    {
        return m_maxNumberOfLines;
    }

    public Object getName()
    {
        return m_name;
    }

    public Paragraphs getParagraphs()
    {
        return m_paragraphs;
    }

    public boolean getSuppressEmbeddedFieldBlankLines()
    {
        return m_suppressEmbeddedFieldBlankLines;
    }

    public boolean getText()
    {
        return m_text;
    }

    public void setEnableSuppressIfDuplicated(boolean value)
    {
        m_enableSuppressIfDuplicated = value;
    }

    public void setFontColor(Object value)
    {
        m_fontColor = value;
    }

    public void setLeft(int value)
    {
        m_left = value;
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

    public void setTop(int value)
    {
        m_top = value;
    }
}
