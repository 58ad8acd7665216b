package com.dranetor.sdk.occa.report.definition;

import com.dranetor.reports.common.enums.AreaPairKind;

public class Area implements IArea
{

    private AreaPairKind m_areaKind;
    private Object m_name;
    private boolean m_multiColumnArea;

    public AreaPairKind getAreaKind()
    {
        return m_areaKind;
    }

    public Object getName()
    {
        return m_name;
    }

    public boolean isMultiColumnArea()
    {
        return m_multiColumnArea;
    }

    private IGroupAreaFormat m_format;
    private AreaSectionKind m_kind;
    private Sections m_sections;

    public void setFormat(IGroupAreaFormat value)
    {
        m_format = value;
    }

    public void setKind(AreaSectionKind value)
    {
        m_kind = value;
    }

    public void setSections(Sections value)
    {
        m_sections = value;
    }
}
