package com.dranetor.sdk.occa.report.data;

import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase.GroupType;

import java.util.List;
import java.util.UUID;

/**
 * A group of parameters as the client sees it: its type and ID, its title and prompt, whether its
 * parameters exclude each other, and the names of its parameters in order.
 */
public class ParameterGroupData implements IParameterGroupBase
{
    private final GroupType m_groupType;
    private final UUID m_uUID;
    private final String m_title;
    private final String m_promptText;
    private final boolean m_mutuallyExclusive;
    private final List<String> m_parameterStrings;

    public ParameterGroupData(GroupType groupType, UUID uuid, String title, String promptText, boolean mutuallyExclusive, List<String> parameterStrings)
    {
        m_groupType = groupType;
        m_uUID = uuid;
        m_title = title;
        m_promptText = promptText;
        m_mutuallyExclusive = mutuallyExclusive;
        m_parameterStrings = parameterStrings;
    }

    public GroupType getGroupType()
    {
        return m_groupType;
    }

    public List<String> getParameterStrings()
    {
        return m_parameterStrings;
    }

    public String getPromptText()
    {
        return m_promptText;
    }

    public String getTitle()
    {
        return m_title;
    }

    public UUID getUUID()
    {
        return m_uUID;
    }

    public boolean isMutuallyExclusive()
    {
        return m_mutuallyExclusive;
    }
}
