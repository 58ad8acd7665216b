package com.dranetor.sdk.occa.report.definition;

public class GroupAreaFormat implements IGroupAreaFormat
{

    private int m_visibleGroupNumberPerPage;

    public void setVisibleGroupNumberPerPage(int value)
    {
        m_visibleGroupNumberPerPage = value;
    }
}
