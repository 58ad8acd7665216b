/*
 * Adds to the section area format a count of records visible per page, which has a setter but no
 * getter here.
 */
package com.dranetor.sdk.occa.report.definition;

/**
 * The format of an area.
 */
public class AreaFormat extends SectionAreaFormat implements IAreaFormat
{
    private int m_visibleRecordNumberPerPage;

    public void setVisibleRecordNumberPerPage(int value)
    {
        m_visibleRecordNumberPerPage = value;
    }
}
