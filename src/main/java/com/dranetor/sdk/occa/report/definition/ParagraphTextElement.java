package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.styles.IStyleOverrides;

public class ParagraphTextElement implements IParagraphTextElement
{

    private int m_characterSpacing;
    private ParagraphElementKind m_kind;
    private String m_styleId;
    private IStyleOverrides m_styleOverrides;
    private String m_text;

    public void setCharacterSpacing(int value)
    {
        m_characterSpacing = value;
    }

    public void setKind(ParagraphElementKind value)
    {
        m_kind = value;
    }

    public void setStyleId(String value)
    {
        m_styleId = value;
    }

    public void setStyleOverrides(IStyleOverrides value)
    {
        m_styleOverrides = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    public Object getText()
    {
        return m_text;
    }
}
