package com.dranetor.sdk.occa.report.data;

public class ParameterGroup
{

    private int m_groupType;
    private Object m_promptText;
    private Object m_title;
    private int m_uUID;
    private boolean m_mutuallyExclusive;

    public int getGroupType()
    {
        return m_groupType;
    }

    public Object getPromptText()
    {
        return m_promptText;
    }

    public Object getTitle()
    {
        return m_title;
    }

    public int getUUID()
    {
        return m_uUID;
    }

    public boolean isMutuallyExclusive()
    {
        return m_mutuallyExclusive;
    }
}
