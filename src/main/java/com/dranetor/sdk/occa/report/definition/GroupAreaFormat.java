/*
 * Stores a group area's settings on top of the AreaFormat base: two flags for keeping a group
 * together and repeating its header, and a count of groups per page. The setters store values
 * without any check.
 */
package com.dranetor.sdk.occa.report.definition;

public class GroupAreaFormat extends AreaFormat implements IGroupAreaFormat
{

    private int m_visibleGroupNumberPerPage;
    private boolean m_enableKeepGroupTogether;
    private boolean m_enableRepeatGroupHeader;

    public void setEnableKeepGroupTogether(boolean value)
    {
        m_enableKeepGroupTogether = value;
    }

    public void setEnableRepeatGroupHeader(boolean value)
    {
        m_enableRepeatGroupHeader = value;
    }

    public void setVisibleGroupNumberPerPage(int value)
    {
        m_visibleGroupNumberPerPage = value;
    }
}
