package com.dranetor.sdk.occa.report.definition;

import com.dranetor.reports.reportdefinition.IDataSource;

public class ParagraphFieldElement implements IParagraphFieldElement
{

    private int m_characterSpacing;
    private String m_dataSource;
    private ParagraphElementKind m_kind;

    public void setCharacterSpacing(int value)
    {
        m_characterSpacing = value;
    }

    public void setDataSource(String value)
    {
        m_dataSource = value;
    }

    public void setKind(ParagraphElementKind value)
    {
        m_kind = value;
    }

    private IFieldFormat m_fieldFormat;

    public IDataSource getDataSource()
    {
        return m_dataSource;
    }

    public IFieldFormat getFieldFormat()
    {
        return m_fieldFormat;
    }
}
