package com.dranetor.sdk.occa.report.data;

import java.util.List;

public class ParameterGroupData
{

    private boolean m_groupType;
    private List m_parameterStrings;
    private boolean m_promptText;
    private boolean m_title;
    private int m_uUID;
    private boolean m_mutuallyExclusive;

    public boolean getGroupType()
    {
        return m_groupType;
    }

    public List getParameterStrings()
    {
        return m_parameterStrings;
    }

    public boolean getPromptText()
    {
        return m_promptText;
    }

    public boolean getTitle()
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
